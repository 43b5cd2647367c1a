/*
 * Shows a paged, pull-to-refresh list of party records of one of three kinds, chosen by the shared
 * mActivity.currentPartyInfoType: 0 user, 1 office, 2 defendant. initView and the radio buttons
 * set the kind's endpoint in mCurrentUrl and start a clean load of page 1. Pull-to-refresh reloads
 * page 1, and load-more appends the next page of 15. updateDatas posts pageNo, parses the Gson
 * response into mList, stores the page total and refreshes InfoListAdapter, which draws each row
 * according to the same kind. A row click writes that row's key into mActivity.params and opens
 * the matching detail fragment.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.view.refresh.PullToRefreshSwipeMenuListView;
import com.view.refresh.pulltorefresh.interfaces.IXListViewListener;
import com.view.refresh.util.RefreshTime;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.PartyInfoList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 当事人信息-查询列表
 */
public class PartyInfoListFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, IXListViewListener {
    /***包含radiobutton的RadioGroup*/
    @Bind(R.id.rg_caseprogress)
    protected RadioGroup mSelercor;
    /**界面返回按钮*/
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    /**界面标题*/
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    /**搜索框*/
    @Bind(R.id.iv_search)
    protected LinearLayout mSearch;

    /**当事人信息列表*/
    @Bind(R.id.lv_partinfolist)
    protected PullToRefreshSwipeMenuListView mPartinfolist;
    /**列表数据源*/
    private List<PartyInfoList.DataEntity.ListEntity> mList;
    /**列表适配器*/
    private InfoListAdapter mAdapter;

    /**
     * Endpoint of the selected kind, reused by onRefresh and onLoadMore, so it must change
     * together with currentPartyInfoType.
     */
    private String mCurrentUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partyinfolist;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Must run before any of the bound fields below are touched, or they are still null.
        ButterKnife.bind(this, v);
        //初始化XListView
        mPartinfolist.setPullLoadEnable(true);
        mPartinfolist.setPullRefreshEnable(true);
        mPartinfolist.setXListViewListener(this);
        mPartinfolist.setOnItemClickListener(this);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("当事人信息");

