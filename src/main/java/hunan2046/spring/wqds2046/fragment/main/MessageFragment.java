/*
 * Shows the user's messages as a paged list and marks them read one at a time or all at once,
 * telling a listener when a click marks one read. updateDatas is the single loader; onResume,
 * pull-to-refresh, scrolling to the end and a successful read-all all call it. Its callback parses
 * the JSON, stores the total page count, and appends to or replaces mList before notifying
 * MessageAdapter. The refresh flag asks the next response to replace the list, isUpade blocks
 * overlapping later-page loads, and mRequestSeq lets only the newest request's callbacks act.
 */
package hunan2046.spring.wqds2046.fragment.main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.HomeActivity;
import hunan2046.spring.wqds2046.bean.MessageBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 消息Fragment
 */
public class MessageFragment extends Fragment {

    @Bind(R.id.lv_message)
    protected ListView messageList;
    @Bind(R.id.sr_refresh)
    protected SwipeRefreshLayout mRefreshLayout;  //下拉刷新
    @Bind(R.id.tv_read_all)
    protected TextView readAll;

    /**
     * Backs MessageAdapter by index; onResume replaces it with an empty list each time the
     * fragment resumes.
     */
    private ArrayList<MessageBean.Data.List> mList = new ArrayList<>();
    private MessageAdapter mAdapter;
    /**
     * Taken from each accepted response; the scroll listener stops asking for pages once
     * mList.size() / 15 reaches it.
     */
    private int mTotalPage;  //总页数
    private int mPageNo;  //页面
    /**
     * Set just before a page-1 request from pull-to-refresh or read-all, and cleared by the first
     * accepted response, which then starts from a new list.
     */
    private boolean refresh;  //是否要清除已有数据,
    /**
     * Later-page calls made while it is true are dropped, not queued. A page-1 call always starts
     * and supersedes the running request.
     */
    private boolean isUpade = false;  //是否正在更新数据
    /**
     * Each updateDatas call increments it, and its callbacks keep the new value. A callback whose
     * value is no longer current returns without doing anything, so a slower, superseded response
     * cannot overwrite newer rows or clear isUpade early.
     */
    private int mRequestSeq;  //最新请求序号
    /**
     * Kept in a field so that readAllMsg's callbacks can dismiss it.
     */
    private Dialog dialog;
    /**
     * The single listener set by setOnMsgReadListener; it may be null.
     */
    private OnMsgReadListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, view);

        //刷新请求
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A load that is already running is superseded, and this page-1 response then
                // replaces the list.
                refresh = true;
                updateDatas("1");
            }
        });

        // The null check keeps an existing adapter when the view is created again for the same
        // fragment, and the new ListView still gets it attached.
        if (mAdapter==null){
            mAdapter = new MessageAdapter();
        }
        messageList.setAdapter(mAdapter);
        //点击消息-标记为已读
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click position is used directly as the index into mList.
                MessageBean.Data.List bean = mList.get(position);
                // Only unread items change, so clicking a message that is already read sends no
                // request and fires no callback.
                if (!"1".equals(bean.state)) {// 只有状态为未读的才修改
                    // The item is marked read locally before the server call, so its icon changes
                    // at once, whatever the request's outcome.
                    bean.state = "1";
                    mList.set(position, bean);
                    setReadState(mList.get(position).id);
                    mAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.OnMsgread();
                    }
                }
            }
        });

        //滑动加载数据
        messageList.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling stops with the last row of mList visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && messageList.getLastVisiblePosition() == (mList.size() - 1))//判断是否为最后一个Item
                {
                    // Assumes 15 messages per page. A size not divisible by 15 means the last page
                    // was partial, and size / 15 at or above mTotalPage means every page is
                    // loaded. Example: 30 rows and 3 pages request page 3, while 45 rows stop
                    // here.
                    if(mList.size()%15!=0 || mList.size()/15>=mTotalPage){
                        return;
                    }
                    // Passes through the isUpade guard, so this call is dropped while another load
                    // is running.
                    updateDatas((mList.size()/15+1)+"");
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        //全部标记为已读
        readAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-all is tried only when the stored login flag in the "config" preferences is
                // true; otherwise the click does nothing.
                boolean isLogin = SpUtil.getBoolean("config","islogin",false);
                if(isLogin){
                    readAllMsg();
                }
            }
        });

        return view;
    }

    //读取所有的消息-点击读完事件
    private void readAllMsg() {

        dialog=new Dialog(getActivity(),R.style.ProgressDialog);
        View loadingView = View.inflate(getActivity(), R.layout.view_tips_loading2, null);
        dialog.setContentView(loadingView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);   //触摸外部是否消失
        dialog.show();

        HttpUtils.
                post().
                url(Constants.URL.READ_ALL_MSG_URL).
                build().
                execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Gson gson = new Gson();
                        MsgReturn bean = gson.fromJson(response,MsgReturn.class);  //解析
                        // Status 1 means the server accepted read-all; any other value leaves the
                        // list untouched.
                        if(bean.status == 1){
                            //读完成功-刷新当前
                            refresh = true;
                            // Sets refresh first, so the page-1 response replaces the list with
                            // the server's new read states.
                            updateDatas("1");

                            // getActivity is null after detach; the cast assumes the host is
                            // HomeActivity, and its getMsgCnt is then called.
                            if (getActivity() != null) {
                                ((HomeActivity)getActivity()).getMsgCnt();
                            }
                        }
                    }
                });
    }

    //修改单个消息-标记已读
    private void setReadState(String id) {
        // The caller has already changed the local state, and neither callback reports back to it.
        HttpUtils.
                post().
                url(Constants.URL.MESSAGE_DETAIL_URL).
                addParams("id",id).
                build().
                execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123",response);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starting from a new empty list lets the page-1 response be appended without setting
        // refresh, and the notify clears the old rows from the screen while the request runs.
        mList = new ArrayList<>();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }


        // Page 1 always starts, even while a load is running, because updateDatas never drops
        // page-1 calls.
        updateDatas("1");


    }


    /**
     * 网络请求获取消息列表
     * @param pageNo
     */
    public void updateDatas(String pageNo) {
        // Page-1 calls pass the isUpade guard, while later pages are dropped during a running
        // load. Example: a scroll load of page 3 is pending when the user pulls to refresh, so
        // page 1 starts and page 3's callbacks are ignored.
        if (!isUpade || "1".equals(pageNo)) {
            isUpade = true;
            // Kept by the callbacks below so they can tell whether a newer request has started.
            final int seq = ++mRequestSeq;
            //请求消息
            HttpUtils.
                    post().
                    url(Constants.URL.MESSAGE_URL).
                    addParams("pageNo",pageNo).
                    build().
                    execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            if (seq != mRequestSeq) {
                                return;
                            }
                            // Only the latest request stops the spinner and releases the guard;
                            // mList is kept on failure.
                            mRefreshLayout.setRefreshing(false);
                            isUpade = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (seq != mRequestSeq) {
                                return;
                            }
                            mRefreshLayout.setRefreshing(false);   //停止刷新
                            try {
                                Gson gson = new Gson();
                                MessageBean bean = gson.fromJson(response,MessageBean.class);  //解析
                                // Stored before the list changes, so the scroll listener's next
                                // check uses the new count.
                                mTotalPage = bean.data.totalPage;

                                //判断是否要清除所有数据,是,则创建新的list
                                if (mList == null || refresh) {
                                    // A refresh response starts a new list and clears the flag, so
                                    // later page responses append again.
                                    mList = new ArrayList<>();
                                    if (refresh) {
                                        refresh = false;
                                    }
                                }
                                //拼接list,如果有数据
                                if (bean.data.list != null && bean.data.list.size() != 0){
                                    // An empty or absent page adds nothing but still notifies the
                                    // adapter below.
                                    mList.addAll(mList.size(), bean.data.list);
                                }

                                //刷新数据
                                mAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }finally {
                                // Released here even when parsing fails, so a bad response cannot
                                // block later page loads.
                                isUpade = false;
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Reads mList directly, so each change to mList must be followed by notifyDataSetChanged on
     * the main thread.
     */
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // New rows get a Holder stored in their tag; recycled rows reuse it and skip
            // findViewById.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(UIUtil.mContext).inflate(R.layout.item_message,null);

                holder.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_message);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_message);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_message);
                holder.tvTypeText = (TextView) convertView.findViewById(R.id.tv_sender);
                convertView.setTag(holder);

            }else{
                holder = (Holder) convertView.getTag();
            }

            MessageBean.Data.List bean = mList.get(position);
            // State "0" shows the email icon and any other value the wsl1 icon, so a row switches
            // icons once the click handler sets its state to "1".
            holder.ivState.setImageResource(
                    "0".equals(bean.state) ? R.drawable.email
                            : R.drawable.wsl1);
            holder.tvTime.setText(bean.createDate);
            holder.tvContent.setText(bean.content);
            holder.tvTitle.setText(bean.title);
            holder.tvTypeText.setText(bean.typeText);

            return convertView;
        }
    }

    private class Holder {
        public ImageView ivState;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;
        public TextView tvTypeText;

    }

    //阅读消息-界面回调
    public interface OnMsgReadListener{
        /**
         * Called once for each message that a click turns from unread to read; read-all does not
         * call it.
         */
        public void OnMsgread();//消息更新
    }

    /**
     * Keeps a single listener and replaces any earlier one; passing null stops the notifications.
     */
    public void setOnMsgReadListener(OnMsgReadListener msgLis){
        listener = msgLis;
    }

}
