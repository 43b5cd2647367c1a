/*
 * Shows complaint counts per product company as a list of bars, plus a detail row for one selected
 * company. A caller passes filter params to updateDatas, which posts them and parses the
 * WorkStisticsArea reply into mData. It then sums the counts, attaches a new ChartAdapter and
 * selects the first entry. Selecting an entry, either at first load or by tapping a list row,
 * fills the detail texts through setTextItem. It also binds the detail row's click through
 * setItemClick, which opens ComplaintListActivity filtered to that company. The isUploade flag
 * allows only one request at a time.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.ComplaintListActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.WorkStisticsArea;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.DataMap;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 按厂家统计投诉数量
 */
public class ComplaintProductCompanyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_chart)
    protected ListView mChart;//chart部分
    @Bind(R.id.ll_clickitem)
    protected LinearLayout mClickItem;

    @Bind(R.id.tv_count)
    protected TextView mCount;//排名
    @Bind(R.id.tv_name)
    protected TextView mName;//名字
    @Bind(R.id.tv_num)
    protected TextView mNum;//数量
    @Bind(R.id.tv_percent)
    protected TextView mPercent;//百分比

    @Bind(R.id.tv_countname)
    protected TextView countName;
    @Bind(R.id.tv_casecount)
    protected TextView countNum;
    @Bind(R.id.tv_danwei)
    protected TextView danwei;


    /**
     * Replaced whole by each server reply. The adapter, the detail row and the click handler all
     * index into it by position.
     */
    private List<WorkStisticsArea.Data> mData;//各厂家投诉统计

    /**
     * Sum of case_cnt over mData, used as the denominator for each entry's percentage.
     */
    private int mTotalCnt;//投诉总数量
    private ChartAdapter mAdapter;
    /**
     * True while a request is in flight. It is cleared on error and in the finally block of
     * onResponse, so the next call can fetch again.
     */
    private boolean isUploade;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linechart;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mChart.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped row updates the detail text and rebinds the detail row's click to the same
        // position.
        setTextItem(position);
        setItemClick(position);
    }

    public void updateDatas(Map<String, String> params) {

        // A call made while a request is pending is dropped, not queued.
        if (!isUploade) {//请求进行中时不重复请求
            isUploade=true;
            PostFormBuilder post = HttpUtils.post().url(Constants.URL.COMPLAINT_PRODUCTCOMPANY_URL);
            post.params(params).build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            isUploade=false;
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123",response);
                            try {
                                Gson gson = new Gson();
                                // Any exception here, whether from parsing or from a missing data
                                // array, goes to the catch and is only logged. The finally block
                                // clears the flag either way.
                                mData = gson.fromJson(response, WorkStisticsArea.class).data;
                                mTotalCnt = 0;
                                // For counts of 5, 3 and 2, the total is 10.
                                for (int i = 0; i < mData.size(); i++) {
                                    mTotalCnt = mTotalCnt + mData.get(i).case_cnt;
                                }

                                countName.setText("总投诉: ");
                                countNum.setText(mTotalCnt + "");
                                danwei.setText("起");
                                // A fresh adapter is made for each reply, so the list redraws from
                                // the new mData without notifyDataSetChanged.
                                mAdapter = new ChartAdapter();
                                mChart.setAdapter(mAdapter);
                                // Selects the first entry by default. With an empty data list,
                                // the details are cleared and the row click is removed.
                                if (mData.isEmpty()) {
                                    mCount.setText("");
                                    mName.setText("");
                                    mNum.setText("");
                                    mPercent.setText("");
                                    mClickItem.setOnClickListener(null);
                                } else {
                                    setTextItem(0);
                                    setItemClick(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }finally {
                                isUploade=false;
                            }
                        }
                    });
        }
    }

    /**
     * 设置chart部分item点击事件
     */
    private void setItemClick(final int position) {
        // The listener captures the position but reads mData only when clicked, so it names the
        // entry from whichever reply is current at that moment.
        mClickItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String area_id = mData.get(position).product_company_id;
                // put overwrites any earlier productCompany value and leaves the new value in the
                // activity's shared params map after this click.
                mActivity.params.put("productCompany", area_id);
                Intent intent = new Intent(mActivity, ComplaintListActivity.class);
                // The map is wrapped in a DataMap under "params", with "key" and "value" extras.
                // These are the same names ComplaintFormListFragment reads from its activity
                // intent.
                DataMap dataMap = new DataMap();
                dataMap.setMap(mActivity.params);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params", dataMap);
                intent.putExtras(bundle);
                String area_name = mData.get(position).product_company_name;
                intent.putExtra("key", "厂家");
                intent.putExtra("value", area_name);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置选中项的详情数据
     */
    private void setTextItem(int position) {
        // Shows the 1-based position, so index 0 appears as 1.
        mCount.setText((position + 1) + "");
        mName.setText(mData.get(position).product_company_name);
        mNum.setText(mData.get(position).case_cnt + "起");
        // For example, 3 of a total of 10 gives 30.00. With a total of 0 the division yields NaN
        // or Infinity, which is why the next line shows "0%" in that case.
        double percent = mData.get(position).case_cnt * 100.0 / mTotalCnt;
        String format = String.format("%.2f", percent);
        mPercent.setText(mTotalCnt == 0 ? "0%" : (format + "%"));
    }

    /**
     * chart部分适配器
     */
    class ChartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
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
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_arealist, null);
                holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mCount = (TextView) convertView.findViewById(R.id.tv_count);
                holder.mPb = (ProgressBar) convertView.findViewById(R.id.progressBar);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            WorkStisticsArea.Data data = mData.get(position);
            holder.mName.setText(data.product_company_name);
            holder.mCount.setText(data.case_cnt + "");

            // Bars are scaled against the first entry's count using integer division. With a first
            // count of 40, a count of 3 gives 7. With a first count of 400, it gives 0 and is
            // raised to 1, so any nonzero count shows a sliver. A first count of 0 leaves every
            // bar empty.
            int progress = 0;
            if (mData.get(0).case_cnt != 0) {
                progress = data.case_cnt * 100 / mData.get(0).case_cnt;
                if (progress == 0 && data.case_cnt != 0) {
                    progress++;
                }
            }
            holder.mPb.setProgress(mData.get(0).case_cnt==0?0:progress);
            return convertView;
        }


        private class Holder {
            public TextView mName;
            public TextView mCount;
            public ProgressBar mPb;
        }
    }

}
