/*
 * Shows a paged list of published information items and opens one in InfoPageActivity when it is
 * tapped. onCreateView binds the list view, wires pull-to-refresh, load-more and item clicks, then
 * requests page 1. updateDatas posts a page number to the server behind a loading dialog. On a
 * response it parses the JSON, recomputes the page count, replaces or extends mList, and refreshes
 * InfoListAdapter, which reads mList directly. onRefresh reloads page 1, and onLoadMore asks for
 * the next page only when the list has reached its end and the loaded count shows that more pages
 * exist.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

/**
 * 信息发布Fragment
 */
public class InfoFragment extends Fragment implements IXListViewListener {
    @Bind(R.id.lv_infolist)
    protected PullToRefreshSwipeMenuListView mListView;   //信息列表

    /**
     * Created by the first request callback that finishes, so the list has no adapter until the
     * first request succeeds or fails.
     */
    private InfoListAdapter mAdapter;
    /**
     * Total page count from the last parsed response, rounded up; onLoadMore compares it with the
     * number of pages already loaded.
     */
    private int mPageNum;   //页数
    /**
     * Rows behind InfoListAdapter; it stays null until a page-1 response is parsed, and each such
     * response replaces it with a new list.
     */
    private ArrayList<InfoList.Data.List> mList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, null);
        ButterKnife.bind(this, view);

        initView();

        // Starts with a clean load of page 1, the same request that onRefresh makes.
        updateDatas(true,"1");  //拿到服务器的数据

        return view;
    }

    private void initView() {
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);   //添加上下拉事件
        mListView.setXListViewListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), InfoPageActivity.class);
                // Looks up the item with the id argument, which InfoListAdapter.getItemId sets to
                // the row's index. It passes the item's url under the key "url", which
                // InfoPageFragment reads from its host activity's intent.
                intent.putExtra("url",mList.get((int)id).url);
                startActivity(intent);
            }
        });
    }

    /**
     * 网络请求更新数据
     * @param clean 是否要清除list的数据
     * @param pageNo 第几页
     */
    private void updateDatas(final Boolean clean, final String pageNo) {

        // A new dialog is shown for each request; both callbacks dismiss it, and the back key can
        // also close it early.
        final Dialog dialog = new Dialog(getActivity(),R.style.ProgressDialog);
        View loadingView = View.inflate(getActivity(), R.layout.view_tips_loading2, null);
        dialog.setContentView(loadingView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);   //触摸外部是否消失
        dialog.show();

        // Posts pageNo; clean decides whether a parsed response replaces mList or is appended to
        // it.
        HttpUtils.
                post().
                url(Constants.URL.GET_INFOLIST_URL).
                addParams("pageNo",pageNo).
                build().
                execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                        // Stops both indicators because either pull gesture may have started this
                        // request; mList is left as it was.
                        mListView.stopRefresh();
                        mListView.stopLoadMore();
                        dialog.dismiss();

                        // Attaches an adapter even on failure, so the list is shown, empty while
                        // mList is still null because getCount returns 0.
                        if(mAdapter==null){
                            mAdapter = new InfoListAdapter();
                        }
                        mListView.setAdapter(mAdapter);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();

                        try {
                            Gson gson = new Gson();
                            InfoList infoList = gson.fromJson(response,InfoList.class);
                            int count = infoList.data.count;
                            int pageSize = infoList.data.pageSize;
                            //计算总页数(向上取整)
                            mPageNum = (count/pageSize) + ((count%pageSize)+pageSize -1)/pageSize;

                            // clean is true for page-1 loads, so a refresh drops the old rows
                            // instead of appending duplicates.
                            if(clean){
                                mList = new ArrayList<>();
                            }
                            mList.addAll(infoList.data.list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            // Runs even when parsing fails, so the adapter is always attached or
                            // notified and the indicators always stop.
                            if(mAdapter==null){
                                mAdapter = new InfoListAdapter();
                                mListView.setAdapter(mAdapter);
                            }else{
                                mAdapter.notifyDataSetChanged();
                            }

                            mListView.stopLoadMore();
                            mListView.stopRefresh();

                            // The formatted time is saved through RefreshTime, and onRefresh shows
                            // it as the last refresh time on the next pull.
                            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());//设置日期格式

                            //修改刷新-时间
                            if(getActivity()!=null){
                                // getActivity is null once the fragment is detached, which can
                                // happen before a slow response arrives.
                                RefreshTime.setRefreshTime(getActivity(), df.format(new Date()));
                            }
                        }
                    }
                });
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Shows the time saved by the previous response before reloading page 1 with clean set.
        mListView.setRefreshTime(RefreshTime.getRefreshTime(getActivity()));
        updateDatas(true,"1");

    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // Proceeds only when the last visible position equals mList.size() + 1; at any other
        // position both indicators are stopped and no request is sent.
        if (mList != null && mListView.getLastVisiblePosition() == (mList.size() + 1))//判断是否为最后一个Item
        {
            // 判断是否还有下一页
            if(mList.size()/15<mPageNum && mList.size()%15==0){
                updateDatas(false,(mList.size()/15+1)+"");
            }else{
                mListView.stopRefresh();
                mListView.stopLoadMore();
                // Writes into the footer's hint text to tell the user there is no more data.
                mListView.mFooterView.mHintView.setText("没有更多数据");
            }
        }else{
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }

    private class InfoListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 while mList is null, so the adapter can be attached before any data
            // arrives.
            return mList !=null && mList.size() != 0 ? mList.size() : 0;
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
            // Recycled rows keep their Holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if(convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext,R.layout.item_info_list,null);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.creator = (TextView) convertView.findViewById(R.id.creator);
                holder.hits = (TextView) convertView.findViewById(R.id.hits);
                holder.updateDate = (TextView) convertView.findViewById(R.id.updateDate);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }

            // Rows are read by position from mList. The image URL is the item's relative path
            // joined to BASEURL, and the image is fitted inside 120 by 80 dp, converted to pixels.
            InfoList.Data.List bean = mList.get(position);

            //设置图片
            Picasso.with(getActivity()).load(Constants.URL.BASEURL+bean.image).resize(DpUtil.dip2px(getActivity(),120),DpUtil.dip2px(getActivity(),80)).centerInside().into(holder.ivPic);
            //标题
            holder.tvTitle.setText(bean.title);
            //发布者
            holder.creator.setText(bean.creator);
            //热度
            holder.hits.setText("热度 "+bean.hits);
            //发布时间
            holder.updateDate.setText(bean.updateDate);
            return convertView;
        }
    }

    private class Holder  {
        public ImageView ivPic;
        public TextView tvTitle;
        public TextView creator;
        public TextView hits;
        public TextView updateDate;
    }
}
