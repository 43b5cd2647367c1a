/*
 * Shows a searchable, paged list of party records of one of three kinds, chosen with a radio group
 * and stored on the host activity as currentPartyInfoSearchType. A search, a pull-to-refresh or a
 * scroll to the end calls updateDatas, which posts the query and a page number to the URL for the
 * current type. The parsed rows go into the activity's mPartyInfoSearchList, which the inner
 * adapter reads directly. That list, the type and the params map are shared through the activity.
 * Tapping a row writes the row's key into params and opens the matching detail fragment.
 */
package hunan2046.spring.wqds2046.fragment.partyinfo;

import android.app.Dialog;
import android.os.Bundle;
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
import java.util.Locale;

import okhttp3.Call;

public class PartyInfoSearchFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, IXListViewListener {
    @Bind(R.id.lv_partinfolist)
    protected PullToRefreshSwipeMenuListView mPartinfolist;
    @Bind(R.id.iv_refresh)
    protected ImageView search;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.et_search)
    protected EditText searchText;
    @Bind(R.id.rg_caseprogress)
    protected RadioGroup mSelercor;
    private InfoListAdapter mAdapter;
    /**
     * Query of the last search; load-more pages reuse it, and a recreated view reruns it.
     */
    private String mText;
    private Dialog dialog;
    /**
     * True while a request is in flight; updateDatas ignores calls until the callback resets it.
     */
    private boolean isUpdate;
    /**
     * Total page count from the last good response, used by onLoadMore to decide whether another
     * page exists.
     */
    private int mPageNum;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partyinfosearch;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Must run before any bound field is used below.
        ButterKnife.bind(this, v);
        mTitle.setText("当事人信息");
        mPartinfolist.setPullLoadEnable(true);
        mPartinfolist.setPullRefreshEnable(true);
        mPartinfolist.setXListViewListener(this);
        mPartinfolist.setOnItemClickListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared results before leaving, so the next instance of this screen
                // starts with no rows.
                mActivity.mPartyInfoSearchList = new ArrayList<>();
                removeFragment();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mText = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(mText)) {
                    Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    updateDatas(mText, "1", true);
                }
            }
        });
        // Restores the radio selection from the type kept on the activity. The listener is
        // attached only afterwards, so this check does not fire onCheckedChanged, which would
        // clear the saved results.
        switch (mActivity.currentPartyInfoSearchType) {
            case 0:
                mSelercor.check(R.id.rb_geren);
                break;
            case 1:
                mSelercor.check(R.id.rb_danwei);
                break;
            case 2:
                mSelercor.check(R.id.rb_beigao);
                break;
        }
        mSelercor.setOnCheckedChangeListener(this);
        mPartinfolist.setOnItemClickListener(this);
        // mText is set only after a search or refresh in this fragment instance, so a recreated
        // view reruns that search.
        if (mText != null) {
            updateDatas(mText, "1", true);
        }
    }

    /**
     * Loads one page for the current type. When clean is true, it replaces the shared list and
     * records queryStr as mText; otherwise the rows are appended. Whatever the outcome, the
     * callback resets isUpdate, dismisses the dialog and ends the list's refresh and load-more
     * states.
     */
    private void updateDatas(String queryStr, final String pageNo, final boolean clean) {
        // A call made while a request is pending is dropped, not queued.
        if (!isUpdate) {
            isUpdate = true;
            if (clean) {
                mText = queryStr;
            }
            String url;
            // Type 0 and 1 pick their own URLs; any other value, including 2, uses the defendant
            // list URL.
            if (mActivity.currentPartyInfoSearchType == 0) {
                url = Constants.URL.PARTYINFO_USERLIST_URL;
            } else if (mActivity.currentPartyInfoSearchType == 1) {
                url = Constants.URL.PARTYINFO_OFFICELIST_URL;
            } else {
                url = Constants.URL.PARTYINFO_DEFANDANTLIST_URL;
            }
            Log.e("123", "updateDatas");
            // Each request gets a new progress dialog that the user can cancel with back, but not
            // by touching outside it.
            dialog = new Dialog(mActivity, R.style.ProgressDialog);
            dialog.setContentView(View.inflate(mActivity, R.layout.view_tips_loading2, null));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            HttpUtils.post().url(url)
                    .addParams("queryStr", queryStr)
                    .addParams("pageNo", pageNo)
                    .build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dialog.dismiss();
                    mPartinfolist.stopRefresh();
                    mPartinfolist.stopLoadMore();
                    dialog.dismiss();
                    isUpdate = false;
                    // A failed new search drops the rows loaded so far; a failed load-more keeps
                    // them.
                    if (clean) {
                        mActivity.mPartyInfoSearchList = new ArrayList<>();
                    }
                    if (mAdapter == null) {
                        mAdapter = new InfoListAdapter();
                        mPartinfolist.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("123", "onResponse");
                    try {
                        Gson gson = new Gson();
                        PartyInfoList.DataEntity data = gson.fromJson(response, PartyInfoList.class).data;
                        int count = data.count;
                        int pageSize = data.pageSize;
                        // Rounds up count / pageSize. For count 31 and pageSize 15 this is 2 + (1
                        // + 14) / 15 = 3. For count 30 it is 2 + (0 + 14) / 15 = 2. A pageSize of
                        // 0 throws here, and the catch below handles it like any parse failure.
                        mPageNum = count / pageSize + (count % pageSize + pageSize - 1) / pageSize;
                        if (clean) {
                            mActivity.mPartyInfoSearchList = new ArrayList<>();
                        }
                        // Appends at the end, so page n follows the rows of pages 1 to n-1.
                        mActivity.mPartyInfoSearchList.addAll(mActivity.mPartyInfoSearchList.size(), data.list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (clean) {
                            mActivity.mPartyInfoSearchList = new ArrayList<>();
                        }
                        Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs on success and on failure. It sets a new adapter so the list
                        // redraws from the shared list, then stamps the refresh time as month-day
                        // hour:minute.
                        mAdapter = new InfoListAdapter();
                        mPartinfolist.setAdapter(mAdapter);
                        dialog.dismiss();
                        isUpdate = false;
                        mPartinfolist.stopLoadMore();
                        dialog.dismiss();
                        mPartinfolist.stopRefresh();
                        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                        RefreshTime.setRefreshTime(mActivity, df.format(new Date()));
                    }
                }
            });
        }
    }

    /**
     * Records the type and clears the results of the previous type. The list is not reloaded until
     * the next search, refresh or page load.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mActivity.mPartyInfoSearchList = new ArrayList<>();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        switch (checkedId) {
            case R.id.rb_geren:
                mActivity.currentPartyInfoSearchType = 0;
                break;
            case R.id.rb_beigao:
                mActivity.currentPartyInfoSearchType = 2;
                break;
            case R.id.rb_danwei:
                mActivity.currentPartyInfoSearchType = 1;
                break;
        }
    }

    /**
     * Reads the row from the shared list by id. getItemId returns the adapter position, so id
     * counts only result rows. Exactly one of uid, oid or defendantName is left in params, and the
     * detail fragment opened matches the current type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mActivity.currentPartyInfoSearchType) {
            case 0:
                mActivity.params.remove("oid");
                mActivity.params.remove("defendantName");
                mActivity.params.put("uid", mActivity.mPartyInfoSearchList.get((int) id).uid);
                addFragment(new PartyUserInfoFragment());
                break;
            case 1:
                mActivity.params.remove("uid");
                mActivity.params.remove("defendantName");
                mActivity.params.put("oid", mActivity.mPartyInfoSearchList.get((int) id).oid);
                addFragment(new PartyOfficeInfoFragment());
                break;
            case 2:
                mActivity.params.remove("uid");
                mActivity.params.remove("oid");
                mActivity.params.put("defendantName", mActivity.mPartyInfoSearchList.get((int) id).defendant_name);
                addFragment(new PartyDefandantInfoFragment());
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Reads the search box directly rather than mText, so a refresh searches whatever is typed
        // now, even an empty box.
        updateDatas(searchText.getText().toString().trim(), "1", true);
    }

    /**
     * Requests the next page only when the list is scrolled to the end and the last load filled a
     * whole page of 15 rows.
     */
    @Override
    public void onLoadMore() {
        // The last visible position must be one past the result count. Any other position just
        // ends the load-more state.
        if (mPartinfolist.getLastVisiblePosition() == mActivity.mPartyInfoSearchList.size() + 1) {
            // With 15 rows per page, 30 rows and mPageNum 3 gives 30 / 15 = 2 < 3 and 30 % 15 ==
            // 0, so page 3 is requested. With 31 rows the remainder is not 0, so the footer
            // reports that there is no more data.
            if (mActivity.mPartyInfoSearchList.size() / 15 < mPageNum &&
                    mActivity.mPartyInfoSearchList.size() % 15 == 0) {
                updateDatas(mText, "" + (mActivity.mPartyInfoSearchList.size() / 15 + 1), false);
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
     * Reads rows straight from the activity's shared list on each call, so replacing that list and
     * notifying or resetting the adapter is enough to show new data.
     */
    class InfoListAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;

        public InfoListAdapter() {
            mLayoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // A null list counts as no rows.
            return mActivity.mPartyInfoSearchList == null ? 0 : mActivity.mPartyInfoSearchList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which onItemClick uses as an index into the shared
            // list.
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
            PartyInfoList.DataEntity.ListEntity list = mActivity.mPartyInfoSearchList.get(position);
            // Hidden first because recycled rows may have shown the fourth field. Only type 2
            // makes it visible again.
            holder.tv4part.setVisibility(View.GONE);
            // The same three label/value pairs show different fields and labels for each search
            // type.
            switch (mActivity.currentPartyInfoSearchType) {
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

        /**
         * Caches the row's child views on its tag, so recycled rows skip findViewById.
         */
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
}
