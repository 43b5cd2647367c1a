/*
 * Lists cases whose defendant name matches mActivity.mCurrentEdit, one server page at a time.
 * initView and onRefresh call updateDatas with clean=true for page 1, which replaces mList.
 * onLoadMore calls it with clean=false for the next page, which appends to mList. Every request
 * shows a loading dialog, and each response path stops the list's refresh and load-more indicators
 * and dismisses it. CaseListAdapter renders mList. Tapping a row stores the case id on the
 * activity and opens LookCaseActivity.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.view.refresh.PullToRefreshSwipeMenuListView;
import com.view.refresh.pulltorefresh.interfaces.IXListViewListener;
import com.view.refresh.util.RefreshTime;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.LookCaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.CaseListBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class DenfandantCaseListFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {


    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    /**
     * Starts empty rather than null, so getCount and onLoadMore work before the first response
     * arrives.
     */
    private List<CaseListBean.DataEntity.ListEntity> mList = new ArrayList<>();
    private CaseListAdapter mAdapter;
    /**
     * Holds the total page count from the last parsed response. It stays 0 until then, which makes
     * onLoadMore stop at once.
     */
    private int mPageNum;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_denfandantcaselist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mTitle.setText("查看案件");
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
        updateDatas(true, "1");
    }

    private void updateDatas(final boolean clean, String pageNo) {

        // One dialog is created per request. The back key can dismiss it but an outside touch
        // cannot, and every callback path dismisses it.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View contentView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.CASE_LIST_URL).addParams("pageNo", pageNo)
                .addParams("defendantName", mActivity.mCurrentEdit).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                dialog.dismiss();
                // A failed first-page load replaces the list with an empty one; a failed load-more
                // keeps the loaded rows. The adapter is attached again to show the current list.
                if (clean) {
                    mList = new ArrayList<>();
                }
                if (mAdapter == null) {
                    mAdapter = new CaseListAdapter();
                }
                mCaseList.setAdapter(mAdapter);
            }

            @Override
            public void onResponse(String response, int id) {
                 Log.e("123",response);
                try {
                    Gson gson = new Gson();
                    CaseListBean caseListBean = gson.fromJson(response, CaseListBean.class);
                    // 获得有多少页
                    int legth = caseListBean.data.count;
                    int pageSize = caseListBean.data.pageSize;
                    // This is a ceiling division. For count 31 and pageSize 15: 2 + (1+14)/15 = 3
                    // pages. For count 30: 2 + 14/15 = 2. A pageSize of 0 throws into the catch,
                    // so a first-page load shows an empty list and a load-more keeps the rows.
                    mPageNum = legth / pageSize + (legth % pageSize + pageSize - 1) / pageSize;

                    // 判断如果不加载更多的话就重新实例化集合
                    if (clean) {
                        mList = new ArrayList<CaseListBean.DataEntity.ListEntity>();
                    }
                    // Inserting at index mList.size() appends to the end. A null data.list throws
                    // here and is handled by the catch.
                    mList.addAll(mList.size(), caseListBean.data.list);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (clean) {
                        mList = new ArrayList<>();
                    }
                } finally {
                    // The first completed response creates and attaches the adapter. Later ones
                    // only notify it, because the adapter reads mList, which may have been
                    // replaced with a new list.
                    if (mAdapter == null) {
                        mAdapter = new CaseListAdapter();
                        mCaseList.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    mCaseList.stopLoadMore();
                    dialog.dismiss();
                    mCaseList.stopRefresh();
                    // The finish time is saved as month-day hour:minute, and onRefresh shows it on
                    // the next pull.
                    SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // The time shown is the one saved by the previous load, set before the new request starts.
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore() {

        // Loading only goes ahead when the last visible position is one past the row count, e.g.
        // 31 for 30 rows. Otherwise the indicators are just stopped.
        if (mCaseList.getLastVisiblePosition() == mList.size() + 1) {
            // Assumes 15 rows per page. With 30 rows and mPageNum 3: 30/15 = 2 < 3 and 30%15 = 0,
            // so page 3 is requested. With 31 rows the remainder is 1, a short last page, so
            // nothing more is loaded. With 45 rows, 3 >= 3 ends it.
            if (mList.size() / 15 >= mPageNum || mList.size() % 15 != 0) {
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                mCaseList.mFooterView.mHintView.setText("没有更多数据");
            } else {
                // The next page number is one past the full pages held, e.g. 30 rows gives "3".
                updateDatas(false, (mList.size() / 15 + 1) + "");
            }
        } else {
            mCaseList.stopRefresh();
            mCaseList.stopLoadMore();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id comes from getItemId, which returns the adapter position, so it indexes mList
        // directly.
        mActivity.mCurrentCaseId = mList.get((int) id).id;
        Intent intent = new Intent(mActivity, LookCaseActivity.class);
        intent.putExtra("caseId", mActivity.mCurrentCaseId);
        startActivity(intent);
    }

    class CaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, otherwise the list size.
            return (null != mList && mList.size() != 0) ? mList.size() : 0;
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
            // A new row view is inflated only when no recycled view is offered. Its text views are
            // cached in a Holder kept as the view's tag.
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

            // Recycled rows are always overwritten with the fields of the item at this position.
            holder.tvName.setText(mList.get(position).name);
            holder.tvTime.setText(mList.get(position).createDate);
            holder.tvCode.setText(mList.get(position).caseCode);
            return convertView;
        }

        public class Holder {
            public TextView tvName, tvTime, tvCode;
        }
    }
}
