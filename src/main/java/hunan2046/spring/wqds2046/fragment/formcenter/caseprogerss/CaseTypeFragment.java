/*
 * Shows case counts by case type as a pie chart with a matching list beneath it. On each resume it
 * posts to the case-type statistics URL, sending the date range from mActivity when withParams is
 * set and no range otherwise. It parses the reply with Gson into BigNode and keeps only entries
 * with a nonzero cnt in mData. initView then rebuilds the chart and the list from mData, where
 * slice i and row i share index i into Constants.colors and Constants.icons. Tapping a row opens
 * CaseLookActivity filtered by that row's case_type.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.caseprogerss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.CaseLookActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BigNode;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 案件进展统计--案件类型
 */
public class CaseTypeFragment extends BaseFragment implements OnChartValueSelectedListener, AdapterView.OnItemClickListener {

    @Bind(R.id.pie_chart)
    protected PieChart mPieChart;

    @Bind(R.id.lv_list)
    protected ListView mList;
    /**
     * Holds the entries of the last reply that have a nonzero cnt. It is null until the first
     * reply and is replaced as a whole on each reply.
     */
    private List<BigNode.DataEntity> mData;
    private MyAdapter mAdapter;
    /**
     * True while a request is in flight, and both updateDatas overloads send nothing while it is
     * set. onError and the finally block in onResponse both clear it, so repeated resumes during
     * one request send only that one request.
     */
    private boolean isUploade;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain pie_chart and lv_list, because the binder requires both ids.
        return R.layout.fragment_lagenode;
    }

    /**
     * Fetches the statistics with no date parameters.
     */
    public void updateDatas() {
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.CASE_PROGRESS_CASETYPE_URL)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            isUploade = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                BigNode bigNode = gson.fromJson(response, BigNode.class);
                                mData = new ArrayList<>();
                                // Zero-count types are dropped, so they get neither a slice nor a
                                // row.
                                for (int i = 0; i < bigNode.data.size(); i++) {
                                    BigNode.DataEntity dataEntity = bigNode.data.get(i);
                                    if (dataEntity.cnt != 0) {
                                        mData.add(dataEntity);
                                    }
                                }
                                // This runs inside the try. If every entry was filtered out,
                                // the chart shows 0 and no slices, and the list empties.
                                initView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Clearing the flag in finally means a reply that fails to parse
                                // still allows the next request.
                                isUploade = false;
                            }


                        }
                    });
        }
    }

    /**
     * Sends the same request with the same handling as updateDatas(), adding the range as
     * createDateFrom and createDateTo.
     */
    public void updateDatas(String createDateFrom, String createDateTo) {
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.CASE_PROGRESS_CASETYPE_URL)
                    .addParams("createDateFrom", createDateFrom)
                    .addParams("createDateTo", createDateTo)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            isUploade = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                BigNode bigNode = gson.fromJson(response, BigNode.class);
                                mData = new ArrayList<>();
                                for (int i = 0; i < bigNode.data.size(); i++) {
                                    BigNode.DataEntity dataEntity = bigNode.data.get(i);
                                    if (dataEntity.cnt != 0) {
                                        mData.add(dataEntity);
                                    }
                                }

                                initView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                isUploade = false;
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overload is chosen by the shared flag that CaseProgressFragment sets once an end
        // date is picked, so a page shown later reuses the chosen range.
        if (mActivity.withParams) {
            updateDatas(mActivity.startTime, mActivity.endTime);
        } else {
            updateDatas();
        }

    }

    /**
     * The chart is built first, then the list. The adapter is created once and set again on each
     * call, so the list re-reads the new mData.
     */
    private void initView() {
        PieData mPieData = getPieData();
        showChart(mPieChart, mPieData);
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        } else {
            mAdapter = new MyAdapter();
            mList.setAdapter(mAdapter);
        }
        mList.setOnItemClickListener(this);
    }

    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleRadius(50f);  //半径
        pieChart.setTransparentCircleRadius(54f); // 半透明圈
        pieChart.setDescription(null);
        pieChart.setDrawCenterText(true);   //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转
        // With percent values on, the chart shows each slice as its share of the sum of all slice
        // values. The drawn labels therefore equal cnt/ttl only when the kept cnt values add up to
        // ttl.
        pieChart.setUsePercentValues(true);  //显示成百分比
        pieChart.setHighlightPerTapEnabled(true);  //设置piecahrt图表点击Item高亮是否可用
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setTouchEnabled(true);//点击可用
        // The center shows the first kept entry's ttl, or 0 when nothing was kept, followed by the
        // unit text.
        pieChart.setCenterText((mData.isEmpty() ? 0 : mData.get(0).ttl) + "  起");
        pieChart.setData(pieData);
        // 设置比例图
        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setEnabled(false);

        // 设置pieChart图表展示动画效果，参数1：x轴，y轴动画执行所用的时间，毫秒为单位
        pieChart.animateXY(500, 500);
    }

    private PieData getPieData() {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++)
            xValues.add(mData.get(i).case_type_text);

        ArrayList<Entry> yValues = new ArrayList<Entry>();//yVals用来表示封装每个饼块的实际数据
        // Each slice value is that type's percentage of its ttl: cnt 3 with ttl 12 gives 100f*3/12
        // = 25. Entry index i ties the value to label i in xValues.
        for (int i = 0; i < mData.size(); i++)
            yValues.add(new Entry(100f * mData.get(i).cnt / mData.get(i).ttl, i));

        PieDataSet pieDataSet = new PieDataSet(yValues, null);
        pieDataSet.setSliceSpace(1f);//设置各个区快之间的距离
        pieDataSet.setDrawValues(true); //是否显示数值

        //饼图颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // Color i lines up with icon i in the list row, so each slice and its row share a color.
        for (int i = 0; i < mData.size(); i++)
            colors.add(Constants.colors[i]);
        pieDataSet.setColors(colors);

        // Converts 5 density-independent pixels to device pixels: at 480 dpi, 5 * 480/160 = 15 px.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);//选中态多出的长度
        PieData pieData = new PieData(xValues, pieDataSet);
        // PercentFormatter draws each slice value with a percent sign.
        pieData.setValueFormatter(new PercentFormatter());//图表表示的是百分比
        return pieData;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        Log.e("123", "点击了" + e.getXIndex());
        // Stores the tapped slice's index and sets the adapter again so the list redraws.
        mXIndex = e.getXIndex();
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mList.setAdapter(mAdapter);
        } else {
            mList.setAdapter(mAdapter);
        }


    }

    private int mXIndex;

    @Override
    public void onNothingSelected() {

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The list has zero rows until a reply has filled mData.
            return mData != null && mData.size() != 0 ? mData.size() : 0;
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
            // A new row view is inflated on every call, and convertView is not used.
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_piechart, null);
            TextView mItemName = (TextView) view.findViewById(R.id.tv_name);
            ImageView mItemColor = (ImageView) view.findViewById(R.id.iv_color);
            TextView mItemPercent = (TextView) view.findViewById(R.id.tv_percent);
            TextView mItemNum = (TextView) view.findViewById(R.id.tv_num);

            // Uses the same index as the slice color, so each row's icon matches its slice.
            mItemColor.setImageResource(Constants.icons[position]);
            mItemName.setText(mData.get(position).case_type_text);

            // Shows the percent of ttl to two decimals: cnt 1 with ttl 3 gives 33.33%.
            double v1 = 100.0 * mData.get(position).cnt / mData.get(position).ttl;
            String str = String.format("%.2f", (v1));
            mItemPercent.setText(str + "%");
            mItemNum.setText(mData.get(position).cnt + "起");
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position equals the mData index, because the adapter maps rows one to one onto
        // mData.
        String caseType = mData.get(position).case_type;
        Intent intent = new Intent(getActivity(), CaseLookActivity.class);
        intent.putExtra("postKey", "caseType");
        intent.putExtra("postValue", caseType);
        // withParams defaults to false and is overwritten with true, along with both dates, once a
        // range has been chosen.
        intent.putExtra("withParams", false);
        if (mActivity.withParams) {
            intent.putExtra("withParams", true);
            intent.putExtra("startTime", mActivity.startTime);
            intent.putExtra("endTime", mActivity.endTime);
        }
        startActivity(intent);
    }
}
