/*
 * Shows a list of pending case items fetched from the server, with pull-to-refresh, a popup filter
 * by case state, and a tap handler that opens a form fragment chosen by the item's node. initView
 * wires the controls and calls updateToDoInfo, which posts to the backlog URL, stores the parsed
 * items in mList and sets a BacklogAdapter on them. The filter popup fetches state options into
 * mCaseTypeBean and lets the user toggle their select flags through OptionAdapter rows. On confirm
 * it rebuilds the displayed list from mList without changing mList. Tapping a card copies its ids
 * onto the activity before adding the matching fragment.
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

/**
 * 待办事项列表页
 */
public class BacklogFragment extends BaseFragment {


    /**
     * Card background drawables, indexed by correspondingNode minus one, with node "11" using the
     * last entry (index 8); nine entries, the same count as textColors.
     */
    private int[] colors = {R.drawable.daiban1, R.drawable.daiban2, R.drawable.daiban3, R.drawable.daiban4, R
            .drawable.daiban5, R.drawable.daiban6, R.drawable.daiban7, R.drawable.daiban8, R.drawable.daiban9};
    /**
     * Action-label colours under the same index rule as colors, so a card's text and background
     * always come from the same slot; for node "3" both use index 2, which here is "#29abe2".
     */
    private int[] textColors = {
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
     * These fields are filled by the generated ViewBinder during ButterKnife.bind in initView and
     * are null before that call.
     */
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
     * Kept so that a second tap on the filter button can dismiss the window already showing
     * instead of opening another one.
     */
    private PopupWindow mWindow;
    /**
     * Loading dialog shared by the backlog request and the filter-options request; each callback
     * dismisses whichever Dialog this field references when the callback runs.
     */
    private Dialog dialog;
    /**
     * Full, unfiltered items from the last successful fetch; filtering builds a separate list from
     * it and never replaces it, so every filter starts from the complete set.
     */
    private List<BacklogListBean.Data.List> mList = new ArrayList<>();
    /**
     * Filter options from the last options response, each carrying a select flag that row taps
     * toggle and the confirm button reads; null until the first response arrives.
     */
    private CaseTypeBean mCaseTypeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_backlog;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Must run first, because it assigns the @Bind fields used on every following line.
        ButterKnife.bind(this, v);
        // Clears the activity's backLogIsCommit flag each time this view is built.
        mActivity.backLogIsCommit = false;

        mTitle.setText("我的待办");

        // The first load happens immediately; the swipe listener below repeats the same request.
        updateToDoInfo();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateToDoInfo();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // The title bar's right-hand text view serves as the filter button here, so it is made
        // visible and relabelled.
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
     * Shows a loading dialog and posts for the backlog with pageSize 99999, so the whole list
     * comes back in one page. Both callbacks dismiss the dialog and stop the refresh spinner, so a
     * pull-to-refresh ends whether the request fails or succeeds.
     */
    private void updateToDoInfo() {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post()
                .url(Constants.URL.BACKLOG_URL)
                .addParams("pageSize", "99999")
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        Log.e("123", response);
                        mRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        // On a non-empty list the result replaces mList and gets a fresh adapter.
                        // On an empty or null list only a toast is shown, so the previously
                        // displayed items stay on screen.
                        BacklogListBean backlogListBean = gson.fromJson(response, BacklogListBean.class);
                        if (backlogListBean.data.list != null && backlogListBean.data.list.size() != 0) {
                            mList = backlogListBean.data.list;

                            mBacklogList.setAdapter(new BacklogAdapter(mList));
                        } else {
                            Toast.makeText(mActivity, "您目前暂无待办", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /*
    * 用于显示筛选窗口
    * */
    private void showSelectorWindow(final TextView selected) {
        // Acts as a toggle: a tap while the popup is showing closes it and restores the window
        // brightness. Otherwise a new popup is built, shown and filled from a fresh options
        // request.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            UIUtil.windowLight(getActivity());
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.window_optionselector, null);
            // The final true makes the popup focusable, so it receives key and touch input while
            // it is open.
            mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            mWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_popup));
            // Every way the popup closes, including the back key, runs windowLight to undo the
            // windowDark call made just after showing.
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtil.windowLight(getActivity());
                }
            });
            // NO_GRAVITY with a y offset of 1.5 times the title height; for example, a 40 px title
            // gives y = 60.
            mWindow.showAtLocation(selected, Gravity.NO_GRAVITY, 0, (int) (selected.getMeasuredHeight() * 1.5));
            UIUtil.windowDark(getActivity());
            final ListView options = (ListView) view.findViewById(R.id.lv_optionlist);
            final Button btnYes = (Button) view.findViewById(R.id.btn_yes);
            Button btnNo = (Button) view.findViewById(R.id.btn_no);
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Fetches the case-state options (type bus_case_state) each time the popup opens, so
            // each successful response replaces mCaseTypeBean together with its select flags.
            HttpUtils.post()
                    .url(Constants.URL.DATAURL)
                    .addParams("type", "bus_case_state")
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            mCaseTypeBean = new Gson().fromJson(response, CaseTypeBean.class);
                            // The options ListView gets its adapter only here, so it stays empty
                            // until the response arrives and stays empty if the request fails.
                            options.setAdapter(new OptionAdapter());

                            dialog.dismiss();
                        }
                    });

            // Toggles one option: the tick's current visibility decides the new state, and the
            // text colour and the select flag at the same position follow it. Positions line up
            // with mCaseTypeBean.data because OptionAdapter builds one row per entry, in order.
            options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageView select = (ImageView) view.findViewById(R.id.iv_select);
                    TextView option = (TextView) view.findViewById(R.id.tv_option);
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

            // Keeps each item whose correspondingNode equals the id of a selected option, in mList
            // order; for example, with options "2" and "5" selected, only items on node "2" or "5"
            // remain. With no options loaded the loop breaks at once and the result is empty; with
            // nothing selected it is empty too. The result goes to a new adapter while mList stays
            // whole.
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    UIUtil.windowLight(getActivity());
                    List<BacklogListBean.Data.List> lists = new ArrayList<>();
                    for (BacklogListBean.Data.List list : mList) {
                        if (mCaseTypeBean == null || mCaseTypeBean.data == null) break;
                        for (CaseTypeBean.DataEntity data : mCaseTypeBean.data) {
                            String correspondingNode = list.node.correspondingNode;
                            if (data.select && correspondingNode.equals(data.id)) {
                                lists.add(list);
                            }
                        }
                    }

                    mBacklogList.setAdapter(new BacklogAdapter(lists));
                }
            });
            // Cancel only closes the popup; the select flags stay as they are until the next
            // opening refetches the options.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    UIUtil.windowLight(getActivity());
                }
            });
        }
    }

    /*
    * 用于显示筛选窗口的数据
    * */
    class OptionAdapter extends BaseAdapter {

        /**
         * Zero rows until an options response has produced data, so getView is never asked for
         * entries that do not exist.
         */
        @Override
        public int getCount() {
            return mCaseTypeBean != null && mCaseTypeBean.data != null ? mCaseTypeBean.data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are addressed by position against mCaseTypeBean.data, so this returns no item
            // object.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and the tick is set from the stored select
            // flag, so a toggled option keeps its tick when it scrolls back into view.
            final View view = mActivity.getLayoutInflater().inflate(R.layout.item_option, null);
            final TextView option = (TextView) view.findViewById(R.id.tv_option);
            final ImageView select = (ImageView) view.findViewById(R.id.iv_select);
            select.setVisibility(mCaseTypeBean.data.get(position).select ? View.VISIBLE : View.GONE);
            option.setText(mCaseTypeBean.data.get(position).text);
            return view;
        }
    }

    /*
     * 待办列表的适配器
     * */
    class BacklogAdapter extends BaseAdapter {
        /**
         * The list this adapter shows: either the full mList or a filtered copy built by the
         * confirm button.
         */
        List<BacklogListBean.Data.List> mList;

        public BacklogAdapter(List<BacklogListBean.Data.List> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size() != 0 && mList != null ? mList.size() : 0;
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
            // Holder pattern: a freshly inflated card caches its child views in its tag, and a
            // recycled convertView reuses them instead of looking them up again.
            Holder holder;
            if (convertView == null) {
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
            } else {
                holder = (Holder) convertView.getTag();
            }
            final BacklogListBean.Data.List list = mList.get(position);

            // correspondingNode must be "11" or a number from 1 to 9. "11" maps to index 8 and any
            // other value to its number minus one; for example, "4" maps to index 3, which is
            // "#ff8e00".
            holder.mTvAction.setTextColor("11".equals(list.node.correspondingNode) ? textColors[8] : textColors[Integer
                    .parseInt(list.node.correspondingNode) - 1]);
            holder.mTvAction.setText(list.node.correspondingNodeText);
            holder.mTvCaseNum.setText(list.busCase.caseCode);
            holder.bg.setBackgroundResource("11".equals(list.node.correspondingNode) ? colors[8] : colors[Integer
                    .parseInt(list.node.correspondingNode) - 1]);
            holder.mTvSubmiter.setText(list.sentFrom);
            holder.mTvSubmitTime.setText(list.createDate);
            holder.mTvBigState.setText(list.node.nodeName);
            holder.mTvLittleState.setText(list.node.nodeState);
            holder.mTvCaseName.setText(list.busCase.name);

            // The listener is set on every call, recycled views included, so it always captures
            // the item currently at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped item's case id, business case id, case code, template code
                    // and complaint flag on the activity, and resets its isDone and
                    // BACK_FROM_TRANSMIT flags, before the form fragment is added.
                    mActivity.isDone = false;
                    mActivity.mCurrentCaseId = list.id;
                    mActivity.mCurrentBusCaseId = list.busCase.id;
                    mActivity.mCurrentCaseCode = list.busCase.caseCode;
                    mActivity.mCurrenttemplateCode = list.node.genDoc;
                    mActivity.isComplaint = list.busCase.isComplaint;
                    mActivity.BACK_FROM_TRANSMIT = false;
                    // inputView must be non-null, because a Java switch on a null String throws a
                    // NullPointerException.
                    String inputView = list.node.inputView;
                    // Two-step dispatch: inputView maps to an index here, and the next switch maps
                    // that index to a fragment. For example, "WS09" gives 1 and opens
                    // BePayFormFragment, while an unlisted code leaves -1 and falls through to
                    // BacklogDetailFragment.
                    int i = -1;
                    switch (inputView) {
                        case "WS09":
                            i = 1;
                            break;
                        case "WS10":
                            i = 2;
                            break;
                        case "WS03B":
                            i = 5;
                            break;
                        case "WS06":
                            i = 0;
                            break;
                        case "WS08A/B":
                            i = 7;
                            break;
                        case "WS12A/B":
                            i = 9;
                            break;
                        case "WS15A/B":
                            i = 10;
                            break;
                        case "WS17A/B":
                            i = 11;
                            break;
                        case "WS16":
                            i = 4;
                            break;
                        case "WS24":
                            i = 3;
                            break;
                        case "WS25A/B":
                            i = 13;
                            break;
                        case "WS11":
                            i = 8;
                            break;
                        case "WS04":
                            i = 6;
                            break;
                        case "WS27":
                            i = 12;
                            break;
                        case "WS28":
                            i = 14;
                            break;
                        case "WS30":
                            i = 15;
                            break;
                        case "WS31":
                            i = 16;
                            break;
                        case "WS32":
                            i = 17;
                            break;
                        case "WS33":
                            i = 18;
                            break;
                        case "WS34":
                            i = 19;
                            break;
                    }
                    // Indices 0 to 19 each open one form fragment, and each index comes from
                    // exactly one inputView case above.
                    switch (i) {
                        case 0:
                            addFragment(new CostFormFragment());
                            break;
                        case 1:
                            addFragment(new BePayFormFragment());
                            break;
                        case 2:
                            addFragment(new IncomDistributionFormFragment());
                            break;
                        case 3:
                            addFragment(new PayFormFragment());
                            break;
                        case 4:
                            addFragment(new PropertyFormFragment());
                            break;
                        case 5:
                            addFragment(new TrustTestBookFragment());
                            break;
                        case 6:
                            addFragment(new TestBookFragment());
                            break;
                        case 7:
                            addFragment(new ReconcileFragment());
                            break;
                        case 8:
                            addFragment(new CaseFinishFragment());
                            break;
                        case 9:
                            addFragment(new ComplaintBookFragment());
                            break;
                        case 10:
                            addFragment(new EnforceBookFragment());
                            break;
                        case 11:
                            addFragment(new ReconcilePerformFragment());
                            break;
                        case 12:
                            addFragment(new NewEvidenceDirectoryFragment());
                            break;
                        case 13:
                            addFragment(new StopComlaintFragment());
                            break;
                        case 14:
                            addFragment(new JudgeBookFragment());
                            break;
                        case 15:
                            addFragment(new SetCaseInfoFragment());
                            break;
                        case 16:
                            addFragment(new StartNotifyFragment());
                            break;
                        case 17:
                            addFragment(new CaseResultFragment());
                            break;
                        case 18:
                            addFragment(new JudgeResultFragment());
                            break;
                        case 19:
                            addFragment(new JudgeInfoFragment());
                            break;
                        default:
                            addFragment(new BacklogDetailFragment());
                            break;
                    }
                }
            });
            return convertView;
        }


        /**
         * Child views of one card, stored as the convertView's tag so recycled cards skip the
         * lookups.
         */
        private class Holder {
            public LinearLayout bg;
            public TextView mTvAction, mTvDetail, mTvCaseNum, mTvCaseName, mTvSubmiter,
                    mTvSubmitTime, mTvBigState, mTvLittleState;
        }
    }
}
