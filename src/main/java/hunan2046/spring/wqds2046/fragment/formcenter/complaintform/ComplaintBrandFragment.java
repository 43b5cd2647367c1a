/*
 * Shows complaint counts per brand. updateDatas posts the given filter map to the brand endpoint,
 * stores the returned rows and their summed case_cnt, and fills a list whose bars are scaled to
 * the first row. A header block shows one selected row with its rank, count and share of the
 * total; clicking it opens ComplaintListActivity filtered to that brand. mData and mTotalCnt are
 * shared by the callback, the adapter and the click handlers, so setTextItem and setItemClick only
 * work once a response has filled mData.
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

public class ComplaintBrandFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_count)
    protected TextView mCount;
    @Bind(R.id.tv_name)
    protected TextView mName;
    @Bind(R.id.tv_percent)
    protected TextView mPercent;
    @Bind(R.id.tv_num)
    protected TextView mNum;
    @Bind(R.id.lv_chart)
    protected ListView mChart;
    @Bind(R.id.ll_clickitem)
    protected LinearLayout mClickItem;
    @Bind(R.id.tv_countname)
    protected TextView countName;
    @Bind(R.id.tv_casecount)
    protected TextView countNum;
    @Bind(R.id.tv_danwei)
    protected TextView danwei;
    private ChartAdapter mAdapter;
    /**
     * Sum of case_cnt over mData, used as the denominator for the header percentage; it is
     * recomputed from zero on every response.
     */
    private int mTotalCnt;
    private List<WorkStisticsArea.Data> mData;
    /**
     * True while a request is in flight; updateDatas ignores calls until the callback clears it,
     * on error or in the finally block.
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

    /**
     * Tapping a list row moves the header to that row and retargets the header's click to the same
     * brand.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setTextItem(position);
        setItemClick(position);
    }

    public void updateDatas(Map<String, String> params){
        // Calls made while a request is pending are dropped, not queued, so a filter change made
        // in the meantime is not fetched.
        if (!isUploade){
            isUploade = true;
            HttpUtils.post().url(Constants.URL.COMPLAINT_BRAND_URL)
                    .params(params)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            isUploade = false;
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                // Replaces the previous rows wholesale. A parse failure or a
                                // missing data list throws into the catch below, which only logs
                                // it.
                                mData = gson.fromJson(response, WorkStisticsArea.class).data;
                                mTotalCnt = 0;
                                // Example: rows with 30, 15 and 5 cases give mTotalCnt 50.
                                for (int i=0;i<mData.size();i++) {
                                    mTotalCnt += mData.get(i).case_cnt;
                                }
                                countName.setText("总投诉: ");
                                countNum.setText(mTotalCnt + "");
                                danwei.setText("起");
                                mAdapter = new ChartAdapter();
                                mChart.setAdapter(mAdapter);
                                // The header and its click target default to the first row, which
                                // is the largest when results are ordered by case_cnt descending.
                                // With an empty data list they are cleared and the click removed.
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
                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                // Released in finally so that a failure while updating the views
                                // still unlocks further requests.
                                isUploade = false;//解锁
                            }
                        }
                    });
        }
    }

    /**
     * The listener captures position and reads mData only when clicked, so it uses whatever rows
     * the latest response stored.
     */
    private void setItemClick(final int position){
        mClickItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String area_id = mData.get(position).brand_id;
                // Writes brandId into the activity's shared params map, which is wrapped in a
                // DataMap and sent as the serializable params extra; ComplaintFormFragment removes
                // brandId again before its next query.
                mActivity.params.put("brandId", area_id);
                Intent intent=new Intent(mActivity,ComplaintListActivity.class);
                DataMap dataMap = new DataMap();
                dataMap.setMap(mActivity.params);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params",dataMap);
                intent.putExtras(bundle);
                String area_name = mData.get(position).brand_name;
                intent.putExtra("key", "品名");
                intent.putExtra("value", area_name);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the header with the 1-based rank, brand name, count and share of mTotalCnt rounded to
     * two decimals. Example: 15 of 50 cases at index 1 shows rank 2 and 30.00%.
     */
    private void setTextItem(int position) {
        mCount.setText(""+ (position+1));
        mName.setText(mData.get(position).brand_name);
        mNum.setText(mData.get(position).case_cnt+"起");
        double i = (double) mData.get(position).case_cnt * 100 / mTotalCnt;
        String pecent = String.format("%.2f", i);
        // With mTotalCnt 0 the double division gives NaN or infinity instead of throwing, so the
        // ternary substitutes 0%.
        mPercent.setText(mTotalCnt == 0 ? "0%" : pecent + "%");
    }

    class ChartAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mData == null ? 0 :mData.size();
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
            Holder holder = null;
            if (convertView == null){
                holder = new Holder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_arealist,null) ;
                holder.mName  = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mCount = (TextView) convertView.findViewById(R.id.tv_count);
                holder.mPb = (ProgressBar) convertView.findViewById(R.id.progressBar);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }

            WorkStisticsArea.Data data = mData.get(position);
            holder.mName.setText(data.brand_name);
            holder.mCount.setText(""+data.case_cnt);
            int progress = 0;
            // Bars are scaled against row 0, which ComplaintFormFragment's query orders by
            // case_cnt descending, so the first row fills its bar. If that row's count is zero,
            // all bars stay empty.
            if (mData.get(0).case_cnt != 0){
                progress = data.case_cnt * 100 / mData.get(0).case_cnt;
                // Integer division can round a small nonzero count down to 0, so it is bumped to 1
                // to stay visible. Example: 2 against 300 gives 200/300 = 0, shown as 1.
                if (progress == 0 && data.case_cnt != 0)
                    progress++;
            }
            holder.mPb.setProgress(mData.get(0).case_cnt != 0 ? progress : 0);
            return convertView;
        }

        /**
         * Caches the row's views in the convertView tag so that recycled rows skip findViewById.
         */
        private class Holder {
            public ProgressBar mPb;
            public TextView mName;
            public TextView mCount;

        }
    }
}
