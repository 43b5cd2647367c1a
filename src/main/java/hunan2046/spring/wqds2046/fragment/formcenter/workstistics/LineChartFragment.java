/*
 * Shows statistics rows in a list, with a detail panel above it that opens a line-chart screen for
 * one row. updateDatas posts a request, parses the reply into mData and two totals, rebuilds
 * ChartAdapter, and fills the panel with row 0; tapping a list row moves the panel to that row.
 * currentType (1 to 4) picks which name field of a row is shown and which filter id is passed on,
 * and currentOrder picks counts or amounts. isUploade allows one request at a time; a choice made
 * meanwhile is loaded when that request ends.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.workstistics;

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
import hunan2046.spring.wqds2046.activity.WorkingStisticsLineChartActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.WorkStisticsArea;
import hunan2046.spring.wqds2046.manager.DataMap;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LineChartFragment extends BaseFragment implements AdapterView.OnItemClickListener {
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
    //总数
    @Bind(R.id.tv_countname)
    protected TextView countName;
    //总案件数或者是总金额
    @Bind(R.id.tv_casecount)
    protected TextView countNum;
    @Bind(R.id.tv_danwei)
    protected TextView danwei;

    /**
     * 总金额
     */
    public int ORDERBY_CASEAMOUNT = 100;
    /**
     * 总案件数
     */
    public int ORDERBY_CASECOUNT = 200;
    //当前排序
    private int currentOrder=100;


    /**
     * Sums of case_cnt and case_amount over mData, recomputed for each parsed reply; they are the
     * denominators of the panel's percentage and the values of the total line.
     */
    private int mTotalCnt;
    private double mTotalAmount;
    //判断是否正在请求
    private boolean isUploade;
    private ChartAdapter mAdapter;
    /**
     * Rows of the latest parsed reply; null until one arrives, which getCount treats as an empty
     * list.
     */
    private List<WorkStisticsArea.Data> mData;
    //当前是哪种类型
    private int currentType;
    /**
     * The address of the latest choice, which a request in flight loads when it ends.
     */
    private String currentUrl;
    /**
     * Binds the fields through the generated view binder and listens for row taps; it has to run
     * before updateDatas, whose callbacks write to those views.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mChart.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linechart;
    }


    /**
     * Moves the top panel to the tapped row, first its texts, then its click target, both for the
     * same position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setTextItem(position);
        setItemClick(position);
    }

    /**
     * Replaces the panel's click listener with one for the given row; the position is captured, so
     * the panel opens that row until the next call, read from mData as it is at click time.
     */
    private void setItemClick(final int position) {
        // 设置条目点击事件，跳转详情页面
        mClickItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy of the activity's map, so the removals and puts below do not filter its
                // later requests.
                Map<String,String > params=new HashMap<>(mActivity.params);
                // All five row filters are dropped first, so only the one matching currentType is
                // sent on; zoneId is removed and never put back.
                params.remove("productCompany.id");
                params.remove("brandId");
                params.remove("authorizedLawyerOffice.id");
                params.remove("cooperationLawyerOffice.id");
                params.remove("zoneId");
                Intent intent=new Intent(mActivity,WorkingStisticsLineChartActivity.class);
                // Types 1 to 4 pick company, brand, authorized office or cooperation office; any
                // other type sends no key, value or row filter.
                switch (currentType) {
                    case 1:
                        intent.putExtra("key","厂家:");
                        intent.putExtra("value",mData.get(position).product_company_name);
                        params.put("productCompany.id",mData.get(position).product_company_id);
                        break;
                    case 2:
                        intent.putExtra("key","品名:");
                        intent.putExtra("value",mData.get(position).brand_name);
                        params.put("brandId",mData.get(position).brand_id);
                        break;
                    case 3:
                        intent.putExtra("key","授权所:");
                        intent.putExtra("value",mData.get(position).authorized_office_name);
                        params.put("authorizedLawyerOffice.id",mData.get(position).authorized_office);
                        break;
                    case 4:
                        intent.putExtra("key","协作所:");
                        intent.putExtra("value",mData.get(position).cooperation_office_name);
                        params.put("cooperationLawyerOffice.id",mData.get(position).cooperation_office);
                        break;
                }
                // The detail screen also gets the activity's current state and the filter map,
                // wrapped in DataMap so it can travel as a Serializable extra.
                intent.putExtra("statevalue",mActivity.mCurrentState);
                DataMap dataMap=new DataMap();
                dataMap.setMap(params);
                Bundle bundle=new Bundle();
                bundle.putSerializable("params",dataMap);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置item内容
     * @param position
     */
    private void setTextItem(int position) {
        // Shows the 1-based position, e.g. position 0 as 1.
        mCount.setText("" + (position+1));
        // Same type switch as the list rows; an unknown type leaves the previous name in place.
        switch (currentType) {
            case 1:
                mName.setText(mData.get(position).product_company_name);
                break;
            case 2:
                mName.setText(mData.get(position).brand_name);
                break;
            case 3:
                mName.setText(mData.get(position).authorized_office_name);
                break;
            case 4:
                mName.setText(mData.get(position).cooperation_office_name);
                break;
        }
        if (currentOrder==ORDERBY_CASECOUNT){
            mNum.setText(mData.get(position).case_cnt + "起");
            // Share of the total, e.g. 3 cases of 12 gives 25.00; with a zero total the double
            // division gives NaN or infinity, hence the 0% fallback.
            double aDouble = mData.get(position).case_cnt * 100.0 / mTotalCnt;
            String s = String.format("%.2f", aDouble);
            //总案件数是0
            mPercent.setText(mTotalCnt==0?"0%":s+"%");
        }else {
            // Amounts are shown in 元 here but in 万元 in the total line.
            mNum.setText(mData.get(position).case_amount + "元");
            double aDouble = mData.get(position).case_amount * 100.0 / mTotalAmount;
            String s = String.format("%.2f", aDouble);
            //总金额是0
            mPercent.setText(mTotalAmount==0?"0%":s+"%");
        }
    }

    /**
     * Stores the chosen url, type and order, then posts params unless a request is already
     * running. Only a change of type or order, not of url alone, makes a finished request start
     * another, and that one reuses this call's params with the latest url.
     */
    public void updateDatas(String url, final Map<String, String> params, final int type, final int order) {
        // The latest choice is stored even when the request below is skipped; the request in
        // flight then loads it in place of its own answer.
        currentOrder=order;
        currentType=type;
        currentUrl=url;
        // 正在请求时不再重复请求
        if (isUploade) {
            return;
        } else {
            // 否则请求数据
            isUploade = true;

            Log.e("123",mActivity.params.toString());

            HttpUtils.post()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new MyCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cleared before the check so that the repeated call is not turned
                            // away by its own guard.
                            isUploade = false;
                            e.printStackTrace();
                            // For an unchanged choice there is no retry; the screen keeps what it
                            // showed before.
                            if (type != currentType || order != currentOrder) {
                                updateDatas(currentUrl, params, currentType, currentOrder);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // 解析数据并设置给listview
                            Log.e("123",response);
                            // The reply belongs to an older choice, so it is dropped and the
                            // latest choice is requested; the flag is cleared first, or
                            // updateDatas would return at once.
                            if (type != currentType || order != currentOrder) {
                                isUploade = false;
                                updateDatas(currentUrl, params, currentType, currentOrder);
                                return;
                            }
                            // A failure while parsing or filling the views is printed and skips
                            // the rest of the update; the finally step frees the flag in every
                            // case.
                            try {
                                Gson gson =new Gson();
                                WorkStisticsArea workStisticsArea = gson.fromJson(response, WorkStisticsArea.class);
                                mData = workStisticsArea.data;
                                //计算起数总和
                                mTotalAmount=0;
                                mTotalCnt=0;
                                for (int i = 0; i < mData.size(); i++) {
                                    mTotalAmount += mData.get(i).case_amount;
                                    mTotalCnt+=mData.get(i).case_cnt;
                                }
                                if(currentOrder==ORDERBY_CASECOUNT){
                                    countName.setText("总案件: ");
                                    countNum.setText(""+mTotalCnt);
                                    danwei.setText("起");
                                }else{
                                    countName.setText("总金额: ");
                                    // The amount total is shown in units of ten thousand, e.g.
                                    // 25000 becomes 2.5 next to 万元.
                                    countNum.setText(""+mTotalAmount/10000);
                                    danwei.setText("万元");
                                }

                                // A new adapter is set each time, so the list is drawn again from
                                // the new mData.
                                mAdapter = new ChartAdapter();
                                mChart.setAdapter(mAdapter);
                                // With an empty list the adapter shows no rows and the top panel
                                // is cleared, its click removed.
                                if (mData.isEmpty()) {
                                    mCount.setText("");
                                    mName.setText("");
                                    mNum.setText("");
                                    mPercent.setText("");
                                    mClickItem.setOnClickListener(null);
                                } else {
                                    // By default row 0 fills the panel and receives the panel's
                                    // click.
                                    setTextItem(0);
                                    setItemClick(0);
                                }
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
     * Draws one row per mData entry with its name, value and a bar; getItem and getItemId return
     * fixed values, so only the position identifies a row.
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
            // A new row is inflated and its child views cached in a Holder tag; a recycled row
            // reuses that tag and skips the lookups.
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
            switch (currentType) {
                case 1:
                    holder.mName.setText(data.product_company_name);
                    break;
                case 2:
                    holder.mName.setText(data.brand_name);
                    break;
                case 3:
                    holder.mName.setText(data.authorized_office_name);
                    break;
                case 4:
                    holder.mName.setText(data.cooperation_office_name);
                    break;
            }
            // The bar is scaled against row 0, not against the total, e.g. 50 cases against 200 in
            // row 0 gives 25.
            if (currentOrder==ORDERBY_CASECOUNT){
                holder.mCount.setText(""+data.case_cnt);
                int progress=0;
                if (mData.get(0).case_cnt!=0){
                    progress=data.case_cnt*100/mData.get(0).case_cnt;
                    // Integer division rounds a small nonzero value down to 0, e.g. 1 of 200; it
                    // is raised to 1 so the bar still shows.
                    if (progress==0&&data.case_cnt!=0){
                        progress=1;
                    }
                }
                holder.mPb.setProgress(mData.get(0).case_cnt==0?0:progress);
            }else {
                holder.mCount.setText(""+data.case_amount);
                int progress=0;
                if (mData.get(0).case_amount!=0){
                    // Same scaling for amounts, cast to int after dividing.
                    progress= (int) (data.case_amount*100/mData.get(0).case_amount);
                    if (progress==0&&data.case_amount!=0){
                        progress=1;
                    }
                }
                holder.mPb.setProgress(mData.get(0).case_amount==0?0:progress);
            }
            return convertView;
        }

        /**
         * Cached child views of one inflated row, kept as its tag.
         */
        private class Holder {
            public TextView mName;
            public TextView mCount;
            public ProgressBar mPb;
        }
    }


}
