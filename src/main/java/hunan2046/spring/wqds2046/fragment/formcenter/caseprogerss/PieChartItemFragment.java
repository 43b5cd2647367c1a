/*
 * Shows a paged list of case records from the case progress endpoint, filtered by values read from
 * the host CaseLookActivity. initView wires the back button, row clicks and the scroll listener,
 * then either requests page 1 or reattaches the adapter when records are already held. updateDatas
 * posts the request and appends each returned page to mList, which the inner adapter reads
 * directly. The request callbacks set mLoading and mTotalPage, which decide when scrolling asks
 * for the next page, and tapping a row opens a detail fragment for that case.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.CaseLookActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseDetailReport;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.casecheck.CaseDesFragment;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PieChartItemFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.lv_list)
    protected ListView mCaseList;
    /**
     * The page count from the latest response; it stays zero until a response arrives, which
     * blocks any scroll-triggered request.
     */
    private int mTotalPage;
    /**
     * True while a request is in flight, so an idle scroll cannot send a second request for the
     * same page.
     */
    private boolean mLoading;
    private CaseListAdapter mAdapter;
    private CaseLookActivity fatherActivity;

    /**
     * Kept on the fragment rather than the view, so when initView runs again with records present
     * it reattaches the adapter instead of fetching again.
     */
    private List<CaseDetailReport.DataEntity.ListEntity> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_piechartitem;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // The cast requires a CaseLookActivity host, whose filter fields supply every request's
        // parameters.
        fatherActivity = (CaseLookActivity) getActivity();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("详情");
        // mAdapter already exists whenever mList is non-empty, because the response that first
        // fills mList also creates the adapter.
        if (mList.size() == 0) {
            updateDatas("1", fatherActivity.withParams, fatherActivity.postKey, fatherActivity.postValue, fatherActivity.startTime, fatherActivity.endTime);
        } else {
            mCaseList.setAdapter(mAdapter);
        }
        mCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The position indexes mList directly because the adapter shows mList in order
                // with no header rows.
                mActivity.mCurrentCaseId = mList.get(position).case_id;
                addFragment(new CaseDesFragment());
            }
        });
        mCaseList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests the next page only when scrolling has stopped on the last row, the list
                // holds whole 15-item pages, more pages remain and no request is pending. For
                // example, with 30 items and mTotalPage 3, 30 % 15 == 0 and 2 < 3, so page "3" is
                // requested. A short final page leaves a remainder, which ends further requests.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mCaseList.getLastVisiblePosition() == mList.size() - 1
                        && mList.size() % 15 == 0
                        && mList.size() / 15 < mTotalPage
                        && !mLoading) {
                    updateDatas((mList.size() / 15 + 1) + "", fatherActivity.withParams, fatherActivity.postKey, fatherActivity.postValue, fatherActivity.startTime, fatherActivity.endTime);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The form carries the page number, one caller-chosen key and value and, only when withParams
     * is set, a creation date range.
     */
    private void updateDatas(String s, boolean withParams, String postKey, String postValue, String startTime, String endTime) {
        final Map<String, String> params = new HashMap<>();
        params.put("pageNo", s);
        params.put(postKey, postValue);
        if (withParams) {
            params.put("createDateFrom", startTime);
            params.put("createDateTo", endTime);
        }
        // Cleared in both callbacks, so a failed request still allows another attempt on the next
        // idle scroll.
        mLoading = true;
        HttpUtils.post().url(Constants.URL.CASE_PROGRESS_URL).params(params).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoading = false;
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                mLoading = false;
                Log.e("123", response);

                try {
                    Gson gson = new Gson();
                    CaseDetailReport caseDetailReport = gson.fromJson(response, CaseDetailReport.class);
                    // Malformed JSON or a missing data object throws before anything is appended,
                    // and the catch below leaves the list and adapter unchanged.
                    mTotalPage = caseDetailReport.data.totalPage;
                    if (caseDetailReport.data.list != null && caseDetailReport.data.list.size() != 0) {
                        mList.addAll(mList.size(), caseDetailReport.data.list);
                    }

                    // The adapter is created on the first parsed response, even an empty one, and
                    // later pages only notify it.
                    if (mAdapter == null) {
                        //初始化追加内容
                        mAdapter = new CaseListAdapter();
                        mCaseList.setAdapter(mAdapter);
                    } else {
                        //Adapter更新数据，实现追加功能
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    class CaseListAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its Holder, so findViewById runs only when a row is
            // first inflated.
            Holder holder = null;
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
            // The first line is the case name, and the second joins the current state text, node
            // state and current processor with wide spacing.
            holder.tvName.setText(mList.get(position).name + "\n" + mList.get(position).cur_state_text
                    + "        " + mList.get(position).node_state + "        " + mList.get(position).cur_processer);
            holder.tvCode.setText(mList.get(position).case_code);
            holder.tvTime.setText(mList.get(position).create_date);
            return convertView;
        }

        public class Holder {
            public TextView tvName;
            public TextView tvTime;
            public TextView tvCode;
        }
    }
}
