/*
 * Shows a paged list of messages fetched from the server, with pull-to-refresh and load-more when
 * scrolling reaches the end. updateDatas is the single loader: it asks for page mPageNo + 1, takes
 * the page counters from the reply and either appends rows or replaces them when refresh is set.
 * isUpade allows only one page request at a time. Pull-to-refresh, onResume and a successful
 * read-all all restart from page 1. Tapping an unread row marks it read locally and posts its id;
 * the adapter reads mList directly on every redraw.
 */
package hunan2046.spring.wqds2046.fragment.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MessageBean;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.SpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class CustomMessageFragment extends BaseFragment {

    @Bind(R.id.lv_message)
    protected ListView messageList;

    @Bind(R.id.sr_refresh)
    protected SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_title_goodslist)
    protected TextView mReadAll;

    /**
     * Created once and kept across view recreation, so rebinding the list reuses the same adapter.
     */
    private MessageAdapter mAdapter;
    /**
     * Page count reported by the last reply; scrolling loads more only while mPageNo is below it.
     */
    private int mTotalPage;
    /**
     * Last page loaded as reported by the server, with 0 meaning none yet; the next request always
     * asks for mPageNo + 1.
     */
    private int mPageNo;
    /**
     * Rows currently shown. Reloads replace this list rather than clearing it, which works because
     * the adapter reads the field anew on each call.
     */
    private ArrayList<MessageBean.Data.List> mList = new ArrayList<>();
    //下拉刷新时清空列表
    private boolean refresh;
    /**
     * True while a page request is in flight. updateDatas ignores calls while it is set, and both
     * callbacks clear it.
     */
    private boolean isUpade = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custommessage;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before any listener below touches them.
        ButterKnife.bind(this, view);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("消息");
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load is running, the pull is dropped and the spinner stopped. Setting
                // refresh now would make the running page's reply, for example page 3, wipe the
                // list and show only that page.
                if (isUpade) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                // refresh makes the next reply replace the list, and mPageNo 0 makes updateDatas
                // request page "1".
                refresh = true;
                mPageNo = 0;
                updateDatas();
            }
        });

        if (mAdapter == null) {
            mAdapter = new MessageAdapter();
        }
        messageList.setAdapter(mAdapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击已阅读
                MessageBean.Data.List list = mList.get(position);
                // Only rows not already in state "1" change. The state is set locally first so the
                // row redraws as read at once; the server call result does not change it back.
                if (!"1".equals(list.state)) {
                    list.state = "1";
                    mList.set(position, list);
                    setReadState(mList.get(position).id);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动停止并且最后一项可见
                if (scrollState == SCROLL_STATE_IDLE && messageList.getLastVisiblePosition() == mList.size() - 1) {
                    // 作为上拉功能分页处理
                    if (mPageNo < mTotalPage) {
                        // 请求下一页数据
                        updateDatas();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mReadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-all is sent only when the stored login flag is true; otherwise the tap does
                // nothing.
                if (SpUtil.getBoolean("config", "islogin", false)) {
                    readAllMsg();
                }
            }
        });
    }

    /**
     * Shows a cancelable progress dialog, posts the read-all request and dismisses the dialog in
     * both callbacks. Only a reply with status 1 triggers a full reload from page 1, so every row
     * is shown with its new state.
     */
    private void readAllMsg() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ProgressDialog);
        View vProgress = View.inflate(getActivity(), R.layout.view_tips_loading2, null);
        dialog.setContentView(vProgress);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.READ_ALL_MSG_URL).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                if (msgReturn.status == 1) {
                    refresh = true;
                    mPageNo = 0;
                    updateDatas();
                }
            }
        });
    }


    /**
     * Sends a request with the message id and ignores the outcome; errors are not reported and the
     * local read state stays as set.
     */
    private void setReadState(String id) {
        HttpUtils.post()
                .url(Constants.URL.MESSAGE_DETAIL_URL)
                .addParams("id", id)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, java.lang.Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page load still running is left to finish, so its rows are not taken for page 1.
        if (isUpade) {
            return;
        }
        // The old rows are dropped and the adapter notified, so the screen empties while page 1
        // loads. refresh is not needed here because the new list starts empty and the reply is
        // appended to it.
        mList = new ArrayList<>();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mPageNo = 0;
        updateDatas();
    }

    /**
     * Starts at most one request. The page number is sent as a string, for example mPageNo 0 gives
     * "1". The reply updates the page counters and then appends or replaces rows.
     */
    public void updateDatas() {
        if (!isUpade) {
            isUpade = true;
            HttpUtils.post()
                    .url(Constants.URL.MESSAGE_URL)
                    .addParams("pageNo", mPageNo + 1 + "")
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Both callbacks stop the spinner and clear isUpade, so a failed load
                            // does not block later ones.
                            mRefreshLayout.setRefreshing(false);
                            isUpade = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The flag is cleared before parsing, so a reply that fails to parse
                            // still lets the next scroll or pull retry.
                            isUpade = false;
                            mRefreshLayout.setRefreshing(false);
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                MessageBean messageBean = gson.fromJson(response, MessageBean.class);
                                //记录分页信息
                                mTotalPage = messageBean.data.totalPage;
                                // The page number comes from the server instead of being
                                // incremented here, so the next request follows whatever page the
                                // server says it returned.
                                mPageNo = messageBean.data.pageNo;
                                //判空初始化
                                if (mList == null || refresh) {
                                    mList = new ArrayList<MessageBean.Data.List>();
                                    // refresh is consumed by the first reply after it is set, so
                                    // later pages append again.
                                    if (refresh) {
                                        refresh = false;
                                    }
                                }
                                //添加数据
                                if (messageBean.data.list != null && messageBean.data.list.size() != 0) {
                                    mList.addAll(mList.size(), messageBean.data.list);
                                }
                                //更新
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // A reply that fails to parse, or has no data object, is only
                                // logged; the rows already shown stay in place.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts straight from the fragment's current list, so replacing mList and calling
            // notifyDataSetChanged is enough to redraw.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed through the adapter; the click handler reads mList by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A recycled row keeps its holder in the tag, so views are looked up only when a row
            // is first inflated.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(UIUtil.mContext).inflate(R.layout.item_message, null);
                holder.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_message);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_message);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_message);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            //数据填充
            MessageBean.Data.List list = mList.get(position);
            // State "0" shows the email icon; any other state value, including "1" after a tap,
            // shows the wsl1 icon.
            holder.ivState.setImageResource("0".equals(list.state) ? R.drawable.email : R.drawable.wsl1);
            holder.tvTime.setText(list.createDate);
            holder.tvContent.setText(list.content);
            holder.tvTitle.setText(list.title);
            return convertView;
        }
    }

    /**
     * Caches the four row views found for one inflated item layout.
     */
    private class Holder {
        public ImageView ivState;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;
    }
}
