/*
 * Lists organizations matching filter parameters carried in the hosting activity's intent and
 * opens a detail screen for the tapped one. initView binds views and shows the area and type
 * strings from the intent as header labels. It then either posts the DataMap parameters to the
 * list URL or, when mList already holds entries from an earlier view, reattaches the existing
 * adapter. Each successful response appends its entries to mList, which the inner adapter renders
 * row by row. A row tap stores that entry's office_id in mActivity.currentOrgId before adding
 * OrgDetailFragment, which reads the id to fetch details.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.orglist;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.OrgInfo;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.DataMap;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrgListFragment extends BaseFragment {

    @Bind(R.id.lv_orglist)
    protected ListView mOrgList;
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.tv_orgtype)
    protected TextView orgType;
    @Bind(R.id.tv_province)
    protected TextView province;
    @Bind(R.id.tv_type)
    protected TextView type;
    /**
     * Created by the first successful response and kept with the fragment instance, so a recreated
     * view can reattach it without a new request.
     */
    private OrgListAdapter mAdapter;
    /**
     * Entries are only ever appended, never cleared or replaced; they outlive the view because the
     * list belongs to the fragment.
     */
    private List<OrgInfo.Data> mList = new ArrayList();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orglist;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        ButterKnife.bind(this, root);
        mTitle.setText("机构列表");
        Intent intent = getActivity().getIntent();
        // The intent must carry extras or this line throws; a missing params entry leaves params
        // null, and that null is passed on to the request.
        DataMap dataMap = (DataMap) intent.getExtras().get("params");
        Map<String,String> params = null;
        if (dataMap != null) {
            params = dataMap.getMap();
        }
        String areaName = intent.getStringExtra("areaName");
        String currentOrgType = intent.getStringExtra("currentOrgType");
        String currentType = intent.getStringExtra("currentType");
        orgType.setText(currentOrgType);
        province.setText(areaName);
        type.setText(currentType);
        initListener();
        // mList is filled only in the callback that also creates mAdapter, so a non-empty list
        // means the adapter exists and can simply be reattached.
        if (mList.size() == 0) {
            updateDatas(params);
        }else{
            mOrgList.setAdapter(mAdapter);
        }
    }

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mOrgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly because no header views are added and each row
                // maps to the entry at the same index.
                mActivity.currentOrgId = mList.get(position).office_id;
                addFragment(new OrgDetailFragment());
            }
        });

    }

    private void updateDatas(final Map<String, String> requestParams) {
        HttpUtils.post().url(Constants.URL.ORG_LIST_URL)
                .params(requestParams).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123",response);
                // A null orgList from an empty body or a parse error lands in the catch, which
                // only prints the trace and leaves mList unchanged.
                try {
                    Gson gson = new Gson();
                    OrgInfo orgList = gson.fromJson(response,OrgInfo.class);
                    // For example, with 20 rows shown and a reply of 10 entries, addAll at index
                    // 20 appends them and the list grows to 30 rows.
                    if(orgList.data != null && orgList.data.size() != 0){
                        mList.addAll(mList.size(),orgList.data);
                    }
                    // The first response creates and attaches the adapter; later ones attach it to a
                    // rebuilt list if needed and tell it the data changed.
                    if(mAdapter == null){
                        mAdapter = new OrgListAdapter();
                        mOrgList.setAdapter(mAdapter);
                    }else {
                        // This covers a recreated view whose earlier reply was empty: initView
                        // fetched again instead of reattaching, so the new ListView has no
                        // adapter.
                        if (mOrgList.getAdapter() != mAdapter) {
                            mOrgList.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the enclosing fragment's mList on every call, so appended entries show once
     * notifyDataSetChanged runs.
     */
    class OrgListAdapter extends BaseAdapter {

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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder ;
            // A new row is inflated and its six TextViews stored in a Holder tag; a recycled
            // convertView reuses that Holder instead of searching again.
            if(convertView == null){
                holder = new Holder();
                convertView = mActivity.getLayoutInflater().inflate(R.layout.item_orglist,null);
                holder.no = ((TextView) convertView.findViewById(R.id.tv_no));
                holder.code = ((TextView) convertView.findViewById(R.id.tv_code));
                holder.name = ((TextView) convertView.findViewById(R.id.tv_name));
                holder.city = ((TextView) convertView.findViewById(R.id.tv_city));
                holder.zone = ((TextView) convertView.findViewById(R.id.tv_zone));
                holder.state = ((TextView) convertView.findViewById(R.id.tv_state));
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            OrgInfo.Data data = mList.get(position);
            // The number column is one-based: position 0 shows 1.
            holder.no.setText(""+ (position + 1));
            holder.code.setText(data.office_code);
            holder.name.setText(data.office_name);
            holder.city.setText(data.city_name);
            holder.zone.setText(data.zone_name);
            holder.state.setText(data.office_state);
            return convertView;
        }

        class Holder{
            public TextView no;
            public TextView code;
            public TextView name;
            public TextView city;
            public TextView zone;
            public TextView state;
        }
    }
}
