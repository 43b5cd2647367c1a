/*
 * Shows a paged, pull-to-refresh list of notarization entrustment records fetched from a server,
 * with a swipe-to-delete action on each row. initView binds the views, wires the listeners and
 * loads page 1. A refresh reloads page 1 and replaces the list, while load-more appends the next
 * page to mList. mList, mAdapter, dialog and the isUpdate flag are shared between the UI callbacks
 * and the HTTP callbacks, and isUpdate lets only one list request run at a time. Tapping a row
 * stores its id in the activity's mCurrentCaseId and opens PublicEvidenceFragment.
 */
package hunan2046.spring.wqds2046.fragment.publicevidence;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.view.refresh.PullToRefreshSwipeMenuListView;
import com.view.refresh.pulltorefresh.interfaces.IXListViewListener;
import com.view.refresh.swipemenu.bean.SwipeMenu;
import com.view.refresh.swipemenu.bean.SwipeMenuItem;
import com.view.refresh.swipemenu.interfaces.OnMenuItemClickListener;
import com.view.refresh.swipemenu.interfaces.SwipeMenuCreator;
import com.view.refresh.util.RefreshTime;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.bean.PublicEvidenceList;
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

public class PublicEvidenceListFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener, OnMenuItemClickListener {

    @Bind(R.id.tv_casenum)
    protected RadioButton caseNum;
    @Bind(R.id.tv_createdate)
    protected RadioButton createDate;
    @Bind(R.id.tv_selectlist)
    protected TextView selectList;
    @Bind(R.id.mesure)
    protected LinearLayout mesure;
    @Bind(R.id.iv_refresh)
    protected ImageView search;
    @Bind(R.id.et_search)
    protected EditText searchText;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.emptyview)
    protected RelativeLayout emptyView;
    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;
    @Bind(R.id.reload)
    protected TextView reLoad;
    /**
     * Builds each row's swipe menu from the single mDelete item made by initMenu.
     */
    private SwipeMenuCreator mCreator;
    private SwipeMenuItem mDelete;
    /**
     * True while a list request is in flight; updateDatas ignores calls while it is set, and both
     * list callbacks clear it.
     */
    private boolean isUpdate;
    private CaseListAdapter mAdapter;
    /**
     * Rows shown by CaseListAdapter; null until the first response or error arrives, which is why
     * getCount and onLoadMore test for null.
     */
    private ArrayList<PublicEvidenceList.Data.List> mList;
    private Dialog dialog;
    /**
     * Total page count from the last parsed response, compared in onLoadMore with the number of
     * pages already loaded.
     */
    private int mPageNum;

    /**
     * 获取当前fragment的布局文件资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publicevidencelist;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("123", "获取焦点了....");
        // Clearing the case id whenever the list resumes means the selectList button opens
        // PublicEvidenceFragment with no case set, while onItemClick sets an id just before
        // opening the same fragment.
        mActivity.mCurrentCaseId = null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mTitle.setText("公证委托列表");
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);
        mCaseList.setOnItemClickListener(this);
        // The list shows emptyView by itself when the adapter is empty. It is hidden here so it
        // does not appear before the first response; the callbacks set its visibility after each
        // load.
        mCaseList.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDatas(true, "1");
            }
        });
        // Initial load of page 1, replacing any earlier rows.
        updateDatas(true, "1");
        selectList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new PublicEvidenceFragment());
            }
        });
        mCaseList.setOnMenuItemClickListener(this);
        // initMenu must run before any menu is created, because create adds mDelete by reference.
        initMenu();
        mCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                menu.addMenuItem(mDelete);
            }
        };
        mCaseList.setMenuCreator(mCreator);
    }

    private void initMenu() {
        mDelete = new SwipeMenuItem(mActivity);
        mDelete.setBackground(new ColorDrawable(Color.rgb(0xFF,0xC5,0x00)));
        mDelete.setWidth(DpUtil.dip2px(mActivity, 60));
        mDelete.setTitle("删除");
        mDelete.setTitleSize(14);
        mDelete.setTitleColor(Color.BLACK);
    }

    /**
     * When clean is true, a new list is started from the page in pageNo, which is always "1" here;
     * when it is false, that page is appended. A call made while isUpdate is set returns without a
     * request, so a refresh during a load is dropped, not queued.
     */
    private void updateDatas(final boolean clean, String pageNo) {

        if (!isUpdate) {
            this.isUpdate = true;
            Log.e("123", "updateDatas");
            // Each request gets a new blocking loading dialog, stored in the shared dialog field
            // that its callbacks dismiss.
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post().url(Constants.URL.PUBLICEVIDENCE_LIST_URL)
                    .addParams("pageNo", pageNo)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();
                            mCaseList.stopLoadMore();
                            dialog.dismiss();
                            isUpdate = false;
                            // A failed request always leaves an empty list, even during load-more.
                            // Earlier pages are dropped and the empty view with its reload button
                            // shows.
                            mList = new ArrayList<>();
                            if (mAdapter == null) {
                                mAdapter = new CaseListAdapter();
                            }
                            mCaseList.setAdapter(mAdapter);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            boolean parsed = false;
                            try {
                                Gson gson = new Gson();
                                PublicEvidenceList caseListBean = gson.fromJson(response, PublicEvidenceList.class);

                                int count = caseListBean.data.count;//总数
                                int pageSize = caseListBean.data.pageSize;//每页数
                                // Rounds the page count up: count 32, pageSize 15 gives 2 +
                                // (2+14)/15 = 3; count 30 gives 2 + 14/15 = 2; count 0 gives 0.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                                // On load-more, mList is kept and the new page is appended at its
                                // end.
                                if (clean) {
                                    mList = new ArrayList<PublicEvidenceList.Data.List>();
                                }
                                mList.addAll(mList.size(), caseListBean.data.list);
                                parsed = true;
                            } catch (Exception e) {
                                // A parse error, a missing data object or a pageSize of 0 ends
                                // here, leaving mList as it was and parsed false.
                                e.printStackTrace();
                            } finally {
                                if (mAdapter == null) {
                                    mAdapter = new CaseListAdapter();
                                }
                                // Setting the adapter again after every response makes the list
                                // redraw its rows from mList.
                                mCaseList.setAdapter(mAdapter);
                                isUpdate = false;
                                mCaseList.stopLoadMore();
                                dialog.dismiss();
                                mCaseList.stopRefresh();
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                                // Saves the time of this load, which onRefresh shows during the
                                // next pull.
                                RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                                // Runs after setAdapter, so the empty view ends hidden after any
                                // parsed response, even an empty one, and shown with its reload
                                // button when the response could not be parsed.
                                emptyView.setVisibility(parsed ? View.GONE : View.VISIBLE);
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Shows the time saved by the last completed load, then requests page 1 again.
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore() {
        // Loads more only when the last visible position equals mList.size() + 1; otherwise it
        // just stops the refresh and load-more indicators.
        if (mList != null && mCaseList.getLastVisiblePosition() == mList.size() + 1) {
            // Assumes 15 rows per page. With 30 rows and mPageNum 3, 30/15 = 2 < 3 and the
            // remainder is 0, so page "3" is requested. With 32 rows the remainder is 2, so
            // nothing more is fetched.
            if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
                updateDatas(false, (mList.size() / 15 + 1) + "");
            } else {
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                // Writes straight into the footer hint to say that all pages are loaded.
                mCaseList.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            mCaseList.stopRefresh();
            mCaseList.stopLoadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from CaseListAdapter.getItemId, the row's index in mList, so the record id
        // is read from that row.
        mActivity.mCurrentCaseId=mList.get((int) id).id;
        addFragment(new PublicEvidenceFragment());
    }

    /**
     * 删除列表条目
     */
    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The row's record id is posted; position is reused in onResponse to remove the same row.
        String id = mList.get(position).id;
        HttpUtils.post().url(Constants.URL.PUBLICEVIDENCE_DELETE_URL)
                .addParams("id", id)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On a network failure, the row stays and only a toast is shown.
                        Toast.makeText(mActivity, "网络不给力", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("123", response);
                            Gson gson = new Gson();
                            MsgReturn msgReturn = gson.fromJson(response, MsgReturn.class);
                            // The server's message is shown whatever the status; only status 1
                            // removes the row and redraws the list.
                            Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                            if (msgReturn.status == 1) {
                                mList.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dialog.dismiss();
                        }
                    }
                });
    }

    class CaseListAdapter extends BaseAdapter {
        /**
         * @return The number of items in the adapter.
         */
        @Override
        public int getCount() {
            // Reports zero rows while mList is null, so the adapter can be set before any data
            // arrives.
            return mList != null && mList.size() != 0 ? mList.size() : 0;
        }

        /**
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        /**
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, which onItemClick uses to index mList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Recycled rows reuse the Holder kept in the view's tag, skipping the findViewById
            // lookups.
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
            holder.tvName.setText(mList.get(position).unitName);
            return convertView;
        }

        /**
         * Holds a row's text views so getView looks them up only when it inflates a new row.
         */
        public class Holder {
            public TextView tvName;
            public TextView tvTime;
            public TextView tvCode;
        }
    }
}
