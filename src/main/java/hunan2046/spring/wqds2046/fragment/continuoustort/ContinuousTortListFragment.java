/*
 * Shows a paged, pull-to-refresh list of infringement records fetched by POST, with search,
 * sorting by three columns, opening a record, creating one, and swipe actions to delete or file a
 * record. initView wires the views and starts the first load; later loads come from pull-down
 * (onRefresh), pull-up (onLoadMore), the search box and the sort buttons. The two loaders share
 * the isUpdate guard, mPageNum and the mList rows that TortListAdapter reads. updateDatas sends
 * only a page number, while updateDatasWithParams sends the params map that search and sort fill;
 * withParams chooses between them. Taps and swipe actions hand the chosen record's id to the next
 * fragment through mActivity.mCurrentCaseId.
 */
package hunan2046.spring.wqds2046.fragment.continuoustort;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import hunan2046.spring.wqds2046.bean.ContinuousTortList;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class ContinuousTortListFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener, OnMenuItemClickListener {
 
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.createnewinfo)
    protected TextView createnewinfo;

    @Bind(R.id.lv_caselist)
    protected PullToRefreshSwipeMenuListView mCaseList;

    /**
     * True while a list request is in flight; both loaders return without doing anything while it
     * is set, so a refresh, page load, search or sort issued meanwhile is dropped, not queued.
     * Both callbacks clear it.
     */
    private boolean isUpdate;
    private TortListAdapter mAdapter;
    /**
     * Total page count from the last response that parsed; onLoadMore compares it with the number
     * of 15-row pages already in mList.
     */
    private int mPageNum;
    /**
     * Rows read by TortListAdapter; null until the first response. A clean load replaces it, a
     * page load appends to it, and a network error replaces it with an empty list.
     */
    private ArrayList<ContinuousTortList.Data.List> mList;
    @Bind(R.id.iv_refresh)
    protected ImageView search;
    @Bind(R.id.et_search)
    protected EditText searchText;
    @Bind(R.id.tv_casenum)
    protected RadioButton caseNum;
    @Bind(R.id.tv_createdate)
    protected RadioButton createDate;
    @Bind(R.id.tv_changjia)
    protected RadioButton changJia;
    /**
     * Per-button sort direction, true meaning the last click asked for ascending order. Each
     * button flips only its own flag, though all three write the single orderBy key.
     */
    private boolean numForward;
    private boolean dateForward;
    private boolean cjForward;
    /**
     * Chooses the loader for onLoadMore and initView; search, clearing the text and sorting set
     * it, and only onRefresh clears it.
     */
    private boolean withParams;
    /**
     * Keys persist between calls: a sort after a search still sends queryStr, and onRefresh leaves
     * the map untouched, so the next search or sort also resends the older keys.
     */
    Map<String, String> params = new HashMap<String, String>();

    public ContinuousTortListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_continuoustort;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mActivity.backLogIsCommit = false;
        mTitle.setText("连续侵权信息列表");
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        createnewinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addFragment(new CreateNewInfoFragment());
            }
        });

        mCaseList.setPullLoadEnable(true);//启用上拉
        mCaseList.setPullRefreshEnable(true);//启用下拉
        mCaseList.setXListViewListener(this);
        mCaseList.setOnItemClickListener(this);
        mCaseList.setOnMenuItemClickListener(this);

        initMenu();

        // The adapter reads mList on every call, so it can be attached before any data exists;
        // getCount gives 0 while mList is null.
        mAdapter = new TortListAdapter();
        mCaseList.setAdapter(mAdapter);
        // withParams is false in a new fragment, so the first load asks for page 1 unfiltered; it
        // is already true only when a search or sort ran before this view was built again, and
        // then the stored params are sent again.
        if(withParams){
            updateDatasWithParams(params, true);
        }else{
            updateDatas(true, "1");
        }
        initSearchPart();

    }

    /**
     * Builds the two swipe actions once and adds the same two item objects to every row's menu.
     * The order they are added in gives the index onMenuItemClick receives: 0 for delete, 1 for
     * 发案.
     */
    private void initMenu() {
        final SwipeMenuItem mDelete = new SwipeMenuItem(mActivity);
        mDelete.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xC5, 0x00)));
        mDelete.setWidth(DpUtil.dip2px(mActivity, 60));
        mDelete.setTitle("  删除  ");
        mDelete.setTitleSize(14);
        mDelete.setTitleColor(Color.BLACK);
        final SwipeMenuItem mUpload = new SwipeMenuItem(mActivity);
        mUpload.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xAA, 0x00)));
        mUpload.setWidth(DpUtil.dip2px(mActivity, 60));
        mUpload.setTitle("  发案  ");
        mUpload.setTitleSize(14);
        mUpload.setTitleColor(Color.BLACK);


        mCaseList.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                menu.addMenuItem(mDelete);
                menu.addMenuItem(mUpload);
            }
        });

    }

    /**
     * Loads one unfiltered page. clean true starts a new list, as on first load and pull-down;
     * false appends the page, as on load more. A loading dialog stays up until the request ends;
     * back closes it, but a touch outside does not.
     */
    private void updateDatas(final boolean clean, String pageNo) {
        if (!isUpdate) {
            isUpdate = true;
            Log.e("123", "updateDatas");
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(loadingView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post()
                    .url(Constants.URL.TORT_LIST_URL)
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
                            mList = new ArrayList<ContinuousTortList.Data.List>();
                            if (mAdapter == null) {
                                mAdapter = new TortListAdapter();
                            }
                            mCaseList.setAdapter(mAdapter);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);

                            try {
                                Gson gson = new Gson();
                                ContinuousTortList caseListBean = gson.fromJson(response, ContinuousTortList.class);
                                int count = caseListBean.data.count;
                                int pageSize = caseListBean.data.pageSize;
                                // Rounds count / pageSize up. With count 31 and pageSize 15 this
                                // is 2 + (1 + 14) / 15 = 3; with count 30 it is 2 + 14 / 15 = 2;
                                // with count 0 it is 0. A pageSize of 0 throws
                                // ArithmeticException, which the catch below turns into the
                                // failure toast.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                                //在第一次进入或者下拉刷新时,mList==null,在加载更多的时候不需要new对象
                                if (clean) {
                                    mList = new ArrayList<ContinuousTortList.Data.List>();
                                }
                                // A null list or data object in the response throws
                                // NullPointerException, which goes to the catch.
                                mList.addAll(mList.size(), caseListBean.data.list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // After a failed parse, a clean load shows an empty list instead
                                // of the old rows; a page load keeps the rows already shown.
                                if (clean) {
                                    mList = new ArrayList<ContinuousTortList.Data.List>();
                                }
                                Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
                            } finally {
                                //用来更新UI的代码放在try-finally语句中,无论如何都要刷新
                                if (mAdapter == null) {
                                    // initView creates the adapter before any request, so the
                                    // usual path is the notifyDataSetChanged branch.
                                    mAdapter = new TortListAdapter();
                                    mCaseList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                isUpdate = false;
                                mCaseList.stopLoadMore();
                                dialog.dismiss();
                                mCaseList.stopRefresh();
                                //更新刷新时间
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                                // Saves the load time as month-day hour:minute in the device
                                // locale; onRefresh shows it on the next pull. Only this
                                // unfiltered loader records it.
                                RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                            }

                        }
                    });
        }
    }

    /**
     * Same flow as updateDatas, but it posts the whole params map, so pageNo, queryStr and orderBy
     * are whatever search, sort and onLoadMore last put there. It shares the isUpdate guard with
     * updateDatas, so only one load of either kind runs at a time.
     */
    private void updateDatasWithParams(Map<String, String> params, final boolean clean) {
        if (!isUpdate) {
            isUpdate = true;
            final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
            View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
            dialog.setContentView(loadingView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post()
                    .url(Constants.URL.TORT_LIST_URL)
                    .params(params)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mCaseList.stopRefresh();
                            mCaseList.stopLoadMore();
                            dialog.dismiss();
                            isUpdate = false;
                            mList = new ArrayList<ContinuousTortList.Data.List>();
                            if (mAdapter == null) {
                                mAdapter = new TortListAdapter();
                            }
                            mCaseList.setAdapter(mAdapter);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);

                            try {
                                Gson gson = new Gson();
                                ContinuousTortList caseListBean = gson.fromJson(response, ContinuousTortList.class);
                                int count = caseListBean.data.count;
                                int pageSize = caseListBean.data.pageSize;
                                // Same rounded-up page count as in updateDatas; for example, count
                                // 16 with pageSize 15 gives 1 + 14 / 15 = 2.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                                //在第一次进入或者下拉刷新时,mList==null,在加载更多的时候不需要new对象
                                if (clean) {
                                    mList = new ArrayList<ContinuousTortList.Data.List>();
                                }
                                mList.addAll(mList.size(), caseListBean.data.list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (clean) {
                                    mList = new ArrayList<ContinuousTortList.Data.List>();
                                }
                                Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
                            } finally {
                                //用来更新UI的代码放在try-finally语句中,无论如何都要刷新
                                if (mAdapter == null) {
                                    mAdapter = new TortListAdapter();
                                    mCaseList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                isUpdate = false;
                                mCaseList.stopLoadMore();
                                mCaseList.stopRefresh();
                                dialog.dismiss();
                            }

                        }
                    });
        }
    }

    /**
     * Each handler below writes its keys into params, turns withParams on and reloads from page 1
     * with clean true.
     */
    private void initSearchPart() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a prompt and sends nothing; otherwise the
                // trimmed text becomes queryStr.
                String string = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    params.put("queryStr", string);
                    params.put("pageNo", "1");
                    withParams = true;
                    updateDatasWithParams(params, true);
                }
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果文本框为空了,默认为搜索框的文本改变,直接加载所有数据
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // Runs on every edit but reloads only when the trimmed text is empty, for
                    // example after the last character is deleted. It sends an empty queryStr and
                    // keeps any orderBy already set.
                    withParams = true;
                    params.put("queryStr", "");
                    params.put("pageNo", "1");
                    updateDatasWithParams(params, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first click sorts by document code ascending and shows ic_select2; the next click
        // sorts descending and shows ic_select, and so on. The other buttons keep their icons and
        // flags, but orderBy is overwritten, so only the last column clicked orders the list.
        caseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //顺序单击更换图片和设置参数争取,第二次点击倒叙排列
                if (!numForward) {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    numForward = true;
                } else {
                    caseNum.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    numForward = false;
                }
                withParams = true;
                params.put("orderBy", numForward ? "a.doc_code asc" : "a.doc_code desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });
        // Same toggle as caseNum, applied to the create date.
        createDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //顺序单击更换图片和设置参数争取,第二次点击倒叙排列
                if (!dateForward) {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    dateForward = true;
                } else {
                    createDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    dateForward = false;
                }
                withParams = true;
                params.put("orderBy", dateForward ? "a.create_date asc" : "a.create_date desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });
        // Same toggle as caseNum, applied to the company name.
        changJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //顺序单击更换图片和设置参数争取,第二次点击倒叙排列
                if (!cjForward) {
                    changJia.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select2), null);
                    cjForward = true;
                } else {
                    changJia.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_select), null);
                    cjForward = false;
                }
                withParams = true;
                params.put("orderBy", cjForward ? "a.company_name asc" : "a.company_name desc");
                params.put("pageNo", "1");
                updateDatasWithParams(params, true);
            }
        });

    }

    /**
     * A pull-down always reloads page 1 unfiltered and turns withParams off, so later page loads
     * are unfiltered too. The search text, sort icons and params map are left as they are. The
     * header first shows the time saved by the previous unfiltered load.
     */
    @Override
    public void onRefresh() {
        //重置搜索状态
        withParams = false;
        mCaseList.setRefreshTime(RefreshTime.getRefreshTime(mActivity));
        updateDatas(true, "1");
    }

    /**
     * Asks for the next page only when the list is scrolled to its end and mList holds whole
     * 15-row pages, fewer than mPageNum. For example, with 30 rows and mPageNum 3, 30 / 15 = 2 < 3
     * and 30 % 15 = 0, so page 3 is requested; with 37 rows, 37 % 15 = 7, so the footer says there
     * is no more data. The 15 is fixed here and does not come from the response's pageSize.
     */
    @Override
    public void onLoadMore() {
        if (mList != null && mCaseList.getLastVisiblePosition() == mList.size() + 1) {//存在头布局,所以需要加1
            if (mList.size()/15 < mPageNum && mList.size()%15 == 0) {
                if(withParams){
                    params.put("pageNo",""+(mList.size()/15 + 1));
                    updateDatasWithParams(params, false);
                }else{
                    updateDatas(false, "" +(mList.size()/15 + 1));
                }
            }else{
                mCaseList.stopRefresh();
                mCaseList.stopLoadMore();
                mCaseList.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            // Reached when the list is not scrolled to its end or nothing has loaded yet; the
            // indicators stop and no request is made.
            mCaseList.stopRefresh();
            mCaseList.stopLoadMore();
        }
    }

    /**
     * Indexes mList with id, which TortListAdapter.getItemId sets to the adapter position, rather
     * than with position. The record's id is stored in mCurrentCaseId before TortDisplayFragment
     * is added.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContinuousTortList.Data.List list = mList.get((int) id);
        mActivity.mCurrentCaseId = list.id;
        addFragment(new TortDisplayFragment());
    }

    /**
     * A record with state 1 has already been filed, so both swipe actions are refused for it with
     * a toast.
     */
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        ContinuousTortList.Data.List list = mList.get(position);
        if(list.state == 1){
            Toast.makeText(mActivity, "该报表已发案", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (index) {
            case 0:// 删除
                deleteItem(list);
                break;
            case 1:// 发案
                mActivity.mCurrentCaseId = list.id;
                addFragment(new UpdateTortFragment());
                break;
        }
    }

    /**
     * Asks for confirmation first. The cancel handler is empty, so that button only closes the
     * dialog; only the confirm button sends the delete.
     */
    private void deleteItem(final ContinuousTortList.Data.List id) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示:")
                .setMessage("确认删除您所选中的条目吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDeleteItem(id);
                    }
                })
                .show();
    }

    /**
     * Posts the record's id to the delete URL behind the same kind of loading dialog as the list
     * loads, but without the isUpdate guard. The server's msg is shown as a toast whatever the
     * status.
     */
    private void requestDeleteItem(final ContinuousTortList.Data.List id) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        View loadingView = View.inflate(mActivity, R.layout.view_tips_loading2, null);
        dialog.setContentView(loadingView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils
                .post()
                .url(Constants.URL.DELETE_TORT_URL)
                .addParams("id", id.id)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int requestId) {
                        dialog.dismiss();
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if (msgReturn.status == 1) {//删除成功才删除条目
                            // Because the argument is the record, remove(Object) is used and
                            // matches by equals. The row goes without reloading the page, and
                            // mPageNum is not changed.
                            mList.remove(id);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Holds no data of its own and reads the fragment's mList on each call, so replacing or
     * changing mList and then calling notifyDataSetChanged or setAdapter updates the rows.
     */
    class TortListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null and empty both give 0 rows, so the list can be drawn before the first response.
            return mList == null || mList.size() == 0 ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // onItemClick uses this value as the index into mList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A recycled row keeps its Holder in its tag, so findViewById runs once per row view
            // rather than on every bind.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(UIUtil.mContext, R.layout.item_tort_list, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.companyName);
                holder.tvTime = (TextView) convertView.findViewById(R.id.createDate);
                holder.tvCode = (TextView) convertView.findViewById(R.id.docCode);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tvName.setText(mList.get(position).companyName);
            holder.tvTime.setText(mList.get(position).createDate);
            holder.tvCode.setText(mList.get(position).docCode);
            return convertView;
        }

        public class Holder {
            public TextView tvName;
            public TextView tvTime;
            public TextView tvCode;
        }
    }

}
