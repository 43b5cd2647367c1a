/*
 * Shows a paged, pull-to-refresh list of cases to distribute, with keyword search, sorting by case
 * code or creation date, and a side popup of extra filters. Two loaders post to the same list URL:
 * updateDatas sends only a page number, while updateDatasWithParams sends the shared params map.
 * The withParams flag decides which loader view re-creation and paging use. Both loaders share the
 * isUpdate guard, the loading dialog, mList and mPageNum, and the list adapter reads mList
 * directly. Tapping a row stores its id on the activity and opens the distribution screen.
 */
package hunan2046.spring.wqds2046.fragment.distributecase;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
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
import com.view.refresh.util.RefreshTime;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseListBean;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.bean.LawyerHomeList;
import hunan2046.spring.wqds2046.constant.Constants;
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
 * 分配案件列表类
 */
public class DistributeCaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener, IXListViewListener, DatePickerDialog.OnDateSetListener {
    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;  //案件列表
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;  //返回
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;     //标题
    @Bind(R.id.mesure)
    protected LinearLayout mesure; //用于计算弹窗位置和高度
    @Bind(R.id.tv_casenum)
    protected RadioButton caseNum;  //案件编号排序方式
    @Bind(R.id.tv_createdate)
    protected RadioButton createDate; //提交时间排序方式
    @Bind(R.id.tv_selectlist)
    protected TextView selectList;   //筛选列表
    @Bind(R.id.iv_refresh)
    protected ImageView search;      //搜索按钮
    @Bind(R.id.et_search)
    protected EditText searchText;  //搜索框

    private TextView createDateFrom;          //申请时间起始值
    private TextView createDateTo;            //申请时间结束值
    private EditText complainantName;          //原告名称
    private EditText defendantName;            //被告名称
    private EditText brandName;               //品牌名称
    private TextView caseType;                 //案件类型
    private TextView shopType;                 //店铺类型
    private NoScrollListView caseTypeList;     //案件类型列表
    private NoScrollListView shopTypeList;     //店铺类型列表
    private PopupWindow mPop;                  //更多筛选弹出框
    private View mView;                        //弹出框的视图
    /**
     * Replaced rather than cleared on a fresh load or a failed request; CaseListAdapter reads this
     * field each time it draws, so it sees whichever list is current.
     */
    private List<CaseListBean.DataEntity.ListEntity> mList = new ArrayList<>();  //案件列表的数据集合
    private CaseListAdapter mAdapter;                 //适配器对象
    /**
     * Total page count from the last reply, compared in onLoadMore with how many 15-row pages are
     * already held.
     */
    private int mPageNum;                             //页数
    /**
     * Set while a request is in flight; both loaders return at once while it is true, so a second
     * request is dropped, not queued.
     */
    private boolean isUpdate;                         //是否在联网刷新数据
    private Dialog dialog;                            //加载中对话框

    private String START_TIME ="starttime";   //起始时间标志值
    private String END_TIME ="endtime";       //结束时间标志值
    /**
     * Holds START_TIME or END_TIME for the picker now open; onDateSet fills the start field only
     * when this equals START_TIME.
     */
    private String mCurrentTime_TIME;         //当前选择开始时间或结束时间的标志

    private boolean numForward;                       //案件编号的排序方式,true为正序，false为逆序
    private boolean dateForward;                      //创建时间的排序方式，true为正序，false为逆序
    /**
     * Once a search, sort or filter runs, this stays true until onRefresh, so initView and
     * onLoadMore keep sending params.
     */
    private boolean withParams;                       //加载数据时是否带筛选条件


