/*
 * Searches certificate records on the server by text and search type, shows them in a
 * pull-to-refresh list with swipe menus, and opens detail, edit or delete actions for a row.
 * Results live in the host activity's mCertInfoSearchList, which is shared with the next screens.
 * The selected type is kept in currentPartyInfoSearchType and the chosen row id in mCurrentCaseId.
 * Searches, refreshes and paging all go through updateDatas, which posts one page at a time. Its
 * callbacks either replace or extend the shared list and then redraw the adapter.
 */
package hunan2046.spring.wqds2046.fragment.certificate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import hunan2046.spring.wqds2046.bean.CertificateList;
import hunan2046.spring.wqds2046.bean.MsgReturn;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.DpUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * Registers itself as the list's refresh, item-click and swipe-menu listener, and as the radio
 * group's listener.
 */
public class CertificateSearchFragment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, OnMenuItemClickListener {
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.iv_refresh)
    protected ImageView search;
    @Bind(R.id.et_search)
    protected EditText searchText;
    @Bind(R.id.lv_partinfolist)
    protected PullToRefreshSwipeMenuListView mPartinfolist;
    @Bind(R.id.rg_caseprogress)
    protected RadioGroup mSelercor;

    /**
     * Created lazily on the first response or error. It is recreated after every clean load.
     */
    private InfoListAdapter mAdapter;
    /**
     * Guards updateDatas so that only one list request is in flight. It is set before posting and
     * cleared in both the error and response callbacks.
     */
    private boolean isUpdate;
    /**
     * Loading dialog for the current list request, dismissed by whichever callback runs.
     */
    private Dialog dialog;
    private String mText;//查询的内容
    private int mPageNum;//总页数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cert_infosearch;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        ButterKnife.bind(this, inflate);
        mTitle.setText("权利证书");
        // Clears any case id left over from a screen opened earlier.
        mActivity.mCurrentCaseId = null;//当前的案件id
        //添加下拉刷新
        mPartinfolist.setPullLoadEnable(true);
        mPartinfolist.setPullRefreshEnable(true);
        mPartinfolist.setXListViewListener(this);
        mPartinfolist.setOnItemClickListener(this);
        mPartinfolist.setOnMenuItemClickListener(this);
        initMenu();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared results before leaving, so the list does not carry stale rows
                // into a later visit.
                mActivity.mCertInfoSearchList = new ArrayList<>();//清空数据
                removeFragment();
            }
        });
        // 搜索
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in mText so the same query can be re-run when the view is built again.
                mText = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(mText)) {
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    updateDatas(mText, "1", true);
                }
            }
        });
        //取出上次查看的是何种方式
        switch (mActivity.currentPartyInfoSearchType) {
            case 0:
                mSelercor.check(R.id.rb_geren);//通过个人信息查询时
                break;
            case 1:
                mSelercor.check(R.id.rb_beigao);//通过被告信息查询时
                break;
            default:
                break;
        }
        mSelercor.setOnCheckedChangeListener(this);//切换查询方式
        //设置点击监听
        mPartinfolist.setOnItemClickListener(this);

        //如果再次返回, 刷新返回
        if (mText != null) {
            updateDatas(mText, "1", true);//更新数据
        }
    }

    /**
     * 初始化SwipeMenu
     */
    private void initMenu() {
        // create "delete" item
        final SwipeMenuItem mDelete = new SwipeMenuItem(mActivity);
        // set item background
        mDelete.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xC5, 0x00)));
        // set item width
        mDelete.setWidth(DpUtil.dip2px(mActivity, 60));
        // Labels and colours only; the action for each item is chosen by its index in
        // onMenuItemClick.
        mDelete.setTitle("  删除  ");
        mDelete.setTitleSize(14);
        mDelete.setTitleColor(Color.BLACK);

        // create "edit" item
        SwipeMenuItem mUpload = new SwipeMenuItem(mActivity);
        // set item background
        mUpload.setBackground(new ColorDrawable(Color.rgb(0xfe, 0xaa, 0x00)));
        // set item width
        mUpload.setWidth(DpUtil.dip2px(mActivity, 60));
        mUpload.setTitle("  编辑  ");
        mUpload.setTitleSize(14);
        mUpload.setTitleColor(Color.BLACK);
        // set creator
        mPartinfolist.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The adding order fixes the indexes: edit is index 0 and delete is index 1,
                // matching the switch in onMenuItemClick.
                menu.addMenuItem(mUpload);
                menu.addMenuItem(mDelete);
            }
        });
    }

    /**
     * Posts queryStr, the type code and the page number. With clean true the shared list is
     * replaced; with clean false the page is appended. A call made while isUpdate is still true is
     * dropped without any request.
     */
    private void updateDatas(String queryStr, String pageNo, final boolean clean) {
        if (!isUpdate) {
            isUpdate = true;
            // Search type 0 is sent as "1" and type 1 as "2". Any other value leaves patentType
            // null.
            String type = null;
            if (mActivity.currentPartyInfoSearchType == 0) {
                type = "1";
            } else if (mActivity.currentPartyInfoSearchType == 1) {
                type = "2";
            }
            Log.e("123", "updateDatas");
            // A new dialog is created for each request and kept in the field so that the callbacks
            // dismiss this same one.
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post().url(Constants.URL.CERTIFI_LIST_URL)//
                    .addParams("queryStr", queryStr)//
                    .addParams("patentType", type)//
                    .addParams("pageNo", pageNo)//
                    .build()//
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            dialog.dismiss();
                            mPartinfolist.stopRefresh();// 停止更新
                            mPartinfolist.stopLoadMore();// 停止更新
                            dialog.dismiss();// 关闭加载时的小狗
                            isUpdate = false;

                            // On a network error the list is emptied only for a refresh or search.
                            if (clean) {
                                mActivity.mCertInfoSearchList = new ArrayList<>();//清空数据
                            }
                            // 显示列表
                            if (mAdapter == null) {
                                mAdapter = new InfoListAdapter();
                                mPartinfolist.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                CertificateList.Data data = gson.fromJson(response, CertificateList.class).data;
                                // The total page count is count divided by pageSize, plus one more
                                // page for any remainder. With count 31 and pageSize 15: 31/15 is
                                // 2, then (1+14)/15 is 1, giving 3 pages. With count 30: 2 + 14/15
                                // gives 2 pages. A pageSize of 0 throws ArithmeticException, which
                                // the catch below absorbs.
                                int count = data.count;// 取出总条目数
                                int pageSize = data.pageSize;// 取出每页多少条
                                //总页数
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                                // 清空数据
                                if (clean) {
                                    // The list is replaced only after a successful parse. On a
                                    // parse failure the old rows stay.
                                    mActivity.mCertInfoSearchList = new ArrayList<>();//清空数据
                                }
                                // 添加数据
                                mActivity.mCertInfoSearchList.addAll(mActivity.mCertInfoSearchList.size(), data.list);
                            } catch (Exception e) {
                                // Parse errors are only logged. The finally block still redraws
                                // the list and resets isUpdate and the indicators.
                                e.printStackTrace();
                            } finally {
                                // 显示列表
                                if (clean || mAdapter == null) {
                                    // After a clean load a fresh adapter is attached, which also
                                    // resets the list's scroll position; appended pages only
                                    // notify the existing adapter.
                                    mAdapter = new InfoListAdapter();
                                    mPartinfolist.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }

                                dialog.dismiss();// 关闭加载时的小狗
                                isUpdate = false;
                                mPartinfolist.stopLoadMore();// 停止更新
                                dialog.dismiss();// 关闭加载时的小狗
                                mPartinfolist.stopRefresh();// 停止更新
                                //显示当前时间
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());//设置日期格式
                                // Stores the refresh time as month-day hour:minute text for the
                                // pull-to-refresh header.
                                RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                            }
                        }
                    });
        }

    }

    /**
     * Uses the current text in the box, not mText, so an edited query is refreshed even without
     * pressing search. A blank box is sent as is.
     */
    @Override
    public void onRefresh() {
        //刷新时获取输入框中的最新内容
        updateDatas(searchText.getText().toString().trim(), "1", true);
    }

    /**
     * Pages are treated as 15 rows each. The next page is requested only when the last visible
     * position equals the list size plus one and the row count is a whole number of pages below
     * mPageNum. For example, 30 rows with mPageNum 3 requests page "3". With 37 rows, or with 30
     * rows and mPageNum 2, the footer instead reads "没有更多数据".
     */
    @Override
    public void onLoadMore() {
        // 如果listview的最后一条数据展示了
        if (mPartinfolist.getLastVisiblePosition() == (mActivity.mCertInfoSearchList.size() + 1)) {
            // 如果没有把所有数据都加载,lastVisiblePosion的偏差会 %15 != 0
            if ((mActivity.mCertInfoSearchList.size() / 15) < mPageNum && mActivity.mCertInfoSearchList.size() % 15 == 0) {
                updateDatas(searchText.getText().toString().trim(), "" + (mActivity.mCertInfoSearchList.size() / 15 + 1), false);
            } else {
                mPartinfolist.stopRefresh();
                mPartinfolist.stopLoadMore();
                mPartinfolist.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            // The end of the list is not in view yet, so the indicators are only stopped.
            mPartinfolist.stopRefresh();
            mPartinfolist.stopLoadMore();
        }
    }

    // 列表的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //把当前案件id放到全局中
        String certId = mActivity.mCertInfoSearchList.get((int) id).id;
        // The chosen id is stored on the activity for the opened fragment to read.
        mActivity.mCurrentCaseId = certId;

        // The search type selects which detail fragment opens. Any type other than 0 or 1 sets the
        // id but opens nothing.
        switch (mActivity.currentPartyInfoSearchType) {
            case 0:
                // 当前显示的是  权利证书页面类型 当前权利人信息类型 个人列表
                addFragment(new CertificateTpyeOneFragment());
                break;
            case 1:
                // 当前显示的是  权利证书页面类型 当前权利人信息类型 被告列表
                addFragment(new CertificateTpyeTwoFragment());
                break;
            default:
                break;
        }
    }

    // 切换搜索方式
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only records the new type. Nothing is re-fetched here; the next search, refresh or page
        // request sends it, and getView uses it for the row labels on the next redraw.
        switch (checkedId) {
            case R.id.rb_geren:
                mActivity.currentPartyInfoSearchType = 0;
                break;
            case R.id.rb_beigao:
                mActivity.currentPartyInfoSearchType = 1;
                break;
            default:
                break;
        }
    }

    /**
     * The case id is set before the switch, so both edit and delete see it for the swiped row.
     */
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // 设置当前的案件id
        mActivity.mCurrentCaseId = mActivity.mCertInfoSearchList.get(position).id;

        switch (index) {
            case 0:// 如果点击了编辑
                switch (mActivity.currentPartyInfoSearchType) {
                    case 0://个人案件
                        addFragment(new CertificateTpyeOneEditFragment());
                        break;
                    case 1:// 被告案件
                        addFragment(new CertificateTpyeTwoEditFragment());
                        break;
                    default:
                        break;
                }
                break;
            case 1:// 点击删除时
                // Nothing is deleted here; the row is passed on to a confirmation dialog.
                deleteCertInfo(mActivity.mCertInfoSearchList.get(position));
                break;
            default:
                break;
        }
    }

    /**
     * The cancel button has an empty handler, so it only closes the dialog. Only the confirm
     * button sends the delete request.
     */
    private void deleteCertInfo(final CertificateList.Data.List list) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示:")
                .setMessage("确认删除您所选中的案件吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //请求删除
                        requestDeleteCert(list);
                    }
                })
                .show();
    }

    /**
     * Uses its own local loading dialog, independent of the list request's dialog and isUpdate
     * guard.
     */
    private void requestDeleteCert(final CertificateList.Data.List list) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post().url(Constants.URL.DELETE_CERT_URL)//
                .addParams("id", list.id)//
                .build()//
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();// 关闭加载时的小狗
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();// 关闭加载时的小狗
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        // The server message is shown whatever the status. The row is taken out of
                        // the shared list, by object reference, only when status is 1.
                        if (msgReturn.status == 1) {
                            mActivity.mCertInfoSearchList.remove(list);//移除已删除的条目
                            mAdapter.notifyDataSetChanged();//刷新适配器
                        }
                    }
                });
    }

    /**
     * Reads rows straight from the activity's shared list, so any replacement or append of that
     * list appears on the next redraw.
     */
    class InfoListAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();

        @Override
        public int getCount() {
            // A null list is treated as empty instead of throwing.
            return mActivity.mCertInfoSearchList == null ? 0 : mActivity
                    .mCertInfoSearchList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are always read from the shared list instead of through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, which lets onItemClick use the id as an index into the
            // shared list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Recycled row views keep their Holder in the tag, so the six findViewById lookups run
            // only when a row view is first inflated.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_partinfolist, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.idCardNum = (TextView) convertView.findViewById(R.id.tv_idcardnum);
                holder.phoneNum = (TextView) convertView.findViewById(R.id.tv_phonenum);
                holder.nameKey = (TextView) convertView.findViewById(R.id.tv_nameKey);
                holder.idCardNumKey = (TextView) convertView.findViewById(R.id.tv_idcardnumKey);
                holder.phoneNumKey = (TextView) convertView.findViewById(R.id.tv_phonenumKey);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            CertificateList.Data.List list = mActivity.mCertInfoSearchList.get(position);
            // The same three values fill every row; only the labels change with the search type.
            // For any type other than 0 or 1, a recycled row keeps the text it showed before.
            switch (mActivity.currentPartyInfoSearchType) {
                case 0:
                    holder.name.setText(list.patentNum);//注册号
                    holder.idCardNum.setText(list.patentName);//商标名称
                    holder.phoneNum.setText(list.patentPerson);//注册人
                    holder.nameKey.setText("注册号");//注册号
                    holder.idCardNumKey.setText("商标名称");//商标名称
                    holder.phoneNumKey.setText("注册人");//注册人
                    break;
                case 1:
                    holder.name.setText(list.patentNum);//专利号
                    holder.idCardNum.setText(list.patentName);//专利名称
                    holder.phoneNum.setText(list.patentPerson);//专利权人
                    holder.nameKey.setText("专利号");//专利号
                    holder.idCardNumKey.setText("专利名称");//专利名称
                    holder.phoneNumKey.setText("专利权人");//专利权人
                    break;
                default:
                    break;
            }

            return convertView;
        }

        private class Holder {

            public TextView name;
            public TextView idCardNum;
            public TextView phoneNum;
            public TextView nameKey;
            public TextView idCardNumKey;
            public TextView phoneNumKey;
        }
    }

}
