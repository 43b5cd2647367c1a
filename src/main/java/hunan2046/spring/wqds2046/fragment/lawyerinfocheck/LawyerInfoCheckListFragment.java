/*
 * Shows the lawyer registration review list. It fetches rows from LAWYER_CHECKINFO_LIST_URL, keeps
 * them in mList, and shows either all of them or only rows in state "9", depending on the
 * selectList checkbox. updateDatas sends a plain page request and updateDatasWithParams sends the
 * shared params map carrying the search text. Both loaders set isUpdate so a second call is
 * ignored while one is running, show a loading dialog, rebuild the adapter from the response and
 * stop the pull-to-refresh indicators. withParams records whether a search is active and decides
 * which loader initView and onLoadMore call, and onRefresh clears it.
 */
package hunan2046.spring.wqds2046.fragment.lawyerinfocheck;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.view.refresh.util.RefreshTime;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LawyerInfoCheckList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 律师信息审核的待审核列表
 */
public class LawyerInfoCheckListFragment extends BaseFragment implements IXListViewListener {

    /**
     * Loading dialog for the current request. Each load creates a new one, and its callback
     * dismisses whatever dialog this field holds at that moment.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyerinfochecklist;
    }

    /**
     * True while a request is running. Both loaders do nothing while it is set, and their
     * callbacks clear it on both error and response.
     */
    private boolean isUpdate;
    /**
     * Total page count from the last parsed response. onLoadMore compares it with the pages
     * already loaded.
     */
    private int mPageNum;
    /**
     * Every row fetched so far across pages. A load with clean true replaces it, and any other
     * load appends the new page. The adapter may show a filtered copy instead of this list.
     */
    private List<LawyerInfoCheckList.Data.List> mList = new ArrayList<>();
    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.mesure)
    protected LinearLayout mesure;
    @Bind(R.id.tv_casenum)
    protected RadioButton caseNum;
    @Bind(R.id.tv_createdate)
    protected RadioButton createDate;
    @Bind(R.id.tv_selectlist)
    protected CheckBox selectList;
    @Bind(R.id.iv_refresh)
    protected ImageView search;
    @Bind(R.id.et_search)
    protected EditText searchText;
    @Bind(R.id.emptyview)
    protected RelativeLayout emptyView;
    @Bind(R.id.reload)
    protected TextView reLoad;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every bound field used below is null until it runs.
        ButterKnife.bind(this, view);
        mTitle.setText("注册审核");
        mCaseList.setPullLoadEnable(true);
        mCaseList.setPullRefreshEnable(true);
        mCaseList.setXListViewListener(this);
        initSearchPart();

        mCaseList.setEmptyView(emptyView);
        // Starts hidden. Each load's callback later sets its final visibility.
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
                // Reloads the unfiltered first page and replaces the list. withParams and params
                // are left unchanged.
                updateDatas(true, "1");
            }
        });

        // If a search has set withParams on this instance, the first page of that search is
        // reloaded with the stored params. Otherwise the unfiltered first page is loaded.
        if (withParams) {
            params.put("pageNo", "1");
            updateDatasWithParams(params, true);
        } else {
            updateDatas(true, "1");
        }
    }

    /**
     * Parameters for search loads. queryStr, pageNo and the state value stay in the map between
     * calls, so a later page of a search reuses the same query.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Set true when a search is submitted and false on pull-to-refresh. It chooses the loader used
     * by initView and onLoadMore.
     */
    private boolean withParams;

    private void initSearchPart() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input that is only spaces count as empty, so it gets the toast
                // instead of a request.
                String s = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    // A new search always restarts at page one. Setting withParams sends later
                    // load-more calls through the same query.
                    params.put("queryStr", s);
                    params.put("pageNo", "1");
                    withParams = true;
                    updateDatasWithParams(params, true);
                }
            }
        });
        selectList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows every row in mList, and unchecked shows only rows in state "9".
                // Either way a new adapter is built from the rows already held, with no new
                // request.
                if (isChecked) {
                    mCaseList.setAdapter(new CaseListAdapter(mList, mCaseList));
                } else {
                    ArrayList<LawyerInfoCheckList.Data.List> datas = new ArrayList<LawyerInfoCheckList.Data.List>();
                    for (LawyerInfoCheckList.Data.List lawyerChecks : mList) {
                        // A row with a null state is left out.
                        if ("9".equals(lawyerChecks.state)) {
                            datas.add(lawyerChecks);
                        }
                    }
                    mCaseList.setAdapter(new CaseListAdapter(datas, mCaseList));
                }
            }
        });
    }

    /**
     * Loads with the search params. clean true replaces mList with the response rows, and false
     * appends them for load-more.
     */
    private void updateDatasWithParams(Map<String, String> params, final boolean clean) {
        if (!isUpdate) {
            isUpdate = true;
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2,
                    null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Written into the shared map, so this value also stays there for later search
            // requests.
            params.put("state", "-99");
            HttpUtils.post().url(Constants.URL.LAWYER_CHECKINFO_LIST_URL).params(params)
                    .addParams("pageSize", "99999")
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();
                            mCaseList.stopLoadMore();
                            dialog.dismiss();
                            isUpdate = false;
                            // On a network error the list is reset to empty and shown with the
                            // empty view. Load-more then counts from zero rows.
                            mList = new ArrayList<LawyerInfoCheckList.Data.List>();
                            mCaseList.setAdapter(new CaseListAdapter(mList, mCaseList));
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            ArrayList<LawyerInfoCheckList.Data.List> datas = new ArrayList<>();
                            boolean failed = false;
                            try {
                                Gson gson = new Gson();
                                LawyerInfoCheckList caseListBean = gson.fromJson(response, LawyerInfoCheckList.class);
                                int count = caseListBean.data.count;
                                int pageSize = caseListBean.data.pageSize;
                                // Page count is count divided by pageSize, rounded up. For count
                                // 31 and pageSize 15 that is 2 + (1 + 14) / 15 = 3, and for count
                                // 30 it is 2 + 14 / 15 = 2. A pageSize of 0 throws
                                // ArithmeticException, which the catch handles by emptying the
                                // list and showing the empty view.
                                mPageNum = (count / pageSize) + ((count % pageSize + pageSize - 1) / pageSize);
                                // Only the first page of a search or refresh clears the old rows.
                                // Load-more keeps them and appends.
                                if (clean) {
                                    mList = new ArrayList<LawyerInfoCheckList.Data.List>();
                                }
                                mList.addAll(caseListBean.data.list);
                                // Applies the same checkbox rule as the listener, so a fresh page
                                // respects the current filter.
                                if (selectList.isChecked()) {
                                    mCaseList.setAdapter(new CaseListAdapter(mList, mCaseList));
                                } else {
                                    for (LawyerInfoCheckList.Data.List lawyerChecks : mList) {
                                        if ("9".equals(lawyerChecks.state)) {
                                            datas.add(lawyerChecks);
                                        }
                                    }
                                    mCaseList.setAdapter(new CaseListAdapter(datas, mCaseList));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failed = true;
                                mList = new ArrayList<LawyerInfoCheckList.Data.List>();
                                mCaseList.setAdapter(new CaseListAdapter(mList, mCaseList));
                            } finally {
                                isUpdate = false;
                                mCaseList.stopLoadMore();
                                mCaseList.stopRefresh();
                                dialog.dismiss();
                                // The empty view is hidden after every parsed response, including
                                // an empty one. A response that failed to parse shows it.
                                emptyView.setVisibility(failed ? View.VISIBLE : View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Loads one page without search text. pageNo is the page number as a string, "1" for the first
     * page.
     */
    private void updateDatas(final boolean clean, String pageNo) {
        if (!isUpdate) {
            isUpdate = true;
            Log.e("123", "updateDatas");
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2,
                    null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post().url(Constants.URL.LAWYER_CHECKINFO_LIST_URL)
                    .addParams("pageNo", pageNo)
                    .addParams("state", "-99")
                    .addParams("pageSize", "99999")
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    mCaseList.stopRefresh();
                    mCaseList.stopLoadMore();
                    dialog.dismiss();
                    isUpdate = false;
                    mList = new ArrayList<LawyerInfoCheckList.Data.List>();
                    mCaseList.setAdapter(new CaseListAdapter(mList, mCaseList));
                    emptyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", response);
                    ArrayList<LawyerInfoCheckList.Data.List> datas = new ArrayList<>();
                    boolean failed = false;
                    try {
                        Gson gson = new Gson();
                        LawyerInfoCheckList caseListBean = gson.fromJson(response, LawyerInfoCheckList.class);
                        int count = caseListBean.data.count;
                        int pageSize = caseListBean.data.pageSize;
                        // For count 0 this gives 0 pages. A later onLoadMore with no rows then
                        // finds 0 / 15 < 0 false and shows the no-more-data hint.
                        mPageNum = (count / pageSize) + ((count % pageSize + pageSize - 1) / pageSize);
                        if (clean) {
                            mList = new ArrayList<LawyerInfoCheckList.Data.List>();
                        }
                        mList.addAll(caseListBean.data.list);
                        if (selectList.isChecked()) {
                            mCaseList.setAdapter(new CaseListAdapter(mList, mCaseList));
                        } else {
                            for (LawyerInfoCheckList.Data.List lawyerChecks : mList) {
                                if ("9".equals(lawyerChecks.state)) {
                                    datas.add(lawyerChecks);
                                }
                            }
                            mCaseList.setAdapter(new CaseListAdapter(datas, mCaseList));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed = true;
                        mList = new ArrayList<LawyerInfoCheckList.Data.List>();
                        mCaseList.setAdapter(new CaseListAdapter(mList, mCaseList));
                    } finally {
                        isUpdate = false;
                        mCaseList.stopLoadMore();
                        dialog.dismiss();
                        mCaseList.stopRefresh();

                        // Only this loader records a refresh time, after any response whether it
                        // parsed or not. onRefresh reads it back for the list header.
                        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm",
                                Locale.getDefault());
                        RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                        emptyView.setVisibility(failed ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Clearing queryStr and withParams makes this refresh and later load-more calls use the
        // unfiltered loader.
        params.put("queryStr", "");
        withParams = false;
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        // If the box was checked, unchecking it fires the checkbox listener. That listener
        // rebuilds the adapter from the old rows before the reload replaces them.
        selectList.setChecked(false);
        updateDatas(true, "1");
    }

    @Override
    public void onLoadMore() {
        // Acts only when the last visible position equals mList.size() + 1. Otherwise it just
        // stops both indicators.
        if (mCaseList.getLastVisiblePosition() == mList.size() + 1) {
            // Pages are counted in steps of 15. With 30 rows and mPageNum 3, 30 / 15 = 2 < 3 and
            // 30 % 15 = 0, so page "3" is requested. With 31 rows the remainder is 1, so the
            // footer shows the no-more-data hint instead.
            if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
                if (withParams) {
                    params.put("pageNo", (mList.size() / 15 + 1) + "");
                    updateDatasWithParams(params, false);
                } else {
                    updateDatas(false, (mList.size() / 15 + 1) + "");
                }
            } else {
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                mCaseList.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            mCaseList.stopRefresh();
            mCaseList.stopLoadMore();
        }
    }

    /**
     * Adapter over the row list it is given, which may be all rows or the state "9" subset. Its
     * own mList field hides the fragment's field, so every method here reads the list it was built
     * with.
     */
    class CaseListAdapter extends BaseAdapter {

        List<LawyerInfoCheckList.Data.List> mList;

        public CaseListAdapter(List<LawyerInfoCheckList.Data.List> datas, PullToRefreshSwipeMenuListView caseList) {
            mList = datas;
            // Each new adapter replaces the list view's click listener, so a tap always resolves
            // against the latest adapter's rows.
            caseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // id comes from getItemId, which returns the position, so it indexes this
                    // adapter's list. The row's id is stored on the activity before the detail
                    // fragment is added.
                    mActivity.mCurrentCaseId = mList.get((int) id).id;
                    addFragment(new LawyerInfoCheckFragment());
                }
            });
        }

        @Override
        public int getCount() {
            // A null or empty list reports 0 rows, so getView is never asked for one.
            return mList == null || mList.size() == 0 ? 0 : mList.size();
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
            Holder holder;
            // A new row inflates its layout and caches its four text views in a Holder set as the
            // tag. A recycled row takes the Holder back from its tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_lawyerinfocheck_list, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_casename);
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_casetime);
                holder.companyName = (TextView) convertView
                        .findViewById(R.id.companyName);
                holder.tvCode = (TextView) convertView
                        .findViewById(R.id.tv_casecode);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            LawyerInfoCheckList.Data.List list = mList.get(position);

            // States other than "1", "0" and "9" leave the label blank.
            holder.tvName.setText("");
            // The check matters because a switch on a null String throws NullPointerException. A
            // null or empty state keeps the blank label.
            if (!TextUtils.isEmpty(list.state)) {
                switch (list.state) {
                    case "1":
                        holder.tvName.setText("已审核");
                        holder.tvName.setTextColor(Color.parseColor("#14cca6"));
                        break;
                    case "0":
                        holder.tvName.setText("未通过");
                        holder.tvName.setTextColor(Color.parseColor("#892e3f"));
                        break;
                    case "9":
                        holder.tvName.setText("待审核");
                        holder.tvName.setTextColor(Color.parseColor("#ffc600"));
                        break;
                }
            }
            // All three texts are set on every call, so a recycled row never keeps values from a
            // previous row.
            holder.tvTime.setText(list.createDate);
            holder.tvCode.setText(list.name);
            holder.companyName.setText(list.companyName);
            return convertView;

        }

        public class Holder {
            public TextView tvName;
            public TextView tvCode;
            public TextView tvTime;
            public TextView companyName;
        }
    }
}