    /**
     * Shared by search, sort, filter and paging; entries persist between requests, so a chosen
     * orderBy stays in force when the query text or filters change.
     */
    Map<String,String> params = new HashMap<>();      //封装筛选条件

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caselist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come before any of the bound fields below are used.
        ButterKnife.bind(this,view);
        mTitle.setText("分配案件");
        // withParams is a field, so when the view is rebuilt the last filtered query is repeated
        // instead of falling back to the plain list.
        if(withParams) {
            updateDatasWithParams(params,true);
        }else{
            //获取数据
            updateDatas(true,"1");
        }
        //启动上拉刷新下拉加载
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);

        // Row taps go to onItemClick below, which relies on CaseListAdapter's item ids.
        mCaseList.setOnItemClickListener(this);
        //搜索部分
        initSearchPart();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    /**
     * 初始化搜索部分
     */
    private void initSearchPart() {
        //搜索
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed input; a blank query only shows a toast and sends nothing.
                String s = searchText.getText().toString().trim();
                if(TextUtils.isEmpty(s)){
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                }else{
                    // A new query restarts at page 1, and the sort and filters already in params
                    // go along with it.
                    params.put("queryStr",s);
                    params.put("pageNo","1");
                    // Switches later paging and view re-creation to the filtered loader.
                    withParams =true;
                    updateDatasWithParams(DistributeCaseListFragment.this.params,true);
                }
            }
        });
        //搜索框中内容为空时重设参数并重新请求
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Once the box is empty or holds only spaces, the query is
                // dropped and page 1 reloads with the other params kept; if a load is still
                // running, this reload is skipped by the isUpdate guard.
                if(TextUtils.isEmpty(s.toString().trim())){
                    withParams = true;
                    params.put("queryStr","");
                    params.put("pageNo","1");
                    updateDatasWithParams(params,true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //排序相关
        caseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sorts ascending (false becomes true) and each later tap flips
                // direction; the arrow drawable shows the new direction.
                if(!numForward) {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    numForward = true;
                }else {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    numForward = false;
                }
                withParams = true;
                // There is one orderBy key, so choosing code order replaces any date order, and
                // the reverse.
                params.put("orderBy",numForward? "a.case_code asc" : "a.case_code desc");
                params.put("pageNo","1");
                updateDatasWithParams(params,true);
            }
        });
        createDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the code sort: the first tap is ascending, later taps alternate.
                if(!dateForward) {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    dateForward = true;
                }else{
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    dateForward = false;
                }
                withParams = true;
                // Overwrites any code order put in by the other sort button.
                params.put("orderBy",dateForward?"a.create_date asc":"a.create_date desc");
                params.put("pageNo","1");
                updateDatasWithParams(params,true);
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
     * 弹出部分界面
     */
    private void showSelectList() {
        // A second tap on the filter label while the popup is open closes it.
        if(mPop!=null && mPop.isShowing()){
            mPop.dismiss();
        }else {
            Rect outRect = new Rect();
            // outRect.top is the space above the app's visible frame, counted so the popup starts
            // below it.
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

            // The popup content is inflated and wired once and then reused, so typed values and
            // picks survive between openings; only the PopupWindow itself is rebuilt each time.
            if (mView == null) {
                mView = mActivity.getLayoutInflater().inflate(R.layout.layout_distributecaseselectlist, null);
                setViewEvent();
            }

            // Width is 80% of the display, rounded to nearest; height is what is left under the
            // mesure bar. On a 1080 px wide display the width is (int)(864 + 0.5) = 864 and the x
            // offset below is (int)(216 + 0.5) = 216, so the popup sits flush with the right edge.
            mPop = new PopupWindow(mView, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.8 + 0.5), mActivity.getWindowManager().getDefaultDisplay().getHeight() - mesure.getMeasuredHeight() - outRect.top, true);
            mPop.setAnimationStyle(R.style.popwin_anim_style);
            mPop.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // Placed at the bottom of mesure, that is mesure's measured height plus the top inset,
            // which matches the height taken off above.
            mPop.showAtLocation(selectList, Gravity.NO_GRAVITY, (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.2 + 0.5), mesure.getMeasuredHeight() + outRect.top);
            // The window is dimmed on show and the dismiss listener brightens it, so any way of
            // closing the popup undoes the dimming.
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
     * 设置("开始时间","结束时间")
     */
    private void setTime(String time){
        // The target field is remembered here because both pickers share the one onDateSet
        // callback.
        mCurrentTime_TIME = time;
        //显示对话框
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        d.setTime(myDate); // 当时日期
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today's date; this fragment is the listener, so the choice arrives
        // in onDateSet.
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.show();
    }

    /**
     * 设置自定义弹出框的点击事件
     */
    private void setViewEvent() {
        //申请时间
        //起始
        createDateFrom = (TextView) mView.findViewById(R.id.tv_starttime);
        createDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(START_TIME);
            }
        });
        //结束
        createDateTo = (TextView) mView.findViewById(R.id.tv_endtime);
        createDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(END_TIME);
            }
        });
        //清空按钮
        TextView clean = (TextView) mView.findViewById(R.id.tv_clean);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the inputs and the matching params but sends no request; the list changes
                // only after OK or another query.
                createDateFrom.setText("");
                createDateTo.setText("");
                complainantName.setText("");
                defendantName.setText("");
                brandName.setText("");
                caseType.setText("");
                shopType.setText("");
                params.put("createDateFrom","");
                params.put("createDateTo","");
                params.put("complainantName","");
                params.put("defendantName","");
                params.put("brandName","");
                params.put("caseType","");
                params.put("shopType","");
            }
        });
        //原告名称
        complainantName = (EditText) mView.findViewById(R.id.et_askername);
        //被告名称
        defendantName = (EditText) mView.findViewById(R.id.et_beaskername);
        //品牌名称
        brandName = (EditText) mView.findViewById(R.id.et_goodstype);
        //案件类型
        caseType = (TextView) mView.findViewById(R.id.tv_casetype);
        caseTypeList = (NoScrollListView) mView.findViewById(R.id.lv_casetype);
        caseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type list is fetched again each time it is opened from hidden; a failed
                // request leaves it visible with whatever adapter it already had.
                if(caseTypeList.getVisibility()==View.GONE){
                    caseTypeList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type","bus_case_type").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                            caseTypeList.setAdapter(new SelectorAdapter(caseTypeBean.data));
                            caseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    caseType.setText(caseTypeBean.data.get(position).text);
                                    // params gets the item's id while the label shows its text, so
                                    // the id is what the request filters on.
                                    params.put("caseType",caseTypeBean.data.get(position).id);
                                    caseTypeList.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                }else{
                    caseTypeList.setVisibility(View.GONE);
                }
            }
        });
        //店铺类型
        shopType = (TextView) mView.findViewById(R.id.tv_shoptype);
        shopTypeList = (NoScrollListView) mView.findViewById(R.id.lv_shoptype);
        shopType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same open-and-fetch toggle as the case type list, with the shop type dictionary.
                if(shopTypeList.getVisibility()==View.GONE){
                    shopTypeList.setVisibility(View.VISIBLE);
                    HttpUtils.post().url(Constants.URL.DATAURL).addParams("type","bus_shop_type").build().execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            final CaseTypeBean caseTypeBean = gson.fromJson(response, CaseTypeBean.class);
                            shopTypeList.setAdapter(new SelectorAdapter(caseTypeBean.data));
                            shopTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    shopType.setText(caseTypeBean.data.get(position).text);
                                    // Stores the picked shop type id straight into params, before
                                    // OK is pressed.
                                    params.put("shopType",caseTypeBean.data.get(position).id);
                                    shopTypeList.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                }else{
                    shopTypeList.setVisibility(View.GONE);
                }
            }
        });
        //取消按钮
        TextView cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        //确定按钮
        TextView ok = (TextView) mView.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without OK leaves params unchanged, though typed values remain in the
                // reused view.
                mPop.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates and text fields reach params only here, while case and shop type were
                // stored when picked; typed values never confirmed with OK are not sent.
                params.put("createDateFrom",createDateFrom.getText().toString().trim());
                params.put("createDateTo",createDateTo.getText().toString().trim());
                params.put("complainantName",complainantName.getText().toString().trim());
                params.put("defendantName",defendantName.getText().toString().trim());
                params.put("brandName",brandName.getText().toString().trim());
                withParams = true;
                // Filtering restarts at page 1, keeping any query text and sort.
                params.put("pageNo","1");
                updateDatasWithParams(params,true);
                mPop.dismiss();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id comes from CaseListAdapter.getItemId, which returns the row's position, so it indexes
        // mList directly. The id and complaint flag are set on the activity before the next
        // fragment is added.
        mActivity.mCurrentCaseId = mList.get((int) id).id;
        mActivity.isComplaint = mList.get((int)id).isComplaint;
        addFragment(new DistributeCaseFragment());
    }

     /**
     * 访问不带筛选条件的数据源，并将返回的数据放到集合中等待展示
     */
    private void updateDatas(final boolean clean,String page) {
        // Returns without doing anything while another load runs.
        if(!isUpdate) {
            isUpdate = true;
            Log.e("123","updateDatas");
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            // Back can cancel the dialog but a touch outside cannot; cancelling only hides it, and
            // isUpdate still waits for the callback.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Only the page number is sent; query text, sort and filters in params are not
            // included by this loader.
            HttpUtils.post().url(Constants.URL.DISTRIBUTE_CASE_LIST_URL)
                    .addParams("pageNo",page)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();
                            mCaseList.stopLoadMore();
                            dialog.dismiss();
                            isUpdate = false;
                            // On failure the list is emptied and the adapter attached again, so
                            // the view shows no rows rather than stale ones.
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
                                // Ceiling of count / pageSize: count 31 with pageSize 15 gives 2 +
                                // (1 + 14) / 15 = 3, count 30 gives 2 + 14 / 15 = 2, and count 0
                                // gives 0. A zero pageSize throws, and the catch below absorbs it.
                                mPageNum = (count / pageSize) + ((count % pageSize) + pageSize - 1) / pageSize;
                                // A clean load, used for page 1, starts a new list; otherwise the
                                // page is appended for load-more.
                                if (clean) {
                                    mList = new ArrayList<CaseListBean.DataEntity.ListEntity>();
                                }
                                mList.addAll(mList.size(), caseListBean.data.list);
                                if (mAdapter == null) {
                                    mAdapter = new CaseListAdapter();
                                }
                                // setAdapter is called only while none is attached; later loads
                                // just notify the existing adapter.
                                if (mCaseList.getAdapter() == null) {
                                    mCaseList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            } finally {
                                // finally also runs when parsing fails, so the guard, dialog and
                                // refresh header are reset and the refresh time is stored either
                                // way.
                                isUpdate = false;
                                mCaseList.stopLoadMore();
                                dialog.dismiss();
                                mCaseList.stopRefresh();
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                                RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                            }
                        }
                    });
        }

    }

    /**
     * 访问带筛选条件的数据源，并将返回的数据放到集合中等待展示
     */
    private void updateDatasWithParams(final Map<String ,String> params, final boolean clean){
        if(!isUpdate) {
            isUpdate =true;
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Sends the whole map, including empty strings left by clean or refresh.
            HttpUtils.post().url(Constants.URL.DISTRIBUTE_CASE_LIST_URL)
                    .params(params)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();
                            mCaseList.stopLoadMore();
                            dialog.dismiss();
                            isUpdate=false;
                            // On failure the shown rows are dropped, as in updateDatas.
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
                                // Same page-count ceiling as in updateDatas.
                                mPageNum = (count / pageSize) + ((count % pageSize) + pageSize - 1) / pageSize;
                                if (clean) {
                                    mList = new ArrayList<CaseListBean.DataEntity.ListEntity>();
                                }
                                // A load that is not clean appends the next page after the rows
                                // already shown.
                                mList.addAll(mList.size(), caseListBean.data.list);

                            } catch (Exception e) {
                                e.printStackTrace();

                            } finally {
                                // Unlike updateDatas, the adapter is attached or notified in
                                // finally, so this happens even when parsing fails.
                                if (mCaseList.getAdapter() == null) {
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
    public void onRefresh() {
        // Pull-down refresh drops the query text and every filter and returns to the unfiltered
        // loader. orderBy and pageNo stay in the map, but updateDatas does not send them.
        params.put("queryStr","");
        params.put("createDateFrom","");
        params.put("createDateTo","");
        params.put("complainantName","");
        params.put("defendantName","");
        params.put("brandName","");
        params.put("caseType","");
        params.put("shopType","");
        withParams =false;
        // Shows the time stored by the last successful reply before reloading.
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true,"1");
    }

    @Override
    public void onLoadMore() {
        // Loads more only when the last visible position equals mList.size() + 1; in any other
        // case both header and footer are simply stopped.
        if (mCaseList.getLastVisiblePosition() == mList.size() + 1) {
            // A full last page means more may exist. With 30 rows and mPageNum 3 it asks for page
            // 30 / 15 + 1 = 3; with 40 rows, 40 % 15 is not 0, so the footer says there is no more
            // data. The count assumes 15 rows per page.
            if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
                if(withParams) {
                    // pageNo is changed in the shared map and stays at this value until a search,
                    // sort or filter sets it back to 1.
                    params.put("pageNo",""+(mList.size() / 15 + 1));
                    updateDatasWithParams(params,false);
                }else {
                    updateDatas(false,""+(mList.size() / 15 + 1));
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
        // monthOfYear is zero-based like Calendar.MONTH, so it is passed through unchanged; the
        // date is formatted as yyyy-MM-dd, the text that OK copies into params.
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        String selDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // Any other key, including null, fills the end field.
        if(START_TIME.equals(mCurrentTime_TIME)){
            createDateFrom.setText(selDate);
        }else {
            createDateTo.setText(selDate);
        }
    }
    /**
     * Draws one plain text row per item for the type pickers. An item that is a
     * CaseTypeBean.DataEntity shows its text; any other item is cast to LawyerHomeList.Data and
     * shows its name.
     */
    class SelectorAdapter<T> extends BaseAdapter {

        List<T>  mDatas;
        public SelectorAdapter(List<T> data){
            this.mDatas = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return (mDatas==null||mDatas.size()==0)?0:mDatas.size();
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
            // A new row view is inflated on every call; convertView is not reused.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_tv_selector,null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            T t = mDatas.get(position);
            if(t instanceof CaseTypeBean.DataEntity)
                tv.setText(((CaseTypeBean.DataEntity)t).text);
            else
                tv.setText(((LawyerHomeList.Data)t).name);
            return view;
        }
    }

    /**
     * 案件列表的适配器
     */
    class CaseListAdapter extends BaseAdapter {

        /**
         * Reads the fragment's mList field on each call, so a reassigned list is picked up on the
         * next notify or setAdapter.
         */
        @Override
        public int getCount() {
            return (mList == null || mList.size() == 0) ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // onItemClick relies on this being the position to index mList by id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.e("123", "调用了");
            Holder holder;
            // Rows are recycled through the Holder tag, so the three TextViews are looked up once
            // per inflated view.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_distribute_list, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_casetime);
                holder.tvCode = (TextView) convertView.findViewById(R.id.tv_casecode);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String isComplaint = mList.get(position).isComplaint;
            // isComplaint "1" marks a complaint, shown as 投诉 in orange; any other value, null
            // included, shows 案件 in dark grey.
            holder.tvName.setText("1".equals(isComplaint) ? "投诉" : "案件");
            holder.tvName.setTextColor("1".equals(isComplaint)?Color.parseColor("#feaa00"):Color.parseColor("#2c2c2c"));
            holder.tvTime.setText(mList.get(position).createDate);
            // The code column shows the entry's name field.
            holder.tvCode.setText(mList.get(position).name);
            return convertView;
        }

        public class Holder {
            public TextView tvName;
            public TextView tvTime;
            public TextView tvCode;
        }
    }
}
