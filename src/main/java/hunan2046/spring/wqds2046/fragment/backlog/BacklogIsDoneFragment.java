/*
 * Shows completed backlog items as a list of colored cards and lets the user narrow that list by
 * case state. initView binds the views, then updateIsDoneInfo posts one request for the whole done
 * list, keeps it in mList and attaches a BacklogAdapter; a swipe to refresh repeats that load. The
 * filter button opens a popup whose options come from a second request and are held in
 * mCaseTypeBean; tapping an option toggles its select flag, and confirming rebuilds the list from
 * mList, keeping the items whose node code matches a selected option's id. Tapping a card copies
 * that item's identifiers onto the host activity and then adds the detail fragment.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BacklogListBean;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BacklogIsDoneFragment extends BaseFragment {

    @Bind(R.id.lv_backlog_list)
    protected ListView mBacklogList;

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.tv_title_goodslist)
    protected TextView mSelected;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.sr_refresh)
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * Action text colors, indexed by node code minus one; code "11" uses the last entry, index 8.
     */
    private int[] textColors = new int[]{
            Color.parseColor("#14cca6"),
            Color.parseColor("#ffc600"),
            Color.parseColor("#29abe2"),
            Color.parseColor("#ff8e00"),
            Color.parseColor("#892e3f"),
            Color.parseColor("#99843d"),
            Color.parseColor("#749af2"),
            Color.parseColor("#ff500d"),
            Color.parseColor("#9304b7")
    };

    /**
     * Card background drawables, indexed the same way as textColors, so a card's background and
     * its action text always use the same position.
     */
    private int[] colors = new int[]{
            R.drawable.daiban1,
            R.drawable.daiban2,
            R.drawable.daiban3,
            R.drawable.daiban4,
            R.drawable.daiban5,
            R.drawable.daiban6,
            R.drawable.daiban7,
            R.drawable.daiban8,
            R.drawable.daiban9
    };

    /**
     * Kept so the filter button can act as a toggle: if this popup is non-null and showing, the
     * next tap closes it.
     */
    private PopupWindow mWindow;
    /**
     * Options from the last successful state request; each entry's select flag is the filter
     * state, shared by OptionAdapter, the option tap handler and the confirm button.
     */
    private CaseTypeBean mCaseTypeBean;
    /**
     * Full list from the last non-empty load. Filtering always starts from this list, so a new
     * filter is never applied on top of an already filtered view.
     */
    private List<BacklogListBean.Data.List> mList = new ArrayList<>();
    private int mTotalPage;
    /**
     * Loading dialog shared by both requests; each request creates a new dialog and stores it
     * here, and a callback dismisses whichever dialog the field holds when that callback runs.
     */
    private Dialog dialog;
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_backlog;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Views must be bound before any of the code below touches mTitle, mRefreshLayout or the
        // other bound fields.
        ButterKnife.bind(this, root);
        mActivity.backLogIsCommit = false;
        mTitle.setText("我的已办");
        // The first load runs right away. Its callback also clears the refresh spinner, which has
        // no effect when no swipe started it.
        updateIsDoneInfo();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                updateIsDoneInfo();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        mSelected.setVisibility(View.VISIBLE);

        mSelected.setText("筛选");
        mSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectorWindow(mSelected);
            }
        });
    }


    /**
     * Shows a blocking loading dialog, posts to the done-list endpoint and, on a non-empty result,
     * replaces mList and the list's adapter.
     */
    private void updateIsDoneInfo() {

        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);// 不能触摸外面取消
        dialog.show();

        // A page size of 99999 asks for everything at once; no further pages are ever requested.
        HttpUtils.post().url(Constants.URL.BACKLOG_ISDONE_URL)
                .addParams("pageSize", "99999")
                .build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only stops the spinner and the dialog, so the list already on
                // screen stays as it is.
                mRefreshLayout.setRefreshing(false);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123", response);
                // The spinner is stopped before parsing, so a parse failure cannot leave it
                // running.
                mRefreshLayout.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    BacklogListBean backlogListBean = gson.fromJson(response, BacklogListBean.class);

                    // An empty or null list shows a toast and returns without touching the
                    // adapter, so the previous items stay visible; the finally block still
                    // dismisses the dialog. A null bean or data throws here and is handled by the
                    // catch.
                    if (backlogListBean.data.list == null || backlogListBean.data.list.size() == 0) {
                        Toast.makeText(mActivity, "您目前暂无已办", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    mList = backlogListBean.data.list;
                    mBacklogList.setAdapter(new BacklogAdapter(mList));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows whichever list it is given: the full mList after a load, or the filtered subset after
     * the filter is confirmed.
     */
    class BacklogAdapter extends BaseAdapter{
        List<BacklogListBean.Data.List> mList;

        public BacklogAdapter(List<BacklogListBean.Data.List> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size() == 0 || mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row inflates cardview_backlog and caches its child views in
            // a Holder stored as the tag, while a recycled row reuses that tag, so every field
            // below has to be set on each call to overwrite the previous item's values.
            Holder holder;
            if(convertView == null){
                convertView = mActivity.getLayoutInflater().inflate(R.layout.cardview_backlog, null);
                holder = new Holder();
                holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                holder.mTvAction = (TextView) convertView.findViewById(R.id.tv_action);
                holder.mTvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
                holder.mTvCaseNum = (TextView) convertView.findViewById(R.id.tv_casenum);
                holder.mTvCaseName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.mTvSubmiter = (TextView) convertView.findViewById(R.id.tv_submiter);
                holder.mTvSubmitTime = (TextView) convertView.findViewById(R.id.tv_submittime);
                holder.mTvBigState = (TextView) convertView.findViewById(R.id.tv_bigstate);
                holder.mTvLittleState = (TextView) convertView.findViewById(R.id.tv_littlestate);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            final BacklogListBean.Data.List list = mList.get(position);
            // The node code picks the color: "11" gives textColors[8]; any other code is parsed
            // and reduced by one, so "3" gives textColors[2].
            holder.mTvAction.setTextColor("11".equals(list.node.correspondingNode) ? textColors[8] : textColors[Integer.parseInt(list.node.correspondingNode) - 1]);
            holder.mTvAction.setText(list.node.correspondingNodeText);
            holder.mTvCaseNum.setText(list.busCase.caseCode);
            // Node "11" maps to the last background; other nodes use n-1 here too.
            holder.bg.setBackgroundResource(list.node.correspondingNode.equals("11") ? colors[8] : colors[Integer.parseInt(list.node.correspondingNode) - 1]);
            holder.mTvSubmiter.setText(list.sentFrom);
            holder.mTvSubmitTime.setText(list.createDate);
            holder.mTvBigState.setText(list.node.nodeName);
            holder.mTvLittleState.setText(list.node.nodeState);
            holder.mTvCaseName.setText(list.busCase.name);
            // The listener is replaced on every bind, so it captures this position's item and not
            // the item the recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All of these activity fields are set before addFragment, so the new fragment
                    // is created while the activity already holds this row's values.
                    mActivity.isDone = true;
                    mActivity.mCurrentCaseId = list.id;
                    mActivity.mCurrentBusCaseId = list.busCase.id;
                    mActivity.mCurrentCaseCode = list.busCase.caseCode;
                    mActivity.mCurrenttemplateCode = list.node.genDoc;
                    mActivity.BACK_FROM_TRANSMIT = false;
                    mActivity.isComplaint = list.busCase.isComplaint;
                    addFragment(new BacklogIsDoneDetailFragment());
                }
            });

            return convertView;
        }



        /**
         * Cached child views of one card row, stored as that row view's tag.
         */
        private class Holder{
            public TextView mTvAction;
            public TextView mTvDetail;
            public TextView mTvCaseNum;
            public TextView mTvCaseName;
            public TextView mTvSubmiter;
            public TextView mTvSubmitTime;
            public TextView mTvBigState;
            public TextView mTvLittleState;
            public LinearLayout bg;
        }
    }

    /**
     * Closes the filter popup if it is open. Otherwise it builds a new popup, dims the window,
     * requests the state options and wires up the option, confirm and cancel handlers.
     */
    private void showSelectorWindow(TextView mSelected) {
        if(mWindow != null && mWindow.isShowing()){
            mWindow.dismiss();
            UIUtil.windowLight(getActivity());
        }else{
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_optionselector, null);
            // Because the popup is focusable and has a background set, a touch outside it or the
            // back key dismisses it, and the dismiss listener then restores the window's
            // brightness.
            mWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(getActivity());
                }
            });
            // The popup's y offset is 1.5 times the filter label's measured height; for a 40 px
            // label it is placed 60 px from the top.
            mWindow.showAtLocation(mSelected, Gravity.NO_GRAVITY, 0, (int) (mSelected.getMeasuredHeight() * 1.5));
            UIUtil.windowDark(getActivity());
            final ListView options = (ListView) view.findViewById(R.id.lv_optionlist);
            Button btnYes = (Button) view.findViewById(R.id.btn_yes);
            Button btnNo = (Button) view.findViewById(R.id.btn_no);

            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);// 不能触摸外面取消
            dialog.show();

            // The options are fetched again each time the popup opens. A success replaces
            // mCaseTypeBean with new entries, so select flags from an earlier opening do not carry
            // over, while a failure keeps the previous bean.
            HttpUtils.post().url(Constants.URL.DATAURL)
                    .addParams("type", "bus_case_state")
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    mCaseTypeBean = new Gson().fromJson(response, CaseTypeBean.class);
                    options.setAdapter(new OptionAdapter());
                    dialog.dismiss();
                }
            });

            // Set before the response arrives, so the popup first shows the previous bean's
            // options, or no rows while it is null, until the callback replaces the adapter.
            options.setAdapter(new OptionAdapter());
            options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tap changes both the row's look and the entry's flag directly, without
                    // notifying the adapter. The confirm button reads the flag, and OptionAdapter
                    // uses it whenever the row is redrawn.
                    final ImageView select = (ImageView) view.findViewById(R.id.iv_select);
                    final TextView option = (TextView) view.findViewById(R.id.tv_option);
                    if(select.getVisibility() == View.VISIBLE){
                        option.setTextColor(Color.parseColor("#2c2c2c"));
                        select.setVisibility(View.GONE);
                        mCaseTypeBean.data.get(position).select = false;
                    }else{
                        option.setTextColor(Color.parseColor("#ffc300"));
                        select.setVisibility(View.VISIBLE);
                        mCaseTypeBean.data.get(position).select = true;
                    }
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    UIUtil.windowLight(getActivity());
                    // If no options were loaded, nothing is filtered and the current list stays.
                    if (mCaseTypeBean == null || mCaseTypeBean.data == null) {
                        return;
                    }
                    // Keeps each item in mList whose node code equals the id of a selected option.
                    // If the selected ids are "2" and "5", only items with node "2" or "5" remain;
                    // if nothing is selected, the list shows no rows.
                    List<BacklogListBean.Data.List> lists = new ArrayList<>();
                    for (BacklogListBean.Data.List list : mList) {
                        for (CaseTypeBean.DataEntity data : mCaseTypeBean.data) {
                            String correspondingNode = list.node.correspondingNode;
                            if (data.select && correspondingNode.equals(data.id)){
                                lists.add(list);
                            }
                        }
                    }
                    mBacklogList.setAdapter(new BacklogAdapter(lists));
                }
            });
            // Cancel closes the popup without filtering. Any flags toggled before this stay on
            // mCaseTypeBean until the next successful reload.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    UIUtil.windowLight(getActivity());
                }
            });
        }

    }

    /**
     * Builds the filter popup's rows, one for each state entry in mCaseTypeBean, and shows zero
     * rows while the bean or its data is null.
     */
    class OptionAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mCaseTypeBean != null && mCaseTypeBean.data != null ? mCaseTypeBean.data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of being recycled, so its check mark
            // always follows the entry's current select flag.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_option, null);
            TextView option = (TextView) view.findViewById(R.id.tv_option);
            ImageView select = (ImageView) view.findViewById(R.id.iv_select);
            select.setVisibility(mCaseTypeBean.data.get(position).select ? View.VISIBLE : View.GONE);
            option.setText(mCaseTypeBean.data.get(position).text);
            return view;
        }
    }

}
