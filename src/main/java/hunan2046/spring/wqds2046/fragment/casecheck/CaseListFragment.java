/*
 * Shows a paged, pull-to-refresh list of cases posted for from the case list URL, with keyword
 * search, sorting by case code or creation date, and a slide-in filter popup. Each search, sort
 * and filter action writes into the shared params map and sets withParams, and later loads then go
 * through updateDatasWithParams. A pull-down refresh blanks the filter keys and returns to
 * updateDatas, which sends only pageNo. Both loaders share the isUpdate flag, so one list request
 * runs at a time. The KEY intent extra picks the title, the swipe-menu items and where a tapped
 * row leads.
 */
package hunan2046.spring.wqds2046.fragment.casecheck;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import hunan2046.spring.wqds2046.activity.CaseRegisterActivity;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseListBean;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.LookDoThingsFragment;
import hunan2046.spring.wqds2046.fragment.uploadfile.CaseUploadFragment;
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
 * The fragment is itself the listener for row taps, swipe-menu taps, pull refresh and load-more,
 * and date picking, so all these callbacks read and write the same fields below.
 */
public class CaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnMenuItemClickListener, IXListViewListener, DatePickerDialog.OnDateSetListener {
    private SwipeMenuCreator mCreator;
    /**
     * All four are rebuilt by initMenu; which of them a row's menu shows depends on mKey, as set
     * up in initView.
     */
    private SwipeMenuItem mDelete, mUpload, mSubmit, appraise;
    /**
     * True while a list request is in flight. updateDatas and updateDatasWithParams both set and
     * clear it, and both return at once while it is true, so a tap during a load is dropped, not
     * queued.
     */
    private boolean isUpdate;
    /**
     * Rows shown by CaseListAdapter, which reads this field on every call. Replacing the list
     * object, as loads and errors do, is therefore enough to swap the data once the adapter is
     * notified or set again.
     */
    private List<CaseListBean.DataEntity.ListEntity> mList = new ArrayList<>();
    private CaseListAdapter mAdapter;
    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;
    /**
     * Total server page count from the last parsed reply; onLoadMore compares it with how many
     * 15-row pages are already held.
     */
    private int mPageNum;
    /**
     * KEY extra of the host activity's intent, 0 when absent; the values 4 and 5 change the title,
     * the swipe menu and the target of a row tap.
     */
    private int mKey;
    //筛选
    private String START_TIME = "starttime";
    private String END_TIME = "endtime";
    private String mCurrentTime_TIME;
    /**
     * The filter popup's inputs; they are found in mView by setViewEvent and stay null until the
     * popup has been opened once.
     */
    private TextView createDateFrom;
    private TextView createDateTo;
    private EditText complainantName;
    private EditText defendantName;
    private EditText lawyerName;
    private EditText brandName;
    private TextView caseType;
    private TextView shopType;
    private TextView cooperationLawyerOfficeId;
    private TextView authorizedLawyerOfficeId;
    private NoScrollListView caseTypeList;
    private NoScrollListView shopTypeList;
    private NoScrollListView cooperationLawyerOfficeIdList;
    private NoScrollListView authorizedLawyerOfficeIdList;
    private PopupWindow mPopupWindow;
    private LinearLayout mContainer;
    /**
     * Filter popup, created anew on each opening around the same mView.
     */
    private PopupWindow mPop;
    /**
     * The watcher currently attached to the cooperating-office search box, kept so it can be
     * removed before a replacement is added.
     */
    private TextWatcher mOfficeWatcher;
    /**
     * Direction of each sort toggle. Both start false, so the first click on either sorts
     * ascending.
     */
    private boolean numForward;
    private boolean dateForward;
    /**
     * Selects the loader used by initView and onLoadMore: true once any search, sort or filter has
     * run, false again after a pull refresh.
     */
    private boolean withParams;
    /**
     * Shared request parameters. Keys are only overwritten, never removed, so an orderBy set
     * earlier keeps applying to later searches and filters until another sort click replaces it.
     */
    Map<String, String> params = new HashMap<>();//点击筛选时的参数
    @Bind(R.id.tv_casenum)
    protected RadioButton caseNum;
    @Bind(R.id.tv_createdate)
    protected RadioButton createDate;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.et_search)
    protected EditText searchText;//搜索
    @Bind(R.id.iv_refresh)
    protected ImageView search;//搜索图标
    @Bind(R.id.mesure)
    protected LinearLayout mesure;
    @Bind(R.id.tv_selectlist)
    protected TextView selectList;//选择列表TextView
    /**
     * Filter popup content, inflated once and reused, so the filter inputs keep their values
     * between openings.
     */
    private View mView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caselist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before anything below touches mCaseList, mTitle or the search
        // controls.
        ButterKnife.bind(this, view);
        mTitle.setText("查看案件");
        mKey = getActivity().getIntent().getIntExtra("KEY", 0);
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);
        mCaseList.setOnItemClickListener(this);
        mAdapter = new CaseListAdapter();
        mCaseList.setAdapter(mAdapter);
        initSearchPart();
        // withParams is false on a new instance, so the first load normally sends only pageNo. If
        // this instance is initialised again after a search, the saved params are reused from page
        // 1.
        if (withParams) {
            params.put("pageNo", "1");
            updateDatasWithParams(params, true);
        } else {
            updateDatas(true, "1");
        }
        // KEY 4 gets delete, evidence-upload and report items; any other value gets report and
        // appraise. The order of the addMenuItem calls fixes the index that onMenuItemClick
        // switches on, so the two must change together.
        if (mKey == 4) {
            mTitle.setText("编辑案件");
            mCaseList.setOnMenuItemClickListener(this);
            initMenu();
            mCreator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    menu.addMenuItem(mDelete);
                    menu.addMenuItem(mUpload);
                    menu.addMenuItem(mSubmit);
                }
            };
            initCreator();
        } else {
            mCaseList.setOnMenuItemClickListener(this);
            initMenu();
            mCreator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    menu.addMenuItem(mSubmit);
                    menu.addMenuItem(appraise);
                }
            };
            initCreator();
        }
        // The back control removes this fragment instead of finishing the activity.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    /**
     * Wires the search box, both sort toggles and the filter button. Each reload here resets
     * pageNo to 1 and passes clean as true, so the list restarts from the first page.
     */
    private void initSearchPart() {

        //搜索
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = searchText.getText().toString().trim();
                // Empty or whitespace-only input only shows a toast; clearing the box is handled
                // by the watcher below.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    params.put("queryStr", text);
                    params.put("pageNo", "1");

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
                String text = s.toString().trim();
                // Fires on every edit but reloads only when the trimmed text becomes empty, for
                // example after deleting the last character. It blanks queryStr and keeps every
                // other param, including any orderBy.
                if (TextUtils.isEmpty(text)) {
                    withParams = true;
                    params.put("queryStr", "");
                    params.put("pageNo", "1");
                    updateDatasWithParams(params, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //点击号码排序
        caseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon and direction flip together: ic_select2 marks ascending, ic_select marks
                // descending.
                if (!numForward) {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    numForward = true;
                } else {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    numForward = false;
                }
                withParams = true;
                // The date sort writes the same orderBy key, so whichever sort was clicked last
                // decides the order. The other toggle keeps its icon.
                params.put("orderBy", numForward ? "a.case_code asc" : "a.case_code desc");//排序方式
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });
        //点击日期排序
        createDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dateForward) {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    dateForward = true;
                } else {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    dateForward = false;
                }
                withParams = true;
                params.put("orderBy", dateForward ? "a.create_date asc" : "a.create_date desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });
        //打开筛选弹窗
        selectList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectList();
            }
        });
    }

    /**
     * Toggles the filter popup: a tap while it is showing dismisses it, and otherwise a new popup
     * is built and shown.
     */
    private void showSelectList() {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        } else {
            Rect outRect = new Rect();
            // outRect.top is the top of the window's visible area, below the status bar. It is
            // used to place the popup just under the mesure bar.
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);//获取窗口可见区域
            // setViewEvent adds a new search box and list to mContainer each time it runs, so it
            // is called only on the first inflation.
            if (mView == null) {
                mView = mActivity.getLayoutInflater().inflate(R.layout.layout_selectlist, null);
                setViewEvent();
            }
            // Width is 80% of the display width, rounded to the nearest pixel (1080 gives 864.5,
            // then 864). Height is the display height minus the mesure bar and outRect.top. The
            // last argument makes the popup focusable so its inputs can take the keyboard.
            mPop = new PopupWindow(mView, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8 + 0.5), mActivity.getWindowManager().getDefaultDisplay().getHeight() - mesure.getMeasuredHeight() - outRect.top, true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // The x offset is the other 20% (1080 gives 216), so the popup sits against the right
            // edge, and y puts it right under the mesure bar. mesure must already be laid out,
            // because an unmeasured view reports a height of 0.
            mPop.showAtLocation(selectList, Gravity.NO_GRAVITY, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.2 + 0.5), mesure.getMeasuredHeight() + outRect.top);
            // The darkening is undone only by the dismiss listener set below, which runs however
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
     * Finds the filter inputs inside mView and attaches their handlers. It must run after mView is
     * inflated and before any of these fields is read.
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
        // Clear empties every input and blanks the matching params but does not reload. The change
        // takes effect on the next OK, search, sort or load-more.
        TextView clean = (TextView) mView.findViewById(R.id.tv_clean);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Each opening of the list refetches the bus_case_type dictionary. The list is shown
        // before the reply arrives, and on error it stays visible with whatever adapter it already
        // had.
        caseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (caseTypeList.getVisibility() == View.GONE) {
                    caseTypeList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_case_type").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                            // The SelectorAdapter constructor installs a listener that fills the
                            // cooperating-office field. The setOnItemClickListener call right
                            // after replaces it, so these two calls must stay in this order.
                            caseTypeList.setAdapter(new SelectorAdapter(caseTypeBean.data, caseTypeList));
                            caseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    caseType.setText(caseTypeBean.data.get(position).text);
                                    // The chosen id goes into params at once, not on OK, so it
                                    // stays in effect even if the popup is then cancelled.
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
        // Same show-then-fetch flow as case type, using the bus_shop_type dictionary and the
        // shopType key.
        shopType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopTypeList.getVisibility() == View.GONE) {
                    shopTypeList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type", "bus_shop_type").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                            shopTypeList.setAdapter(new SelectorAdapter(caseTypeBean.data, shopTypeList));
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
        // Unlike the other pickers, the cooperating-office list and its search box are built in
        // code and added to the lv_helplawyer container, which is the view that gets shown and
        // hidden.
        cooperationLawyerOfficeId = (TextView) mView.findViewById(R.id.tv_helplawyer);
        cooperationLawyerOfficeIdList = new NoScrollListView(mActivity);
        mContainer = (LinearLayout) mView.findViewById(R.id.lv_helplawyer);
        final EditText editText = new EditText(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 10dp left and right and 5dp top and bottom, converted to pixels; the padding
        // below uses the same values.
        layoutParams.setMargins(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setLayoutParams(layoutParams);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_search), null);
        editText.setBackgroundResource(R.drawable.bg_gv_title);
        editText.setPadding(DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5), DpUtil.dip2px(mActivity, 10), DpUtil.dip2px(mActivity, 5));
        editText.setHint("输入查询");
        editText.setGravity(4);
        mContainer.addView(editText);
        mContainer.addView(cooperationLawyerOfficeIdList);
        cooperationLawyerOfficeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is made visible only in the success callback, so a failed request
                // leaves the picker closed.
                if (mContainer.getVisibility() == View.GONE) {
                    final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
                    dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Fetches the full people list with type 2,6. The loading dialog covers the
                    // wait and closes on both success and error.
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
                            // No separate item listener is set. The one installed by the
                            // SelectorAdapter constructor writes the name and
                            // cooperationLawyerOffice.id and hides the container.
                            cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, cooperationLawyerOfficeIdList));
                            mContainer.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                            // Removing the previous watcher first keeps exactly one filter
                            // attached, bound to the latest reply. Without it, each opening would
                            // add another watcher filtering older data.
                            editText.removeTextChangedListener(mOfficeWatcher);
                            mOfficeWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String key = s.toString().trim();
                                    // An empty key restores the full list. Otherwise it is a
                                    // case-sensitive substring match on name, so the key Law keeps
                                    // a name containing Law but not one containing only law.
                                    if (TextUtils.isEmpty(key)) {
                                        cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, cooperationLawyerOfficeIdList));
                                    } else {
                                        List<LawyerHomeList.Data> list = new ArrayList<>();
                                        for (LawyerHomeList.Data data : lawyerHomeList.data) {
                                            if (data.name.contains(key)) {
                                                list.add(data);
                                            }
                                        }
                                        // A new SelectorAdapter is built for the filtered list, so
                                        // its click listener indexes that list and a tap picks the
                                        // item shown.
                                        cooperationLawyerOfficeIdList.setAdapter(new SelectorAdapter(list, cooperationLawyerOfficeIdList));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            };
                            editText.addTextChangedListener(mOfficeWatcher);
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
                // Same show-then-fetch flow as case type, using the type 1 people list and the
                // authorizedLawyerOffice.id key.
                if (authorizedLawyerOfficeIdList.getVisibility() == View.GONE) {
                    authorizedLawyerOfficeIdList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.PEOPLE_LIST_URL).addParams("type", "1").addParams("plain", "true").addParams("isAll", "true").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("789", response);
                            Gson gson = new Gson();
                            final LawyerHomeList lawyerHomeList = gson.fromJson(response, LawyerHomeList.class);
                            authorizedLawyerOfficeIdList.setAdapter(new SelectorAdapter(lawyerHomeList.data, authorizedLawyerOfficeIdList));
                            // Replaces the constructor's listener, which would otherwise fill the
                            // cooperating-office field instead.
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
                // Cancel only closes the popup; dropdown picks already written to params stay in
                // effect.
                mPop.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the typed fields and the two dates are copied here; case type, shop type
                // and both offices were written when picked. Blank fields are sent as empty
                // strings.
                params.put("createDateFrom", createDateFrom.getText().toString().trim());
                params.put("createDateTo", createDateTo.getText().toString().trim());
                params.put("complainantName", complainantName.getText().toString().trim());
                params.put("defendantName", defendantName.getText().toString().trim());
                params.put("lawyerName", lawyerName.getText().toString().trim());
                params.put("brandName", brandName.getText().toString().trim());
                withParams = true;
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
                mPop.dismiss();
            }
        });
    }


    /**
     * Records which date field to fill, then opens a date picker at today's date with this
     * fragment as the listener.
     */
    private void setTime(String time) {
        mCurrentTime_TIME = time;
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        // 创建一个DatePickerDialog对话框实例，并将它显示出来
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    private void initCreator() {
        mCaseList.setMenuCreator(mCreator);
    }

    /**
     * Builds all four swipe items every time, including any the current menu leaves out. Each is
     * 60dp wide with a black title of size 14.
     */
    private void initMenu() {
        mDelete = new SwipeMenuItem(mActivity);
        mDelete.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xc5,
                0x00)));
        mDelete.setWidth(DpUtil.dip2px(mActivity, 60));
        mDelete.setTitle("删除案件");
        mDelete.setTitleSize(14);
        mDelete.setTitleColor(Color.BLACK);
        mUpload = new SwipeMenuItem(mActivity);
        mUpload.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xAA,
                0x00)));
        mUpload.setWidth(DpUtil.dip2px(mActivity, 60));
        mUpload.setTitle("补充证据");
        mUpload.setTitleSize(14);
        mUpload.setTitleColor(Color.BLACK);
        mSubmit = new SwipeMenuItem(mActivity);
        mSubmit.setBackground(new ColorDrawable(Color.rgb(0x89, 0x7F,
                0x65)));
        mSubmit.setWidth(DpUtil.dip2px(mActivity, 60));
        mSubmit.setTitle("举报");
        mSubmit.setTitleSize(14);
        mSubmit.setTitleColor(Color.BLACK);
        appraise = new SwipeMenuItem(mActivity);
        appraise.setBackground(new ColorDrawable(Color.rgb(0x39, 0x4F,
                0x55)));
        appraise.setWidth(DpUtil.dip2px(mActivity, 60));
        appraise.setTitle("评价");
        appraise.setTitleSize(14);
        appraise.setTitleColor(Color.BLACK);
    }

    /**
     * Loads one page of the unfiltered list, sending only pageNo. With clean true the page
     * replaces mList, otherwise it is appended. The reply is parsed, mPageNum recomputed, mList
     * updated and the adapter notified.
     */
    private void updateDatas(final boolean clean, String pageNo) {
        if (!isUpdate) {
            isUpdate = true;
            Log.e("123", "updateDatas");
            // The loading dialog can be closed with back but not by an outside touch. Closing it
            // does not stop the request.
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post()
                    .url(Constants.URL.CASE_LIST_URL)
                    .addParams("pageNo", pageNo)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();
                            mCaseList.stopLoadMore();
                            dialog.dismiss();
                            isUpdate = false;
                            mList = new ArrayList<>();
                            if (mAdapter == null) {
                                mAdapter = new CaseListAdapter();
                            }
                            mCaseList.setAdapter(mAdapter);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                CaseListBean caseListBean = gson.fromJson(response, CaseListBean.class);
                                int count = caseListBean.data.count;
                                int pageSize = caseListBean.data.pageSize;
                                // Ceiling of count / pageSize. With count 31 and pageSize 15: 2 +
                                // (1+14)/15 = 3 pages; count 30 gives 2 + 14/15 = 2; count 0 gives
                                // 0. A pageSize of 0 throws and lands in the catch.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                                if (clean) {
                                    mList = new ArrayList<CaseListBean.DataEntity.ListEntity>();
                                }
                                // Appends at the end, so with clean false the new page follows the
                                // earlier ones.
                                mList.addAll(mList.size(), caseListBean.data.list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            } finally {
                                if (mAdapter == null) {
                                    mAdapter = new CaseListAdapter();
                                    mCaseList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                isUpdate = false;
                                mCaseList.stopLoadMore();
                                dialog.dismiss();
                                mCaseList.stopRefresh();
                                // Only this loader stores the refresh time. onRefresh shows the
                                // stored time in the header before it starts the next load.
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                                RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                            }
                        }
                    });
        }

    }

    /**
     * Same flow as updateDatas, but it posts the whole params map, whose pageNo each caller sets
     * first, and it does not store a refresh time. Every caller passes the shared field.
     */
    private void updateDatasWithParams(Map<String, String> params, final boolean clean) {
        if (!isUpdate) {
            isUpdate = true;
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post()
                    .url(Constants.URL.CASE_LIST_URL)
                    .params(params)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();
                            mCaseList.stopLoadMore();
                            dialog.dismiss();
                            // Same error path as updateDatas: an empty list and a freed isUpdate.
                            isUpdate = false;
                            mList = new ArrayList<>();
                            if (mAdapter == null) {
                                mAdapter = new CaseListAdapter();
                            }
                            mCaseList.setAdapter(mAdapter);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                CaseListBean caseListBean = gson.fromJson(response, CaseListBean.class);
                                int count = caseListBean.data.count;
                                int pageSize = caseListBean.data.pageSize;
                                // Same page-count rounding as in updateDatas.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                                if (clean) {
                                    mList = new ArrayList<CaseListBean.DataEntity.ListEntity>();
                                }
                                mList.addAll(mList.size(), caseListBean.data.list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            } finally {
                                if (mAdapter == null) {
                                    mAdapter = new CaseListAdapter();
                                    mCaseList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                isUpdate = false;
                                mCaseList.stopLoadMore();
                                mCaseList.stopRefresh();
                                dialog.dismiss();
                            }
                        }
                    });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mActivity.mCurrentCaseId = mList.get((int) id).id;
        if (mKey == 5) {
            addFragment(new CaseUploadFragment());
        } else if (mKey == 4) {
            Intent caseEditIntent = new Intent(getActivity(), CaseRegisterActivity.class);
            caseEditIntent.putExtra("id", mActivity.mCurrentCaseId);
            startActivity(caseEditIntent);
        } else {
            Intent intent = new Intent(mActivity, LookCaseActivity.class);
            intent.putExtra("caseId", mActivity.mCurrentCaseId);
            startActivity(intent);
        }
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        String caseId = mList.get(position).id;
        mActivity.mCurrentCaseId = caseId;
        if (mKey == 4) {
            switch (index) {
                case 0:
                    //删除
                    DeleteCase(mList.get(position));
                    break;
                case 1:
                    //补充证据
                    addFragment(new CaseUploadFragment());
                    break;
                case 2:
                    //举报
                    String complaintId = mList.get(position).complaintId;
                    String isComplaint = mList.get(position).isComplaint;

                    // A case linked to a complaint, with a non-empty complaintId or an isComplaint
                    // of "1", cannot be reported. Only a case whose processState equals the
                    // not-yet-reported text opens SubmitFragment; any other state gets a toast.
                    if (!TextUtils.isEmpty(complaintId) || "1".equals(isComplaint)) {
                        Toast.makeText(mActivity, "投诉生成的案件不能举报", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("未举报".equals(mList.get(position).processState)) {
                        addFragment(new SubmitFragment());
                    } else {
                        Toast.makeText(mActivity, "案件已举报,请勿重复举报", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    String complaintId = mList.get(position).complaintId;
                    String isComplaint = mList.get(position).isComplaint;

                    // Same report rule as under KEY 4, reached here at index 0.
                    if (!TextUtils.isEmpty(complaintId) || "1".equals(isComplaint)) {
                        Toast.makeText(mActivity, "投诉生成的案件不能举报", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("未举报".equals(mList.get(position).processState)) {
                        addFragment(new SubmitFragment());
                    } else {
                        Toast.makeText(mActivity, "案件已举报,请勿重复举报", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    // Appraisal opens only when processState equals the handled-state text; any
                    // other state gets a toast.
                    if ("已处理".equals(mList.get(position).processState)) {
                        addFragment(new LookDoThingsFragment());
                    } else {
                        Toast.makeText(mActivity, "当前状态不能进行评价", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks for confirmation first. The negative button does nothing beyond closing the dialog, and
     * only the positive button sends the delete request.
     */
    private void DeleteCase(final CaseListBean.DataEntity.ListEntity caseId) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示:")
                .setMessage("确认删除您所选中的案件吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDeleteCase(caseId);
                    }
                })
                .show();
    }


    /**
     * Posts the case id. The server's msg is toasted for every parsed reply. The row is removed
     * locally only when status is 1, by equality with the entity taken from mList, so no reload is
     * needed.
     */
    private void requestDeleteCase(final CaseListBean.DataEntity.ListEntity caseId) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.DELETE_CASE_URL).addParams("id", caseId.id).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                if (msgReturn.status == 1) {
                    mList.remove(caseId);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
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
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore() {
        if (mCaseList.getLastVisiblePosition() == mList.size() + 1) {
            if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
                if (withParams) {
                    // Next page number is the number of full pages held plus one; clean is false
                    // so the rows are appended.
                    params.put("pageNo", "" + (mList.size() / 15 + 1));
                    updateDatasWithParams(params, false);
                } else {
                    updateDatas(false, "" + (mList.size() / 15 + 1));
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

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        String format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        if (START_TIME.equals(mCurrentTime_TIME)) {
            createDateFrom.setText(format);
        } else {
            createDateTo.setText(format);
        }
    }

    /**
     * Lists either case-type dictionary entries, by their text, or people entries, by their name,
     * for the filter pickers. Its constructor sets the list's click listener for the
     * cooperating-office picker, so the other pickers must replace it after construction.
     */
    class SelectorAdapter<T> extends BaseAdapter {
        List<T> mDatas;

        public SelectorAdapter(List<T> data, NoScrollListView listView) {
            mDatas = data;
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
            // A null or empty list counts as zero rows.
            return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click callbacks index the data list
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for each call; convertView is not reused.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            T t = mDatas.get(position);
            // Any element that is not a CaseTypeBean.DataEntity is cast to LawyerHomeList.Data.
            if (t instanceof CaseTypeBean.DataEntity) {
                tv.setText(((CaseTypeBean.DataEntity) t).text);
            } else {
                tv.setText(((LawyerHomeList.Data) t).name);
            }
            return view;
        }
    }

    /**
     * Renders mList rows with name, creation date and case code, reading the outer field on every
     * call so replaced lists show up after a notify.
     */
    class CaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null || mList.size() == 0 ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returning the position lets onItemClick use the row id as an index into mList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: the three text views are looked up once per inflated row and kept
            // in a Holder stored as the row's tag.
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
            holder.tvName.setText(mList.get(position).name);
            holder.tvTime.setText(mList.get(position).createDate);
            holder.tvCode.setText(mList.get(position).caseCode);
            return convertView;
        }

        public class Holder {
            public TextView tvName;
            public TextView tvTime;
            public TextView tvCode;
        }
    }
}
