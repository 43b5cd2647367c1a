/*
 * Shows and edits a notarized evidence preservation entrustment form, keeping a PublicEvidence
 * model in step with the form fields and posting it as JSON. On creation it either fills the
 * fields from the model as constructed or, when the activity has a current case id, first loads
 * the stored form for that id. initViewData then copies model values into the views and attaches
 * watchers that write edits back. Offices and lawyers for the two trustees are picked from popup
 * lists fetched from the server; the chosen office id is kept in the model and later sent to list
 * that office's lawyers. Saving serializes mPublicEvidence.data and posts it, adding the case id
 * when one is set.
 */
package hunan2046.spring.wqds2046.fragment.publicevidence;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.PublicEvidence;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 公证证据保全委托书
 */

public class PublicEvidenceFragment extends BaseFragment {
    /**
     * These views are injected by ButterKnife.bind in initView and are null until it runs.
     */
    @Bind(R.id.save)
    protected TextView save;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.entrustPersonName)
    protected EditText contactPerson;//联系人
    @Bind(R.id.unitAddress)
    protected EditText unitAddress;//地址
    @Bind(R.id.mobile)
    protected EditText mobile;
    @Bind(R.id.legalPerson)
    protected EditText legalPerson;
    @Bind(R.id.unitName)
    protected EditText unitName;
    /**
     * trustee1, trustee1Unit, trustee2 and trustee2Unit are filled by picker taps, not typing;
     * none of them gets a text watcher in initViewData.
     */
    @Bind(R.id.trustee1)
    protected TextView trustee1;
    @Bind(R.id.trustee1Idcard)
    protected EditText trustee1Idcard;
    @Bind(R.id.trustee1Unit)
    protected TextView trustee1Unit;
    @Bind(R.id.trustee1Title)
    protected EditText trustee1Title;
    @Bind(R.id.trustee1UnitAddress)
    protected EditText trustee1UnitAddress;
    @Bind(R.id.trustee1Mobile)
    protected EditText trustee1Mobile;
    @Bind(R.id.trustee2)
    protected TextView trustee2;
    @Bind(R.id.trustee2Idcard)
    protected EditText trustee2Idcard;
    @Bind(R.id.trustee2Unit)
    protected TextView trustee2Unit;
    @Bind(R.id.trustee2Title)
    protected EditText trustee2Title;
    @Bind(R.id.trustee2UnitAddress)
    protected EditText trustee2UnitAddress;
    @Bind(R.id.trustee2Mobile)
    protected EditText trustee2Mobile;

    /**
     * Lawyers of the office last fetched by showLawyerWindow; LawyerAdapter and the lawyer item
     * clicks read it by position.
     */
    private List<LawyerHomeList.Data> mList;
    /**
     * The one picker popup at a time; a new picker opens only while this is null or not showing.
     */
    private PopupWindow mWindow;
    /**
     * Office list from the last showOfficeWindow reply; the search box filters its data list.
     */
    private LawyerHomeList mLawyerOfficeList;
    /**
     * Screen position of the anchor view, filled by getLocationOnScreen just before a popup is
     * placed below it.
     */
    private int[] mLocation;
    /**
     * Loading dialog of the latest request; each request creates a new one here for its callbacks
     * to dismiss.
     */
    private Dialog dialog;

    /**
     * Form model shared by every watcher, picker click and the save click. getInfo may replace it
     * with the fetched model, and the watchers read this field on each edit, so they write into
     * whichever model it holds.
     */
    private PublicEvidence mPublicEvidence = new PublicEvidence();

    /**
     * Layout for this form; it must contain every id the generated binder requires.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publicevidence;
    }

    /**
     * Binding must come first, since every later line uses the injected views. Both the save click
     * and the load path branch on mActivity.mCurrentCaseId. When it is null, the fields are filled
     * straight from the local model. Otherwise the form is fetched by that id before the fields
     * are filled.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mTitle.setText("公证证据保全委托书");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes this fragment without saving; edits held in the model are
                // not posted.
                removeFragment();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the data part of the model is serialized; the JSON string goes out as the
                // entrustNotarizationJsonStr parameter.
                String caseFeeJsonStr = new Gson().toJson(mPublicEvidence.data);
                if (mActivity.mCurrentCaseId == null) {
                    updateDatas(caseFeeJsonStr);
                } else {
                    updateDatasWithId(caseFeeJsonStr);
                }
            }
        });
        if (mActivity.mCurrentCaseId == null) {
            initViewData();
        } else {
            getInfo();
        }
    }

    /**
     * 提交数据
     */
    private void updateDatas(String caseFeeJsonStr) {
        // Posts the form without an id. The loading dialog can be cancelled with back but not by
        // touching outside it. On a parsed reply the server's msg is shown whatever the status,
        // and the page closes only when status is 1. A reply that fails to parse shows the failure
        // toast and keeps the page open with its edits.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.PUBLICEVIDENCE_SUBMIT_URL)
                .addParams("entrustNotarizationJsonStr", caseFeeJsonStr)
                .build()
                .execute(new MyCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        try {
                            Log.e("123", response);
                            MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            // status 1 is the only value treated as success here.
                            if (msgReturn.status == 1) {
                                removeFragment();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same post as updateDatas with the current case id added, so the form is stored against that
     * case. Success shows a fixed message instead of msg. It also clears mCurrentCaseId before
     * closing, so the next creation of this fragment takes the new-form path in initView.
     */
    private void updateDatasWithId(String caseFeeJsonStr) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.PUBLICEVIDENCE_SUBMIT_URL)
                .addParams("entrustNotarizationJsonStr", caseFeeJsonStr)
                .addParams("id", mActivity.mCurrentCaseId)//案件id
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        dialog.dismiss();
                        try {
                            MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                            Toast.makeText(mActivity, msgReturn.status == 1 ? "提交成功!" : msgReturn.msg, Toast.LENGTH_SHORT).show();
                            if (msgReturn.status == 1) {
                                mActivity.mCurrentCaseId = null;
                                removeFragment();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "提交失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches the stored form for the current case id and ends by calling initViewData on error as
     * well as on reply, so the fields are filled and the watchers attached either way. On error,
     * the fields show the model held so far.
     */
    private void getInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.PUBLICEVIDENCE_GETINFO_URL)
                .addParams("id", mActivity.mCurrentCaseId)
                .build()
                .execute(new MyCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        initViewData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A null body, or one that fails to parse or has no data, keeps the
                            // model held so far.
                            if (response != null) {
                                Log.e("123", response);
                                PublicEvidence fetched = new Gson().fromJson(response, PublicEvidence.class);
                                if (fetched != null && fetched.data != null) {
                                    mPublicEvidence = fetched;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Dismissing in finally closes the loading dialog whether or not
                            // parsing throws.
                            dialog.dismiss();
                        }
                        initViewData();
                    }
                });
    }

    /**
     * Copies every model field into its view, then attaches listeners. The setText calls run
     * before the watchers are added, so filling the views does not echo back into the model. The
     * model's data must be non-null by this point. Each watcher stores the trimmed text. For
     * example, typing " 138 " leaves mobile as "138" in the model while the box keeps the spaces.
     */
    private void initViewData() {
        contactPerson.setText(mPublicEvidence.data.contactPerson);
        unitAddress.setText(mPublicEvidence.data.unitAddress);
        mobile.setText(mPublicEvidence.data.mobile);
        legalPerson.setText(mPublicEvidence.data.legalPerson);
        unitName.setText(mPublicEvidence.data.unitName);
        trustee1.setText(mPublicEvidence.data.trustee1Name);
        trustee1Idcard.setText(mPublicEvidence.data.trustee1Idcard);
        trustee1Unit.setText(mPublicEvidence.data.trustee1UnitName);
        trustee1Title.setText(mPublicEvidence.data.trustee1Title);
        trustee1UnitAddress.setText(mPublicEvidence.data.trustee1UnitAddress);
        trustee1Mobile.setText(mPublicEvidence.data.trustee1Mobile);
        trustee2.setText(mPublicEvidence.data.trustee2Name);
        trustee2Idcard.setText(mPublicEvidence.data.trustee2Idcard);
        trustee2Unit.setText(mPublicEvidence.data.trustee2UnitName);
        trustee2Title.setText(mPublicEvidence.data.trustee2Title);
        trustee2UnitAddress.setText(mPublicEvidence.data.trustee2UnitAddress);
        trustee2Mobile.setText(mPublicEvidence.data.trustee2Mobile);
        //监听数据
        {
            { // 委托人联系人
                contactPerson.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.contactPerson = text;
                    }
                });
            }

            { // 单位名称
                unitName.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.unitName = text;
                    }
                });
            }
            { // 地址
                unitAddress.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.unitAddress = text;
                    }
                });
            }
            { // 电话
                mobile.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.mobile = text;
                    }
                });
            }
            { // 法人
                legalPerson.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.legalPerson = text;
                    }
                });
            }
            { // 受托人1身份证號碼
                trustee1Idcard.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.trustee1Idcard = text;
                    }
                });
            }
            { // 受托人1职位
                trustee1Title.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.trustee1Title = text;
                    }
                });
            }
            {//受托人1地址
                trustee1UnitAddress.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.trustee1UnitAddress = text;
                    }
                });
            }
            { // 受托人1手机号码
                trustee1Mobile.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.trustee1Mobile = text;
                    }
                });
            }
            { // 受托人2身份证號碼
                trustee2Idcard.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.trustee2Idcard = text;
                    }
                });
            }
            { // 受托人2职位
                trustee2Title.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.trustee2Title = text;
                    }
                });
            }
            {//受托人2地址
                trustee2UnitAddress.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.trustee2UnitAddress = text;
                    }
                });
            }
            { // 受托人2手机号码
                trustee2Mobile.addTextChangedListener(new Watcher() {
                    @Override
                    public void setInfo(String text) {
                        mPublicEvidence.data.trustee2Mobile = text;
                    }
                });
            }
            { // 受托人1律师所
                // The first trustee's office picker asks for type "2,6". The switch in
                // showOfficeWindow maps that to the role-2 list, whose taps fill the trustee1
                // office fields.
                trustee1Unit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOfficeWindow(trustee1Unit, "2,6");
                    }
                });
            }
            { // 第一受托人姓名
                trustee1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A lawyer can be chosen only after an office, because the office id held
                        // in trustee1Unit is the query key. Role 2 sends the chosen lawyer to the
                        // trustee1 fields.
                        if (TextUtils.isEmpty(mPublicEvidence.data.trustee1Unit)) {
                            Toast.makeText(mActivity, "请先选择协作律师所", Toast.LENGTH_SHORT).show();
                        } else {
                            showLawyerWindow(mPublicEvidence.data.trustee1Unit, trustee1, 2);
                        }
                    }
                });
            }
            { // 第二受托人律师所
                trustee2Unit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Type "1" builds the role-1 office list, whose taps fill the trustee2
                        // office fields.
                        showOfficeWindow(trustee2Unit, "1");
                    }
                });
            }
            { // 第二受托人姓名
                trustee2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(mPublicEvidence.data.trustee2Unit)) {
                            Toast.makeText(mActivity, "请先选择第二受托人", Toast.LENGTH_SHORT).show();
                        } else {
                            // Role 1 sends the chosen lawyer to the trustee2 fields through
                            // initAuthorizedLawyer.
                            showLawyerWindow(mPublicEvidence.data.trustee2Unit, trustee2, 1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens a list popup under textView and fills it with the lawyers of office id. role picks
     * which trustee receives the choice: 1 fills trustee2 and 2 fills trustee1. Calls made while a
     * picker is showing do nothing. The window is as tall as four times the anchor's measured
     * height; for example, a 48 px field gives a 192 px window. It is placed at the anchor's left
     * edge, just below its bottom.
     */
    private void showLawyerWindow(String id, final TextView textView, final int role) {
        if (mWindow == null || !mWindow.isShowing()) {
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            final ListView listView = new ListView(mActivity);
            // The last argument makes the popup focusable, so it takes focus while it is open.
            mWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                    textView.getMeasuredHeight() * 4, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mLocation = new int[2];
            textView.getLocationOnScreen(mLocation);
            mWindow.showAtLocation(textView, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + textView.getMeasuredHeight());
            // Darkens the activity while the popup is open; the dismiss listener lightens it again
            // however the popup closes.
            UIUtil.windowDark(mActivity);
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            // The popup is already showing, empty, when this request starts; its adapter is
            // attached only when the reply arrives.
            HttpUtils.post()
                    .url(Constants.URL.PEOPLE_LIST_FROM_OFFIC_URL)
                    .addParams("company.id", id)//根据律师事务所获取
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            Gson gson = new Gson();
                            mList = gson.fromJson(response, LawyerHomeList.class).data;
                            // A role other than 1 or 2 leaves the list without an adapter, though
                            // the loading dialog still closes.
                            switch (role) {
                                case 1:
                                    initAuthorizedLawyer(listView);
                                    break;
                                case 2:
                                    initCooperationLawyer(listView);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 合作律师
     *
     * @param listView
     */
    private void initCooperationLawyer(ListView listView) {
        // Fills the first trustee from the tapped lawyer: userId goes into trustee1, and userName
        // goes into trustee1Name and the view. mobile is set only on the view, but that fires the
        // trustee1Mobile watcher, which then writes the trimmed mobile into the model too.
        listView.setAdapter(new LawyerAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPublicEvidence.data.trustee1 = mList.get(position).userId;
                mPublicEvidence.data.trustee1Name = mList.get(position).userName;
                trustee1.setText(mList.get(position).userName);
                trustee1Mobile.setText(mList.get(position).mobile);
                mWindow.dismiss();
            }
        });
    }

    /**
     * 授权律师
     *
     * @param listView
     */
    private void initAuthorizedLawyer(ListView listView) {
        // Mirror of initCooperationLawyer for the second trustee: userId, userName and mobile go
        // into the trustee2 fields, with mobile reaching the model through the trustee2Mobile
        // watcher.
        listView.setAdapter(new LawyerAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPublicEvidence.data.trustee2 = mList.get(position).userId;
                mPublicEvidence.data.trustee2Name = mList.get(position).userName;
                trustee2.setText(mList.get(position).userName);
                trustee2Mobile.setText(mList.get(position).mobile);
                mWindow.dismiss();
            }
        });
    }

    /**
     * Works like showLawyerWindow, but the popup holds a search box above the list. The list comes
     * from PEOPLE_LIST_URL for the given type, with plain set to "true". Type "1" builds the
     * trustee2 office list, while "2" and "2,6" build the trustee1 office list. Any other type
     * leaves the list without an adapter.
     */
    private void showOfficeWindow(final TextView textView, final String type) {
        if (mWindow == null || !mWindow.isShowing()) {
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            final ListView listView = new ListView(mActivity);
            final EditText editText = new EditText(mActivity);
            LinearLayout.LayoutParams et_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are 10 dp left and right and 5 dp top and bottom, converted to
            // pixels for the current screen density.
            et_params.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10),
                    DpUtil.dip2px(mActivity, 5));
            editText.setLayoutParams(et_params);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
            editText.setBackgroundResource(R.drawable.bg_gv_title);
            editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10),
                    DpUtil.dip2px(mActivity, 5));
            editText.setHint("输入查询");
            editText.setGravity(4);
            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(editText);
            linearLayout.addView(listView);
            // The window height is four anchor heights, as in showLawyerWindow; the search box
            // takes part of that space from the list.
            mWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    textView.getMeasuredHeight() * 4, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mLocation = new int[2];
            textView.getLocationOnScreen(mLocation);
            mWindow.showAtLocation(textView, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + textView.getMeasuredHeight());
            UIUtil.windowDark(mActivity);
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
            HttpUtils.post()
                    .url(Constants.URL.PEOPLE_LIST_URL)
                    .addParams("type", type)
                    .addParams("plain", "true")
                    .build()
                    .execute(new MyCallback() {
                        // This error path only closes the loading dialog, leaving the popup open
                        // with no list.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            Gson gson = new Gson();
                            mLawyerOfficeList = gson.fromJson(response, LawyerHomeList.class);
                            switch (type) {
                                case "1":
                                    initAuthorizedLawyerOffice(listView, editText);
                                    break;
                                case "2":
                                case "2,6":
                                    initCooperationLawyerOffice(listView, editText);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 合作律师所
     *
     * @param listView
     */
    private void initCooperationLawyerOffice(ListView listView, EditText editText) {
        // Shows the full office list, then filters again on every edit of the search box. The
        // trimmed key keeps offices whose name contains it, case-sensitively, and an empty key
        // restores the full list. For example, key "Law" over "City Law" and "Notary" keeps only
        // "City Law". Each filter builds a new LawyerHomeAdapter, which installs the role-2 item
        // click again over its own list, so tapped positions index the list on screen.
        listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 2));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 2));
                } else {
                    List<LawyerHomeList.Data> list = new ArrayList<>();
                    for (LawyerHomeList.Data data : mLawyerOfficeList.data) {
                        if (data.name.contains(key)) {
                            list.add(data);
                        }
                    }
                    listView.setAdapter(new LawyerHomeAdapter(list, listView, 2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 授权律师所
     *
     * @param listView
     */
    private void initAuthorizedLawyerOffice(ListView listView, EditText editText) {
        // Same filtering as initCooperationLawyerOffice, with role 1, so taps fill the trustee2
        // office fields.
        listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 1));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    listView.setAdapter(new LawyerHomeAdapter(mLawyerOfficeList.data, listView, 1));
                } else {
                    List<LawyerHomeList.Data> list = new ArrayList<>();
                    for (LawyerHomeList.Data data : (mLawyerOfficeList.data)) {
                        if (data.name.contains(key)) {
                            list.add(data);
                        }
                    }
                    listView.setAdapter(new LawyerHomeAdapter(list, listView, 1));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Lists mList by userName, inflating a fresh row on each call. getCount is 0 while mList is
     * null or empty. getItem and getItemId carry no data, so the click handlers read mList by
     * position instead.
     */
    private class LawyerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList != null && mList.size() != 0 ? mList.size() : 0;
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
            tv.setText(mList.get(position).userName);
            return view;
        }
    }

    /**
     * Shows a given office list by name. On construction it installs the item click on listView
     * that copies the tapped office into the trustee fields for role. Because the click reads this
     * adapter's own list, a filtered list maps positions to the filtered offices.
     */
    private class LawyerHomeAdapter extends BaseAdapter {
        /**
         * The offices this adapter shows; inside this class the name hides the fragment field of
         * the same name.
         */
        List<LawyerHomeList.Data> mLawyerOfficeList;

        public LawyerHomeAdapter(List<LawyerHomeList.Data> lawyerOfficeList, ListView listView, final int role) {
            mLawyerOfficeList = lawyerOfficeList;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (role == 2) {
                        // The office id is stored in trustee1Unit: the lawyer picker sends it as
                        // "company.id" to list the office's lawyers.
                        mPublicEvidence.data.trustee1Unit = mLawyerOfficeList.get(position).id;
                        trustee1Unit.setText(mLawyerOfficeList.get(position).name);
                        // Name and address go into both the model and the views. Setting
                        // trustee1UnitAddress also fires its watcher, which writes the trimmed
                        // address into the model again.
                        mPublicEvidence.data.trustee1UnitName = mLawyerOfficeList.get(position).name;
                        mPublicEvidence.data.trustee1UnitAddress = mLawyerOfficeList.get(position).address;
                        trustee1UnitAddress.setText(mLawyerOfficeList.get(position).address);
                        mWindow.dismiss();
                    } else if (role == 1) {
                        mPublicEvidence.data.trustee2Unit = mLawyerOfficeList.get(position).id;
                        trustee2Unit.setText(mLawyerOfficeList.get(position).name);
                        mPublicEvidence.data.trustee2UnitName = mLawyerOfficeList.get(position).name;
                        mPublicEvidence.data.trustee2UnitAddress = mLawyerOfficeList.get(position).address;
                        trustee2UnitAddress.setText(mLawyerOfficeList.get(position).address);
                        mWindow.dismiss();
                    }
                }
            });
        }

        @Override
        public int getCount() {
            return mLawyerOfficeList != null ? mLawyerOfficeList.size() : 0;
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
            tv.setText(mLawyerOfficeList.get(position).name);
            return view;
        }
    }

    /**
     * TextWatcher that passes the trimmed current text to setInfo on each change and ignores the
     * before and after callbacks; subclasses only store that value in the model.
     */
    abstract class Watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s holds the whole current text, so setInfo always gets the full trimmed value, not
            // just the changed part.
            setInfo(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        public abstract void setInfo(String text);
    }
}
