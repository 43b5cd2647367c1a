/*
 * Shows the list of cases behind one statistics entry. initView reads key, value, statevalue and a
 * DataMap of request params from the host activity's intent and fills the header. When mList is
 * empty, it posts those params to the item list URL. The JSON response is parsed with Gson, and
 * its data is appended to mList, which CaseListAdapter renders. Tapping a row stores that case's
 * id on the activity and adds a CaseDesFragment. mList and mAdapter outlive the view, so a later
 * initView reattaches the loaded rows instead of requesting again.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.workstistics;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.WorkStisticsList;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.casecheck.CaseDesFragment;
import hunan2046.spring.wqds2046.manager.DataMap;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WorkingStisticsLineChartListFragment extends BaseFragment{

    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.key)
    protected TextView mKey;
    @Bind(R.id.value)
    protected TextView mValue;
    @Bind(R.id.statekey)
    protected TextView mStateKey;
    @Bind(R.id.statevalue)
    protected TextView mStateValue;
    @Bind(R.id.lv_list)
    protected ListView mCaseList;

    /**
     * Holds the rows shown by the adapter and indexed by the click handler; responses append to
     * it, and nothing here clears it.
     */
    private List<WorkStisticsList.Data> mList = new ArrayList<>();
    /**
     * Stays null until the first parsed response creates it.
     */
    private CaseListAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_piechartitem;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);
        Intent intent = getActivity().getIntent();
        String key = intent.getStringExtra("key");
        String value = intent.getStringExtra("value");
        String stateValue = intent.getStringExtra("statevalue");
        // The intent must carry a DataMap under "params"; there is no fallback if the extras or
        // that entry are missing.
        DataMap dataMap = (DataMap) intent.getExtras().get("params");
        final Map<String, String> params = dataMap.getMap();
        Log.e("123",params.toString());
        mKey.setText(key);
        mValue.setText(value);
        mStateKey.setVisibility(View.VISIBLE);
        mStateValue.setVisibility(View.VISIBLE);
        mStateValue.setText(stateValue);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("详情");
        // Coming back from CaseDesFragment with 12 rows loaded skips the request. A first response
        // with no data leaves the list empty, so the next initView requests again.
        if (mList.size() == 0){
            updateDatas(params);
        }else{
            mCaseList.setAdapter(mAdapter);
        }
        mCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, matching getItem, and the id is stored on
                // the host activity before the detail fragment is added.
                WorkStisticsList.Data data = mList.get(position);
                mActivity.mCurrentCaseId = data.case_id;
                addFragment(new CaseDesFragment());
            }
        });
    }

    private void updateDatas(Map<String, String> params) {
        // On failure only the stack trace is printed, and the list stays as it was.
        HttpUtils.post().url(Constants.URL.WORK_STISTICS_ITEMLIST_URL).params(params).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("123",s);
                try {
                    Gson gson = new Gson();
                    WorkStisticsList caseDetailReport = gson.fromJson(s, WorkStisticsList.class);
                    if (caseDetailReport.data != null && caseDetailReport.data.size()!=0){
                        // New rows go after any existing ones; a null or empty data field adds
                        // nothing, but the adapter is still attached below.
                        mList.addAll(mList.size(),caseDetailReport.data);
                    }
                    // The first response creates and attaches the adapter; later responses attach
                    // it to the current list view and refresh it.
                    if (mAdapter == null){
                        mAdapter = new CaseListAdapter();
                        mCaseList.setAdapter(mAdapter);
                    }else{
                        mCaseList.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // A JSON parse failure ends up here, so no adapter is created or refreshed for
                    // that response.
                    e.printStackTrace();
                }
            }
        });
    }

    class CaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for an empty list and the list size otherwise.
            return mList != null && mList.size() != 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; the click handler uses the position, not this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A new row inflates item_case_list and stores its Holder as the tag; a recycled row
            // reuses that Holder and skips findViewById.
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
            // For example, name A, company B, finish text C and amount 5 give "A", a blank line,
            // then "B        C        5".
            holder.tvName.setText(mList.get(position).case_name + "\r\n\r\n"+mList.get(position).company_short_name+"        "+mList.get(position).is_finish_text+"        "+ mList.get(position).case_amount);
            holder.tvCode.setText(mList.get(position).case_code);
            holder.tvTime.setText(mList.get(position).create_date);
            return convertView;
        }

        /**
         * Caches one row's three text views so a recycled row can be refilled without lookups.
         */
        public class Holder {
            public TextView tvName;
            public TextView tvCode;
            public TextView tvTime;
        }
    }
}
