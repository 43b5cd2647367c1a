/*
 * Fetches case counts grouped by source, drops the groups with a zero count, and shows the rest
 * both as a pie chart and as a list below it. Tapping a list row opens CaseLookActivity filtered
 * by that source. Each onResume refetches, with or without the activity's date range, and the
 * isUploade flag drops a request while another is in flight. The filtered mData is shared by the
 * chart, the adapter and the click handler, so index i means the same group in all three.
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
import hunan2046.spring.wqds2046.base.BaseActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BigNode;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AskTypeFragment extends BaseFragment implements OnChartValueSelectedListener, AdapterView.OnItemClickListener {
    @Bind(R.id.pie_chart)
    protected PieChart mPieChart;
    @Bind(R.id.lv_list)
    protected ListView mList;
    /**
     * Created once and reattached on each refresh; it reads mData at draw time rather than holding
     * its own copy.
     */
    private MyAdapter mAdapter;
    /**
     * Holds only entries with a nonzero cnt, in server order, and is replaced by a new list on
     * each successful parse.
     */
    private List<BigNode.DataEntity> mData;
    private int mXIndex;
    /**
     * True while a request is pending. It is cleared in onError and in the finally block of
     * onResponse, so both outcomes release it; a call made meanwhile is ignored, not queued.
     */
    private boolean isUploade;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lagenode;
    }

    /**
     * Requests the counts over all dates. Gson parses the body into BigNode, and any exception
     * from parsing or drawing is printed and dropped.
     */
    public void updateDatas() {
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.CASE_PROGRESS_SOURSE_URL).build().execute(new MyCallback() {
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
                        // If every cnt is 0, mData is empty and initView clears the chart and
                        // empties the list.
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

    /**
     * Same flow as updateDatas() but sends the range as createDateFrom and createDateTo. Both
     * share the isUploade guard, so a ranged call is dropped while an unranged one is pending.
     */
    public void updateDatas(String createDateFrom, String createDateTo) {
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.CASE_PROGRESS_SOURSE_URL)
                    .addParams("createDateFrom", createDateFrom)
                    .addParams("createDateTo", createDateTo)
                    .build().execute(new MyCallback() {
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
        if (mActivity.withParams) {
            updateDatas(mActivity.startTime, mActivity.endTime);
        } else {
            updateDatas();
        }
    }

    private void initView() {
        // getPieData runs even for empty data, where it just builds an empty set. showChart must
        // be skipped then, because it reads mData.get(0).
        PieData mPieData = getPieData();
        if (mData.isEmpty()) {
            mPieChart.clear();
        } else {
            showChart(mPieChart, mPieData);
        }
        // Setting the adapter again, even the same one, makes the list rebuild its rows from the
        // new mData.
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        } else {
            mAdapter = new MyAdapter();
            mList.setAdapter(mAdapter);
        }
        mList.setOnItemClickListener(this);
    }

    /**
     * Reapplies the full chart setup on every draw, with this fragment as the selection listener
     * and the legend off. The center text uses ttl from the first entry only, while each slice
     * divides by its own ttl.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleRadius(50f);  //半径
        pieChart.setTransparentCircleRadius(54f); // 半透明圈
        pieChart.setDescription(null);//设置描述
        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转
        // Labels then show each value as a share of the sum of all slices. With cnt 3 and 5, both
        // out of ttl 8, the values 37.5 and 62.5 sum to 100 and show as 37.5% and 62.5%.
        pieChart.setUsePercentValues(true);  //显示成百分比
        pieChart.setHighlightPerTapEnabled(true); // 设置piecahrt图表点击Item高亮是否可用
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setTouchEnabled(true);
        pieChart.setCenterText(mData.get(0).ttl + "  起");
        pieChart.setData(pieData);
        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setEnabled(false);
        pieChart.animateXY(500, 500);
    }

    /**
     * Builds labels, values and colors in three passes over mData, so slice i, label i and color i
     * line up with row i of the list.
     */
    private PieData getPieData() {
        ArrayList<String> xValues = new ArrayList<String>();  //xVals用来表示每个饼块上的内容
        for (int i = 0; i < mData.size(); i++) {
            xValues.add(mData.get(i).sources_text);
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();  //yVals用来表示封装每个饼块的实际数据
        for (int i = 0; i < mData.size(); i++) {
            // Each value is the group's percent of its own ttl: cnt 3 with ttl 8 gives 37.5f. The
            // float division turns a ttl of 0 into Infinity rather than throwing.
            yValues.add(new Entry(mData.get(i).cnt * 100f / mData.get(i).ttl, i));
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, null);
        pieDataSet.setSliceSpace(1f); //设置个饼状图之间的距离
        pieDataSet.setDrawValues(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < mData.size(); i++) {
            // Constants.colors needs at least as many entries as mData, or this index throws.
            colors.add(Constants.colors[i]);
        }
        pieDataSet.setColors(colors);
        // 选中扇区时外移约5dp
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        // densityDpi / 160f is the pixels-per-dp scale, so at 480 dpi the shift is 5 * 3 = 15 px.
        pieDataSet.setSelectionShift(px);
        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        return pieData;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        Log.e("123", "点击了" + e.getXIndex());
        mXIndex = e.getXIndex();
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mList.setAdapter(mAdapter);
        } else {
            mList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mData, matching the adapter's row order. The extras name the
        // filter field sources and its value. withParams is written false first and overwritten
        // with true, along with startTime and endTime, when the activity has a range.
        String sources = mData.get(position).sources;
        Intent intent = new Intent(getActivity(), CaseLookActivity.class);
        intent.putExtra("postKey", "sources");
        intent.putExtra("postValue", sources);
        intent.putExtra("withParams", false);
        if (mActivity.withParams) {
            intent.putExtra("withParams", true);
            intent.putExtra("startTime", mActivity.startTime);
            intent.putExtra("endTime", mActivity.endTime);
        }
        startActivity(intent);
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero for a null or empty list, which is the case before the first response.
            return mData == null || mData.size() == 0 ? 0 : mData.size();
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

            // Inflates a new row on every call without reusing convertView. The icon comes from
            // Constants.icons by position, so that array needs an entry for each row.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_piechart, null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView color = (ImageView) view.findViewById(R.id.iv_color);
            TextView percent = (TextView) view.findViewById(R.id.tv_percent);
            TextView num = (TextView) view.findViewById(R.id.tv_num);
            color.setImageResource(Constants.icons[position]);
            name.setText(mData.get(position).sources_text);
            // Floating point here, as in the chart. For example, cnt 3 and ttl 8 show as 37.50%.
            double v = mData.get(position).cnt * 100.0 / mData.get(position).ttl;
            String format = String.format("%.2f", v);
            percent.setText(format + "%");
            num.setText(mData.get(position).cnt + "起");
            return view;
        }
    }
}
