/*
 * Lists complaint cases that match a filter handed over in the host activity's intent. initView
 * labels the header with the intent's key and value. While no rows are held, updateDatas posts the
 * filter map and appends the parsed rows to mList, which CaseListAdapter renders. Tapping a row
 * stores that case's id on the host activity and adds a ComplaintDesFragment; the back control
 * removes this fragment. mList and mAdapter are fields, so a later initView reuses them rather
 * than fetching again.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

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
import com.zhy.http.okhttp.builder.PostFormBuilder;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.ComplaintFormDetail;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.fragment.lookcomplaint.ComplaintDesFragment;
import hunan2046.spring.wqds2046.manager.DataMap;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ComplaintFormListFragment extends BaseFragment {


    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;
    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;
    @Bind(R.id.key)
    protected TextView mKey;
    @Bind(R.id.value)
    protected TextView mValue;
    @Bind(R.id.lv_list)
    protected ListView mCaseList;

    /**
     * Created by the first server response, whether or not that response carried rows. When
     * initView runs again, this adapter is reattached instead of rebuilt.
     */
    private CaseListAdapter mAdapter;

    /**
     * Every row shown. Each response appends to it, and both the adapter and the item click index
     * into it by position.
     */
    private List<ComplaintFormDetail.Data> mList = new ArrayList<>();
    private int mTotalPage;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        Intent intent = getActivity().getIntent();
        // The host activity's intent must carry a DataMap under "params". Its map is posted as
        // form fields to fetch the rows.
        DataMap dataMap = (DataMap) intent.getExtras().get("params");
        assert dataMap != null;
        final Map<String, String> params = dataMap.getMap();
        String key = intent.getStringExtra("key");
        String value = intent.getStringExtra("value");

        mKey.setText(key + ":");
        mValue.setText(value);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTitle.setText("详情");

        // Fetches only while no rows are held. Once rows exist, the kept adapter is put on the
        // newly bound list view, so a rebuilt view neither refetches nor appends the same rows a
        // second time.
        if (mList.size() == 0) {
            updateDatas(params);
        } else {
            mCaseList.setAdapter(mAdapter);
        }
        mCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly. This works because the adapter maps row N
                // to mList element N.
                mActivity.mCurrentCaseId = mList.get(position).case_id;
                addFragment(new ComplaintDesFragment());
            }
        });
    }

    /**
     * Posts the filter map to the complaint list URL. A failed request is only logged and leaves
     * the list as it was.
     */
    private void updateDatas(Map<String, String> params) {

        PostFormBuilder post = HttpUtils.post().url(Constants.URL.COMPLAINT_LIST_URL);
        post.params(params).build().execute(new MyCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("123",response);
                try {
                    Gson gson = new Gson();
                    ComplaintFormDetail caseDetailReport = gson.fromJson(response, ComplaintFormDetail.class);
                    // A null or empty data array appends nothing but still reaches the adapter
                    // step, so the first reply always installs an adapter.
                    if (caseDetailReport.data != null && caseDetailReport.data.size() != 0) {
                        // Appends at the end, so the rows from each reply follow the ones already
                        // held.
                        mList.addAll(mList.size(), caseDetailReport.data);
                    }
                    // The first response creates and attaches the adapter. Later ones attach it to
                    // a recreated list view, or else notify it of the new rows.
                    if (mAdapter == null) {
                        mAdapter = new CaseListAdapter();
                        mCaseList.setAdapter(mAdapter);
                    } else if (mCaseList.getAdapter() != mAdapter) {
                        mCaseList.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_piechartitem;
    }

    /**
     * Reads mList live. After rows are appended, the list view redraws only once
     * notifyDataSetChanged is called or the adapter is set again.
     */
    class CaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList != null && mList.size() != 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates a row only when no recycled view is offered. Recycled rows carry their
            // Holder as the tag, so the three text views are looked up once per inflated row.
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
            // Joins the company short name, node state, city and zone with eight spaces between
            // them. A null field shows as the text "null" through string concatenation.
            holder.tvName.setText(mList.get(position).company_short_name +
                    "        " + mList.get(position).node_state + "        "+mList.get(position).city_name+
                    "        "+mList.get(position).zone_name);
            holder.tvCode.setText(mList.get(position).case_name);
            holder.tvTime.setText(mList.get(position).create_date);

            return convertView;
        }

        public class Holder {
            public TextView tvName;
            public TextView tvTime;
            public TextView tvCode;
        }
    }
}
