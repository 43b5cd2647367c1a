/*
 * Shows a paged list of certificate records of two kinds, fetched from the server and chosen by a
 * radio group that maps to type "1" or "2". initView wires the list and loads page 1 through
 * updateDatas, which posts pageNo and patentType, parses the reply with Gson into mList and
 * refreshes InfoListAdapter, which draws rows straight from mList. Pull-to-refresh reloads page 1,
 * and load-more appends the next page. A row click opens a detail fragment, and the swipe menu
 * opens an edit fragment or deletes the record; each first stores the record id in
 * mActivity.mCurrentCaseId. The isUpdate flag makes the list requests run one at a time.
 */
package hunan2046.spring.wqds2046.fragment.certificate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Acts as its own listener for tab changes, row clicks, pull refresh, load-more and swipe-menu
 * clicks. The Bind fields are filled when initView calls ButterKnife.bind.
 */
public class CertificateListFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, IXListViewListener, OnMenuItemClickListener {

    @Bind(R.id.iv_search)
    protected LinearLayout mSearch;

    @Bind(R.id.rg_caseprogress)
    protected RadioGroup mSelercor;

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;

    @Bind(R.id.addNew)
    protected TextView addNew;

    @Bind(R.id.lv_partinfolist)
    protected PullToRefreshSwipeMenuListView mPartinfolist;

    /**
     * Progress dialog of the current list request. A new one replaces it on each updateDatas call,
     * and that request's callbacks dismiss it.
     */
    private Dialog dialog;
    /**
     * True from the start of a list request until one of its callbacks runs.
     */
    private boolean isUpdate;

