/*
 * Shows a paged, pull-to-refresh list of review cases fetched by POST from PARTY_PERFORM_LIST_URL,
 * with an optional text search. Two loaders share the same response handling: updateDatas sends
 * only pageNo, and updateDatasWithParams sends the shared params map, which also carries queryStr.
 * The withParams flag records which loader produced the current list, so onLoadMore asks the same
 * source for the next page; searching or blanking the search box sets it, and pull-to-refresh
 * clears it. Both loaders write mList and mPageNum, and CaseListAdapter reads mList directly.
 * Tapping a row stores its case id on the activity and opens CheckPerformFragment.
 */
package hunan2046.spring.wqds2046.fragment.checkperform;

import android.app.Dialog;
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

public class PerformListFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;
    /**
     * Created lazily by the first loader callback. It reads mList through the outer instance, so
     * replacing mList needs only notifyDataSetChanged, not a new adapter.
     */
    private CaseListAdapter mAdapter;
    /**
     * Accumulates rows across pages: a clean load (page 1) swaps in a new list, and load-more
     * appends to it.
     */
    private List<CaseListBean.DataEntity.ListEntity> mList = new ArrayList<>();
    /**
     * Total page count from the latest parsed response, rounded up; onLoadMore compares against
     * it. It stays 0 until a response parses.
     */
    private int mPageNum;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.iv_refresh)
    protected ImageView search;
    @Bind(R.id.et_search)
    protected EditText searchText;
    /**
     * Request body for searches, shared by the search button, the text watcher and load-more.
     * pageNo is rewritten before each request, while queryStr persists between calls.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * When true, further pages go through updateDatasWithParams so the current query stays
     * applied.
     */
    private boolean withParams;

    protected int getLayoutId() {
        return R.layout.fragment_performlist;
    }

    protected void initView(View view, Bundle savedInstanceState) {
        // Must run before the listeners below, since each of them dereferences the bound fields.
        ButterKnife.bind(this, view);
        this.mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PerformListFragment.this.removeFragment();
            }
        });
        this.search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A blank query only shows a toast; otherwise page 1 of the results replaces the
                // list.
                String trim = PerformListFragment.this.searchText.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(PerformListFragment.this.mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                PerformListFragment.this.params.put("queryStr", trim);
                PerformListFragment.this.params.put("pageNo", "1");
                PerformListFragment.this.withParams = true;
                PerformListFragment.this.updateDatasWithParams(PerformListFragment.this.params, true);
            }
        });
        this.searchText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; once the box becomes blank (for example after deleting the
                // last character) it reloads page 1 with an empty queryStr, still through the
                // params path.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    PerformListFragment.this.withParams = true;
                    PerformListFragment.this.params.put("queryStr", "");
                    PerformListFragment.this.params.put("pageNo", "1");
                    PerformListFragment.this.updateDatasWithParams(PerformListFragment.this.params, true);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.mTitle.setText("审核列表");
        this.mCaseList.setPullLoadEnable(true);
        this.mCaseList.setPullRefreshEnable(true);
        this.mCaseList.setXListViewListener(this);
        this.mCaseList.setOnItemClickListener(this);
        // Initial load of page 1 without search parameters, replacing the list.
        updateDatas(true, "1");
    }

    /**
     * Shows a loading dialog that Back can cancel but an outside tap cannot, posts only pageNo,
     * then replaces the list (clean) or appends the returned rows.
     */
    private void updateDatas(final boolean clean, String pageNo) {
        Log.e("123", "updateDatas");
        final Dialog dialog = new Dialog(this.mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(this.mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.PARTY_PERFORM_LIST_URL).addParams("pageNo", pageNo).build().execute(new MyCallback() {
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                PerformListFragment.this.mCaseList.stopRefresh();
                PerformListFragment.this.mCaseList.stopLoadMore();
                dialog.dismiss();
                // A failed page-1 request empties the list; a failed load-more keeps the loaded
                // pages. Either way the adapter is rebound.
                if (clean) {
                    PerformListFragment.this.mList = new ArrayList<>();
                }
                if (PerformListFragment.this.mAdapter == null) {
                    PerformListFragment.this.mAdapter = new CaseListAdapter();
                }
                PerformListFragment.this.mCaseList.setAdapter(PerformListFragment.this.mAdapter);
            }

            public void onResponse(String response, int id) {
                Log.e("123", response);
                try {
                    CaseListBean baseBean = new Gson().fromJson(response, CaseListBean.class);
                    int count = baseBean.data.count;
                    int pagesize = baseBean.data.pageSize;
                    // Ceiling of count / pagesize. For count 31 and pagesize 15 it is 2 + (14 + 1)
                    // / 15 = 3; for count 30 it is 2 + 14 / 15 = 2; count 0 gives 0. A pagesize of
                    // 0 throws ArithmeticException, which the catch absorbs, leaving mList
                    // untouched.
                    PerformListFragment.this.mPageNum = (count / pagesize) + (((pagesize - 1) + (count % pagesize)) / pagesize);
                    if (clean) {
                        PerformListFragment.this.mList = new ArrayList<>();
                    }
                    // Inserting at index size appends the new page after the rows already loaded.
                    PerformListFragment.this.mList.addAll(PerformListFragment.this.mList.size(), baseBean.data.list);
                } catch (Exception e) {
                    // Parse failures are only logged; the finally block still updates the list,
                    // stops both indicators and dismisses the dialog.
                    e.printStackTrace();
                } finally {
                    if (PerformListFragment.this.mAdapter == null) {
                        PerformListFragment.this.mAdapter = new CaseListAdapter();
                    }
                    // The first callback attaches the adapter; later ones only notify it of the
                    // changed data.
                    if (PerformListFragment.this.mCaseList.getAdapter() == null) {
                        PerformListFragment.this.mCaseList.setAdapter(PerformListFragment.this.mAdapter);
                    } else {
                        PerformListFragment.this.mAdapter.notifyDataSetChanged();
                    }
                    PerformListFragment.this.mCaseList.stopLoadMore();
                    dialog.dismiss();
                    PerformListFragment.this.mCaseList.stopRefresh();
                    // Saves the current time as MM-dd HH:mm, which onRefresh shows on the next
                    // pull; only this loader records it.
                    RefreshTime.setRefreshTime(PerformListFragment.this.mActivity, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
                }
            }
        });
    }

    /**
     * Same flow as updateDatas, but posts the whole map, so callers must set pageNo in it
     * beforehand.
     */
    private void updateDatasWithParams(Map<String, String> map, final boolean clean) {
        final Dialog dialog = new Dialog(this.mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(this.mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.PARTY_PERFORM_LIST_URL).params(map).build().execute(new MyCallback() {
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                PerformListFragment.this.mCaseList.stopRefresh();
                PerformListFragment.this.mCaseList.stopLoadMore();
                dialog.dismiss();
                if (clean) {
                    PerformListFragment.this.mList = new ArrayList<>();
                }
                if (PerformListFragment.this.mAdapter == null) {
                    PerformListFragment.this.mAdapter = new CaseListAdapter();
                }
                PerformListFragment.this.mCaseList.setAdapter(PerformListFragment.this.mAdapter);
            }

            public void onResponse(String response, int id) {
                Log.e("123", response);
                try {
                    CaseListBean baseBean = new Gson().fromJson(response, CaseListBean.class);
                    int count = baseBean.data.count;
                    int pagesize = baseBean.data.pageSize;
                    PerformListFragment.this.mPageNum = (count / pagesize) + (((pagesize - 1) + (count % pagesize)) / pagesize);
                    if (clean) {
                        PerformListFragment.this.mList = new ArrayList<>();
                    }
                    PerformListFragment.this.mList.addAll(PerformListFragment.this.mList.size(), baseBean.data.list);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (PerformListFragment.this.mAdapter == null) {
                        PerformListFragment.this.mAdapter = new CaseListAdapter();
                    }
                    if (PerformListFragment.this.mCaseList.getAdapter() == null) {
                        PerformListFragment.this.mCaseList.setAdapter(PerformListFragment.this.mAdapter);
                    } else {
                        PerformListFragment.this.mAdapter.notifyDataSetChanged();
                    }
                    PerformListFragment.this.mCaseList.stopLoadMore();
                    PerformListFragment.this.mCaseList.stopRefresh();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reloads page 1 through the unfiltered loader and leaves search mode by blanking queryStr;
     * the text in the search box is not cleared.
     */
    public void onRefresh() {
        this.mCaseList.setRefreshTime(RefreshTime.getRefreshTime(this.mActivity));
        updateDatas(true, "1");
        this.withParams = false;
        this.params.put("queryStr", "");
    }

    public void onLoadMore() {
        // Fetches only when the last visible position equals mList.size() + 1; at any other
        // position it just stops the indicators below.
        if (this.mCaseList.getLastVisiblePosition() == this.mList.size() + 1) {
            // Reports no more data when the loaded pages already reach mPageNum or the row count
            // is not a multiple of 15, meaning a short last page. Example: 30 rows with mPageNum 3
            // gives 2 < 3 and 30 % 15 == 0, so page 3 is requested; 31 rows stop here.
            if (this.mList.size() / 15 >= this.mPageNum || this.mList.size() % 15 != 0) {
                this.mCaseList.stopRefresh();
                this.mCaseList.stopLoadMore();
                this.mCaseList.mFooterView.mHintView.setText("没有更多数据");
                return;
            } else if (this.withParams) {
                // The next page number is full pages loaded plus one: 30 rows request page 3.
                this.params.put("pageNo", "" + (this.mList.size() / 15 + 1));
                updateDatasWithParams(this.params, false);
                return;
            } else {
                updateDatas(false, "" + (this.mList.size() / 15 + 1));
                return;
            }
        }
        this.mCaseList.stopRefresh();
        this.mCaseList.stopLoadMore();
    }

    /**
     * getItemId returns the adapter position, so id indexes mList. The case id is stored on the
     * activity before CheckPerformFragment is added.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.mActivity.mCurrentCaseId = this.mList.get((int) id).id;
        addFragment(new CheckPerformFragment());
    }

    class CaseListAdapter extends BaseAdapter {
        public int getCount() {
            // Treats a null list the same as an empty one and returns 0.
            return (PerformListFragment.this.mList == null || PerformListFragment.this.mList.size() == 0) ? 0 : PerformListFragment.this.mList.size();
        }

        public Object getItem(int position) {
            return PerformListFragment.this.mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the Holder kept in the view tag and inflates new rows with
         * UIUtil.mContext. Each row shows the case name, creation date, state text and applicant
         * name.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_perform_list, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_casetime);
                holder.tvCode = (TextView) convertView.findViewById(R.id.tv_casecode);
                holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tvName.setText(PerformListFragment.this.mList.get(position).busCase.name);
            holder.tvTime.setText(PerformListFragment.this.mList.get(position).createDate);
            holder.tvState.setText("状态:  " + PerformListFragment.this.mList.get(position).stateText);
            holder.tvCode.setText("申请人:  " + PerformListFragment.this.mList.get(position).user.name);
            return convertView;
        }

        /**
         * Caches the four TextViews found at inflation, so recycled rows skip findViewById.
         */
        public class Holder {
            public TextView tvCode;
            public TextView tvName;
            public TextView tvState;
            public TextView tvTime;
        }
    }
}
