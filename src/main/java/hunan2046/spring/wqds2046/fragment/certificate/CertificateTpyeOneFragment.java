/*
 * Shows the details of one certificate record, fetched from the server for the host activity's
 * current case id. initView binds the views, sets the title and back action, and attaches click
 * handlers to three images, then calls updateDatas. updateDatas posts the id behind a loading
 * dialog and parses the reply with Gson. When the reply holds a data object, it replaces mData and
 * calls initData, which fills the text views, loads thumbnails with Picasso and attaches two list
 * adapters. The click handlers and adapters read the shared mData when they run, not when they are
 * created, so they always see the latest record.
 */
package hunan2046.spring.wqds2046.fragment.certificate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.PictureActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CertInfoBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.MyGridView;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import okhttp3.Call;

public class CertificateTpyeOneFragment extends BaseFragment {
    /**
     * Protected so the binder in this package can assign it. Like every bound field, it is null
     * before bind and after unbind.
     */
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.sv)
    protected ScrollView sv;
    @Bind(R.id.patentNum)
    protected TextView patentNum;
    @Bind(R.id.patentName)
    protected TextView patentName;
    @Bind(R.id.patentPerson)
    protected TextView patentPerson;
    @Bind(R.id.patentDate)
    protected TextView patentDate;
    @Bind(R.id.patentExpiryDate)
    protected TextView patentExpiryDate;
    @Bind(R.id.brandType)
    protected TextView brandType;
    @Bind(R.id.productRange)
    protected TextView productRange;
    @Bind(R.id.assignee)
    protected TextView assignee;
    @Bind(R.id.assigneeDate)
    protected TextView assigneeDate;
    @Bind(R.id.assigneeExpiryDate)
    protected TextView assigneeExpiryDate;
    @Bind(R.id.permissionReceiver)
    protected TextView permissionReceiver;
    @Bind(R.id.permissionDate)
    protected TextView permissionDate;
    @Bind(R.id.permissionExpiryDate)
    protected TextView permissionExpiryDate;
    @Bind(R.id.file1)
    protected ImageView file1;
    @Bind(R.id.file3)
    protected ImageView file3;
    @Bind(R.id.trademark)
    protected ImageView trademark;
    @Bind(R.id.file2list)
    protected MyGridView file2list;
    @Bind(R.id.patentExtensionlist)
    protected NoScrollListView patentExtensionlist;

    /**
     * Starts as an empty Data so click handlers have an object to read before any reply arrives.
     * It is replaced wholesale only when a reply carries non-null data.
     */
    private CertInfoBean.Data mData = new CertInfoBean.Data();

    /**
     * Every id bound above must exist in this layout, because the binder treats each one as
     * required.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cer_type_1;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run before any bound field is touched; otherwise every field below is still null.
        ButterKnife.bind(this, view);
        mTitle.setText("商标信息");
        sv.smoothScrollTo(0, 20);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        file1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and an empty string as missing, so the toast
                // appears until the reply supplies a path. Otherwise the stored relative path is
                // appended to BASEURL to form the full image URL handed to PictureActivity.
                if (TextUtils.isEmpty(mData.file1)) {
                    Toast.makeText(mActivity, "暂未上传该图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.file1);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }
            }
        });
        file3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mData.file3)) {
                    Toast.makeText(mActivity, "暂未上传该图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.file3);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }
            }
        });
        trademark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mData.trademark)) {
                    Toast.makeText(mActivity, "暂未上传该图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.trademark);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }
            }
        });
        // Called last so all click handlers exist before data arrives. The request is
        // asynchronous, so the views stay empty until onResponse runs.
        updateDatas();
    }

    private void updateDatas() {
        // Back can close the dialog but a touch outside cannot. Closing it does not cancel the
        // request, so onResponse may still run afterward.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.CERT_INFO_URL)
                .addParams("id", mActivity.mCurrentCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the dialog is closed. mData and the views keep their
                        // previous content, which is empty on first load.
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Log.e("123", response);

                        // If the response has no data object, mData keeps its previous value and
                        // no view changes.
                        CertInfoBean certInfoBean = new Gson().fromJson(response, CertInfoBean.class);
                        if (certInfoBean.data != null) {
                            mData = certInfoBean.data;
                            initData();
                        }
                    }
                });
    }

    private void initData() {
        // Returns early when mData is null, before any view is written.
        if (mData == null) {
            return;
        }
        //base data
        patentNum.setText(mData.patentNum);
        patentName.setText(mData.patentName);
        patentPerson.setText(mData.patentPerson);
        patentDate.setText(mData.patentDate);
        patentExpiryDate.setText(mData.patentExpiryDate);
        brandType.setText(mData.brandType);
        productRange.setText(mData.productRange);
        assignee.setText(mData.assignee);
        assigneeDate.setText(mData.assigneeDate);
        assigneeExpiryDate.setText(mData.assigneeExpiryDate);
        permissionReceiver.setText(mData.permissionReceiver);
        permissionDate.setText(mData.permissionDate);
        permissionExpiryDate.setText(mData.permissionExpiryDate);

        //Picasso
        Picasso.with(mActivity)
                .load(Constants.URL.BASEURL + mData.file1)
                .resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop()
                .into(file1);
        Picasso.with(mActivity)
                .load(Constants.URL.BASEURL + mData.trademark)
                .resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop()
                .into(trademark);
        Picasso.with(mActivity)
                .load(Constants.URL.BASEURL + mData.file3)
                .resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                .centerCrop()
                .into(file3);

        //init event
        initEvent();

        //file2 grid
        file2list.setAdapter(new File2ListAdapter());

        //patentExtensionlist listview
        patentExtensionlist.setAdapter(new PatentExtensionlistAdapter());

    }

    private void initEvent() {

    }

    /**
     * Shows one grid cell per entry in mData.file2Array, and nothing when that list is null.
     */
    private class File2ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads mData at call time, so after mData is replaced the count follows the new
            // record.
            return mData.file2Array != null ? mData.file2Array.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Assumes the adapter is only attached to a MyGridView; any other parent fails this
            // cast.
            MyGridView myGridView = (MyGridView) parent;
            // measuring pass: return a bare item without loading the image
            if (myGridView.isOnMeasure) {
                return mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
            } else {
                View itemView = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
                ImageView file2 = (ImageView) itemView.findViewById(R.id.file2);
                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + mData.file2Array.get(position))
                        .resize(DpUtil.dip2px(mActivity, 120), DpUtil.dip2px(mActivity, 80))
                        .centerCrop()
                        .into(file2);
                // position is final so the listener opens the image for the same index it was
                // bound to.
                file2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL + mData.file2Array.get(position));
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });
                return itemView;
            }
        }
    }

    /**
     * Shows one row per entry in mData.patentExtension, and nothing when that list is null.
     */
    private class PatentExtensionlistAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.patentExtension != null ? mData.patentExtension.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Like the grid adapter, this relies on its parent being a NoScrollListView so it can
            // check isOnMeasure.
            NoScrollListView noScrollListView = (NoScrollListView) parent;
            // measuring pass: return a bare item without binding data
            if (noScrollListView.isOnMeasure) {
                return mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_patentextensionlist, null);
            } else {
                View itemView = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_patentextensionlist, null);
                // Held in a final local so the click listener below uses this row's entry even
                // after the loop moves on.
                final CertInfoBean.Data.PatentExtension patentExtension = mData.patentExtension.get(position);
                TextView startDate = (TextView) itemView.findViewById(R.id.startDate);
                TextView expiryDate = (TextView) itemView.findViewById(R.id.expiryDate);
                ImageView file1 = (ImageView) itemView.findViewById(R.id.file1);
                startDate.setText(patentExtension.startDate);
                expiryDate.setText(patentExtension.expiryDate);

                // Row images use a larger 240 by 160 dp box than the 120 by 80 dp thumbnails
                // above.
                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + patentExtension.file1)
                        .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 160))
                        .centerCrop()
                        .into(file1);

                // Unlike the three top images, this handler does not check for an empty path
                // before opening PictureActivity.
                file1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL + patentExtension.file1);
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });

                return itemView;
            }
        }
    }
}