    /**
     * Value sent as patentType. It also decides which add, edit or detail fragment opens; any
     * value other than "1" or "2" opens none.
     */
    private String mCurrentType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certificate;
    }

    private InfoListAdapter mAdapter;

    /**
     * Null until the first list reply or error. It then holds every row loaded so far, in page
     * order.
     */
    private List<CertificateList.Data.List> mList;
    /**
     * Total page count from the latest successful reply. onLoadMore compares it against the rows
     * held.
     */
    private int mPageNum;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Clears the id shared through the activity. Row clicks and swipe-menu clicks set it again
        // before opening a fragment.
        mActivity.mCurrentCaseId = null;
        mTitle.setText("权利证书");
        mPartinfolist.setPullLoadEnable(true);
        mPartinfolist.setPullRefreshEnable(true);
        mPartinfolist.setXListViewListener(this);
        mPartinfolist.setOnItemClickListener(this);
        mPartinfolist.setOnMenuItemClickListener(this);
        initMenu();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types "1" and "2" open an edit fragment for a new record.
                switch (mCurrentType){
                    case "1":
                        addFragment(new CertificateTpyeOneEditFragment());
                        break;
                    case "2":
                        addFragment(new CertificateTpyeTwoEditFragment());
                        break;
                }

            }
        });
        mSearch.setVisibility(View.VISIBLE);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new CertificateSearchFragment());
            }
        });
        mSelercor.setOnCheckedChangeListener(this);
        mPartinfolist.setOnItemClickListener(this);
        // 根据当前选中的类型加载第一页数据
        switch (mActivity.currentPartyInfoType) {
            // currentPartyInfoType 0 maps to type "1" and 1 maps to "2". Any other value leaves
            // mCurrentType at "1" and loads nothing until a refresh or a tab change.
            case 0:
                mCurrentType = "1";
                updateDatas(mCurrentType, "1", true);
                break;
            case 1:
                mCurrentType = "2";
                updateDatas(mCurrentType, "1", true);
                break;
        }
        // The adapter reads mList on every call, so it can be attached before data arrives;
        // getCount returns 0 while mList is null.
        if (mAdapter == null) {
            mAdapter = new InfoListAdapter();
        }
        mPartinfolist.setAdapter(mAdapter);
    }

    /**
     * pageNo is the page to fetch. When clean is true the reply replaces mList; when false it is
     * appended. Both callbacks refresh the adapter, stop the refresh and load-more indicators, and
     * reset isUpdate.
     */
    private void updateDatas(final String type, String pageNo, final boolean clean) {
        // Only one list request runs at a time; isUpdate is cleared only inside the callbacks, so
        // a refresh made while a request is in flight is dropped, and a tab switch is loaded once it ends.
        if (isUpdate) {
            return;
        }
        isUpdate = true;
        Log.e("123", "updateDatas");
        // A new dialog is created for each request and stored in the field that the callbacks
        // dismiss.
        dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpUtils.post()
                .url(Constants.URL.CERTIFI_LIST_URL)
                .addParams("pageNo", pageNo)
                .addParams("patentType", type)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        mPartinfolist.stopRefresh();
                        mPartinfolist.stopLoadMore();
                        dialog.dismiss();
                        isUpdate = false;
                        // A failed first-page request empties the list; a failed further page keeps the rows.
                        if (clean || mList == null) {
                            mList = new ArrayList<CertificateList.Data.List>();
                        }
                        if (mAdapter == null) {
                            mAdapter = new InfoListAdapter();
                            mPartinfolist.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The tab changed while this request was running, so page 1 of the new
                        // type is loaded now. isUpdate was reset above, so the guard lets this
                        // call through.
                        if (!type.equals(mCurrentType)) {
                            updateDatas(mCurrentType, "1", true);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        // A reply for a type that is no longer selected is dropped unparsed.
                        // isUpdate is cleared before the reload, because otherwise the guard would
                        // discard it.
                        if (!type.equals(mCurrentType)) {
                            dialog.dismiss();
                            isUpdate = false;
                            updateDatas(mCurrentType, "1", true);
                            return;
                        }
                        // Any parse failure lands in the catch, such as a missing data object, a
                        // null list or a pageSize of 0. mList then stays as it was, while finally
                        // still refreshes the view and clears isUpdate.
                        try {
                            Gson gson = new Gson();
                            CertificateList.Data data = gson.fromJson(response, CertificateList.class).data;
                            int count = data.count;
                            int pageSize = data.pageSize;
                            // Ceiling of count / pageSize. For count 31 and pageSize 15: 31/15 =
                            // 2, plus (1+14)/15 = 1, giving 3 pages. For count 30: 2 + (0+14)/15 =
                            // 2 + 0 = 2.
                            mPageNum = (count / pageSize) + ( (count % pageSize + pageSize - 1) / pageSize);
                            if (clean) {
                                mList = new ArrayList<CertificateList.Data.List>();
                            }

                            // Appends the new page after the rows already held. On a clean load,
                            // the list holds only this page.
                            mList.addAll(mList.size(), data.list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not parsing succeeded, so the loading dialog and the
                            // list's indicators never stay on after a reply.
                            dialog.dismiss();
                            if (mAdapter == null) {
                                mAdapter = new InfoListAdapter();
                                mPartinfolist.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            isUpdate = false;
                            mPartinfolist.stopLoadMore();
                            dialog.dismiss();
                            mPartinfolist.stopRefresh();
                            // 拿到当前时间
                            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm",
                                    Locale.getDefault());
                            // 将刷新时间保存
                            RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                        }
                    }
                });
    }

    /**
     * Stores the choice both in the activity, which the adapter reads for its row labels, and in
     * mCurrentType, which is sent to the server. If a request is running, updateDatas returns at
     * once, and that request's callback loads the new type when it ends.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_geren:
                mActivity.currentPartyInfoType = 0;
                mCurrentType = "1";
                updateDatas(mCurrentType, "1", true);
                break;
            case R.id.rb_beigao:
                mActivity.currentPartyInfoType = 1;
                mCurrentType = "2";
                updateDatas(mCurrentType, "1", true);
                break;
        }
    }

    /**
     * Builds one row per entry of mList. Its labels follow mActivity.currentPartyInfoType rather
     * than mCurrentType.
     */
    class InfoListAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;

        public InfoListAdapter() {
            mLayoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder = null;
            // A new row view is inflated only when none is recycled; its six TextViews are cached
            // in a Holder stored as the view's tag.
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
            // position indexes mList directly, so getCount and this lookup must use the same list.
            CertificateList.Data.List certInfo = mList.get(position);
            // 根据不同的RadioButton 设置对应的GroupBox前缀
            switch (mActivity.currentPartyInfoType) {
                // Both cases fill the same three record fields; only the three label texts differ.
                // Any other type value leaves a recycled row with its earlier text.
                case 0:
                    holder.name.setText(certInfo.patentNum);
                    holder.idCardNum.setText(certInfo.patentName);
                    holder.phoneNum.setText(certInfo.patentPerson);
                    holder.nameKey.setText("注册号");
                    holder.idCardNumKey.setText("商标名称");
                    holder.phoneNumKey.setText("注册人");
                    break;
                case 1:
                    holder.name.setText(certInfo.patentNum);
                    holder.idCardNum.setText(certInfo.patentName);
                    holder.phoneNum.setText(certInfo.patentPerson);
                    holder.nameKey.setText("专利号");
                    holder.idCardNumKey.setText("专利名称");
                    holder.phoneNumKey.setText("专利权人");
                    break;
            }
            return convertView;
        }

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
            // The id equals the adapter position, and onItemClick uses it as the index into mList.
            return position;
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

    // 某一项item Click事件
    // 根据点击的item 的id，添加相应的fragment
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes mList by id, which getItemId sets to the adapter position, not by the position
        // argument.
        String certId = mList.get((int) id).id;
        mActivity.mCurrentCaseId = certId;
        switch (mCurrentType) {
            case "1":
                addFragment(new CertificateTpyeOneFragment());
                break;
            case "2":
                addFragment(new CertificateTpyeTwoFragment());
                break;
        }
    }

    @Override
    public void onRefresh() {
        updateDatas(mCurrentType, "1", true);
    }

    @Override
    public void onLoadMore() {
        // Loads only when the last visible position equals mList.size() + 1; for 15 rows that is
        // position 16. Otherwise the indicators are just stopped.
        if (mList != null && mPartinfolist.getLastVisiblePosition() == mList.size() + 1) {
            // Assumes 15 rows per page, regardless of the server's pageSize. With 30 rows and
            // mPageNum 3: 30/15 = 2 < 3 and 30 % 15 = 0, so page "3" is requested. With 31 rows,
            // or with 45 rows and mPageNum 3, the footer shows its end text instead.
            if (mList.size() / 15 < mPageNum && mList.size() % 15 == 0) {
                updateDatas(mCurrentType, "" + (mList.size() / 15 + 1), false);
            } else {
                mPartinfolist.stopRefresh();
                mPartinfolist.stopLoadMore();
                mPartinfolist.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            mPartinfolist.stopRefresh();
            mPartinfolist.stopLoadMore();
        }

    }

    /**
     * 0、编辑  1、删除
     */
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The row's id goes into the activity before either action. Index 0 is the first item that
        // initMenu adds and opens the edit fragment of the current type; index 1 asks to delete.
        mActivity.mCurrentCaseId = mList.get(position).id;
        switch (index) {
            case 0:
                switch (mCurrentType){
                    case "1":
                        addFragment(new CertificateTpyeOneEditFragment());
                        break;
                    case "2":
                        addFragment(new CertificateTpyeTwoEditFragment());
                        break;
                }
                break;
            case 1:
                deleteCertInfo(mList.get(position));
                break;
        }
    }

    /**
     * Only the positive button sends the delete request. The negative button just closes the
     * dialog.
     */
    private void deleteCertInfo(final CertificateList.Data.List list) {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示:")
                .setMessage("确认删除您所选中的案件吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDeleteCert(list);
                    }
                }).show();
    }

    /**
     * Uses its own local dialog, not the list's dialog field, and has no isUpdate guard. A network
     * error only dismisses the dialog. A reply always shows the server's msg, and only status 1
     * removes the row.
     */
    private void requestDeleteCert(final CertificateList.Data.List list) {
        final Dialog dialog = new Dialog(mActivity, R.style.ProgressDialog);
        dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpUtils.post()
                .url(Constants.URL.DELETE_CERT_URL)
                .addParams("id", list.id)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        MsgReturn msgReturn = new Gson().fromJson(response, MsgReturn.class);
                        Toast.makeText(mActivity, msgReturn.msg, Toast.LENGTH_SHORT).show();
                        if (msgReturn.status == 1) {
                            // Removes by equals from the rows already loaded; the list is not
                            // reloaded.
                            mList.remove(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Builds the two menu items once; the creator adds the same two instances to every row's menu.
     * mUpload, titled as the edit item, is added before mDelete, which makes it index 0 and the
     * delete item index 1 in onMenuItemClick.
     */
    private void initMenu() {
        SwipeMenuItem mDelete = new SwipeMenuItem(mActivity);
        mDelete.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xC5, 0x00)));
        // Each item is 60 dp wide, converted to pixels with DpUtil.
        mDelete.setWidth(DpUtil.dip2px(mActivity, 60));
        mDelete.setTitle("  删除  ");
        mDelete.setTitleSize(14);
        mDelete.setTitleColor(Color.BLACK);

        SwipeMenuItem mUpload = new SwipeMenuItem(mActivity);
        mUpload.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xAA, 0x00)));
        mUpload.setWidth(DpUtil.dip2px(mActivity, 60));
        mUpload.setTitle("  编辑  ");
        mUpload.setTitleSize(14);
        mUpload.setTitleColor(Color.BLACK);

        // set creator
        mPartinfolist.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                menu.addMenuItem(mUpload);
                menu.addMenuItem(mDelete);
            }
        });
    }
}
