/*
 * Shows the plaintiff step of case registration: three dropdowns for case type, case source and
 * plaintiff type, and a list with one editable form per plaintiff, all reading and writing the
 * case bean held on the host activity (mActivity.casebean). initView wires the back and next
 * buttons and then looks at the activity intent's "id" extra. With no id it goes straight to
 * initData; with an id, updateCaseInfo first fetches the case when no bean exists yet and only
 * then calls initData. initData makes sure the bean has a plaintiff, attaches AskInfoAdapter and
 * calls initSpinner, whose popups load their options from the server each time they open. Text
 * watchers in the adapter copy edits into the bean, and judgeNullMethod checks the bean before the
 * next fragment is added.
 */
package hunan2046.spring.wqds2046.fragment.caseregist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseBean;
import hunan2046.spring.wqds2046.bean.CaseBean.ComplainantListEntity;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.CaseTypeBean.DataEntity;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.ui.ThreeLevelSelector;
import hunan2046.spring.wqds2046.util.NumFormateUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 案件登记 原告信息
 */
public class CaseRegisterAskInfoFragment extends BaseFragment {

    @Bind(R.id.tv_title_goodslist)
    protected TextView tv_title_goodslist;

    @Bind(R.id.tv_case_type)
    protected TextView mCaseType;

    @Bind(R.id.tv_asker_type)
    protected TextView mCaseAskType;

    @Bind(R.id.tv_beasker_type)
    protected TextView mAskerType;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    /**
     * One form row per entry of the bean's complainantList, drawn by mAdapter, including empty
     * rows for deleted entries.
     */
    @Bind(R.id.lv_askers)
    protected NoScrollListView mItemContainer;

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    /**
     * Made visible by initData, so it stays hidden until the data is ready.
     */
    @Bind(R.id.footview)
    protected LinearLayout mFoot;

    /**
     * Appends a blank plaintiff to the bean; its listener is set in initData.
     */
    @Bind(R.id.btn_addmore)
    protected TextView addMore;

    @Bind(R.id.btn_next)
    protected TextView mNext;

    /**
     * Case id from the activity intent. When it is empty a new case is started. Otherwise the
     * existing case is loaded and its evidence list can be opened from the title bar.
     */
    private String mId;


    /**
     * Popups for the three dropdowns. Each one is rebuilt on every opening and tracked by the
     * matching WINDOWn_IS_SHOW flag.
     */
    private PopupWindow mWindow1;
    private PopupWindow mWindow2;
    private PopupWindow mWindow3;
    /**
     * Region picker popup shared by every form row and both of its pickers. A click on a picker
     * while it is showing closes it instead of opening another.
     */
    private PopupWindow areaWindow;
    /**
     * Screen x and y of the dropdown being opened, filled by getLocationOnScreen so the popup can
     * be placed just under it.
     */
    private int[] mLocation;

    /**
     * Created once in initData and reused if initData runs again.
     */
    private AskInfoAdapter mAdapter;

    /**
     * Open flags, set true when a popup opens and false when it is dismissed. The click handlers
     * use them to toggle their own popup and to close the other two, so only one dropdown list
     * shows at a time.
     */
    public boolean WINDOW1_IS_SHOW = false;
    public boolean WINDOW2_IS_SHOW = false;
    public boolean WINDOW3_IS_SHOW = false;