        mSearch.setVisibility(View.VISIBLE);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new PartyInfoSearchFragment());
            }
        });

        mSelercor.setOnCheckedChangeListener(this);

        mPartinfolist.setOnItemClickListener(this);

        // The kind is read from the activity, so a recreated fragment reloads the last chosen
        // kind; a value outside 0 to 2 leaves mCurrentUrl null and starts no load.
        switch (mActivity.currentPartyInfoType) {
            case 0:
                mCurrentUrl = Constants.URL.PARTYINFO_USERLIST_URL;
                updateDatas(Constants.URL.PARTYINFO_USERLIST_URL, "1", true);
                break;
            case 1:
                mCurrentUrl = Constants.URL.PARTYINFO_OFFICELIST_URL;
                updateDatas(Constants.URL.PARTYINFO_OFFICELIST_URL, "1", true);
                break;
            case 2:
                mCurrentUrl = Constants.URL.PARTYINFO_DEFANDANTLIST_URL;
                updateDatas(Constants.URL.PARTYINFO_DEFANDANTLIST_URL, "1", true);
                break;
        }

        // The request is asynchronous, so the adapter is attached after the load starts; the
        // callbacks also create and attach one if it is still null.
        if (mAdapter == null) {
            mAdapter = new InfoListAdapter();
        }
        mPartinfolist.setAdapter(mAdapter);
    }

    private Dialog dialog;
    /**
     * True while the latest request is outstanding; both callbacks of that request clear it.
     */
    private boolean isUpdate;
    /**
     * Number of the latest list request; callbacks of older requests are ignored.
     */
    private int mRequestSeq;

    /**
     * pageNo is sent as a string form parameter, and clean decides whether the result replaces
     * mList or is appended to it.
     */
    private void updateDatas(String url, String pageNo, final boolean clean) {
        // A load-more made while a request is pending is dropped. A clean load replaces the
        // pending request, whose callback is then ignored.
        if (!isUpdate || clean) {
            isUpdate = true;
            // Each call takes a new number, so a callback whose captured seq no longer matches
            // belongs to a superseded request.
            final int seq = ++mRequestSeq;
            Log.e("123", "updateDatas");

            // A superseded request's callback returns before dismissing anything, so its dialog
            // must be closed here or it would stay on screen.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            // 对话框布局文件
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            HttpUtils.post().url(url)
                    .addParams("pageNo", pageNo)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // A stale error is ignored entirely, so it cannot clear isUpdate or
                            // the list of the newer request.
                            if (seq != mRequestSeq) {
                                return;
                            }

                            dialog.dismiss();

                            // Both indicators are stopped because either a pull-down or a
                            // load-more may have started this request.
                            mPartinfolist.stopRefresh();
                            mPartinfolist.stopLoadMore();
                            dialog.dismiss();

                            isUpdate = false;

                            // A failed clean load empties the list; a failed load-more keeps the
                            // rows already loaded.
                            if (clean) {
                                mList = new ArrayList<>();
                            }
                            if (mAdapter == null) {
                                mAdapter = new InfoListAdapter();
                                mPartinfolist.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            return;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", "onResponse");
                            if (seq != mRequestSeq) {
                                return;
                            }
                            try {
                                Gson gson = new Gson();
                                // Expects a top-level object whose data field holds count,
                                // pageSize and the page's list.
                                PartyInfoList.DataEntity data = gson.fromJson(response, PartyInfoList.class).data;
                                int count = data.count;
                                int pageSize = data.pageSize;
                                // Ceiling of count/pageSize: count 31 with pageSize 15 gives 2 +
                                // (1+14)/15 = 3; count 30 gives 2 + 14/15 = 2; count 0 gives 0. A
                                // pageSize of 0 throws and is caught below with mList unchanged.
                                mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;

                                if (clean) {
                                    mList = new ArrayList<>();
                                }

                                // Appends at the end; with clean the list was already emptied, so
                                // a failure here leaves an empty list rather than the old rows.
                                mList.addAll(mList.size(), data.list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs after success or a parse failure alike, so the dialog, the
                                // indicators and isUpdate always return to the idle state.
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

                                // The pull header's last-refresh time is stored as month-day
                                // hour:minute, even when parsing failed.
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                                RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                            }
                        }
                    });
        }
    }


    /**
     * Each button stores its kind in the activity, so the adapter and onItemClick follow it. The
     * load is clean, so it replaces any pending request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_geren:
                mActivity.currentPartyInfoType = 0;
                mCurrentUrl = Constants.URL.PARTYINFO_USERLIST_URL;
                updateDatas(Constants.URL.PARTYINFO_USERLIST_URL, "1", true);
                break;
            case R.id.rb_beigao:
                mActivity.currentPartyInfoType = 2;
                mCurrentUrl = Constants.URL.PARTYINFO_DEFANDANTLIST_URL;
                updateDatas(Constants.URL.PARTYINFO_DEFANDANTLIST_URL, "1", true);
                break;
            case R.id.rb_danwei:
                mActivity.currentPartyInfoType = 1;
                mCurrentUrl = Constants.URL.PARTYINFO_OFFICELIST_URL;
                updateDatas(Constants.URL.PARTYINFO_OFFICELIST_URL, "1", true);
                break;
        }
    }

    /**
     * id is the adapter position from getItemId, so it indexes mList directly, unlike position,
     * which also counts any rows the list adds before the data.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mActivity.currentPartyInfoType) {
            case 0:
                // The other kinds' keys are removed so the detail fragment finds only the key of
                // the current kind in the shared params.
                mActivity.params.remove("oid");
                mActivity.params.remove("defendantName");
                mActivity.params.put("uid", mList.get((int) id).uid);
                addFragment(new PartyUserInfoFragment());
                break;
            case 1:
                mActivity.params.remove("uid");
                mActivity.params.remove("defendantName");
                mActivity.params.put("oid", mList.get((int) id).oid);
                addFragment(new PartyOfficeInfoFragment());
                break;
            case 2:
                mActivity.params.remove("uid");
                mActivity.params.remove("oid");
                mActivity.params.put("defendantName", mList.get((int) id).defendant_name);
                addFragment(new PartyDefandantInfoFragment());
                break;
        }
    }

    /**
     * Reads mList and the current kind each time a row is drawn, so notifyDataSetChanged after a
     * kind switch redraws every row with the new labels.
     */
    class InfoListAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, so row data must be taken from mList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_partinfolist, null);
                holder = new Holder();

                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.idCardNum = (TextView) convertView.findViewById(R.id.tv_idcardnum);
                holder.phoneNum = (TextView) convertView.findViewById(R.id.tv_phonenum);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4);
                holder.nameKey = (TextView) convertView.findViewById(R.id.tv_nameKey);
                holder.idCardNumKey = (TextView) convertView.findViewById(R.id.tv_idcardnumKey);
                holder.phoneNumKey = (TextView) convertView.findViewById(R.id.tv_phonenumKey);
                holder.tv4Key = (TextView) convertView.findViewById(R.id.tv_4Key);

                holder.tv4part = (LinearLayout) convertView.findViewById(R.id.tv_4part);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            PartyInfoList.DataEntity.ListEntity list = mList.get(position);

            // Hidden first because a recycled row may still show the fourth field from a kind-2
            // row.
            holder.tv4part.setVisibility(View.GONE);
            // Kinds 0 and 1 reuse the same three value and label views and differ only in which
            // fields and labels they show.
            switch (mActivity.currentPartyInfoType) {
                case 0:
                    holder.name.setText(list.name);
                    holder.idCardNum.setText(list.identification_card_num);
                    holder.phoneNum.setText(list.mobile);
                    holder.nameKey.setText("姓名");
                    holder.idCardNumKey.setText("身份证号");
                    holder.phoneNumKey.setText("手机号");

                    break;
                case 1:
                    holder.name.setText(list.code);
                    holder.idCardNum.setText(list.name);
                    holder.phoneNum.setText(list.shortName);
                    holder.nameKey.setText("编号");
                    holder.idCardNumKey.setText("字号");
                    holder.phoneNumKey.setText("简称");

                    break;
                case 2:
                    holder.name.setText(list.defendant_name);
                    holder.idCardNum.setText(list.permanent_name);
                    holder.phoneNum.setText(list.shop_type);
                    holder.tv4.setText(list.case_cnt);
                    holder.nameKey.setText("店铺名称");

                    holder.idCardNumKey.setText("字号");
                    holder.phoneNumKey.setText("店铺形式");
                    holder.tv4Key.setText("发案数");

                    holder.tv4part.setVisibility(View.VISIBLE);
                    break;
            }


            return convertView;
        }

        private class Holder {
            public TextView name;
            public TextView idCardNum;
            public TextView phoneNum;
            public TextView tv4;
            public TextView nameKey;
            public TextView idCardNumKey;
            public TextView phoneNumKey;
            public TextView tv4Key;
            public LinearLayout tv4part;
        }
    }

    /**
     * Total page count from the last parsed response; it is 0 until a response has been parsed.
     */
    private int mPageNum;

    @Override
    public void onRefresh() {
        updateDatas(mCurrentUrl, "1", true);
    }

    @Override
    public void onLoadMore() {
        // Proceeds only when the last visible position equals mList.size()+1, meaning the list is
        // scrolled to its end. This assumes one extra row before the data rows and one after them.
        if (mList != null && mPartinfolist.getLastVisiblePosition() == mList.size()+1) {
            // Uses a fixed page size of 15 rather than the server's pageSize. With 30 rows and
            // mPageNum 3, 2 < 3 and the remainder is 0, so page "3" is requested. With 31 rows the
            // short last page means the end. With 45 rows, 3 < 3 fails.
            if (mList.size() / 15 < mPageNum && mList.size()%15==0) {
                updateDatas(mCurrentUrl, mList.size() / 15 + 1 + "", false);
            } else {
                mPartinfolist.stopRefresh();
                mPartinfolist.stopLoadMore();
                // The footer shows the end-of-data hint until it is reset by code outside this
                // class.
                mPartinfolist.mFooterView.mHintView.setText("没有更多数据");
            }
        } else {
            mPartinfolist.stopRefresh();
            mPartinfolist.stopLoadMore();
        }

    }
}
