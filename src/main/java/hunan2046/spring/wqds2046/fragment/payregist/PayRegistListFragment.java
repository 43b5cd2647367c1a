/*
 * Shows a paged, pull-to-refresh list of cost registration records with fee state 3 or 4. Records
 * are fetched by POST and parsed with Gson into mList, and CaseListAdapter renders that list.
 * updateDatas sends only a page number, while updateDatasWithParams sends the params map that the
 * search box and the two sort buttons fill in. withParams records which loader later page loads
 * must reuse. isUpdate lets only one request run at a time, and both loaders either replace mList
 * (clean) or append to it. Tapping a row in fee state 3 or 4 stores its case id on the activity
 * and opens PayRegistFragment.
 */
package hunan2046.spring.wqds2046.fragment.payregist;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import hunan2046.spring.wqds2046.bean.CostRegistList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class PayRegistListFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.lv_costregistlist)
    protected PullToRefreshSwipeMenuListView mCaseList;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_casenum)
    protected RadioButton caseNum;
    @Bind(R.id.tv_createdate)
    protected RadioButton createDate;
    @Bind(R.id.iv_refresh)
    protected ImageView search;//搜索按钮
    @Bind(R.id.et_search)
    protected EditText searchText;

    /**
     * When true, the next request sorts ascending and the button shows the ic_select2 arrow. Each
     * tap flips it.
     */
    private boolean numForward;//控制箭头正序反序
    private boolean dateForward;//控制箭头正序反序

    /**
     * The adapter reads this field on every call, so assigning a new list here and then notifying
     * the adapter is enough to show it.
     */
    private List<CostRegistList.Data.List> mList = new ArrayList<>();

    private CaseListAdapter mAdapter;
    /**
     * Total page count from the last successful response. onLoadMore compares the number of loaded
     * pages against it.
     */
    private int mPageNum;

    /**
     * Row backgrounds indexed by case state minus one ("1" gives index 0). Case state "11" also
     * uses the last entry, index 8.
     */
    private int[] colors = new int[]{R.drawable.daiban1, R.drawable.daiban2, R.drawable.daiban3,
            R.drawable.daiban4, R.drawable.daiban5, R.drawable.daiban6, R.drawable.daiban7,
            R.drawable.daiban8, R.drawable.daiban9};

    /**
     * Status text colors, kept in the same order as colors and indexed the same way.
     */
    private int[] textColors = new int[]{Color.parseColor("#14cca6"),
            Color.parseColor("#ffc600"), Color.parseColor("#29abe2"),
            Color.parseColor("#ff8e00"), Color.parseColor("#892e3f"),
            Color.parseColor("#99843d"), Color.parseColor("#749af2"),
            Color.parseColor("#ff500d"), Color.parseColor("#9304b7")};

    /**
     * update的封装
     *
     * @param clean 是否更新
     * @param pn    第几页
     */
    private void updateDatas(final boolean clean, final String pn) {
        // If a request is already in flight the call does nothing at all, so a tap or scroll made
        // during loading is dropped rather than queued.
        if (!isUpdate) {
            isUpdate = true;
            Log.e("123", "updateDatas");
            // The loading dialog can be closed with the back button but not by touching outside
            // it. Closing it does not cancel the request.
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Fee state "3,4" is always sent, and pn is the 1-based page number as a string.
            HttpUtils.post()
                    .url(Constants.URL.COSTREGIST_LIST_URL)
                    .addParams("feeState", "3,4")
                    .addParams("pageNo", pn)
                    .build()
                    .execute(new MyCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();// 停止刷新
                            mCaseList.stopLoadMore();// 重置"加载更多"
                            dialog.dismiss();
                            isUpdate = false;
                            if (clean) {
                                mList = new ArrayList<CostRegistList.Data.List>();
                            }
                            if (mAdapter == null) {
                                mAdapter = new CaseListAdapter();
                            }
                            // The adapter is attached again so the list redraws from the current
                            // mList.
                            mCaseList.setAdapter(mAdapter);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                CostRegistList caseListBean = gson.fromJson(response, CostRegistList.class);
                                int count = caseListBean.data.count;//总条目值
                                int pageSize = caseListBean.data.pageSize;//每页条目数目
                                // Ceiling division. With count 31 and pageSize 15: 31/15 = 2, plus
                                // (1+14)/15 = 1, giving 3 pages. With count 30: 2 plus 14/15 = 0,
                                // giving 2. With count 0 the result is 0. A pageSize of 0 throws
                                // here and ends up in the catch below.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;//得到总几页
                                if (clean) {
                                    mList = new ArrayList<CostRegistList.Data.List>();
                                }
                                // New rows go after the existing ones. This is how load-more pages
                                // add to the list.
                                mList.addAll(mList.size(), caseListBean.data.list);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
                            } finally {
                                // Runs after both success and failure, so the adapter, the
                                // isUpdate flag, the footer, the header and the dialog are always
                                // reset.
                                if (mAdapter == null) {
                                    mAdapter = new CaseListAdapter();
                                    mCaseList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                isUpdate = false;
                                mCaseList.stopLoadMore();// 重置"加载更多"
                                dialog.dismiss();
                                mCaseList.stopRefresh();// 停止刷新
                                // Only this plain loader records the refresh time. onRefresh shows
                                // it on the next pull.
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());//设置日期格式
                                RefreshTime.setRefreshTime(mActivity, df.format(new Date()));// 保存当前最新刷新时间
                            }
                        }
                    });
        }
    }

    /**
     * Shared query state. queryStr and orderBy stay in the map across calls, so a sort keeps the
     * current search and a search keeps the current sort.
     */
    Map<String, String> params = new HashMap<String, String>();//查询条件

    /**
     * Follows the same flow as updateDatas, but the page number comes from the "pageNo" key in
     * params, so callers must set that key first. This loader does not save the refresh time.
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
                    .url(Constants.URL.COSTREGIST_LIST_URL)
                    .params(params)
                    .addParams("feeState", "3,4")
                    .build()
                    .execute(new MyCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();// 停止刷新
                            mCaseList.stopLoadMore();// 重置"加载更多"
                            dialog.dismiss();
                            isUpdate = false;
                            if (clean) {
                                mList = new ArrayList<CostRegistList.Data.List>();
                            }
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
                                CostRegistList caseListBean = gson.fromJson(response, CostRegistList.class);
                                int count = caseListBean.data.count;//总条目值
                                int pageSize = caseListBean.data.pageSize;
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;//得到总几页
                                if (clean) {//条件查询进行全刷新
                                    mList = new ArrayList<CostRegistList.Data.List>();
                                }
                                mList.addAll(mList.size(), caseListBean.data.list);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
                            } finally {
                                if (mAdapter == null) {
                                    mAdapter = new CaseListAdapter();
                                    mCaseList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                isUpdate = false;
                                mCaseList.stopLoadMore();// 重置"加载更多"
                                mCaseList.stopRefresh();// 停止刷新
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_costregisterlist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Fields must be bound before any of them is used below.
        ButterKnife.bind(this, view);
        mTitle.setText("登记付款");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);
        mCaseList.setOnItemClickListener(this);//设置单条点击事件
        // The adapter is set before the first load, so an empty list shows while the request runs.
        mAdapter = new CaseListAdapter();
        mCaseList.setAdapter(mAdapter);
        initSearchPart();
        // withParams is false for a new fragment instance. If the view is rebuilt after a search
        // or sort, the first load reuses the stored params.
        if (withParams) {
            params.put("pageNo", "1");
            updateDatasWithParams(params, true);
        } else {
            updateDatas(true, "1");
        }
    }

    /**
     * True after a search, a sort or clearing the search box, and false after a pull refresh. It
     * picks which loader onLoadMore calls.
     */
    private boolean withParams;

    /**
     * 搜索、排序控件事件初始化
     */
    private void initSearchPart() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows a toast. Otherwise the query is stored and page 1 is
                // reloaded with the current sort.
                String name = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    params.put("queryStr", name);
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
                // Fires whenever the text becomes blank after trimming. It reloads page 1 with an
                // empty query while keeping orderBy.
                if (TextUtils.isEmpty(s.toString().trim())) {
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
        caseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the sort direction and swaps the arrow. The first tap gives ascending
                // order.
                if (!numForward) {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    numForward = true;
                } else {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    numForward = false;
                }
                withParams = true;
                // Replaces any earlier orderBy value, including one set by the date button, so
                // only the most recent sort button takes effect.
                params.put("orderBy", numForward ? "fn.node_state asc" : "fn.node_state desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });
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
                // The order string is sent exactly as written, including its leading spaces.
                params.put("orderBy", dateForward ? "  COALESCE(a.fee_state,&apos;0&apos;) asc" : "  COALESCE(a.fee_state,&apos;0&apos;) desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });
    }

    /**
     * Set when a request starts and cleared in its callback. It is shared by both loaders.
     */
    private boolean isUpdate;

    @Override
    public void onRefresh() {
        // Clears the search text but leaves orderBy in the map. The plain loader ignores params
        // anyway, so the refreshed list is unsorted and unfiltered.
        params.put("queryStr", "");
        withParams = false;
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore() {
        // Only acts when the last visible position is list size plus one. For example, with 15
        // rows loaded, that position is 16.
        if (mCaseList.getLastVisiblePosition() == mList.size() + 1) {
            // Assumes 15 rows per page and requests the next page only when every loaded page is
            // full. With 30 rows and 3 pages, page 3 is requested. With 31 rows, or with 45 rows
            // and 3 pages, the footer shows the no-more-data hint instead.
            if ((mList.size() / 15 < mPageNum) && (mList.size() % 15 == 0)) {
                if (withParams) {
                    params.put("pageNo", (mList.size() / 15 + 1) + "");
                    updateDatasWithParams(params, false);
                } else {
                    updateDatas(false, (mList.size() / 15 + 1) + "");
                }
            } else {
                mCaseList.stopRefresh();// 停止刷新
                mCaseList.stopLoadMore();// 重置"加载更多"
                mCaseList.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            mCaseList.stopRefresh();// 停止刷新
            mCaseList.stopLoadMore();// 重置"加载更多"
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemId returns the adapter position, so id serves as the index into mList.
        CostRegistList.Data.List list = mList.get((int) id);//(int) id为position，点的是第几个
        // Rows in any other fee state ignore taps.
        if (list.feeState.equals("3") || list.feeState.equals("4")) {
            // The case id is stored on the activity before the new fragment is added.
            mActivity.mCurrentBusCaseId = list.caseId;
            addFragment(new PayRegistFragment());
        }
    }

    /**
     * 案件适配器
     */
    class CaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 when mList is null or empty.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Row views are inflated once and their child views cached in a Holder, so recycled
            // rows skip the findViewById calls.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_costregist_list, null);
                holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                holder.caseStateText = (TextView) convertView.findViewById(R.id.tv_action);
                holder.feeStateText = (TextView) convertView.findViewById(R.id.tv_detail);
                holder.caseName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.caseCode = (TextView) convertView.findViewById(R.id.tv_casenum);
                holder.createDate = (TextView) convertView.findViewById(R.id.tv_submittime);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            CostRegistList.Data.List list = mList.get(position);
            // A case state of "1" to "9" maps to index 0 to 8, and "11" maps to 8. Any other value
            // throws, either in parseInt or in the array index.
            holder.bg.setBackgroundResource("11".equals(list.caseState) ? colors[8] : colors[Integer.parseInt(list.caseState) - 1]);//背景
            holder.caseStateText.setTextColor("11".equals(list.caseState) ? textColors[8] : textColors[Integer.parseInt(list.caseState) - 1]);//状态字颜色
            holder.caseStateText.setText(list.caseStateText);//状态字
            // Only fee states "3" and "4" set a color. Any other value leaves the color the
            // recycled view already had.
            switch (list.feeState) {
                case "3":
                    holder.feeStateText.setTextColor(Color.parseColor("#d3b75b"));
                    break;
                case "4":
                    holder.feeStateText.setTextColor(Color.parseColor("#2c2c2c"));
                    break;
            }
            holder.feeStateText.setText(list.feeStateText);//费用状态

            holder.caseName.setText(list.caseName);//案件名称
            holder.caseCode.setText(list.caseCode);//案件编号
            holder.createDate.setText(list.createDate);//提交时间
            return convertView;
        }

        /**
         * Caches the six child views of one row, stored as the row's tag.
         */
        public class Holder {
            public LinearLayout bg;
            public TextView caseStateText;
            public TextView feeStateText;
            public TextView caseName;
            public TextView caseCode;
            public TextView createDate;
        }
    }
}