    /**
     * The layout must contain every id bound above, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_caseregist_askerinfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every statement below touches the bound views.
        ButterKnife.bind(this, view);
        mTitle.setText("原告信息");
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back removes this step and leaves the bean on the activity as it is.
                removeFragment();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves on only when a bean exists and every required field passes. Otherwise
                // judgeNullMethod shows a toast naming the first missing item.
                if (mActivity.casebean != null && judgeNullMethod()) {
                    addFragment(new CaseRegisterBeAskerInfoFragment());
                }
            }
        });
        // The intent decides the mode: no id means a new case, and an id means an existing case to
        // load.
        mId = getActivity().getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mId)) {
            //初始化数据
            initData();
        } else {
            // Existing case: load its data before filling the form, and turn the title-bar text
            // into a link to the evidence list.
            updateCaseInfo();
            tv_title_goodslist.setVisibility(View.VISIBLE);
            tv_title_goodslist.setText("证据列表");
            tv_title_goodslist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the case id on the activity before the evidence fragment is added.
                    mActivity.mCurrentCaseId = mId;
                    addFragment(new LookEvidenceFragment());
                }
            });
        }
    }

    /**
     * Calls the server only when the activity has no bean yet. A bean that is already there is
     * reused unchanged and goes straight to initData.
     */
    private void updateCaseInfo() {
        if (mActivity.casebean == null) {
            // Posts the id to CASE_INFO_URL and turns the response's "data" object into a CaseBean
            // with Gson.
            HttpUtils.post().url(Constants.URL.CASE_INFO_URL).addParams("id", mId).build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request only prints the trace. initData is not called, so the list,
                    // the footer and the dropdown handlers stay unset.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(final String response, int id) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.getJSONObject("data");
                        String s = data.toString();
                        Log.e("123", s);
                        Gson gson = new Gson();
                        // The parsed bean replaces the null bean on the activity, so later steps
                        // work on the loaded case.
                        mActivity.casebean = gson.fromJson(s, CaseBean.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If the body is not JSON or has no "data" object, the method returns
                        // before initData, so nothing reads a missing bean.
                        return;
                    }

                    Log.e("123", mActivity.casebean.complainantList.size() + "");
                    // initData runs inside the callback so that it sees the parsed bean.
                    initData();
                }
            });
        } else {
            initData();
        }

    }

    /**
     * Prepares the screen from the bean. It is reached either directly from initView or after the
     * case has been loaded.
     */
    private void initData() {

        // The footer appears only once there is data to show.
        mFoot.setVisibility(View.VISIBLE);
        addMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new plaintiff takes the first plaintiff's type, so its row uses the same form
                // layout as the rows already present. With an empty list it keeps the type a new
                // entity starts with.
                ComplainantListEntity askerInfo = new ComplainantListEntity();
                if (mActivity.casebean.complainantList != null && mActivity.casebean.complainantList.size() != 0) {
                    askerInfo.type = mActivity.casebean.complainantList.get(0).type;
                }
                assert mActivity.casebean.complainantList != null;
                mActivity.casebean.complainantList.add(askerInfo);
                // Redraws the list so the new blank form appears.
                mAdapter.notifyDataSetChanged();
            }
        });

        if (mActivity.casebean == null) {
            // A new case gets an empty bean. It lives on the activity, so later steps and a return
            // to this step see the same data.
            mActivity.casebean = new CaseBean();
        }

        if (mActivity.casebean.complainantList.size() == 0) {
            // A fresh case gets one blank plaintiff, so the list shows a form and initSpinner can
            // read element 0.
            mActivity.casebean.complainantList.add(new ComplainantListEntity());
        } else {
            // Shows the saved texts of an existing case. initSpinner sets the same labels again,
            // with placeholders for any that are empty.
            mCaseType.setText(mActivity.casebean.caseTypeText);
            mCaseAskType.setText(mActivity.casebean.sourcesText);
            if (mActivity.casebean.complainantList != null && mActivity.casebean.complainantList.size() != 0) {
                mAskerType.setText(mActivity.casebean.complainantList.get(0).typeText);
            }
        }

        // The adapter is kept across calls, so a second initData keeps the same adapter instance.
        if (mAdapter == null) {
            mAdapter = new AskInfoAdapter();
        }
        // Attached only when there are rows. After the step above the list holds at least one
        // entry, so this passes whenever the bean's list is set.
        if (mAdapter.getCount() != 0) {
            mItemContainer.setAdapter(mAdapter);
        }

        initSpinner();
    }

    //三个下拉列表
    private void initSpinner() {

        // Each dropdown shows its saved text, or a placeholder label when that text is empty. The
        // plaintiff type is read from element 0 because a choice in that dropdown is applied to
        // every plaintiff.
        String caseType = mActivity.casebean.caseTypeText;
        mCaseType.setText(TextUtils.isEmpty(caseType) ? "发案类型" : caseType);
        String sourcesText = mActivity.casebean.sourcesText;
        mCaseAskType.setText(TextUtils.isEmpty(sourcesText) ? "案件来源" : sourcesText);
        String askType = mActivity.casebean.complainantList.get(0).typeText;
        mAskerType.setText(TextUtils.isEmpty(askType) ? "原告类型" : askType);

        // Case-type dropdown. A click while it is open closes it. Otherwise the other two popups
        // are closed and a fresh popup is built and shown under the view.
        mCaseType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (WINDOW1_IS_SHOW) {
                    mWindow1.dismiss();
                    WINDOW1_IS_SHOW = false;
                } else {
                    if (WINDOW2_IS_SHOW) {
                        mWindow2.dismiss();
                        WINDOW2_IS_SHOW = false;
                    }
                    if (WINDOW3_IS_SHOW) {
                        mWindow3.dismiss();
                        WINDOW3_IS_SHOW = false;
                    }
                    WINDOW1_IS_SHOW = true;

                    // 实例化PopupWindow
                    final ListView mContentView = new ListView(mActivity);
                    // The height is four times the dropdown view's measured height; for example, a
                    // 100 px field gives a 400 px list.
                    mWindow1 = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, mCaseType.getMeasuredHeight() * 4, true);// true点击弹框之外可以消失
                    mWindow1.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

                    mLocation = new int[2];
                    mCaseType.getLocationOnScreen(mLocation);// 获取控件所在屏幕上的位置
                    // x is the dropdown's left edge and y is its top plus its height, so the list
                    // opens right under it.
                    mWindow1.showAtLocation(mCaseType, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + mCaseType.getMeasuredHeight());// window的位置
                    // Also runs when an outside touch closes the popup, so brightness and the open
                    // flag are restored either way.
                    mWindow1.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            UIUtil.windowLight(mActivity);
                            WINDOW1_IS_SHOW = false;
                        }
                    });
                    // Dims the activity while the popup shows; the dismiss listener undoes this.
                    UIUtil.windowDark(mActivity);

                    // Options are fetched on each opening with type "bus_case_type". The list
                    // stays empty until the reply arrives, and an error leaves it empty.
                    HttpUtils
                            .post()
                            .url(Constants.URL.DATAURL)
                            .addParams("type", "bus_case_type")
                            .build()
                            .execute(new MyCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("123", response);
                                    Gson gson = new Gson();
                                    // The reply is parsed as CaseTypeBean. Each entry's id goes to
                                    // the bean and its text to the label.
                                    final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                    mContentView.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                    mContentView.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Stores the id that judgeNullMethod checks, together
                                            // with the text shown when the screen is built again.
                                            mActivity.casebean.caseType = caseTypeBean.data.get(position).id;
                                            mActivity.casebean.caseTypeText = caseTypeBean.data.get(position).text;
                                            mCaseType.setText(caseTypeBean.data.get(position).text);
                                            mWindow1.dismiss();
                                            WINDOW1_IS_SHOW = false;
                                        }
                                    });

                                }

                            });
                }
            }
        });

        // Case-source dropdown. It works like the case-type dropdown, with options of type
        // "bus_case_source".
        mCaseAskType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (WINDOW2_IS_SHOW) {
                    mWindow2.dismiss();
                    WINDOW2_IS_SHOW = false;
                } else {
                    if (WINDOW1_IS_SHOW) {
                        mWindow1.dismiss();
                        WINDOW1_IS_SHOW = false;
                    }
                    if (WINDOW3_IS_SHOW) {
                        mWindow3.dismiss();
                        WINDOW3_IS_SHOW = false;
                    }
                    WINDOW2_IS_SHOW = true;

                    // 实例化PopupWindow
                    final ListView mContentView = new ListView(mActivity);
                    mWindow2 = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, mCaseAskType.getMeasuredHeight() * 4, true);
                    mWindow2.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

                    mLocation = new int[2];
                    mCaseAskType.getLocationOnScreen(mLocation);
                    mWindow2.showAtLocation(mCaseAskType, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + mCaseAskType.getMeasuredHeight());// 设置window的位置
                    UIUtil.windowDark(mActivity);

                    mWindow2.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            UIUtil.windowLight(mActivity);
                            WINDOW2_IS_SHOW = false;
                        }
                    });

                    HttpUtils
                            .post()
                            .url(Constants.URL.DATAURL)
                            .addParams("type", "bus_case_source")
                            .build()
                            .execute(new MyCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("123", response);
                                    Gson gson = new Gson();
                                    final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                    mContentView.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                    mContentView.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // sources is the first field judgeNullMethod checks.
                                            mActivity.casebean.sources = caseTypeBean.data.get(position).id;
                                            mActivity.casebean.sourcesText = caseTypeBean.data.get(position).text;
                                            mCaseAskType.setText(caseTypeBean.data.get(position).text);
                                            mWindow2.dismiss();
                                            WINDOW2_IS_SHOW = false;
                                        }
                                    });
                                }
                            });
                }
            }
        });

        // Plaintiff-type dropdown, with options of type "bus_participant_type".
        mAskerType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (WINDOW3_IS_SHOW) {
                    mWindow3.dismiss();
                    WINDOW3_IS_SHOW = false;
                } else {
                    if (WINDOW2_IS_SHOW) {
                        mWindow2.dismiss();
                        WINDOW2_IS_SHOW = false;
                    }
                    if (WINDOW1_IS_SHOW) {
                        mWindow1.dismiss();
                        WINDOW1_IS_SHOW = false;
                    }
                    WINDOW3_IS_SHOW = true;


                    final ListView mContentView = new ListView(mActivity);
                    mWindow3 = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, mAskerType.getMeasuredHeight() * 4, true);
                    mWindow3.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));

                    mLocation = new int[2];
                    mAskerType.getLocationOnScreen(mLocation);
                    mWindow3.showAtLocation(mAskerType, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + mAskerType.getMeasuredHeight());// 设置window的位置
                    UIUtil.windowDark(mActivity);

                    mWindow3.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            UIUtil.windowLight(mActivity);
                            WINDOW3_IS_SHOW = false;
                        }
                    });

                    HttpUtils
                            .post()
                            .url(Constants.URL.DATAURL)
                            .addParams("type", "bus_participant_type")
                            .build()
                            .execute(new MyCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("123", response);
                                    Gson gson = new Gson();
                                    final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                                    mContentView.setAdapter(new SelectorAdapter(caseTypeBean.data));
                                    mContentView.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The chosen type is written to every plaintiff,
                                            // deleted ones included, so all rows share one type
                                            // and one form layout.
                                            for (int i = 0; i < mActivity.casebean.complainantList.size(); i++) {
                                                mActivity.casebean.complainantList.get(i).type = caseTypeBean.data.get(position).id;
                                                mActivity.casebean.complainantList.get(i).typeText = caseTypeBean.data.get(position).text;
                                            }
                                            mAskerType.setText(caseTypeBean.data.get(position).text);
                                            // Redraws the list so each row is inflated again with
                                            // the form that matches its new type.
                                            mAdapter.notifyDataSetChanged();
                                            mWindow3.dismiss();
                                            WINDOW3_IS_SHOW = false;
                                        }
                                    });
                                }
                            });
                }
            }
        });
    }

    /**
     * @return 判断是否输入不为空
     */
    private boolean judgeNullMethod() {
        // Checks run in order and stop at the first failure with a toast: source, then case type,
        // then at least one plaintiff not marked deleted, then each remaining plaintiff's fields.
        if (TextUtils.isEmpty(mActivity.casebean.sources)) {
            Toast.makeText(mActivity, "请选择案件来源", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mActivity.casebean.caseType)) {
            Toast.makeText(mActivity, "请选择发案类型", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // A null or empty list fails before the loops below read it.
            if (mActivity.casebean.complainantList == null || mActivity.casebean.complainantList.size() == 0) {
                Toast.makeText(mActivity, "请添加原告信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Stays true only when every plaintiff has forDel "1", which is how the delete button
            // marks a row.
            boolean allIsDel = true;

            // 判断是否全部原告都已标记删除
            for (ComplainantListEntity askerInfo : mActivity.casebean.complainantList) {
                if (!askerInfo.forDel.equals("1")) {
                    allIsDel = false;
                }
            }
            if (allIsDel) {
                Toast.makeText(mActivity, "请添加原告信息", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!allIsDel) {

                // Rows marked deleted are skipped. Type "2" rows get the personal checks, and any
                // other type gets the unit checks.
                for (ComplainantListEntity askerInfo : mActivity.casebean.complainantList) {
                    if (askerInfo.forDel.equals("1"))
                        continue;
                    if (askerInfo.type.equals("2")) {// 自然人
                        if (TextUtils.isEmpty(askerInfo.permanentAddress)) {
                            Toast.makeText(mActivity, "户籍地址不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (TextUtils.isEmpty(askerInfo.plaintiffName)) {
                            Toast.makeText(mActivity, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (TextUtils.isEmpty(askerInfo.contactAddress)) {
                            Toast.makeText(mActivity, "邮寄详细地址不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (TextUtils.isEmpty(askerInfo.contactAddressAreaText)) {
                            Toast.makeText(mActivity, "邮寄地址不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // The ID must be 18 characters, its first 17 must be digits, and it must
                        // pass NumFormateUtil.checkIdcard. Only substring(0, 17) is matched, so
                        // the last character may be a letter such as X.
                        if (TextUtils.isEmpty(askerInfo.idCardNum) || askerInfo.idCardNum.length() != 18 || !askerInfo.idCardNum.substring(0, 17).matches("^\\d{17}$") || !NumFormateUtil.checkIdcard(askerInfo.idCardNum)) {
                            Toast.makeText(mActivity, "身份证信息有误", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // The phone is checked for a length of 11 only, not for its characters.
                        if (TextUtils.isEmpty(askerInfo.contactPhone) || askerInfo.contactPhone.length() != 11) {
                            Toast.makeText(mActivity, "手机号码有误", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {// 单位
                        // Unit rows need a name, a detailed address, an area, a phone and a legal
                        // representative. The business license is not checked here.
                        if (TextUtils.isEmpty(askerInfo.plaintiffName)) {
                            Toast.makeText(mActivity, "字号不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (TextUtils.isEmpty(askerInfo.contactAddress)) {
                            Toast.makeText(mActivity, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (TextUtils.isEmpty(askerInfo.contactAddressAreaText)) {
                            Toast.makeText(mActivity, "厂址不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (TextUtils.isEmpty(askerInfo.contactPhone)) {
                            Toast.makeText(mActivity, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (TextUtils.isEmpty(askerInfo.legalPerson)) {
                            Toast.makeText(mActivity, "请填写法定代表人姓名", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 原告信息列表
     */
    class AskInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts every plaintiff, deleted ones included, so a row position is the same as its
            // list index.
            return (mActivity.casebean != null && mActivity.casebean.complainantList.size() != 0 && mActivity.casebean.complainantList != null) ? mActivity.casebean.complainantList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows read their data by position straight from the bean, so no item object is handed
            // out.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // convertView is not reused. Each call inflates a new row whose listeners capture this
            // position.
            View view = null;
            // A deleted plaintiff becomes an empty LinearLayout, so it shows nothing but keeps its
            // index.
            if (mActivity.casebean.complainantList.get(position).forDel.equals("1")) {
                view = new LinearLayout(mActivity);
            } else {
                // type must hold a numeric string here, since parseInt throws otherwise. The value
                // 2 selects the personal form.
                if (Integer.parseInt(mActivity.casebean.complainantList.get(position).type) == 2) {// 自然人
                    Log.e("123", "执行了");
                    view = View.inflate(UIUtil.mContext, R.layout.item_caseregister_askertype1, null);
                    TextView delete = (TextView) view.findViewById(R.id.btn_delete);
                    delete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // After confirmation the entry is only marked with forDel "1" and
                            // stays in the list. The other rows keep their positions, and
                            // judgeNullMethod skips this one.
                            new AlertDialog.Builder(mActivity).setTitle("您确定要删除该条原告信息吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.casebean.complainantList.get(position).forDel = "1";
                                    mAdapter.notifyDataSetChanged();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    });

                    final EditText plaintiffName = (EditText) view.findViewById(R.id.et_askername);
                    EditText idCardNum = (EditText) view.findViewById(R.id.et_askernum);
                    // Shows the numeric keyboard without putting a digits-only key listener on the
                    // field.
                    idCardNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    EditText contactAddress = (EditText) view.findViewById(R.id.et_currentaddress);
                    EditText contactPhone = (EditText) view.findViewById(R.id.et_telnum);

                    EditText postNum = (EditText) view.findViewById(R.id.et_postnum);
                    final EditText permanentAddress = (EditText) view.findViewById(R.id.et_registeradd);

                    final TextView contactAddressAreaText = (TextView) view.findViewById(R.id.et_registeradd1);

                    final TextView gendar = (TextView) view.findViewById(R.id.tv_gender);
                    final TextView birthday = (TextView) view.findViewById(R.id.tv_birthday);
                    TextView nation = (TextView) view.findViewById(R.id.et_nation);

                    // Gender and birthday are shown from the bean. After that the ID watcher keeps
                    // them up to date.
                    gendar.setText(mActivity.casebean.complainantList.get(position).gendarText);
                    birthday.setText(mActivity.casebean.complainantList.get(position).birthday);
                    nation.setText(mActivity.casebean.complainantList.get(position).nation);
                    // This watcher is attached after setText, so filling the field does not write
                    // back to the bean.
                    nation.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            mActivity.casebean.complainantList.get(position).nation = s.toString().trim();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // When the bean has no area text, the layout's own text stays in place.
                    if (!TextUtils.isEmpty(mActivity.casebean.complainantList.get(position).contactAddressAreaText)) {
                        contactAddressAreaText.setText(mActivity.casebean.complainantList.get(position).contactAddressAreaText);
                    }
                    // Mailing-area picker. It stores the selector's area value in
                    // contactAddressArea and the joined names in contactAddressAreaText.
                    contactAddressAreaText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (areaWindow != null && areaWindow.isShowing()) {
                                areaWindow.dismiss();
                            } else {
                                final ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                                // The popup is full width, as tall as its content and focusable.
                                // It is shown centred with the window dimmed.
                                areaWindow = new PopupWindow(selector, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
                                areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                                areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                                areaWindow.setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        UIUtil.windowLight(getActivity());
                                    }
                                });
                                selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        areaWindow.dismiss();
                                    }
                                });
                                selector.setListener(new ThreeLevelSelector.CallBackListener() {
                                    @Override
                                    public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String area) {
                                        mActivity.casebean.complainantList.get(position).contactAddressArea = area;
                                        // The names are joined with no separator; for example,
                                        // "A", "B" and "C" become "ABC".
                                        String fullArea = currentProviceName + currentCityName + currentDistrictName;
                                        mActivity.casebean.complainantList.get(position).contactAddressAreaText = fullArea;

                                        contactAddressAreaText.setText(fullArea);
                                        areaWindow.dismiss();
                                    }
                                });
                                areaWindow.showAtLocation(contactAddressAreaText, Gravity.CENTER, 0, 0);
                                UIUtil.windowDark(getActivity());
                            }
                        }
                    });

                    // The selector icon fills the household address instead and stores only the
                    // joined names, in permanentAddress.
                    view.findViewById(R.id.iv_selector).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (areaWindow != null && areaWindow.isShowing()) {
                                areaWindow.dismiss();
                            } else {
                                final ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                                areaWindow = new PopupWindow(selector, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
                                areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                                areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                                areaWindow.setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        UIUtil.windowLight(getActivity());
                                    }
                                });
                                selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        areaWindow.dismiss();
                                    }
                                });
                                selector.setListener(new ThreeLevelSelector.CallBackListener() {
                                    @Override
                                    public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String area) {
                                        String fullArea = currentProviceName + currentCityName + currentDistrictName;
                                        mActivity.casebean.complainantList.get(position).permanentAddress = fullArea;

                                        // Setting the text also fires the field's watcher, which
                                        // writes the same trimmed text to the bean.
                                        permanentAddress.setText(fullArea);
                                        areaWindow.dismiss();
                                    }
                                });
                                areaWindow.showAtLocation(contactAddressAreaText, Gravity.CENTER, 0, 0);
                                UIUtil.windowDark(getActivity());
                            }
                        }
                    });

                    permanentAddress.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Typing can change a picked address by hand, because each edit
                            // replaces permanentAddress.
                            mActivity.casebean.complainantList.get(position).permanentAddress = s.toString().trim();
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // The watcher is attached before setText, so filling the field writes the
                    // trimmed value back to the bean. This pattern repeats for the fields below.
                    permanentAddress.setText(mActivity.casebean.complainantList.get(position).permanentAddress);

                    plaintiffName.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each watcher writes the trimmed text into the entity at this row's
                            // position, which keeps the bean in step with the screen as the user
                            // types.
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.plaintiffName = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    plaintiffName.setText(mActivity.casebean.complainantList.get(position).plaintiffName);
                    idCardNum.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            // Trimmed and upper-cased, so a lowercase x typed as the last
                            // character is stored as X.
                            String sex = s.toString().trim().toUpperCase();
                            askerInfo.idCardNum = sex;
                            mActivity.casebean.complainantList.set(position, askerInfo);

                            // Birthday and gender are derived only at exactly 18 characters. Any
                            // other length clears gender but leaves the shown birthday as it is.
                            if (sex.length() == 18) {
                                // 前17位有非数字的字符或校验不通过
                                if (!sex.substring(0, 17).matches("^\\d{17}$") || !NumFormateUtil.checkIdcard(sex)) {
                                    // An invalid full-length ID clears both birthday and gender.
                                    Toast.makeText(mActivity, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                                    birthday.setText("");
                                    mActivity.casebean.complainantList.get(position).gendar = "";
                                    mActivity.casebean.complainantList.get(position).gendarText = "";
                                    gendar.setText("");
                                    return;
                                }


                                // Characters 6 to 13 are read as yyyyMMdd; for example, "19900101"
                                // becomes "1990-01-01".
                                String birth = sex.substring(6, 14);
                                String year = birth.substring(0, 4);
                                String month = birth.substring(4, 6);
                                String day = birth.substring(6, 8);
                                birth = year + "-" + month + "-" + day;
                                mActivity.casebean.complainantList.get(position).birthday = birth;
                                birthday.setText(birth);
                                // Character 16 decides gender. An even digit gives "女" with code
                                // "2", and anything else gives "男" with code "1"; for example, an
                                // ID ending in "3X" gives '3', which is odd, so "男".
                                char gender = sex.charAt(16);
                                if ("02468".contains(gender + "")) {
                                    mActivity.casebean.complainantList.get(position).gendar = "2";
                                    mActivity.casebean.complainantList.get(position).gendarText = "女";
                                    gendar.setText("女");
                                } else {
                                    mActivity.casebean.complainantList.get(position).gendar = "1";
                                    mActivity.casebean.complainantList.get(position).gendarText = "男";
                                    gendar.setText("男");
                                }

                            } else {
                                mActivity.casebean.complainantList.get(position).gendar = "";
                                mActivity.casebean.complainantList.get(position).gendarText = "";
                                gendar.setText("");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Because this comes after the watcher, a stored 18-character ID derives
                    // birthday and gender again each time the row is drawn, and shows a toast if
                    // it is invalid.
                    idCardNum.setText(mActivity.casebean.complainantList.get(position).idCardNum);
                    contactAddress.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.contactAddress = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    contactAddress.setText(mActivity.casebean.complainantList.get(position).contactAddress);

                    contactPhone.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.contactPhone = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    contactPhone.setText(mActivity.casebean.complainantList.get(position).contactPhone);

                    postNum.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.postNum = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // The postal code is stored but not checked by judgeNullMethod.
                    postNum.setText(mActivity.casebean.complainantList.get(position).postNum);

                } else {// 单位
                    // Unit rows use the second layout. The unit name goes into plaintiffName, and
                    // this layout has no ID or household address fields.
                    view = View.inflate(UIUtil.mContext, R.layout.item_caseregister_askertype2, null);
                    TextView delete = (TextView) view.findViewById(R.id.btn_delete);
                    delete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(mActivity).setTitle("您确定要删除该条原告信息吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.casebean.complainantList.get(position).forDel = "1";
                                    mAdapter.notifyDataSetChanged();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    });
                    final EditText plaintiffName = (EditText) view.findViewById(R.id.et_unitname);
                    EditText businessLicense = (EditText) view.findViewById(R.id.et_worknum);
                    // Numeric keyboard only; the license text is stored as typed, trimmed.
                    businessLicense.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    EditText legalPerson = (EditText) view.findViewById(R.id.et_rawman);
                    EditText contactPhone = (EditText) view.findViewById(R.id.et_rawmantel);
                    EditText contactAddress = (EditText) view.findViewById(R.id.et_unitadd);
                    // Uses the same area view id as the personal layout, and its picker writes the
                    // same two bean fields.
                    final TextView contactAddressAreaText = (TextView) view.findViewById(R.id.et_registeradd1);

                    if (!TextUtils.isEmpty(mActivity.casebean.complainantList.get(position).contactAddressAreaText)) {
                        contactAddressAreaText.setText(mActivity.casebean.complainantList.get(position).contactAddressAreaText);
                    }
                    contactAddressAreaText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (areaWindow != null && areaWindow.isShowing()) {
                                areaWindow.dismiss();
                            } else {
                                final ThreeLevelSelector selector = new ThreeLevelSelector(getContext());
                                areaWindow = new PopupWindow(selector, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
                                areaWindow.setAnimationStyle(R.style.addwin_anim_style);
                                areaWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.touming));
                                areaWindow.setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        UIUtil.windowLight(getActivity());
                                    }
                                });
                                selector.setCancelListener(new ThreeLevelSelector.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        areaWindow.dismiss();
                                    }
                                });
                                selector.setListener(new ThreeLevelSelector.CallBackListener() {
                                    @Override
                                    public void onCallBack(String currentProviceName, String currentCityName, String currentDistrictName, String area) {
                                        String fullArea = currentProviceName + currentCityName + currentDistrictName;
                                        mActivity.casebean.complainantList.get(position).contactAddressArea = area;
                                        mActivity.casebean.complainantList.get(position).contactAddressAreaText = fullArea;
                                        contactAddressAreaText.setText(fullArea);
                                        areaWindow.dismiss();
                                    }
                                });
                                areaWindow.showAtLocation(contactAddressAreaText, Gravity.CENTER, 0, 0);
                                UIUtil.windowDark(getActivity());
                            }
                        }
                    });

                    plaintiffName.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.plaintiffName = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Filled after the watcher is attached, like the personal form, so a redraw
                    // writes each stored value back unchanged apart from trimming.
                    plaintiffName.setText(mActivity.casebean.complainantList.get(position).plaintiffName);

                    businessLicense.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.businessLicense = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    businessLicense.setText(mActivity.casebean.complainantList.get(position).businessLicense);

                    legalPerson.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.legalPerson = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    legalPerson.setText(mActivity.casebean.complainantList.get(position).legalPerson);

                    contactPhone.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.contactPhone = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    contactPhone.setText(mActivity.casebean.complainantList.get(position).contactPhone);

                    contactAddress.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ComplainantListEntity askerInfo = mActivity.casebean.complainantList.get(position);
                            askerInfo.contactAddress = s.toString().trim();
                            mActivity.casebean.complainantList.set(position, askerInfo);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    contactAddress.setText(mActivity.casebean.complainantList.get(position).contactAddress);
                }
            }

            return view;
        }

    }

    /**
     * 三个下拉列表的adapter
     */
    class SelectorAdapter extends BaseAdapter {

        /**
         * Options from the server reply. It may be null when the reply has no data, which getCount
         * treats as zero rows.
         */
        List<DataEntity> mDatas;

        public SelectorAdapter(List<DataEntity> data) {
            mDatas = data;
        }

        @Override
        public int getCount() {
            // Returns zero for a null or empty list, so the popup shows no rows.
            if (mDatas != null && mDatas.size() != 0) {
                return mDatas.size();
            }
            return 0;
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

            // Each row is inflated fresh and shows only the option's text. The click handlers in
            // initSpinner use the row position to index the same list.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mDatas.get(position).text);
            return view;
        }
    }

}
