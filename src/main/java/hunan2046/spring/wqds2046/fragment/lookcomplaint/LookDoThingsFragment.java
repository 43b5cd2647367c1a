/*
 * Shows one case's processing record so the user can appraise it, and submits that appraisal.
 * initView binds the views and calls updateDatas, which posts the current case id, parses the JSON
 * into LookDoThings and passes its data to initData. initData fills the text fields, loads the
 * document image and attaches the appraisal and confirm handlers. Tapping appraiseType opens a
 * popup list filled from a server dictionary request; picking an entry stores its id in mTextId.
 * The confirm button requires mTextId before it asks for confirmation and calls commit, and commit
 * closes the fragment when the reply status is 1.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.LookDoThings;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LookDoThingsFragment extends BaseFragment {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.informer)
    protected TextView informer;

    @Bind(R.id.informDate)
    protected TextView informDate;

    @Bind(R.id.informDesc)
    protected TextView informDesc;

    @Bind(R.id.processDesc)
    protected TextView processDesc;

    @Bind(R.id.processor)
    protected TextView processor;

    @Bind(R.id.processorCompany)
    protected TextView processorCompany;

    @Bind(R.id.processDate)
    protected TextView processDate;

    @Bind(R.id.processTypeText)
    protected TextView processTypeText;

    @Bind(R.id.turnTo)
    protected TextView turnTo;

    @Bind(R.id.pcImg)
    protected ImageView docImg;

    @Bind(R.id.appraiseType)
    protected TextView appraiseType;

    @Bind(R.id.et_desc)
    protected EditText et_desc;

    @Bind(R.id.btn_yes)
    protected Button btn_yes;

    @Bind(R.id.btn_no)
    protected Button btn_no;
    /**
     * This is the popup list most recently shown by showSelectWindow. It is kept so a second tap
     * on appraiseType can close it, and so callbacks can check whether the popup is still showing
     * their own list.
     */
    private PopupWindow mPopupWindow;
    /**
     * This is the id of the chosen appraisal entry. It stays null until an item is picked in the
     * popup, and commit sends it as appraiseType.
     */
    private String mTextId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lookdothings;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because mTitle, mBack and every field used later are null until
        // this call.
        ButterKnife.bind(this, view);
        mTitle.setText("评价意见");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // The appraisal and confirm click handlers are attached only in initData after a
        // successful load. Until then, tapping those views does nothing.
        updateDatas();
    }

    private void updateDatas() {
        // The spinner can be closed with Back but not by tapping outside. No cancel listener is
        // set, so closing it does not stop the request.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View dialogView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The case id comes from the hosting activity's mCurrentCaseId; this fragment does not set
        // it.
        HttpUtils.post()
            .url(Constants.URL.LOOK_DOTHINGS_URL)
            .addParams("busCase.id", mActivity.mCurrentCaseId)
            .build()
            .execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(mActivity, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    try {
                        // Any exception from parsing or from initData falls to the catch and shows
                        // a load-failure toast. This includes a null data, informer, processor or
                        // processor.company.
                        final LookDoThings lookDoThings = new Gson().fromJson(response, LookDoThings.class);
                        initData(lookDoThings.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    private void initData(final LookDoThings.Data data) {
        informer.setText(data.informer.name);
        informDate.setText(data.informDate);
        informDesc.setText(data.informDesc);
        processDesc.setText(data.processDesc);
        processor.setText(data.processor.name);
        // This reads two levels deep, so the reply must include the processor's company object.
        processorCompany.setText(data.processor.company.name);
        processDate.setText(data.processDate);
        processTypeText.setText(data.processTypeText);
        turnTo.setText(data.turnTo);
        // The image URL is BASEURL plus the relative docImage path. Picasso's centerCrop needs the
        // resize call, here 240×136 dp converted to pixels.
        Picasso.with(mActivity)
            .load(Constants.URL.BASEURL + data.docImage)
            .centerCrop()
            .resize(DpUtil.dip2px(mActivity, 240), DpUtil.dip2px(mActivity, 136))
            .into(docImg);
        appraiseType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showSelectWindow(appraiseType);
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Submission is blocked until an entry has been picked, since mTextId is only set
                // in the popup's item click.
                if (TextUtils.isEmpty(mTextId)) {
                    Toast.makeText(mActivity, "请选择评价意见", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog cannot be dismissed by Back or by touching outside. The user must
                // choose; the negative button just closes it.
                new AlertDialog.Builder(mActivity).setTitle("提示")
                    .setMessage("评价一经提交，不能修改，请确认是否提交？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The description is read and trimmed only at confirm time. It may be
                            // empty, because only mTextId is checked.
                            commit(mActivity.mCurrentCaseId, et_desc.getText().toString().trim());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .show();
            }
        });
    }

    /**
     * des may be empty, and mTextId is read from the field when this method is called.
     */
    private void commit(String id, String des) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View dialogView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("busCase.id", id);
        params.put("appraiseDesc", des);
        params.put("appraiseType", mTextId);
        HttpUtils.post()
            .url(Constants.URL.COMMIT_SUBMIT_APPRAISE_URL)
            .params(params)
            .build()
            .execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(mActivity, "评价失败,请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    try {
                        final MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        // The server's msg is shown whatever the status. Only status 1 closes the
                        // fragment, so on other values the user stays on the form to retry.
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if (msgReturn.status == 1) {
                            removeFragment();
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed is only logged; the spinner is already
                        // dismissed and no toast is shown.
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Lists the dictionary entries in the popup; each row shows the entry's text. Item clicks
     * index caseTypeBean.data directly, so getItem and getItemId are not relied on.
     */
    private class SelectAdapter extends BaseAdapter {

        List<CaseTypeBean.DataEntity> mDatas;

        public SelectAdapter(List<CaseTypeBean.DataEntity> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the popup shows no rows instead of throwing.
            return (mDatas == null || mDatas.size() == 0) ? 0 : mDatas.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mDatas.get(position).text);
            return view;
        }
    }

    /**
     * Works as a toggle. If the popup is showing, this call only dismisses it; otherwise it builds
     * a new popup under the anchor and fetches the entries for it.
     */
    private void showSelectWindow(final TextView processType) {
        // A fresh ListView is made on each call, and callbacks compare against it to tell their
        // own popup from a later one.
        final ListView lv = new ListView(mActivity);
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT,
                processType.getMeasuredHeight() * 6, true);
            mPopupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            processType.getLocationOnScreen(location);
            // The popup is placed at the anchor's left screen edge, just below it: anchor top plus
            // its measured height.
            mPopupWindow.showAtLocation(processType, Gravity.NO_GRAVITY, location[0], location[1] + processType
                .getMeasuredHeight());
            // windowLight is called both here and in the dismiss listener, so each showing is
            // paired with one call on close.
            UIUtil.windowLight(mActivity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            // The popup is shown before the data arrives, so it stays empty until this reply is
            // handled.
            HttpUtils.post()
                .url(Constants.URL.DATAURL)
                .addParams("type", "bus_appraise_process")
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
                        // The popup is closed only if it still holds this call's list, so a late
                        // failure does not close a newer popup.
                        if (mPopupWindow != null && mPopupWindow.getContentView() == lv) {
                            mPopupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This parse is not wrapped in try/catch, unlike the other callbacks in
                        // this class.
                        final CaseTypeBean caseTypeBean = new Gson().fromJson(response, CaseTypeBean.class);
                        lv.setAdapter(new SelectAdapter(caseTypeBean.data));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes the same list given to the adapter, so row
                                // n maps to caseTypeBean.data entry n. The entry's text is shown
                                // on the anchor and its id is kept for commit.
                                final CaseTypeBean.DataEntity dataEntity = caseTypeBean.data.get(position);
                                processType.setText(dataEntity.text);
                                mTextId = dataEntity.id;
                                mPopupWindow.dismiss();
                            }
                        });
                    }
                });
        }
    }
}
