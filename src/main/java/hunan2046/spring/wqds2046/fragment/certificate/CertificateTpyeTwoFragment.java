/*
 * Shows one certificate's patent details: it loads the record for the activity's current case id
 * from the server, then fills text views, two thumbnails, an image grid and a list of extension
 * periods. initView binds the views, wires the back and thumbnail taps, and starts updateDatas,
 * which shows a loading dialog and posts the id. When a response carries a non-null data object,
 * mData is replaced and initData pushes it into the views and sets fresh adapters. Both adapters
 * read mData when asked, and every image tap opens PictureActivity with Constants.URL.BASEURL
 * joined to the stored file path.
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

public class CertificateTpyeTwoFragment extends BaseFragment {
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
    @Bind(R.id.file2list)
    protected MyGridView file2list;
    @Bind(R.id.patentExtensionlist)
    protected NoScrollListView patentExtensionlist;

    /**
     * Starts as an empty Data rather than null, so the tap handlers can dereference it before any
     * reply arrives. A reply that carries data replaces it wholesale; fields are never merged.
     */
    private CertInfoBean.Data mData = new CertInfoBean.Data();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cer_type_2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mTitle.setText("专利信息");
        sv.smoothScrollTo(0, 20);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFragment();
            }
        });

        file1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and an empty string, so a record with no
                // file1 path shows the prompt instead of opening a viewer.
                if (TextUtils.isEmpty(mData.file1)) {
                    Toast.makeText(mActivity, "请先上传", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    // The stored value is appended to Constants.URL.BASEURL to form the address
                    // passed as fileName, and isUrl tells PictureActivity to treat it as an
                    // address.
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.file1);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }
            }
        });

        file3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the file1 tap, applied to mData.file3.
                if (TextUtils.isEmpty(mData.file3)) {
                    Toast.makeText(mActivity, "请先上传", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, PictureActivity.class);
                    intent.putExtra("fileName", Constants.URL.BASEURL + mData.file3);
                    intent.putExtra("isUrl", true);
                    startActivity(intent);
                }
            }
        });

        // Fetches the record each time the view is set up. Until the reply arrives, the text views
        // keep whatever the layout gives them.
        updateDatas();
    }

    /**
     * Shows a loading dialog, posts the case id, and hands a non-null data object to initData. The
     * dialog is dismissed in both callbacks, so neither outcome leaves it on screen.
     */
    private void updateDatas() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        // The back key can close the dialog but a touch outside it cannot. Closing it does not
        // cancel the request, so a late reply still updates the views.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post()
                .url(Constants.URL.CERT_INFO_URL)
                .addParams("id", mActivity.mCurrentCaseId)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Log.e("123", response);
                        // The reply's data member can be null; then mData keeps its current value
                        // and the views are left untouched.
                        CertInfoBean.Data data = new Gson().fromJson(response, CertInfoBean.class).data;
                        if (data != null) {
                            mData = data;
                            initData();
                        }
                    }
                });
    }

    /**
     * Copies each text field into its view, loads the two thumbnails, and replaces both adapters
     * so the grid and list redraw from the new mData.
     */
    private void initData() {
        if (mData != null) {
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
            // Both thumbnails use one target size, DpUtil.dip2px of 120 by 80. centerCrop scales
            // the image to cover that box and trims what overflows.
            Picasso.with(mActivity)
                    .load(Constants.URL.BASEURL + mData.file1)
                    .resize(DpUtil.dip2px(mActivity, 120f), DpUtil.dip2px(mActivity, 80f))
                    .centerCrop()
                    .into(file1);
            Picasso.with(mActivity)
                    .load(Constants.URL.BASEURL + mData.file3)
                    .resize(DpUtil.dip2px(mActivity, 120f), DpUtil.dip2px(mActivity, 80f))
                    .centerCrop()
                    .into(file3);
            initEvent();
            // A new adapter pair is set on every call. The adapters hold no copy of the data; they
            // read mData.file2Array and mData.patentExtension whenever the view asks.
            file2list.setAdapter(new File2ListAdapter());
            patentExtensionlist.setAdapter(new PatentExtensionlistAdapter());
        }
    }

    private void initEvent() {

    }

    /**
     * Grid adapter with one image per entry of mData.file2Array. The count falls back to 0 when
     * the array is null, so a record without these files shows an empty grid.
     */
    private class File2ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.file2Array != null ? mData.file2Array.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // The parent must be a MyGridView or this cast throws. While the parent reports
            // isOnMeasure, a bare row is inflated with no image load and no listener; otherwise
            // the row is filled. The recycled view argument is never reused, so every call
            // inflates a fresh row.
            if (((MyGridView) viewGroup).isOnMeasure) {
                view = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
            } else {
                view = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_file2list, null);
                ImageView file2 = (ImageView) view.findViewById(R.id.file2);
                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + mData.file2Array.get(position))
                        .resize(DpUtil.dip2px(mActivity, 120f), DpUtil.dip2px(mActivity, 80f))
                        .centerCrop()
                        .into(file2);
                file2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        // position is final but the list is read at tap time, so the tap opens
                        // whatever path mData.file2Array holds at that index when the image is
                        // tapped.
                        intent.putExtra("fileName", Constants.URL.BASEURL + mData.file2Array.get(position));
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });
            }
            return view;
        }
    }

    /**
     * List adapter with one row per mData.patentExtension element, each showing a start date, an
     * expiry date and a picture. The count is 0 when that list is null.
     */
    private class PatentExtensionlistAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.patentExtension != null ? mData.patentExtension.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Same measuring rule as the grid: the parent must be a NoScrollListView, and only a
            // pass where isOnMeasure is false fills the row.
            if (((NoScrollListView) viewGroup).isOnMeasure) {
                view = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_patentextensionlist, null);
            } else {
                view = mActivity.getLayoutInflater().inflate(R.layout.item_certinfo_patentextensionlist, null);

                // The element is captured once here, so the tap below opens this row's file even
                // if mData is replaced later.
                final CertInfoBean.Data.PatentExtension datas = mData.patentExtension.get(position);

                TextView startDate = (TextView) view.findViewById(R.id.startDate);
                TextView expiryDate = (TextView) view.findViewById(R.id.expiryDate);
                // This local file1 is the row's picture, and inside this method it hides the
                // fragment's file1 field.
                ImageView file1 = (ImageView) view.findViewById(R.id.file1);

                startDate.setText(datas.startDate);
                expiryDate.setText(datas.expiryDate);
                // Row pictures are requested at twice the thumbnail size, dip2px of 240 by 160,
                // and are again center-cropped.
                Picasso.with(mActivity)
                        .load(Constants.URL.BASEURL + datas.file1)
                        .resize(DpUtil.dip2px(mActivity, 240f), DpUtil.dip2px(mActivity, 160f))
                        .centerCrop()
                        .into(file1);
                file1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PictureActivity.class);
                        intent.putExtra("fileName", Constants.URL.BASEURL + datas.file1);
                        intent.putExtra("isUrl", true);
                        startActivity(intent);
                    }
                });
            }
            return view;
        }

    }
}
