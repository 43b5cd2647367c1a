/*
 * Shows case counts per state as a pie chart plus a matching legend list. On each resume the
 * fragment picks the dated or undated updateDatas from mActivity.withParams and posts to the
 * big-node endpoint. It parses the reply into BigNode with Gson and keeps only entries with a
 * non-zero cnt in mData. The private no-arg initView then builds the chart data from mData and
 * sets the list adapter. One index i ties together slice i, color i, icon i and list row i, and
 * tapping row i opens CaseLookActivity filtered by that entry's state and, when active, the date
 * range.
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

public class LageNodeFragment extends BaseFragment implements OnChartValueSelectedListener, AdapterView.OnItemClickListener {
    @Bind(R.id.pie_chart)
    protected PieChart mPieChart;
    @Bind(R.id.lv_list)
    protected ListView mList;

    /**
     * Rebuilt from scratch by every successful response. It stays null until the first one, and
     * the adapter's getCount handles that null.
     */
    private List<BigNode.DataEntity> mData;

    private MyAdapter mAdapter;
    /**
     * Holds the x index of the last tapped slice, from onValueSelected.
     */
    private int mXIndex;
    /**
     * Guards against overlapping requests. Both updateDatas overloads skip the call while it is
     * set, and the callbacks clear it.
     */
    private boolean isUploade;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // This lifecycle initView only binds views. The chart and list are filled later by the
        // no-arg initView once data arrives.
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lagenode;
    }

    public void updateDatas(){
        if (!isUploade) {
            isUploade = true;
            HttpUtils
                .post()
                .url(Constants.URL.CASE_PROGRESS_BIGNODE_URL)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        isUploade = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123",response);

                        try {
                            Gson gson = new Gson();
                            BigNode bigNode = gson.fromJson(response,BigNode.class);

                            // A new list per response keeps repeated resumes from accumulating
                            // entries.
                            mData = new ArrayList<>();

                            for (int i = 0; i < bigNode.data.size(); i++) {
                                BigNode.DataEntity dataEntity = bigNode.data.get(i);
                                // States with zero cases are dropped, so no empty slices or rows
                                // appear. For example, A cnt 3, B cnt 0 and C cnt 5 leave mData as
                                // [A, C], so slice 1 is C.
                                if(dataEntity.cnt != 0){
                                    mData.add(dataEntity);
                                }
                            }

                            // This is the private no-arg initView, which rebuilds the chart and
                            // list from the new mData.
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
     * Same flow as the undated overload, with the activity's date range added as request
     * parameters.
     */
    public void updateDatas(String createDateFrom, String createDateTo){
        if (!isUploade) {
            isUploade = true;
            HttpUtils
                .post()
                .url(Constants.URL.CASE_PROGRESS_BIGNODE_URL)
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
                        Log.e("123",response);

                        try {
                            Gson gson = new Gson();
                            BigNode bigNode = gson.fromJson(response,BigNode.class);

                            mData = new ArrayList<>();

                            for (int i = 0; i < bigNode.data.size(); i++) {
                                BigNode.DataEntity dataEntity = bigNode.data.get(i);
                                if(dataEntity.cnt != 0){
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
        // Unlike the list fragment, this one refetches on every resume so the chart follows the
        // current date filter.
        if (mActivity.withParams){
            updateDatas(mActivity.startTime,mActivity.endTime);
        }else {
            updateDatas();
        }
    }

    private void initView(){
        PieData mPieData = getPieData();
        showChart(mPieChart, mPieData);

        // Calling setAdapter again on the existing adapter makes the list redraw from the new
        // mData.
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        }else {
            mAdapter = new MyAdapter();
            mList.setAdapter(mAdapter);
        }

        mList.setOnItemClickListener(this);
    }

    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleRadius(50f); //半径
        pieChart.setTransparentCircleRadius(54f); // 半透明圈

        pieChart.setDescription(null);
        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字

        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转

        pieChart.setUsePercentValues(true);  //显示成百分比
        pieChart.setHighlightPerTapEnabled(true); // 设置piechart图表点击Item高亮是否可用

        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setTouchEnabled(true);

        // The center text shows the ttl of the first kept entry, or 0 when no entry has cases.
        pieChart.setCenterText((mData.isEmpty() ? 0 : mData.get(0).ttl) + "  起");
        pieChart.setData(pieData);

        Legend mLegend = pieChart.getLegend(); // 设置比例图标示
        mLegend.setEnabled(false);

        pieChart.animateXY(500, 500);  //设置动画

    }

    private PieData getPieData() {
        ArrayList<String> xValues = new ArrayList<String>();  //xVals用来表示每个饼块上的内容
        for (int i = 0; i < mData.size(); i++) {
            xValues.add(mData.get(i).cur_state_text);
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>();  //yVals用来表示封装每个饼块的实际数据

        for (int i = 0; i < mData.size(); i++) {
            // Each value is that state's share of its ttl. For example, cnt 3 with ttl 12 gives
            // 25f at x index i.
            yValues.add(new Entry(mData.get(i).cnt * 100f / mData.get(i).ttl, i));
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, null);

        pieDataSet.setSliceSpace(1f);

        pieDataSet.setDrawValues(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < mData.size(); i++) {
            // Colors are taken by index, so Constants.colors must have at least mData.size()
            // entries.
            colors.add(Constants.colors[i]);
        }
        pieDataSet.setColors(colors);


        // Converts 5 dp to pixels. At densityDpi 320 this is 5 × 2 = 10 px, the distance a tapped
        // slice moves outward.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px); 

        // Label i in xValues pairs with entry i in the data set.
        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        return pieData;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        Log.e("123","点击了" + e.getXIndex());
        // Resetting the adapter redraws the legend list after a slice is tapped.
        mXIndex = e.getXIndex();

        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mList.setAdapter(mAdapter);
        }else {
            mList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows follow mData order, so position selects the tapped state directly.
        String curState = mData.get(position).cur_state;
        Intent intent = new Intent(getActivity(), CaseLookActivity.class);
        intent.putExtra("postKey","curState");
        intent.putExtra("postValue",curState);
        // The default is no date filter. It is overwritten below together with the range when the
        // activity has one set.
        intent.putExtra("withParams",false);
        if (mActivity.withParams){
            intent.putExtra("withParams",true);
            intent.putExtra("startTime",mActivity.startTime);
            intent.putExtra("endTime",mActivity.endTime);
        }
        startActivity(intent);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (mData == null || mData.size() == 0) ? 0 : mData.size();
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
            // A new row is inflated on every call because convertView is not reused.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_piechart,null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView color = (ImageView) view.findViewById(R.id.iv_color);
            TextView percent = (TextView) view.findViewById(R.id.tv_percent);
            TextView num = (TextView) view.findViewById(R.id.tv_num);

            // Icons are chosen by the same index as the slice colors, so Constants.icons must
            // cover every row.
            color.setImageResource(Constants.icons[position]);
            name.setText(mData.get(position).cur_state_text);
            // For example, cnt 3 with ttl 12 gives 25.0, which is shown as "25.00%". The %.2f
            // format uses the default locale.
            double v = 100.0 * mData.get(position).cnt / mData.get(position).ttl;
            String format = String.format("%.2f", v);
            percent.setText(format+"%");
            num.setText(mData.get(position).cnt+"起");

            return view;
        }
    }
}
