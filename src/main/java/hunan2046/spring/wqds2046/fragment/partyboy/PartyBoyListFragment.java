/*
 * Shows a paged, pull-to-refresh list of entries fetched from the server, and opens add or check
 * screens from it. initView binds the views, wires the back, add and row-click handlers, and loads
 * page 1. updateDatas posts a page number, parses the JSON into PartyAdminList, and either
 * replaces or extends mList, which the inner adapter renders. The list's callbacks re-enter
 * updateDatas: onRefresh reloads page 1, and onLoadMore asks for the next page while mPageNum
 * allows it. A row click stores the entry's id or mobile on the shared activity before the check
 * screen is added.
 */
package hunan2046.spring.wqds2046.fragment.partyboy;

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

public class PartyBoyListFragment extends BaseFragment implements IXListViewListener{

    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.tv_title_goodslist)
    protected TextView addMore;

    /**
     * Total page count, worked out from the last response's count and pageSize; onLoadMore
     * compares against it.
     */
    private int mPageNum;
    /**
     * Rows shown by the adapter; null until the first successful response, replaced on a clean
     * load and appended to otherwise.
     */
    private ArrayList<PartyAdminList.Data.List> mList;
    /**
     * Created once and kept, so later loads only need notifyDataSetChanged.
     */
    private PartyAdminListAdapter mAdapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_partyadmin_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);
        mTitle.setText("行政办事员列表");

        // Both gestures are enabled and sent to this fragment's onRefresh and onLoadMore.
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);

        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PartyBoyListFragment.this.removeFragment();
            }
        });
        addMore.setVisibility(View.VISIBLE);
        addMore.setText("新增");
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new PartyBoyAddFragment());
            }
        });
        // The first load uses clean, so the list starts fresh each time the view is built.
        updateDatas(true, "1");

        mCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The id comes from getItemId, which returns the adapter position, so it indexes
                // mList directly.
                PartyAdminList.Data.List list = mList.get((int) id);
                if (!TextUtils.isEmpty(list.state)) {
                    // The chosen values are written to mActivity rather than handed to the new
                    // fragment, so they are set before addFragment runs.
                    switch (list.state) {
                        case "0":
                            mActivity.mobile = "";
                            mActivity.mCurrentCaseId = list.id;
                            break;
                        case "1":
                            mActivity.mobile = "";
                            mActivity.mCurrentCaseId = list.id;
                            break;
                        case "2":
                            mActivity.mobile = list.mobile;
                            mActivity.mCurrentCaseId = "";
                            break;
                        case "9":
                            mActivity.mobile = "";
                            mActivity.mCurrentCaseId = list.id;
                            break;
                    }
                }
                // For state "2" the switch leaves mCurrentCaseId empty, so the check screen looks
                // the entry up by mobile; any other or empty state uses list.id.
                if (!"2".equals(list.state)) {
                    mActivity.mCurrentCaseId=list.id;
                }
                addFragment(new PartyBoyCheckFragment());
            }
        });
    }

    /**
     * Loads one page: clean true drops mList before appending, false appends to it; pageNo is sent
     * as a string form parameter. A cancelable loading dialog stays up until one of the callbacks
     * runs.
     */
    private void updateDatas(final boolean clean, String pageNo)
    {
        final Dialog dialog=new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.PARTY_BOY_LIST_URL)

                .addParams("pageNo", pageNo)
                .build()

                .execute(new MyCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // On failure the list keeps its current rows; only the dialog and both
                        // indicators are reset, and no refresh time is saved.
                        e.printStackTrace();
                        dialog.dismiss();
                        mCaseList.stopRefresh();
                        mCaseList.stopLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try
                        {
                            Log.e("123", response);
                            PartyAdminList partyAdminList = new Gson().fromJson(response,PartyAdminList.class);
                            int count = partyAdminList.data.count;
                            int pageSize = partyAdminList.data.pageSize;

                            // Ceiling division: count 31 and pageSize 15 give 2 + (1+14)/15 = 3
                            // pages, while count 30 gives 2 + 14/15 = 2. A zero pageSize throws
                            // ArithmeticException, which the catch below takes.
                            mPageNum = count / pageSize + ((count % pageSize + pageSize - 1) / pageSize);

                            // The list is only cleared after parsing has worked, so a failed parse
                            // leaves the previous rows in place.
                            if (clean)
                            {
                                mList = new ArrayList<>();
                            }
                            mList.addAll(partyAdminList.data.list);

                            if (mAdapter == null)
                            {
                                mAdapter = new PartyAdminListAdapter();
                            }

                            // The first load attaches the adapter; later loads just tell it the
                            // rows changed.
                            if (mCaseList.getAdapter() == null)
                            {
                                mCaseList.setAdapter(mAdapter);
                            }
                            else
                            {
                                mAdapter.notifyDataSetChanged();
                            }



                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }finally {
                            // This runs whether or not parsing worked, so the dialog and
                            // indicators never stay active; the saved time is what onRefresh shows
                            // on the next pull.
                            dialog.dismiss();
                            mCaseList.stopLoadMore();
                            mCaseList.stopRefresh();

                            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

                            // 保存最新刷新时间
                            RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                        }
                    }

                    ;
                });
    }

    @Override
    public void onRefresh() {
        // Shows the time saved by the previous load, then reloads page 1 from scratch.
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore()
    {
        // Only acts when the last visible position equals mList.size()+1; otherwise the indicators
        // are just stopped.
        if(mList != null && mCaseList.getLastVisiblePosition()==(mList.size()+1))
        {
            // Assumes 15 rows per page. With 30 rows and mPageNum 3, 30/15=2 is below 3 and 30%15
            // is 0, so page 3 is requested. With 31 rows, or 45 rows and mPageNum 3, the footer
            // says there is no more data.
            if(mList.size()/15<mPageNum&&mList.size()%15== 0) {
                updateDatas(false, (mList.size() / 15 + 1) + "");
            }else {
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                mCaseList.mFooterView.mHintView.setText("没有更多数据");
            }
        }
        else
        {
            mCaseList.stopRefresh();
            mCaseList.stopLoadMore();
        }
    }

    /**
     * Caches the four row TextViews on a row view through setTag, so getView skips findViewById
     * once a row has been inflated.
     */
    public class Holder{
        public TextView tvName;
        public TextView officeName;
        public TextView tvTime;
        public TextView tvCode;
    }

    private class PartyAdminListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // A null or empty mList both give 0, so a missing list shows as empty.
            return mList==null || mList.size()==0 ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // No item object is exposed; the click handler reads mList by the id from getItemId
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            // Only new rows are inflated and get a Holder; recycled rows reuse the Holder tagged
            // on them.
            if (convertView==null){
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_partyadmin,null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.officeName = (TextView) convertView.findViewById(R.id.tv_officename);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_casetime);
                holder.tvCode = (TextView) convertView.findViewById(R.id.tv_casecode);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            PartyAdminList.Data.List list = mList.get(position);
            // An empty or unlisted state leaves tvName blank.
            holder.tvName.setText("");
            // Maps the state code to a label and a color; 0, 1, 2 and 9 are the only codes given a
            // label.
            if (!TextUtils.isEmpty(list.state)) {
                switch (list.state) {
                    case "0":
                        holder.tvName.setText("未通过");
                        holder.tvName.setTextColor(Color.parseColor("#892e3f"));
                        break;
                    case "1":
                        holder.tvName.setText("已审核");
                        holder.tvName.setTextColor(Color.parseColor("#14cca6"));
                        break;
                    case "2":
                        holder.tvName.setText("待激活");
                        holder.tvName.setTextColor(Color.parseColor("#36dcb6"));
                        break;
                    case "9":
                        holder.tvName.setText("待审核");
                        holder.tvName.setTextColor(Color.parseColor("#ffc600"));
                        break;
                }
            }
            // The remaining fields are copied as they are; list.office must be non-null to read
            // the office name.
            holder.tvTime.setText(list.createDate);
            holder.officeName.setText(list.office.name);
            holder.tvCode.setText(list.name);
            return convertView;
        }
    }
}
