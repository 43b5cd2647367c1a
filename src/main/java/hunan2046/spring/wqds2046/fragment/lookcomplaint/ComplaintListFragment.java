/*
 * Shows a paged, pull-to-refresh list of complaints whose rows open a detail screen, with swipe
 * actions to add evidence or leave an evaluation. Every filter control (search box, invalid-only
 * checkbox, date and state sort toggles, and a popup form) writes into the shared params map, sets
 * withParams and reloads page 1 through updateDatasWithParams. Pull-to-refresh instead blanks the
 * filter fields, clears withParams and reloads through updateDatas. Both loaders share the
 * isUpdate guard, the progress dialog, mList and mPageNum. Load-more works out the next page from
 * mList.size() with a fixed page size of 15.
 */
package hunan2046.spring.wqds2046.fragment.lookcomplaint;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.view.refresh.PullToRefreshSwipeMenuListView;
import com.view.refresh.pulltorefresh.interfaces.IXListViewListener;
import com.view.refresh.swipemenu.bean.SwipeMenu;
import com.view.refresh.swipemenu.bean.SwipeMenuItem;
import com.view.refresh.swipemenu.interfaces.OnMenuItemClickListener;
import com.view.refresh.swipemenu.interfaces.SwipeMenuCreator;
import com.view.refresh.util.RefreshTime;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseListBean;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.uploadfile.CplUploadFragment;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;
import hunan2046.spring.wqds2046.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 投诉列表
 */
