/*
 * Shows a paged list of party admin records fetched by POST, with pull-to-refresh, load-more, an
 * add button and a coloured status label on each row. initView binds the views, wires the buttons
 * and list listeners, and requests page 1. updateDatas posts a page number, parses the JSON with
 * Gson into mList and mPageNum, and attaches or notifies PartyAdminListAdapter. onRefresh and
 * onLoadMore both go through updateDatas: the first replaces mList, the second appends to it.
 * Clicking a row stores an id or a mobile number on mActivity before opening the check fragment.
 */
package hunan2046.spring.wqds2046.fragment.partyadmin;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.PartyAdminList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

public class PartyAdminListFragment extends BaseFragment implements IXListViewListener {
    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.tv_title_goodslist)
    protected TextView addMore;

    /**
     * Rows shown by the adapter; null until the first response arrives, then replaced on refresh
     * and appended to on load-more.
     */
    private ArrayList<PartyAdminList.Data.List> mList;
    /**
     * Total page count from the last response, compared against the number of loaded rows in
     * onLoadMore.
     */
    private int mPageNum;
    private PartyAdminListAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partyadmin_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come before any use of the @Bind fields below, or they are still null.
        ButterKnife.bind(this, view);
        mTitle.setText("行政管理员列表");
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        addMore.setVisibility(View.VISIBLE);
        addMore.setText("新增");
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new PartyAdminAddFragment());
            }
        });

        // clean=true makes the response create mList; the adapter is attached only once this
        // response arrives.
        updateDatas(true, "1");

        mCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id comes from getItemId, which returns the row position, so it indexes mList
                // directly.
                PartyAdminList.Data.List list = mList.get((int) id);
                if (!TextUtils.isEmpty(list.state)) {
                    // State 2 passes the mobile number and clears the case id; states 0, 1 and 9
                    // clear the mobile number and pass the id.
                    switch (list.state) {
                        case "0":
                            //未通过
                            mActivity.mobile = "";
                            mActivity.mCurrentCaseId = list.id;
                            break;
                        case "1":
                            //已审核
                            mActivity.mobile = "";
                            mActivity.mCurrentCaseId = list.id;
                            break;
                        case "2":
                            //待激活
                            mActivity.mobile = list.mobile;
                            mActivity.mCurrentCaseId = "";
                            break;
                        case "9":
                            //待审核
                            mActivity.mobile = "";
                            mActivity.mCurrentCaseId = list.id;
                            break;
                    }
                }
                // Any state other than 2, including an empty or unrecognised one, ends with the id
                // set; in those two cases mobile keeps whatever value it already had.
                if (!"2".equals(list.state)) {
                    mActivity.mCurrentCaseId = list.id;
                }
                addFragment(new PartyAdminCheckFragment());
            }
        });
    }

    private void updateDatas(final boolean clean, String pageNo) {
        // A loading dialog is shown for each request and dismissed both in onError and in the
        // finally block of onResponse.
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.PARTY_ADMIN_LIST_URL)
                .addParams("pageNo", pageNo)
                .build()
                .execute(new MyCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        // Stopping both indicators after a failure lets the user pull again to
                        // retry.
                        mCaseList.stopRefresh();
                        mCaseList.stopLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123",response);
                            PartyAdminList partyAdminList = new Gson().fromJson(response, PartyAdminList.class);
                            int count = partyAdminList.data.count;
                            int pageSize = partyAdminList.data.pageSize;
                            // Rounds up: the second term is 1 when there is a remainder and 0
                            // otherwise. For count 37 and pageSize 15 this gives 2 + (7+14)/15 = 3
                            // pages; for count 30 it gives 2 + 14/15 = 2. A pageSize of 0 throws
                            // here, and the catch leaves mList untouched.
                            mPageNum = (count / pageSize) + (((count % pageSize) + pageSize - 1) / pageSize);
                            // With clean false, mList must already exist; onLoadMore checks for
                            // that before asking to append.
                            if (clean) {
                                mList = new ArrayList<>();
                            }
                            mList.addAll(partyAdminList.data.list);
                            if (mAdapter == null) {
                                mAdapter = new PartyAdminListAdapter();
                            }
                            // The adapter is set on the first successful load and only notified
                            // afterwards, so the list keeps a single adapter instance.
                            if (mCaseList.getAdapter() == null) {
                                mCaseList.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dialog.dismiss();
                            mCaseList.stopLoadMore();
                            mCaseList.stopRefresh();
                            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                            RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Shows the time saved by the previous load, then starts a fresh page-1 request.
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore() {
        // Proceeds only when the last visible position equals mList.size() + 1; with 30 rows, that
        // is position 31.
        if (mList != null && mCaseList.getLastVisiblePosition() == (mList.size() + 1)) {
            // Rows must fill whole blocks of 15 and make up fewer blocks than mPageNum. With 30
            // rows and 3 pages, 30/15 = 2 < 3 and 30%15 = 0, so page "3" is requested. With 37
            // rows the remainder is 7, so the footer shows the no-more-data hint instead.
            if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
                updateDatas(false, (mList.size() / 15 + 1) + "");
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
     * Caches a row's four text views in the row's tag so that recycled rows skip findViewById.
     */
    public class Holder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvCode;
        public TextView officeName;
    }

    private class PartyAdminListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 before the first load, while mList is still null.
            return ((mList == null) || (mList.size() == 0)) ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id that the item click listener uses to index mList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_partyadmin, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.officeName = (TextView) convertView.findViewById(R.id.tv_officename);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_casetime);
                holder.tvCode = (TextView) convertView.findViewById(R.id.tv_casecode);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            PartyAdminList.Data.List list = mList.get(position);
            // Cleared first so that a recycled row with an empty or unknown state does not keep
            // the previous row's status text.
            holder.tvName.setText("");
            if (!TextUtils.isEmpty(list.state)) {
                switch (list.state) {
                    case "0":
                        //未通过
                        holder.tvName.setText("未通过");
                        holder.tvName.setTextColor(Color.parseColor("#892e3f"));
                        break;
                    case "1":
                        //已审核
                        holder.tvName.setText("已审核");
                        holder.tvName.setTextColor(Color.parseColor("#14cca6"));
                        break;
                    case "2":
                        //待激活
                        holder.tvName.setText("待激活");
                        holder.tvName.setTextColor(Color.parseColor("#36dcb6"));
                        break;
                    case "9":
                        //待审核
                        holder.tvName.setText("待审核");
                        holder.tvName.setTextColor(Color.parseColor("#ffc600"));
                        break;
                }
            }
            holder.tvTime.setText(list.createDate);
            // list.office is dereferenced without a check, so every record needs an office object.
            // tvName carries the status, while the record's name goes to tvCode.
            holder.officeName.setText(list.office.name);
            holder.tvCode.setText(list.name);
            return convertView;
        }
    }
}
