/*
 * Shows complaint counts per shop form as a percentage pie chart and a list below it. Each
 * onResume posts the host activity's shared params to the shop-type URL. The reply is parsed with
 * Gson: entries with nonzero counts go into mData, and mTotal sums all counts. initView then draws
 * the chart and re-attaches the adapter. Slices, rows and the click handler all share mData
 * indexes, so position i is the same entry everywhere. Tapping a row opens ComplaintListActivity
 * with the params plus that row's shopType id.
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
import hunan2046.spring.wqds2046.activity.ComplaintListActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.BigNode;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.DataMap;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ComplaintShopTypeFragment extends BaseFragment implements OnChartValueSelectedListener, AdapterView.OnItemClickListener {
    @Bind(R.id.pie_chart)
    protected PieChart mPieChart;
    @Bind(R.id.lv_list)
    protected ListView mList;
    /**
     * Guards against overlapping requests: set before posting and cleared on failure or once the
     * reply is handled; a call made meanwhile is ignored.
     */
    private boolean isUploade;
    /**
     * Nonzero-count shop forms in server order; index i is slice i, color i, icon i and list row
     * i.
     */
    private List<BigNode.DataEntity> mData;
    /**
     * Sum of case_cnt across all returned entries; every percentage divides by it.
     */
    private int mTotal;
    /**
     * Holds the index of the most recently tapped slice.
     */
    private int mXIndex;
    private MyAdapter mAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Fills mPieChart and mList from the inflated layout; both must be bound before
        // updateDatas renders anything.
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lagenode;
    }

    /**
     * The post runs asynchronously; results reach the fields only inside the callback.
     */
    public void updateDatas(Map<String, String> params) {
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.COMPLAINT_SHOPTYPE_URL)
                    .params(params)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Clearing the flag lets a later resume retry.
                            isUploade = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("123", response);
                            try {
                                Gson gson = new Gson();
                                // A malformed reply or a null data list throws here or in the
                                // loop; the exception is printed and the chart is not redrawn.
                                BigNode node = gson.fromJson(response, BigNode.class);
                                mData = new ArrayList<>();
                                mTotal = 0;
                                // Example: counts 4, 0, 4 give mTotal 8 and two entries in mData,
                                // each later shown as 50.00%.
                                for (int i = 0; i < node.data.size(); i++) {
                                    BigNode.DataEntity dataEntity = node.data.get(i);
                                    mTotal = mTotal + dataEntity.case_cnt;
                                    if (dataEntity.case_cnt != 0) {
                                        mData.add(dataEntity);
                                    }
                                }
                                initView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Clears the flag whether or not parsing succeeded.
                                isUploade = false;
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume with the activity's current params map.
        updateDatas(mActivity.params);
    }

    /**
     * Recomputes the chart from mData and re-attaches the single adapter, so the list redraws its
     * rows.
     */
    private void initView() {
        PieData mPieData = getPieData();
        showChart(mPieChart, mPieData);//显示图表
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        } else {
            mAdapter = new MyAdapter();
            mList.setAdapter(mAdapter);
        }
        mList.setOnItemClickListener(this);
    }

    /**
     * Sets up a rotatable ring chart with tap highlighting reported to this fragment, then sets
     * the data and animates it for 500 ms.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleRadius(50f);  //半径
        pieChart.setTransparentCircleRadius(54f); // 半透明圈
        pieChart.setDescription(null);
        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        // 可以手动旋转
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);  //显示成百分比
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setTouchEnabled(true);
        // The total case count followed by 起 appears in the ring's hole.
        pieChart.setCenterText(mTotal + "  起");  //设置圆环中间的文字
        pieChart.setData(pieData);
        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setEnabled(false);
        pieChart.animateXY(500, 500);  //设置动画
    }

    /**
     * 饼图数据
     */
    private PieData getPieData() {
        // Slice labels are the shop form names, in mData order.
        ArrayList<String> xValues = new ArrayList<String>();  //xVals用来表示每个饼块上的内容
        for (int i = 0; i < mData.size(); i++) {
            xValues.add(mData.get(i).type_name);
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();//yVals用来表示封装每个饼块的实际数据
        // 饼图数据
        for (int i = 0; i < mData.size(); i++) {
            // Floating-point division keeps the fraction, so 1 case of 3 gives 33.33.
            yValues.add(new Entry(mData.get(i).case_cnt * 100f / mTotal, i));
        }
        // The data set is created with no label.
        PieDataSet pieDataSet = new PieDataSet(yValues, null);
        pieDataSet.setSliceSpace(1f);// 设置个饼状图之间的距离
        pieDataSet.setDrawValues(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // 饼图颜色
        for (int i = 0; i < mData.size(); i++) {
            // Assumes Constants.colors has at least mData.size() entries.
            colors.add(Constants.colors[i]);
        }
        pieDataSet.setColors(colors); //将颜色填充到扇形中
        // 5 dp in pixels: densityDpi / 160 is the dp scale, so 320 dpi gives 2 × 5 = 10 px of
        // selection shift.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);
        // 实例化饼图数据
        PieData pieData = new PieData(xValues, pieDataSet);  //xVals表示 x的值，yVals表示y的值
        // The slices already total 100, so percent mode shows the same values, each followed by a
        // percent sign.
        pieData.setValueFormatter(new PercentFormatter());
        return pieData;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        Log.e("123", "点击了" + e.getXIndex());
        // Attaching the adapter again only redraws the list; the rows do not change with the
        // tapped slice.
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

    /**
     * Reads mData and mTotal live rather than holding its own copy.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Yields 0 until the first successful reply sets mData.
            return mData != null && mData.size() != 0 ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No item object is supplied; clicks look the entry up in mData by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A new row is inflated on every call; the recycled view v is ignored.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_piechart, null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView color = (ImageView) view.findViewById(R.id.iv_color);
            TextView percent = (TextView) view.findViewById(R.id.tv_percent);
            TextView num = (TextView) view.findViewById(R.id.tv_num);
            // Assumes Constants.icons covers every row position.
            color.setImageResource(Constants.icons[position]);
            name.setText(mData.get(position).type_name);
            // Computed in double and shown with two decimals in the default locale; 1 of 8 gives
            // "12.50%".
            double val = mData.get(position).case_cnt * 100.0 / mTotal;
            String value = String.format("%.2f", val);
            percent.setText(value + "%");
            num.setText(mData.get(position).case_cnt + "起");

            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position lines up with mData because the adapter lists mData in order.
        String curState = mData.get(position).type_id;
        // Writes into a copy of the activity's shared params, so later updateDatas calls do not
        // send shopType.
        Map<String, String> params = new HashMap<>(mActivity.params);
        params.put("shopType",curState);
        Intent intent=new Intent(mActivity, ComplaintListActivity.class);
        DataMap data=new DataMap();
        data.setMap(params);
        Bundle bundle=new Bundle();
        // DataMap carries the params map through the bundle, which requires it to be Serializable.
        bundle.putSerializable("params",data);
        intent.putExtras(bundle);
        String area_name = mData.get(position).type_name;
        // The list screen receives the fixed caption 店铺形式 as "key" and the tapped shop form's name
        // as "value".
        intent.putExtra("key", "店铺形式");
        intent.putExtra("value", area_name);
        startActivity(intent);
    }
}
