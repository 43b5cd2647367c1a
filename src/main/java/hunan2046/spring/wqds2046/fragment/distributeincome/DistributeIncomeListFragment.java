/*
 * Shows a paged, pull-to-refresh list of cost records whose fee state is 2, 3 or 4, with a keyword
 * search and two toggling sort orders. initView binds the views, installs the adapter and
 * listeners, then loads page 1. Every load goes through updateDatas (page number only) or
 * updateDatasWithParams (the shared params map with query and order), and withParams chooses
 * between them. Both share the isUpdate flag, so a call made while a request runs is dropped, and
 * both write mList and mPageNum, which the adapter and onLoadMore read. Tapping a row opens a
 * detail fragment chosen by the row's fee state.
 */
package hunan2046.spring.wqds2046.fragment.distributeincome;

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
import hunan2046.spring.wqds2046.fragment.costregist.DisplayFragment;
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

public class DistributeIncomeListFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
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
    protected ImageView search;
    @Bind(R.id.et_search)
    protected EditText searchText;

    /**
     * Row backgrounds indexed by case state: "11" uses the last entry and any other state s uses
     * entry s - 1, so a state must parse to 1 through 9.
     */
    private int[] colors = {R.drawable.daiban1, R.drawable.daiban2,
            R.drawable.daiban3, R.drawable.daiban4, R.drawable.daiban5,
            R.drawable.daiban6, R.drawable.daiban7, R.drawable.daiban8,
            R.drawable.daiban9};
    /**
     * Text colors for the case-state label, indexed the same way as colors, so both arrays must
     * keep nine entries in matching order.
     */
    private int[] textColors = {Color.parseColor("#14cca6"),
            Color.parseColor("#ffc600"), Color.parseColor("#29abe2"),
            Color.parseColor("#ff8e00"), Color.parseColor("#892e3f"),
            Color.parseColor("#99843d"), Color.parseColor("#749af2"),
            Color.parseColor("#ff500d"), Color.parseColor("#9304b7")};
    private CaseListAdapter mAdapter;
    /**
     * True while a request is in flight; both load methods do nothing while it is set, and each
     * callback clears it.
     */
    private boolean isUpdate;
    /**
     * Direction of the last toggle for each sort button; false until the first click, which makes
     * the order ascending.
     */
    private boolean numForward;
    private boolean dateForward;

    /**
     * Rows shown by the adapter; a reload replaces it and a page load appends to it, so its size
     * divided by 15 is the number of pages already loaded.
     */
    private List<CostRegistList.Data.List> mList = new ArrayList<CostRegistList.Data.List>();
    /**
     * Total pages reported by the last successful response, compared with the pages already loaded
     * in onLoadMore.
     */
    private int mPageNum;
    /**
     * Chooses the request path: true sends the params map, false sends only the page number.
     */
    private boolean withParams;
    /**
     * Query, order and page number sent by updateDatasWithParams; keys persist between requests,
     * so a search keeps the current order and a sort keeps the current query.
     */
    Map<String, String> params = new HashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_costregisterlist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, since every later line reads the bound fields.
        ButterKnife.bind(this, view);
        mTitle.setText("\u5206\u914d\u6536\u5165");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);
        mCaseList.setOnItemClickListener(this);
        mAdapter = new CaseListAdapter();
        mCaseList.setAdapter(mAdapter);

        initSearchPart();

        // On a first show withParams is false, so page 1 is fetched without query or order.
        if (withParams) {
            params.put("pageNo", "1");
            updateDatasWithParams(params, true);
        } else {
            updateDatas(true, "1");
        }
    }

    private void initSearchPart() {
        //搜索图片
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text decides: empty input only shows a toast, and anything else
                // becomes queryStr and reloads from page 1.
                String searchText1 = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(searchText1)) {
                    Toast.makeText(mActivity, "\u8bf7\u8f93\u5165\u60a8\u8981\u641c\u7d22\u7684\u5185\u5bb9", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    params.put("queryStr", searchText1);
                    params.put("pageNo", "1");
                    withParams = true;
                    updateDatasWithParams(params, true);
                }
            }
        });
        //搜索框监听文字变化
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Fires on every edit but reloads only when the box becomes empty or whitespace,
                // resetting queryStr so the full list returns under the current order.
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

        //添加按节点状态排序筛选条件
        caseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the direction and swaps the arrow icon: the first click shows
                // ic_select2 and sorts ascending, and the next restores ic_select and sorts
                // descending.
                if (numForward == false) {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    numForward = true;
                } else {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    numForward = false;
                }
                withParams = true;
                // Both sort buttons write the same orderBy key, so the most recent click replaces
                // the other button's order.
                params.put("orderBy", numForward ? "fn.node_state asc" : "fn.node_state desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });

        //添加按费用状态排序筛选条件
        createDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateForward == false) {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    dateForward = true;
                } else {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    dateForward = false;
                }
                withParams = true;
                // Orders by fee state, counting a null state as '0' through COALESCE.
                params.put("orderBy", dateForward ? "  COALESCE(a.fee_state,&apos;0&apos;) asc" : "  COALESCE(a.fee_state,&apos;0&apos;) desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });
    }

    /**
     * Loads one page without the params map; clean true replaces mList (first load or refresh),
     * and false appends to it (load more). The dialog cannot be closed by touching outside it,
     * only by the back key or by the callback.
     */
    private void updateDatas(final boolean clean, String pageNo) {
        if (!isUpdate) {
            isUpdate = true;
            Log.e("123", "updateDatas");
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Only feeState and pageNo are sent, so any query or order held in params has no
            // effect on this path.
            HttpUtils.post().url(Constants.URL.COSTREGIST_LIST_URL)
                    .addParams("feeState", "2,3,4")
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
                            // On a network error mList becomes empty, and setting the adapter
                            // again redraws the list from that empty mList.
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
                                CostRegistList caseListBean = gson.fromJson(response, CostRegistList.class);
                                //计算页数
                                int count = caseListBean.data.count;
                                int pageSize = caseListBean.data.pageSize;
                                // Ceiling of count / pageSize. For example, 31 rows at 15 per page
                                // give 2 + 1 = 3 pages, 30 rows give 2 + 0 = 2, and 0 rows give 0.
                                // A pageSize of 0 throws ArithmeticException, which the catch
                                // absorbs; a page load then keeps mList and a reload empties it.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;

                                // A reload drops the old rows before appending; a page load
                                // appends after the last row.
                                if (clean) {
                                    mList=new ArrayList<>();
                                }
                                // A missing data object or list throws here or above and lands in
                                // the catch, which keeps existing rows on a page load and empties
                                // them on a reload.
                                mList.addAll(mList.size(), caseListBean.data.list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (clean) {
                                    mList = new ArrayList<>();
                                    mPageNum = 0;
                                }
                                Toast.makeText(mActivity, "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            } finally {
                                // Runs after success or parse failure: it redraws the list, clears
                                // isUpdate so later loads can start, stops both spinners and
                                // closes the dialog.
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

                                // Stores the current time as month-day hour:minute; onRefresh
                                // reads it back as the last refresh time shown before the next
                                // pull. Only this path records it.
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                                RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as updateDatas, but sends the whole params map plus feeState, so the query, order
     * and page come from params, and callers must set pageNo in the map first.
     */
    private void updateDatasWithParams(Map<String, String> params, final boolean clean) {
        if (!isUpdate) {
            isUpdate = true;
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            HttpUtils.post().url(Constants.URL.COSTREGIST_LIST_URL)
                    .params(params)
                    .addParams("feeState", "2,3,4")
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
                                CostRegistList caseListBean = gson.fromJson(response, CostRegistList.class);
                                //计算页数
                                int count = caseListBean.data.count;
                                int pageSize = caseListBean.data.pageSize;
                                // Same ceiling as in updateDatas: 15 rows at 15 per page give 1 +
                                // 0 = 1 page, and 16 rows give 1 + 1 = 2.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;

                                if (clean) {
                                    mList = new ArrayList<>();
                                }
                                mList.addAll(mList.size(), caseListBean.data.list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (clean) {
                                    mList = new ArrayList<>();
                                    mPageNum = 0;
                                }
                                Toast.makeText(mActivity, "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            } finally {
                                // Same cleanup as in updateDatas, except that no refresh time is
                                // recorded here.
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

    /**
     * A pull-down refresh clears the query and switches to the plain path, so later loads ignore
     * params until a search or sort sets withParams again; orderBy stays in the map for that
     * moment.
     */
    @Override
    public void onRefresh() {
        params.put("queryStr", "");
        withParams = false;
        // Shows the time saved by the previous load before the new load starts.
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore() {
        // Continues only when the last visible row is the one just after the last data row,
        // counting one row ahead of the data; otherwise the spinners just stop.
        if (mCaseList.getLastVisiblePosition() == mList.size() + 1) {
            // Assumes 15 rows per page. With 30 rows and mPageNum 3, 30 / 15 = 2 < 3 and 30 % 15
            // == 0, so page 3 is requested. With 31 rows the last page was short, and with 45 rows
            // all 3 pages are loaded; both cases show the no-more hint.
            if (((mList.size() / 15 < mPageNum) && mList.size() % 15 == 0)) {
                if (withParams) {
                    params.put("pageNo", (mList.size() / 15 + 1) + "");
                    updateDatasWithParams(params, false);
                } else {
                    updateDatas(false, (mList.size() / 15 + 1) + "");
                }
            } else {
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                mCaseList.mFooterView.mHintView.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
            }
        } else {
            mCaseList.stopRefresh();
            mCaseList.stopLoadMore();
        }
    }

    /**
     * Draws the rows of mList; recycled item views carry a Holder, so the child lookups run once
     * per inflated row.
     */
    class CaseListAdapter extends BaseAdapter {
        public class Holder {
            public LinearLayout bg;
            public TextView caseCode;
            public TextView caseName;
            public TextView caseStateText;
            public TextView createDate;
            public TextView feeStateText;
        }


        @Override
        public int getCount() {
            if (mList != null && mList.size() != 0) {
                return mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in mList, which onItemClick uses as the index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CaseListAdapter.Holder holder;
            if (convertView == null) {
                holder = new CaseListAdapter.Holder();
                // Inflates with the context held by UIUtil and no parent, then caches the six
                // child views in the tag.
                convertView = View.inflate(UIUtil.mContext, R.layout.item_costregist_list, null);
                holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                holder.caseStateText = (TextView) convertView.findViewById(R.id.tv_action);
                holder.feeStateText = (TextView) convertView.findViewById(R.id.tv_detail);
                holder.caseName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.caseCode = (TextView) convertView.findViewById(R.id.tv_casenum);
                holder.createDate = (TextView) convertView.findViewById(R.id.tv_submittime);

                convertView.setTag(holder);
            } else {
                holder = (CaseListAdapter.Holder) convertView.getTag();

            }
            CostRegistList.Data.List list = mList.get(position);
            // State "11" maps to the ninth entry, and other states parse as numbers, so "3" picks
            // index 2; a non-numeric state or one outside 1 to 9 throws.
            holder.bg.setBackgroundResource(("11".equals(list.caseState)) ? colors[8]
                    : colors[Integer.parseInt(list.caseState) - 1]);
            holder.caseStateText.setTextColor(("11".equals(list.caseState)) ? textColors[8]
                    : textColors[Integer.parseInt(list.caseState) - 1]);
            holder.caseStateText.setText(list.caseStateText);

            // Colors the fee label for states 2, 3 and 4; any other value keeps whatever color the
            // recycled view last had.
            switch (list.feeState) {
                case "2":
                    holder.feeStateText.setTextColor(Color.parseColor("#d3b75b"));
                    break;
                case "3":
                    holder.feeStateText.setTextColor(Color.parseColor("#2c2c2c"));
                    break;
                case "4":
                    holder.feeStateText.setTextColor(Color.parseColor("#a8a8a8"));
                    break;
            }

            holder.feeStateText.setText(list.feeStateText);
            holder.caseName.setText(list.caseName);
            holder.caseCode.setText(list.caseCode);
            holder.createDate.setText(list.createDate);

            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses id, the adapter's own position from getItemId, rather than position, which may
        // count rows placed before the data.
        CostRegistList.Data.List list = mList.get((int) id);
        // Stores the selected case id on the activity before the next fragment is added.
        mActivity.mCurrentBusCaseId = list.caseId;
        // Fee states 2 and 3 open DistributeIncomeFragment; 4 and any other value open
        // DisplayFragment, with formDisplayCode set first.
        switch (list.feeState) {
            case "2":
            case "3":
                addFragment(new DistributeIncomeFragment());
                break;
            default:
                mActivity.formDisplayCode = "WSFP01";
                addFragment(new DisplayFragment());
                break;
        }
    }
}
