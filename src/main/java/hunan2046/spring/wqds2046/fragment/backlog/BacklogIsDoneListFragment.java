/*
 * Shows the user's completed cases as an expandable list, with one group per case and its process
 * steps as children, and lets the user filter that list by case state. initView binds the views
 * and then loads the unfiltered list. The filter button opens a popup whose options come from a
 * separate request and are kept in mCaseTypeBean. Confirming the popup joins the selected option
 * ids and reloads the list through the one-argument updateIsDoneInfo. Both loaders build a fresh
 * BacklogIsDoneListAdapter, whose child clicks copy the chosen step's identifiers onto mActivity
 * before adding the detail fragment.
 */
package hunan2046.spring.wqds2046.fragment.backlog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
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
import hunan2046.spring.wqds2046.bean.BacklogIsDoneList;
import hunan2046.spring.wqds2046.bean.CaseTypeBean;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import okhttp3.Call;

/**
 * 我的已办
 *
 */
public class BacklogIsDoneListFragment extends BaseFragment {

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_goodslist)
    protected TextView mSelected;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.lv_backlog_list)
    protected ExpandableListView mBacklogList;

    /**
     * A fixed palette of nine action text colours, paired position by position with the
     * backgrounds in colors.
     */
    private int[] textColors = {Color.parseColor("#14cca6"), Color.parseColor("#ffc600"),
            Color.parseColor("#29abe2"), Color.parseColor("#ff8e00"), Color.parseColor("#892e3f"),
            Color.parseColor("#99843d"), Color.parseColor("#749af2"), Color.parseColor("#ff500d"),
            Color.parseColor("#9304b7")};
    /**
     * Row backgrounds, picked by the same node code as textColors. There are nine entries, and
     * code "11" takes the last, index 8.
     */
    private int[] colors = {R.drawable.daiban1, R.drawable.daiban2, R.drawable.daiban3,
            R.drawable.daiban4, R.drawable.daiban5, R.drawable.daiban6, R.drawable.daiban7,
            R.drawable.daiban8, R.drawable.daiban9};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_backlog_isdone_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must run before any use of the annotated fields below, since the generated
        // ViewBinder fills them from this view.
        ButterKnife.bind(this, view);
        mTitle.setText("我的已办");
        // The back control closes this fragment through removeFragment.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // The first load sends no filter parameter.
        updateIsDoneInfo();

        // The title-bar text view doubles as the filter button; it is made visible here and
        // toggles the popup on each tap.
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
     * Fetches the unfiltered list while a loading dialog is up; the dialog can be closed with back
     * but not by touching outside it. On success with data it installs a new adapter and opens the
     * first group. When the data list is empty or missing it only shows a toast and keeps whatever
     * adapter was already there.
     */
    private void updateIsDoneInfo() {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post()
                .url(Constants.URL.BACKLOG_ISDONE_URL)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        try{
                            Gson gson = new Gson();
                            // A parse failure, or a response that parses to null, throws on the
                            // next line and is caught below, so the list stays unchanged.
                            BacklogIsDoneList backlogListBean = gson.fromJson(response, BacklogIsDoneList.class);
                            if (backlogListBean.data == null || backlogListBean.data.size() == 0){
                                //没有已办
                                Toast.makeText(mActivity, "您目前暂无已办", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            mBacklogList.setAdapter(new BacklogIsDoneListAdapter(backlogListBean, mBacklogList));
                            // Group 0 exists here because the check above returns on an empty
                            // list.
                            mBacklogList.expandGroup(0);

                        }catch (Exception e1){
                            e1.printStackTrace();
                        }finally {
                            // Runs even after the early return above, so the dialog closes on
                            // every response path.
                            dialog.dismiss();
                        }

                    }
                });
    }
    /**
     * Sends the same request as the no-argument version, with the filter string added as
     * node.correspondingNode. Unlike that version, an empty result still installs a new adapter
     * over the empty data, so rows from an earlier load are cleared rather than left showing.
     */
    private void updateIsDoneInfo(String params) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post()
                .url(Constants.URL.BACKLOG_ISDONE_URL)
                .addParams("node.correspondingNode",params)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        try{
                            Gson gson = new Gson();
                            BacklogIsDoneList backlogListBean = gson.fromJson(response, BacklogIsDoneList.class);
                            if (backlogListBean.data == null || backlogListBean.data.size() == 0){
                                //没有已办
                                Toast.makeText(mActivity, "您目前暂无已办", Toast.LENGTH_SHORT).show();
                                mBacklogList.setAdapter(new BacklogIsDoneListAdapter(backlogListBean, mBacklogList));
                                return;
                            }
                            mBacklogList.setAdapter(new BacklogIsDoneListAdapter(backlogListBean, mBacklogList));
                            mBacklogList.expandGroup(0);
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }finally {
                            dialog.dismiss();
                        }

                    }
                });
    }

    /**
     * The popup is kept between taps so that the next tap on the filter button can tell whether it
     * is showing and close it.
     */
    private PopupWindow mWindow;

    /**
     * 显示筛选器窗体
     */
    private void showSelectorWindow(TextView selected) {
        // A second tap closes an open popup and restores the window brightness. Otherwise a new
        // popup is built and the option list is fetched again.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            UIUtil.windowLight(getActivity());
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_optionselector, null);
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // The popup is placed below the anchor by one and a half times the anchor's height;
            // for example, a title 40 px tall gives y = 60.
            mWindow.showAtLocation(selected, Gravity.NO_GRAVITY, 0, (int) (selected.getMeasuredHeight() * 1.5));
            UIUtil.windowDark(getActivity());

            final ListView options = (ListView) view.findViewById(R.id.lv_optionlist);
            Button btnYes = (Button) view.findViewById(R.id.btn_yes);
            Button btnNo = (Button) view.findViewById(R.id.btn_no);

            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Options for the state filter are requested each time the popup opens. The response
            // replaces mCaseTypeBean, so ticks made in an earlier popup give way to the newly
            // loaded data.
            HttpUtils.post()
                    .url(Constants.URL.DATAURL)
                    .addParams("type", "bus_case_state")
                    .build()
                    .execute(new MyCallback() {
                        // A failed option fetch leaves mCaseTypeBean and the option list as they
                        // were.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // OptionAdapter reads mCaseTypeBean directly, so a fresh adapter is
                            // set after the field is replaced.
                            mCaseTypeBean = new Gson().fromJson(response, CaseTypeBean.class);
                            options.setAdapter(new OptionAdapter());
                            dialog.dismiss();
                        }
                    });

            // Set before the response arrives, so the list at once shows any options loaded
            // earlier, or no rows if none have loaded yet.
            options.setAdapter(new OptionAdapter());
            options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageView select = (ImageView) view.findViewById(R.id.iv_select);
                    TextView option = (TextView) view.findViewById(R.id.tv_option);
                    // The tick icon's visibility is the toggle state. The bean's select flag is
                    // updated with it so that getView and the confirm button see the same choice.
                    if (select.getVisibility() == View.VISIBLE) {
                        option.setTextColor(Color.parseColor("#2c2c2c"));
                        select.setVisibility(View.GONE);
                        mCaseTypeBean.data.get(position).select = false;
                    } else {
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
                    // Builds the filter by appending each selected id followed by a comma; for
                    // example, selected ids 3 and 7 give "3,7,". If no options are loaded or none
                    // are selected, the string stays empty and the list is reloaded with that
                    // empty parameter.
                    StringBuilder sb = new StringBuilder();
                    if (mCaseTypeBean != null && mCaseTypeBean.data != null) {
                        for (CaseTypeBean.DataEntity data : mCaseTypeBean.data){
                            if(data.select){
                                sb.append(data.id+",");
                            }
                        }
                    }
                    updateIsDoneInfo(sb.toString());
                }
            });
            // Cancel closes the popup without reloading, but any ticks already set stay in
            // mCaseTypeBean until the next option fetch replaces it.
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
     * The latest filter options from the server, shared by the popup list, its click handler and
     * the confirm button. It stays null until the first option response arrives.
     */
    private CaseTypeBean mCaseTypeBean;

    /**
     * Lists the filter options held in mCaseTypeBean and shows the tick icon for each entry whose
     * select flag is set.
     */
    class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows while no options are loaded, which lets the adapter be set before
            // the request returns.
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
            // A new row is inflated on every call, so convertView is not reused here.
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_option, null);
            TextView option = (TextView) view.findViewById(R.id.tv_option);
            ImageView select = (ImageView) view.findViewById(R.id.iv_select);

            select.setVisibility(mCaseTypeBean.data.get(position).select ? View.VISIBLE : View.GONE);
            option.setText(mCaseTypeBean.data.get(position).text);

            return view;
        }
    }

    /**
     * A two-level adapter over one BacklogIsDoneList. Each entry in data is a group showing the
     * case name and code, and each entry in that group's processList is a child row. Group and
     * child positions index straight into these lists.
     */
    class BacklogIsDoneListAdapter extends BaseExpandableListAdapter {

        BacklogIsDoneList mDatas;

        /**
         * Registers the child click handler on the given list view. Each new adapter replaces the
         * previous handler, so clicks resolve against the latest data.
         */
        public BacklogIsDoneListAdapter(BacklogIsDoneList backlogListBean, ExpandableListView backlogList) {
            mDatas = backlogListBean;
            backlogList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                  BacklogIsDoneList.Data data = mDatas.data.get(groupPosition);
                    BacklogIsDoneList.Data.ProcessList list = data.processList.get(childPosition);
                    // These activity fields carry the selected step to
                    // BacklogIsDoneDetailFragment, so they must be set before that fragment is
                    // added.
                    mActivity.isDone = true;
                    mActivity.mCurrentCaseId = list.id;
                    mActivity.mCurrentBusCaseId = data.caseId;
                    mActivity.mCurrentCaseCode = data.caseCode;
                    mActivity.mCurrenttemplateCode = list.node.genDoc;

                    addFragment(new BacklogIsDoneDetailFragment());
                    // Returning false reports the click as not handled by this listener.
                    return false;
                }
            });
        }

        @Override
        public int getGroupCount() {
            // Missing data gives zero groups, so an adapter built from an empty result shows an
            // empty list.
            return mDatas != null && mDatas.data != null ? mDatas.data.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose processList is null shows no children rather than failing.
            return mDatas != null && mDatas.data != null && mDatas.data.get(groupPosition).processList != null ? mDatas.data.get(groupPosition).processList.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // Group rows are reused through convertView, and the looked-up views are cached in a
            // GroupHolder stored as the row's tag.
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = View.inflate(mActivity, R.layout.item_backlogisdone_list, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.tvCode = (TextView) convertView.findViewById(R.id.tv_casecode);
                holder.indecator = (ImageView) convertView.findViewById(R.id.indecator);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // The arrow follows the expansion state passed in on each redraw.
            holder.indecator.setImageResource(isExpanded ? R.drawable.up : R.drawable.down);
            BacklogIsDoneList.Data data = mDatas.data.get(groupPosition);
            holder.tvName.setText(data.caseName);
            holder.tvCode.setText(data.caseCode);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.item_backlogisdonelist, null);
                holder = new ChildHolder();
                holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                holder.mTvAction = (TextView) convertView.findViewById(R.id.tv_action);
                holder.mTvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
                holder.mTvSubmiter = (TextView) convertView.findViewById(R.id.tv_submiter);
                holder.mTvSubmitTime = (TextView) convertView.findViewById(R.id.tv_submittime);
                holder.mTvBigState = (TextView) convertView.findViewById(R.id.tv_bigstate);
                holder.mTvLittleState = (TextView) convertView.findViewById(R.id.tv_littlestate);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            BacklogIsDoneList.Data.ProcessList list = mDatas.data.get(groupPosition).processList.get(childPosition);
            // The node code picks the colour. "11" takes index 8; any other code is parsed as a
            // number and shifted down by one, so "3" gives index 2 and "9" gives index 8.
            holder.mTvAction.setTextColor("11".equals(list.node.correspondingNode) ? textColors[8] : textColors[Integer.parseInt(list.node.correspondingNode) - 1]);
            holder.mTvAction.setText(list.node.correspondingNodeText);
            // Uses the same code-to-index rule as the text colour.
            holder.bg.setBackgroundResource(list.node.correspondingNode.equals("11") ? colors[8] : colors[Integer.parseInt(list.node.correspondingNode) - 1]);
            holder.mTvSubmiter.setText(list.sentFrom);
            holder.mTvSubmitTime.setText(list.submitDate);
            holder.mTvBigState.setText(list.node.nodeName);
            holder.mTvLittleState.setText(list.node.nodeState);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Cached child row views, created once per inflated row and stored as that row's tag.
         */
        private class ChildHolder {
            public LinearLayout bg;
            public TextView mTvAction;
            public TextView mTvDetail;
            public TextView mTvSubmiter;
            public TextView mTvSubmitTime;
            public TextView mTvBigState;
            public TextView mTvLittleState;
        }

        /**
         * Cached group row views, held in the row's tag.
         */
        public class GroupHolder {
            public TextView tvName;
            public TextView tvCode;
            public TextView tvTime;
            public ImageView indecator;
        }
    }


}
