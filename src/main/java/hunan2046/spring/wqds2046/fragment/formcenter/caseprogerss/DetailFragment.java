/*
 * Shows a paged list of case-progress records with pull-to-refresh, load-more on scroll, and a tap
 * that opens one case. initView wires the list, the adapter and the listeners. Two updateDatas
 * overloads post a page request, with or without a date range, and parse the response into
 * CaseDetailReport with Gson. Each response then appends to the shared mList or replaces it, and
 * the adapter is notified. The isUploade flag lets only one request run at a time. The owning
 * activity (mActivity) supplies withParams, startTime and endTime, which decide which overload a
 * scroll-triggered load uses.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseDetailReport;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DetailFragment extends BaseFragment {
    @Bind(R.id.lv_caseprogress)
    protected ListView mCaseList;
    @Bind(R.id.sr_refresh)
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * All loaded rows in server order. The adapter reads this field directly, so replacing the
     * reference takes effect at the next notifyDataSetChanged. The scroll logic treats every full
     * page as 15 rows.
     */
    private List<CaseDetailReport.DataEntity.ListEntity> mList = new ArrayList<>();
    private CaseListAdapter mAdapter;
    /**
     * True while a request is in flight. Both overloads ignore calls while it is set, so an extra
     * scroll or refresh is dropped, not queued.
     */
    private boolean isUploade;
    /**
     * Set only by the undated overload's response. The dated overload never updates it, so dated
     * paging compares against the last undated total.
     */
    private int mTotalPage;
    /**
     * Consumed, and reset, only by the undated overload's response, which then starts a fresh
     * list.
     */
    private boolean refresh;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops the activity's date range and reloads page 1. The flag
                // makes the response replace the list; it is not set while a load is in flight,
                // as that load's response would take it and the refresh itself is dropped.
                refresh = !isUploade;
                // Clearing this also makes later scroll loads use the undated overload until the
                // activity sets it again.
                mActivity.withParams = false;
                updateDatas("1");
            }
        });

        // The adapter survives view re-creation and is attached to each newly bound ListView.
        if (mAdapter == null) {
            mAdapter = new CaseListAdapter();
        }
        mCaseList.setAdapter(mAdapter);

        mCaseList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last loaded row visible.
                if (scrollState == SCROLL_STATE_IDLE && mCaseList.getLastVisiblePosition() == mList.size() - 1) {
                    // A full multiple of 15 rows means another page may exist. For example, 30
                    // rows with mTotalPage 3 gives 30 % 15 == 0 and 2 < 3, so page 3 is requested.
                    // A short last page, such as 37 rows, stops paging.
                    if (mList.size() % 15 == 0 && mList.size() / 15 < mTotalPage) {

                        // clean is false, so the dated page is appended to the rows already shown.
                        if (mActivity.withParams) {
                            updateDatas((mList.size() / 15 + 1) + "", mActivity.startTime, mActivity.endTime, false);
                        } else {
                            updateDatas((mList.size() / 15 + 1) + "");
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows mList in order, so the clicked position is an mList index.
                String caseId = mList.get(position).case_id;
                Intent intent = new Intent(mActivity, LookCaseActivity.class);
                intent.putExtra("caseId", caseId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    //按页加载数据（不带日期条件）
    public void updateDatas(String pageNo) {
        // The flag is set before posting and released either in onError or in onResponse's finally
        // block, so every outcome frees it.
        if (!isUploade) {
            isUploade = true;
            HttpUtils
                .post()
                .url(Constants.URL.CASE_PROGRESS_URL)
                .addParams("pageNo", pageNo)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        isUploade = false;
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stopping the spinner before parsing means it stops even if parsing
                        // throws.
                        mRefreshLayout.setRefreshing(false);

                        Log.e("123", response);

                        try {
                            Gson gson = new Gson();
                            CaseDetailReport caseDetailReport = gson.fromJson(response, CaseDetailReport.class);

                            mTotalPage = caseDetailReport.data.totalPage;

                            // A refresh builds a new list, so page 1 replaces the old rows instead
                            // of being appended after them.
                            if (mList == null || refresh) {
                                mList = new ArrayList<CaseDetailReport.DataEntity.ListEntity>();
                                if (refresh) {
                                    refresh = false;
                                }
                            }
                            // A missing or empty page leaves the rows unchanged, but mTotalPage
                            // has already been updated.
                            if (caseDetailReport.data.list != null && caseDetailReport.data.list.size() != 0) {
                                mList.addAll(mList.size(), caseDetailReport.data.list);
                            }

                            mAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            isUploade = false;
                        }
                    }
                });
        }
    }

    //按页加载指定日期范围内的数据
    public void updateDatas(String pageNo, String createDateFrom, String createDateTo, final boolean clean) {

        // clean true replaces the list with this response, as for the first page of a new range.
        // clean false appends. Unlike the undated overload, this one touches neither mTotalPage
        // nor refresh.
        if (!isUploade) {
            isUploade = true;
            HttpUtils
                .post()
                .url(Constants.URL.CASE_PROGRESS_URL)
                .addParams("pageNo", pageNo)
                .addParams("createDateFrom", createDateFrom)
                .addParams("createDateTo", createDateTo)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        isUploade = false;
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mRefreshLayout.setRefreshing(false);

                        Log.e("123", response);

                        try {
                            Gson gson = new Gson();
                            CaseDetailReport caseDetailReport = gson.fromJson(response, CaseDetailReport.class);

                            if (clean) {
                                mList = new ArrayList<CaseDetailReport.DataEntity.ListEntity>();
                            }
                            if (caseDetailReport.data.list != null && caseDetailReport.data.list.size() != 0) {
                                mList.addAll(mList.size(), caseDetailReport.data.list);
                            }

                            mAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            isUploade = false;
                        }
                    }
                });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume with no rows fetches page 1. Later resumes just redraw the rows
        // already loaded.
        if (mList.size() == 0) {
            updateDatas("1");
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new CaseListAdapter();
                mCaseList.setAdapter(mAdapter);
            }
        }
    }

    class CaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (mList == null || mList.size() == 0) ? 0 : mList.size();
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
            Holder mHolder;
            // Rows are recycled. The Holder kept in the view's tag saves repeating findViewById on
            // reused views.
            if (convertView == null) {
                mHolder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_case_list, null);
                mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                mHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_casetime);
                mHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_casecode);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            // The name cell shows the case name on the first line, then the state text, node state
            // and current processor separated by spaces.
            mHolder.tvName.setText(mList.get(position).name + "\n" + mList.get(position).cur_state_text + "        " + mList.get(position).node_state + "        " + mList.get(position).cur_processer);
            mHolder.tvCode.setText(mList.get(position).case_code);
            mHolder.tvTime.setText(mList.get(position).create_date);

            return convertView;

        }

        public class Holder {
            public TextView tvCode;
            public TextView tvName;
            public TextView tvTime;
        }
    }

}
