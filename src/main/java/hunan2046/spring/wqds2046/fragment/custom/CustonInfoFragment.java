/*
 * Shows a paged news list with pull-to-refresh and load-more. Every load goes through updateDatas,
 * which posts a page number, parses the JSON reply with Gson, and either replaces or extends
 * mList. The adapter reads mList directly, so each change is followed by setAdapter or
 * notifyDataSetChanged. The first load and each refresh request page 1. Load-more derives the next
 * page from the item count and compares it with mPageNum from the last reply. Tapping a row opens
 * InfoPageActivity with that item's url.
 */
package hunan2046.spring.wqds2046.fragment.custom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.view.refresh.PullToRefreshSwipeMenuListView;
import com.view.refresh.pulltorefresh.interfaces.IXListViewListener;
import com.view.refresh.util.RefreshTime;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.InfoPageActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.InfoList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

public class CustonInfoFragment extends BaseFragment implements IXListViewListener {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    /**
     * 资讯列表展示
     */
    @Bind(R.id.lv_infolist)
    protected PullToRefreshSwipeMenuListView mListView;
    private InfoListAdapter mAdapter;
    private ArrayList<InfoList.Data.List> mList;
    private int mPageNum;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custominfo;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        // Views must be bound here before updateDatas runs, since both of its callbacks touch
        // mListView.
        ButterKnife.bind(this, mView);
        mTitle.setText("资讯");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFragment();
            }
        });
        initView();

        updateDatas(true,"1");
    }

    private void initView() {
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent = new Intent(getActivity(), InfoPageActivity.class);
                // l comes from getItemId, which returns the row's position in mList, so it indexes
                // the data directly.
                mIntent.putExtra("url", mList.get((int) l).url);
                startActivity(mIntent);
            }
        });
    }

    private void updateDatas(final Boolean isRefresh,String mPage) {
        // A blocking progress dialog that the back key can cancel but outside touches cannot; both
        // callbacks dismiss it.
        final Dialog dialog = new Dialog(getActivity(), R.style.ProgressDialog);
        dialog.setContentView(View.inflate(getActivity(), R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post().url(Constants.URL.GET_INFOLIST_URL).addParams("pageNo", mPage)
                .build().execute(new MyCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                mListView.stopRefresh();
                mListView.stopLoadMore();
                dialog.dismiss();
                // On failure the adapter is still attached, so the list shows whatever mList
                // holds, or nothing while it is null.
                if (mAdapter == null)
                    mAdapter = new InfoListAdapter();
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                try {
                    Log.e("res", response);
                    Gson mGson = new Gson();
                    InfoList mInfo = mGson.fromJson(response, InfoList.class);
                    int count = mInfo.data.count; // 总条数
                    int pageSize = mInfo.data.pageSize; // 每页条数
                    // This is the ceiling of count / pageSize: count 31 with pageSize 15 gives 2 +
                    // (1 + 14) / 15 = 3, and count 30 gives 2 + 14 / 15 = 2. A pageSize of 0
                    // throws and lands in the catch.
                    mPageNum = (count / pageSize) + (count % pageSize + pageSize - 1) / pageSize;

                    // A refresh starts a new list, while a load-more appends this page to the
                    // existing one.
                    if (isRefresh) {
                        mList = new ArrayList<InfoList.Data.List>();
                    }
                    mList.addAll(mInfo.data.list);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing fails, so the spinners stop and the adapter is
                    // attached once and refreshed on later loads.
                    if (mAdapter == null) {
                        mAdapter = new InfoListAdapter();
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    // Saves the time of this load; onRefresh shows it on the header at the next
                    // pull.
                    RefreshTime.setRefreshTime(mActivity, dateFormat.format(new Date()));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mListView.setRefreshTime(RefreshTime.getRefreshTime(getActivity()));
        updateDatas(true,"1");
    }

    @Override
    public void onLoadMore() {
        // mList stays null until a reply parses, so there is nothing to page past.
        if (mList == null) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            return;
        }
        // Paging only proceeds when the last visible position equals mList.size() + 1; any other
        // pull just stops the indicators.
        if (mListView.getLastVisiblePosition() == (mList.size() + 1)) {
            // Assumes 15 items per page. A full multiple of 15 below mPageNum pages asks for the
            // next page: 30 items with mPageNum 3 requests page 3. With 31 items, or 45 items and
            // mPageNum 3, the no-more hint is shown instead.
            if ((mList.size() / 15) < mPageNum && (mList.size() % 15) == 0) {
                updateDatas(false, ((mList.size() / 15) + 1) + "");
            } else {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {

            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }

    private class InfoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports 0 while mList is null, which is the case before the first successful reply.
            return null != mList && mList.size() != 0 ? mList.size() : 0;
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
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_info_list, null);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.creator = (TextView) convertView.findViewById(R.id.creator);
                holder.hits = (TextView) convertView.findViewById(R.id.hits);
                holder.updateDate = (TextView) convertView.findViewById(R.id.updateDate);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            InfoList.Data.List item = mList.get(position);
            // Image paths are relative to BASEURL; each is scaled to fit within 120 by 80 dp
            // without cropping.
            Picasso.with(getActivity()).load(Constants.URL.BASEURL + item.image)
                    .resize(DpUtil.dip2px(getActivity(), 120),
                            DpUtil.dip2px(getActivity(), 80))
                    .centerInside()
                    .into(holder.ivPic);
            holder.tvTitle.setText(item.title);
            holder.creator.setText(item.creator);
            holder.hits.setText("热度 " + item.hits);
            holder.updateDate.setText(item.updateDate);

            return convertView;
        }
    }

    /**
     * Caches a row's views as the convertView tag so that recycled rows skip findViewById.
     */
    private class Holder {
        public TextView creator;
        public TextView hits;
        public TextView updateDate;
        public ImageView ivPic;
        public TextView tvTitle;
    }

}
