/*
 * Lists example cases fetched page by page from the server, with pull-to-refresh and
 * pull-to-load-more. The first display and both gestures go through updateDatas. It shows a
 * loading dialog, posts a page number and, on reply, either replaces or extends mList before
 * refreshing InfoListAdapter. onLoadMore compares the size of mList with mPageNum, computed from
 * each reply, to decide whether another page exists. Tapping a row opens that case's url in
 * InfoPageActivity.
 */
package hunan2046.spring.wqds2046.fragment.custom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

public class CustomExampleFragment extends BaseFragment implements IXListViewListener {


    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.lv_infolist)
    protected PullToRefreshSwipeMenuListView mListView;

    /**
     * Total page count from the last successful reply; 0 until then.
     */
    private int mPageNum;
    /**
     * All rows loaded so far, in page order; null until the first successful reply.
     */
    private ArrayList<InfoList.Data.List> mList;
    /**
     * Created once, on the first reply or error, and only notified afterwards.
     */
    private InfoListAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customexample;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        ButterKnife.bind(this,v);
        initView();
        // The first load discards any rows and asks for page 1.
        updateDatas(true,"1");
    }

    private void initView() {
        mTitle.setText("案例");
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), InfoPageActivity.class);
                // The id comes from getItemId, which returns the position in mList, so it indexes
                // the list directly.
                intent.putExtra("url",mList.get((int)id).url);
                startActivity(intent);
            }
        });


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    /**
     * When clean is true the fetched page replaces mList, and when false it is appended; pageNo is
     * sent as a string, starting at "1".
     */
    private void updateDatas(final Boolean clean, String pageNo) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ProgressDialog);
        View layout = View.inflate(getActivity(), R.layout.view_tips_loading2, null);
        dialog.setContentView(layout);
        dialog.setCancelable(true); // 按返回键可以退出
        dialog.setCanceledOnTouchOutside(false); // 点别处不会退出
        dialog.show();
        //获得网络信息
        HttpUtils.post()
                .url(Constants.URL.GET_EXAMPLE_URL)
                .addParams("pageNo",pageNo)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        mListView.stopRefresh();
                        mListView.stopLoadMore();
                        dialog.dismiss();
                        // On failure the adapter is still attached, so the list view has one even
                        // if no reply ever arrived.
                        if (mAdapter == null)
                            mAdapter = new InfoListAdapter();
                        mListView.setAdapter(mAdapter);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        // Any parse or field error skips the list update, but the finally block
                        // still refreshes the view and stops both indicators.
                        try {
                            InfoList infoList = new Gson().fromJson(response, InfoList.class);

                            int count = infoList.data.count;
                            int pageSize= infoList.data.pageSize;
                            // Ceiling of count / pageSize: count 31 and pageSize 15 give (1+14)/15
                            // = 1 plus 31/15 = 2, so 3 pages; count 30 gives 0 + 2 = 2; count 0
                            // gives 0. A pageSize of 0 throws and is caught below.
                            mPageNum = (count%pageSize+pageSize-1)/pageSize + count/pageSize;

                            if(clean){
                                mList = new ArrayList<>();
                            }
                            mList.addAll(infoList.data.list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            if (mAdapter == null) {
                                mAdapter = new InfoListAdapter();
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());// 设置日期格式
                            // Saves the time of this reply so that onRefresh can show it on the
                            // next pull.
                            RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Shows the time saved by the previous load before the new one starts.
        mListView.setRefreshTime(RefreshTime.getRefreshTime(getActivity()));
        updateDatas(true,"1");
    }

    @Override
    public void onLoadMore() {
        // Only acts when the last visible position equals the list size plus one; otherwise both
        // indicators are just stopped.
        if (mList != null && mListView.getLastVisiblePosition() == mList.size() + 1) {
            // Pages are counted as 15 rows here: with 30 rows and mPageNum 3, 30/15 = 2 < 3 and 30
            // % 15 = 0, so page 3 is requested. 31 rows, or 45 rows with mPageNum 3, fall through
            // to the no-more-data hint.
            if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
                updateDatas(false,""+(mList.size() / 15 + 1));
            } else {
                // 代表数据已经加载完整
                mListView.stopRefresh();
                mListView.stopLoadMore();
                mListView.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            // 加载完成！
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }

    }

    private class InfoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the view can be drawn before any reply.
            return mList!=null && mList.size()!=0?mList.size():0;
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
            // When the list recycles a view, its cached Holder is reused, so findViewById runs
            // only once per row view.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_info_list, null);

                holder.ivPic= (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.creator = (TextView) convertView.findViewById(R.id.creator);
                holder.hits = (TextView) convertView.findViewById(R.id.hits);
                holder.updateDate = (TextView) convertView.findViewById(R.id.updateDate);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            InfoList.Data.List list = mList.get(position);
            // The image loads from the base URL plus the row's relative path and is fitted inside
            // a 120 x 80 dp box.
            Picasso.with(getActivity()).load(Constants.URL.BASEURL+list.image).resize(DpUtil.dip2px(getActivity(),120),DpUtil.dip2px(getActivity(),80)).centerInside().into(holder.ivPic);
            holder.tvTitle.setText(list.title);
            holder.creator.setText(list.creator);
            holder.hits.setText("热度 " + list.hits);
            holder.updateDate.setText(list.updateDate);
            return convertView;
        }

    }

    /**
     * Caches one row's child views; it is stored as the row view's tag.
     */
    private class Holder {
        public TextView tvTitle;
        public TextView creator;
        public TextView hits;
        public TextView updateDate;
        public ImageView ivPic;
    }

}