public class ComplaintListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, OnMenuItemClickListener,
        IXListViewListener, DatePickerDialog.OnDateSetListener {

    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;
    private ComplaintListAdapter mAdapter;
    /**
     * Recomputed from count and pageSize on every successful response; onLoadMore compares it with
     * the number of full pages already held.
     */
    private int mPageNum;  // 总共的页数
    /**
     * Set while a list request is in flight; both loaders ignore calls made while it is true, so a
     * second filter change during a load is dropped rather than queued.
     */
    private boolean isUpdate;
    /**
     * Built in initMenu and added to every row menu in that order, which is why onMenuItemClick
     * treats index 0 as evidence and index 1 as evaluation.
     */
    private SwipeMenuItem mEdit, appraise;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.mesure)
    protected LinearLayout mesure; //用于popup pop的定位
    @Bind(R.id.tv_casenum)
    protected CheckBox caseNum; //筛选无效案件
    @Bind(R.id.tv_createdate)
    protected RadioButton createDate; //创建时间筛选
    @Bind(R.id.tv_state)
    protected RadioButton state; //处理状态筛选
    @Bind(R.id.tv_selectlist)
    protected TextView selectList;
    @Bind(R.id.iv_refresh)
    protected ImageView search; //搜索
    @Bind(R.id.et_search)
    protected EditText searchText; //搜索输入框
    /**
     * Chooses which loader runs on first display and on load-more. The filter controls set it to
     * true and onRefresh sets it to false.
     */
    private boolean withParams; //是否使用搜索参数
    //当前操作的投诉时间的类型,开始或是结束
    private String mCurrentTime_TIME;
    /**
     * Popup content, inflated once on the first showSelectList call and reused, so the filter
     * inputs keep their text between openings.
     */
    private View mView;
    private PopupWindow mPop;
    private PopupWindow mPopupWindow;
    //筛选框
    private TextView createDateFrom; //投诉时间
    private TextView createDateTo; //投诉时间
    private EditText complainantName; //投诉人
    private EditText defendantName; //被投诉人
    private EditText lawyerName; //律师名字
    private EditText brandName; //所属品牌
    private Dialog dialog;

    //投诉类型选择
    private TextView caseType;
    private NoScrollListView caseTypeList;

    //商铺类型选择
    private TextView shopType;
    private NoScrollListView shopTypeList;

    //合作律所
    private TextView cooperationLawyerOfficeId;
    private NoScrollListView cooperationLawyerOfficeIdList;

    //主办律所
    private TextView authorizedLawyerOfficeId;
    private NoScrollListView authorizedLawyerOfficeIdList;
    private LinearLayout mContainer;

    private String mTextId;

    /**
     * 时间开始标识
     */
    private String START_TIME = "starttime";

    /**
     * 时间结束标识
     */
    private String END_TIME = "endtime";

    //筛选方式  正序或是逆序
    private boolean dateForward; //时间筛选
    private boolean stateForward; //状态筛选
    private boolean numForward;


    /**
     * 界面初始化
     */
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every annotated field is null until this call.
        ButterKnife.bind(this, view);
        // Clears the activity's bus case id each time this list is shown; onItemClick sets it
        // again when a row is opened.
        mActivity.mCurrentBusCaseId = "";
        mTitle.setText("投诉列表");
        //上拉下拉控件
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);
        mAdapter = new ComplaintListAdapter();
        mCaseList.setAdapter(mAdapter);

        // Listeners are attached before the first load so that every later change goes through the
        // params map.
        initSearchPart();

        // When withParams is already true, the current filters are reused and only pageNo is
        // reset; otherwise a plain page-1 request is sent.
        if (withParams) {
            params.put("pageNo", 1 + "");
            updateDatasWithParams(params, true);
        } else {
            updateDatas(true, 1 + "");
        }
        mCaseList.setOnMenuItemClickListener(this);
        // Fills mEdit and appraise, which the creator below adds to each row's menu.
        initMenu();

        // The add order fixes the menu indexes: mEdit is index 0 and appraise is index 1.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                menu.addMenuItem(mEdit);
                menu.addMenuItem(appraise);
            }
        };

        mCaseList.setMenuCreator(creator);
        mCaseList.setOnItemClickListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });


        // Triggers load-more by scrolling alone, in addition to the pull gesture that the list's
        // own listener reports.
        mCaseList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断是否停止滑动 并且是在最后 (the footer, after the header and the rows, is visible)
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mCaseList.getLastVisiblePosition() == mList.size() + 1 && mList.size() % 15 == 0) {

                    // The size % 15 check only lets a load start when the last page came back
                    // full. With 30 rows it may continue; with 37 rows no further page can exist.
                    onLoadMore();


                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 筛选框的控件事件
     */
    private void initSearchPart() {
        //筛选框下方的事件
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query only shows a toast. A non-empty one is stored as queryStr, and
                // the list restarts at page 1 while keeping every other filter in params.
                String serachStr = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(serachStr)) {
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    params.put("queryStr", serachStr);
                    params.put("pageNo", 1 + "");
                    withParams = true;
                    updateDatasWithParams(params, true);
                }
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当搜索框的内容为空的时候
                if (TextUtils.isEmpty(s.toString().trim())) {
                    withParams = true;
                    params.put("queryStr", "");
                    params.put("pageNo", 1 + "");
                    updateDatasWithParams(params, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //是否筛选无效投诉
        caseNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends isCancel as "-1" and unchecked sends an empty string. Both
                // branches reload from page 1 so the list matches the checkbox.
                if (isChecked) { //筛选无效投诉
                    withParams = true;
                    params.put("isCancel", "-1");
                    params.put("pageNo", 1 + "");
                    updateDatasWithParams(params, true);
                } else { //不筛选无效投诉
                    withParams = true;
                    params.put("isCancel", "");
                    params.put("pageNo", 1 + "");
                    updateDatasWithParams(params, true);
                }
            }
        });

        //创建时间筛选
        createDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the direction and its arrow icon. Starting from false, the
                // first click sets dateForward true and sends ascending create_date order.
                if (dateForward) {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    dateForward = false;
                } else {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    dateForward = true;
                }
                withParams = true;
                params.put("orderBy", dateForward ? "a.create_date asc" : "a.create_date desc");
                params.put("pageNo", 1 + "");
                updateDatasWithParams(params, true);
            }
        });

        //处理状态筛选
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateForward) {
                    state.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    stateForward = false;
                } else {
                    state.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    stateForward = true;
                }
                withParams = true;
                // The expression gives cancelled rows the value '-1' and others their is_finish
                // value (null counts as '0'), then sorts descending when stateForward is true. It
                // replaces any date ordering, because both toggles write the same orderBy key.
                params.put("orderBy", stateForward ? "case when a.is_cancel is null or a.is_cancel = &apos;0&apos; then COALESCE(a.is_finish,&apos;0&apos;) when a.is_cancel = &apos;1&apos; then &apos;-1&apos; end desc"
                        : "case when a.is_cancel is null or a.is_cancel = &apos;0&apos; then COALESCE(a.is_finish,&apos;0&apos;) when a.is_cancel = &apos;1&apos; then &apos;-1&apos; end asc");
                params.put("pageNo", 1 + "");
                updateDatasWithParams(params, true);
            }
        });

        selectList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectList();
            }
        });
    }

    /**
     * 显示筛选框的各个选项
     */
    private void showSelectList() {
        // A second tap on the trigger closes the popup instead of opening another one.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            Rect outRect = new Rect();
            // outRect.top is the height taken by the status bar. It is subtracted below so that
            // the popup starts just under the mesure bar.
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            if (mView == null) {
                mView = mActivity.getLayoutInflater().inflate(R.layout.layout_selectlist, null);
                setViewEvent();
            }
            // The width is 80% of the display width, rounded by adding 0.5 before truncating. For
            // a 1080-pixel display that gives 864.5, so 864. The height fills what remains below
            // mesure.
            mPop = new PopupWindow(mView, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8 + 0.5),
                    mActivity.getWindowManager().getDefaultDisplay().getHeight() - mesure.getMeasuredHeight() - outRect.top, true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // An x offset of 20% (1080 → 216) places the popup flush with the right edge: 216 +
            // 864 = 1080.
            mPop.showAtLocation(selectList, Gravity.NO_GRAVITY, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.2 + 0.5), mesure.getMeasuredHeight() + outRect.top);
            // Dims the window while the popup is open; the dismiss listener restores it however
            // the popup closes.
            UIUtil.windowDark(mActivity);
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(mActivity);
                }
            });
        }
    }

    /**
     * Runs once per inflated mView, so each listener is attached exactly once. It looks up the
     * popup's input fields and wires the selectors, the clear button and the cancel/OK buttons.
     */
    private void setViewEvent() {

        createDateFrom = (TextView) mView.findViewById(R.id.tv_starttime);
        createDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(START_TIME);
            }
        });

        createDateTo = (TextView) mView.findViewById(R.id.tv_endtime);
        createDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(END_TIME);
            }
        });

        // Resets both the visible inputs and their params entries but sends no request; the list
        // changes only on OK or on another filter action.
        TextView clean = (TextView) mView.findViewById(R.id.tv_clean);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //各参数归位
                createDateFrom.setText("");
                createDateTo.setText("");
                complainantName.setText("");
                defendantName.setText("");
                lawyerName.setText("");
                brandName.setText("");
                caseType.setText("");
                shopType.setText("");
                cooperationLawyerOfficeId.setText("");
                authorizedLawyerOfficeId.setText("");

                params.put("createDateFrom", "");
                params.put("createDateTo", "");
                params.put("complainantName", "");
                params.put("defendantName", "");
                params.put("lawyerName", "");
                params.put("brandName", "");
                params.put("caseType", "");
                params.put("shopType", "");
                params.put("cooperationLawyerOffice.id", "");
                params.put("authorizedLawyerOffice.id", "");
            }
        });

        complainantName = (EditText) mView.findViewById(R.id.et_askername);

        defendantName = (EditText) mView.findViewById(R.id.et_beaskername);

        lawyerName = (EditText) mView.findViewById(R.id.et_lawyername);

        brandName = (EditText) mView.findViewById(R.id.et_goodstype);

        caseType = (TextView) mView.findViewById(R.id.tv_casetype);
        caseTypeList = (NoScrollListView) mView.findViewById(R.id.lv_casetype);
        caseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each opening of the list fetches the case types again. A second tap while the
                // list is visible just hides it.
                if (caseTypeList.getVisibility() == View.GONE) {
                    caseTypeList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_case_type").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                            caseTypeList.setAdapter(new SelectorAdapter(caseTypeBean.data, caseTypeList));
                            // This listener replaces the one SelectorAdapter's constructor
                            // installed, which would cast the entry to LawyerHomeList.Data. It
                            // must be set after the adapter is created.
                            caseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    caseType.setText(caseTypeBean.data.get(position).text);
                                    params.put("caseType", caseTypeBean.data.get(position).id);
                                    caseTypeList.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                } else {
                    caseTypeList.setVisibility(View.GONE);
                }
            }
        });

        shopType = (TextView) mView.findViewById(R.id.tv_shoptype);
        shopTypeList = (NoScrollListView) mView.findViewById(R.id.lv_shoptype);
        shopType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopTypeList.getVisibility() == View.GONE) {
                    shopTypeList.setVisibility(View.VISIBLE);
                    // Same flow as the case-type selector, with bus_shop_type as the dictionary
                    // type and shopType as the params key.
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_shop_type").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                            shopTypeList.setAdapter(new SelectorAdapter(caseTypeBean.data, shopTypeList));
                            // Set after the adapter, so it overrides the constructor's listener,
                            // as in the case-type selector.
                            shopTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    shopType.setText(caseTypeBean.data.get(position).text);
                                    params.put("shopType", caseTypeBean.data.get(position).id);
                                    shopTypeList.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                } else {
                    shopTypeList.setVisibility(View.GONE);
                }
            }
        });

        // The list and its search box are created in code and added to mContainer. The container's
        // visibility, not the list's, decides whether this selector is open.
        cooperationLawyerOfficeId = (TextView) mView.findViewById(R.id.tv_helplawyer);
        cooperationLawyerOfficeIdList = new NoScrollListView(mActivity);
        mContainer = (LinearLayout) mView.findViewById(R.id.lv_helplawyer);

        // A search field shown above the office list that narrows it by name.
        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setLayoutParams(layoutParams);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setHint("输入查询");
        editText.setGravity(4);

        mContainer.addView(editText);
        mContainer.addView(cooperationLawyerOfficeIdList);

        cooperationLawyerOfficeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the office list loads, a cancelable loading dialog is shown. The container
                // becomes visible only in onResponse, so a failed request leaves the selector
                // closed.
                if (mContainer.getVisibility() == View.GONE) {
                    final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
                    View progressView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
                    dialog.setContentView(progressView);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();


                    // Asks for entries of types 2 and 6 in one request, with the plain and isAll
                    // flags.
                    HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "2,6").addParams("plain", "true").addParams("isAll", "true").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("789", response);
                            Gson gson = new Gson();
                            final LawyerHomeList lawyerHomeList = gson.fromJson(response, LawyerHomeList.class);
                            // This selector has no listener of its own. Picking an entry relies on
                            // the listener that SelectorAdapter's constructor installs, which
                            // writes cooperationLawyerOffice.id and hides mContainer.
                            cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, cooperationLawyerOfficeIdList));
                            mContainer.setVisibility(View.VISIBLE);
                            dialog.dismiss();

                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String name = s.toString().trim();
                                    if (TextUtils.isEmpty(name)) {
                                        // An empty search restores the full list.
                                        cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, cooperationLawyerOfficeIdList));
                                    } else {

                                        ArrayList<LawyerHomeList.Data> list = new ArrayList();
                                        for (LawyerHomeList.Data data : lawyerHomeList.data
                                                ) {

                                            // A plain substring match: typing "法" keeps every
                                            // office whose name contains that character. Each new
                                            // SelectorAdapter re-registers the click listener over
                                            // the filtered list, so positions map to filtered
                                            // entries.
                                            if (data.name.contains(name)) {
                                                list.add(data);
                                            }
                                        }

                                        cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(list, cooperationLawyerOfficeIdList));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                        }
                    });
                } else {
                    mContainer.setVisibility(View.GONE);
                }
            }
        });

        authorizedLawyerOfficeId = (TextView) mView.findViewById(R.id.tv_mainlawyer);
        authorizedLawyerOfficeIdList = (NoScrollListView) mView.findViewById(R.id.lv_mainlawyer);
        authorizedLawyerOfficeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorizedLawyerOfficeIdList.getVisibility() == View.GONE) {
                    authorizedLawyerOfficeIdList.setVisibility(View.VISIBLE);
                    // The same request as the cooperation selector but with type 1. The result
                    // goes into an inline list whose click listener, set after the adapter, writes
                    // authorizedLawyerOffice.id.
                    HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "1").addParams("plain", "true").addParams("isAll", "true").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("789", response);
                            Gson gson = new Gson();
                            final LawyerHomeList lawyerHomeList = gson.fromJson(response, LawyerHomeList.class);
                            authorizedLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, authorizedLawyerOfficeIdList));
                            authorizedLawyerOfficeIdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    authorizedLawyerOfficeId.setText(lawyerHomeList.data.get(position).name);
                                    params.put("authorizedLawyerOffice.id", lawyerHomeList.data.get(position).id);

                                    authorizedLawyerOfficeIdList.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                } else {
                    authorizedLawyerOfficeIdList.setVisibility(View.GONE);
                }
            }
        });

        TextView cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) mView.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        // Only the typed fields are copied here. The four selectors wrote their ids into params
        // when an entry was picked, so those values are sent as they stand.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params.put("createDateFrom", createDateFrom.getText().toString().trim());
                params.put("createDateTo", createDateTo.getText().toString().trim());
                params.put("complainantName", complainantName.getText().toString().trim());
                params.put("defendantName", defendantName.getText().toString().trim());
                params.put("lawyerName", lawyerName.getText().toString().trim());
                params.put("brandName", brandName.getText().toString().trim());

                withParams = true;
                params.put("pageNo", 1 + "");
                updateDatasWithParams(params, true);
                mPop.dismiss();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaintlist;
    }


    /**
     * Backs all four selector lists. Rows show CaseTypeBean.DataEntity.text or, for any other
     * type, LawyerHomeList.Data.name.
     */
    class SelectorAdapter<T> extends BaseAdapter {

        List<T> mDatas;

        public SelectorAdapter(List<T> data, NoScrollListView listView) {
            this.mDatas = data;
            // Installs a click handler that fills the cooperation-office field. The case-type,
            // shop-type and main-office selectors replace it after constructing the adapter.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LawyerHomeList.Data data = (LawyerHomeList.Data) mDatas.get(position);
                    cooperationLawyerOfficeId.setText(data.name);
                    params.put("cooperationLawyerOffice.id", data.id);
                    mContainer.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getCount() {
            // A null or empty list yields 0 rows, so the adapter can be built before any data has
            // arrived.
            return mDatas != null && mDatas.size() != 0 ? mDatas.size() : 0;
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
            // Inflates a fresh row on every call without reusing convertView. This is acceptable
            // for the short selector lists.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            T t = mDatas.get(position);
            if (t instanceof CaseTypeBean.DataEntity) {
                tv.setText(((CaseTypeBean.DataEntity) t).text);
            } else {
                tv.setText(((LawyerHomeList.Data) t).name);
            }
            return view;
        }
    }


    /**
     * Records which end of the range is being picked before the dialog opens, because onDateSet
     * only receives the date. The picker starts on today's date.
     */
    private void setTime(String time) {
        mCurrentTime_TIME = time;
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year,
                month, day);
        dlg.show();

    }

    /**
     * Renders mList directly and reads the field at each call, so reassigning mList in the loaders
     * takes effect at the next notifyDataSetChanged.
     */
    class ComplaintListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList != null && mList.size() != 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // The first inflation stores the three TextViews in a Holder tag; recycled rows reuse
            // them instead of searching the layout again.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_case_list, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_casetime);
                holder.tvCode = (TextView) convertView.findViewById(R.id.tv_casecode);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            //显示数据
            holder.tvName.setText(mList.get(position).name);
            // The label follows precedence: isCancel "1" shows grey 无效 whatever isFinish is.
            // Otherwise isFinish "1" shows 已接受, and anything else, including null, shows 未接受.
            if (mList.get(position).isCancel != null && mList.get(position).isCancel.equals("1")) {
                holder.tvCode.setTextColor(Color.parseColor("#a8a8a8"));
                holder.tvCode.setText("无效");
            } else {
                if (mList.get(position).isFinish != null && mList.get(position).isFinish.equals("1")) {
                    holder.tvCode.setTextColor(Color.parseColor("#d3b75b"));
                    holder.tvCode.setText("已接受");
                } else {
                    holder.tvCode.setTextColor(Color.parseColor("#2c2c2c"));
                    holder.tvCode.setText("未接受");
                }
            }


            holder.tvTime.setText(mList.get(position).createDate);
            return convertView;
        }

        public class Holder {
            public TextView tvName;
            public TextView tvTime;
            public TextView tvCode;
        }
    }

    /**
     * Rows in load order. A clean load replaces the list object, and a load-more appends the next
     * page to its end.
     */
    private List<CaseListBean.DataEntity.ListEntity> mList = new ArrayList<>();

    /**
     * Unfiltered load that sends only pageNo. clean chooses between replacing mList (a refresh or
     * first page) and appending to it (load-more).
     */
    private void updateDatas(final boolean clean, String pageNo) {
        if (!isUpdate) {
            isUpdate = true;
            Log.e("123", "updateDatas");
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View progressView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(progressView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post().url(Constants.URL.TEXTCOMPLAINT_LIST_URL).addParams("pageNo", pageNo).build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    isUpdate = false;
                    dialog.dismiss();
                    e.printStackTrace();
                    mCaseList.stopRefresh();
                    mCaseList.stopLoadMore();
                    // A failed request keeps the current rows. Reattaching the adapter redraws
                    // them and ends the refresh and load-more indicators.
                    if (mAdapter == null) {
                        mAdapter = new ComplaintListAdapter();
                    }
                    mCaseList.setAdapter(mAdapter);
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    Log.e("123", response);
                    try {
                        Gson gson = new Gson();
                        CaseListBean complaintBean = gson.fromJson(response, CaseListBean.class);
                        int count = complaintBean.data.count;
                        int pageSize = complaintBean.data.pageSize;
                        // The second term adds 1 when there is a remainder, giving a ceiling
                        // division. With count 31 and pageSize 15: 2 + (1 + 14) / 15 = 3. With
                        // count 30: 2 + 14 / 15 = 2. A pageSize of 0 throws here and ends up in
                        // the catch block with mList unchanged.
                        mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                        if (clean) {
                            mList = new ArrayList<>();
                        }
                        mList.addAll(mList.size(), complaintBean.data.list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block runs for parse failures too, so the guard is always
                        // released and the list indicators always stop.
                        isUpdate = false;
                        if (mAdapter == null) {
                            mAdapter = new ComplaintListAdapter();
                            mCaseList.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        mCaseList.stopLoadMore();
                        mCaseList.stopRefresh();
                        // Stores the time of this load, which onRefresh shows on the next pull.
                        // Only the unfiltered loader records it.
                        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                        RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                    }
                }
            });
        }
    }

    /**
     * 带搜索参数来获取数据
     */
    Map<String, String> params = new HashMap<String, String>();

    /**
     * Filtered load that posts the whole params map, including pageNo, which callers set
     * beforehand. It otherwise follows updateDatas, with the same guard, page count and merge
     * rules.
     */
    private void updateDatasWithParams(Map<String, String> params, final boolean clean) {
        if (!isUpdate) {
            isUpdate = true;

            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View progressView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(progressView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            HttpUtils.post().url(Constants.URL.TEXTCOMPLAINT_LIST_URL).params(params).build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    isUpdate = false;
                    mCaseList.stopRefresh();
                    mCaseList.stopLoadMore();
                    dialog.dismiss();
                    if (mAdapter == null) {
                        mAdapter = new ComplaintListAdapter();
                    }
                    mCaseList.setAdapter(mAdapter);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", response);
                    try {
                        Gson gson = new Gson();
                        CaseListBean complaintBean = gson.fromJson(response, CaseListBean.class);
                        int count = complaintBean.data.count;
                        int pageSize = complaintBean.data.pageSize;
                        mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                        if (clean) {
                            mList = new ArrayList<>();
                        }
                        mList.addAll(mList.size(), complaintBean.data.list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isUpdate = false;
                        if (mAdapter == null) {
                            mAdapter = new ComplaintListAdapter();
                            mCaseList.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        mCaseList.stopLoadMore();
                        mCaseList.stopRefresh();
                        // Unlike updateDatas, the dialog is closed here in finally, so it also
                        // closes when the response cannot be parsed.
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Both swipe buttons are 60dp wide, with 14-size black titles; they differ in background
     * colour and text.
     */
    private void initMenu() {
        mEdit = new SwipeMenuItem(mActivity);
        mEdit.setBackground(new ColorDrawable(Color.rgb(255, 197, 0)));
        mEdit.setWidth(DpUtil.dip2px(mActivity, 60));

        mEdit.setTitle("补充证据");
        mEdit.setTitleSize(14);
        mEdit.setTitleColor(Color.BLACK);

        appraise = new SwipeMenuItem(mActivity);
        appraise.setBackground(new ColorDrawable(Color.rgb(63, 197, 51)));
        appraise.setWidth(DpUtil.dip2px(mActivity, 60));

        appraise.setTitle("评价");
        appraise.setTitleSize(14);
        appraise.setTitleColor(Color.BLACK);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses id rather than position. The adapter returns the row index as the id, while
        // position also counts the list's header row.
        mActivity.mCurrentCaseId = mList.get((int) id).id;
        mActivity.mCurrentBusCaseId = mList.get((int) id).complaintId;
        addFragment(new ComplaintDesFragment());
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The case id is stored on the activity before either action fragment is added.
        mActivity.mCurrentCaseId = mList.get(position).id;
        switch (index) {
            case 0: //补充证据
                // Evidence upload is refused for a cancelled complaint, then for one marked
                // finished. Only an open complaint reaches CplUploadFragment.
                if (mList.get(position).isCancel != null && mList.get(position).isCancel.equals("1")) {
                    Toast.makeText(mActivity, "投诉被判定为无效，不可上传证据", Toast.LENGTH_SHORT).show();
                } else {
                    if (mList.get(position).isFinish != null && mList.get(position).isFinish.equals("1")) {
                        Toast.makeText(mActivity, "投诉已生成案件，不可上传证据", Toast.LENGTH_SHORT).show();
                    } else {
                        addFragment(new CplUploadFragment());
                    }
                }
                break;
            case 1: //评价
                // Evaluation is allowed only when processState is exactly 已处理. A null state falls
                // into the toast.
                if ("已处理".equals(mList.get(position).processState)) {
                    addFragment(new LookDoThingsFragment());
                } else {
                    Toast.makeText(mActivity, "当前状态不能进行评价", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Blanks the search and popup filters but leaves isCancel and orderBy in params, so they
     * return the next time withParams is set. The request itself goes through updateDatas with
     * only pageNo 1.
     */
    @Override
    public void onRefresh() {
        //刷新时清空参数
        params.put("queryStr", "");
        params.put("createDateFrom", "");
        params.put("createDateTo", "");
        params.put("complainantName", "");
        params.put("defendantName", "");
        params.put("lawyerName", "");
        params.put("brandName", "");
        params.put("caseType", "");
        params.put("shopType", "");
        params.put("cooperationLawyerOffice.id", "");
        params.put("authorizedLawyerOffice.id", "");
        withParams = false;
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, 1 + "");
    }

    @Override
    public void onLoadMore() {
        // Acts only when the footer is the last visible row; otherwise it just stops the
        // indicators that the pull gesture started.
        if (mCaseList.getLastVisiblePosition() == mList.size() + 1) {
            // The next page number is the count of full pages plus one. With 45 rows and mPageNum
            // 4, page 4 is requested. With 45 rows and mPageNum 3, 3 < 3 fails and the footer
            // reports that there is no more data.
            if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
                if (withParams) {
                    params.put("pageNo", (mList.size() / 15 + 1) + "");
                    updateDatasWithParams(params, false);
                } else {
                    updateDatas(false, (mList.size() / 15 + 1) + "");
                }
            } else {
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                mCaseList.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            mCaseList.stopRefresh();
            mCaseList.stopLoadMore();
        }
    }

    /**
     * monthOfYear is zero-based, which is the same convention Calendar.set uses, so a picked month
     * index of 2 prints as 03 in the yyyy-MM-dd text.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");
        String strDate = format.format(c.getTime());
        // Any value other than the start marker fills the end field, so the field is chosen by
        // whichever setTime call came last.
        if (START_TIME.equals(mCurrentTime_TIME)) {
            createDateFrom.setText(strDate);
        } else {
            createDateTo.setText(strDate);
        }
    }
}
