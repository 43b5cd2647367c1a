/*
 * Shows organizations grouped by area, with a count and a relative bar for each row and a total at
 * the top. The data comes from ORG_MAP_URL, and the filters live in the shared mActivity.params
 * map. The two radio groups rewrite organizationType or isValid, remove provienceId and reload the
 * province level. Tapping a province loads its cities. Tapping a city opens OrgListActivity with
 * the current params and labels. Only one request runs at a time, guarded by isUploade. A province
 * reload asked for during a request is replayed by finishRequest once that request ends.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.orglist;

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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.OrgListActivity;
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
 * 机构分布地图
 */
public class OrgMapFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Assigned by the generated ViewBinder when initView calls ButterKnife.bind, and set back to
     * null on unbind.
     */
    @Bind(R.id.btn_back_creg)
    protected LinearLayout mBack;                //返回键
    @Bind(R.id.tv_back)
    protected TextView back;

    @Bind(R.id.tv_title_creg)
    protected TextView mTitle;                   //标题栏
    @Bind(R.id.rg_caseprogress)
    protected RadioGroup mPageSelector;          //机构类型
    @Bind(R.id.rg_select)
    protected RadioGroup mTypeSelect;
    @Bind(R.id.tv_countname)
    protected TextView countName;
    @Bind(R.id.tv_danwei)
    protected TextView danwei;
    @Bind(R.id.tv_casecount)
    protected TextView countNum;

    @Bind(R.id.lv_arealist)
    protected ListView mAreaList;

    /**
     * Rows from the last parsed response. A response replaces the whole list, and the adapter
     * reads this field directly, so calling notifyDataSetChanged is enough to refresh.
     */
    private List<WorkStisticsArea.Data> mData;
    private AreaListAdapter mAdapter;
    /**
     * True while a map request is in flight. A city update called meanwhile is dropped, while a
     * province update is run once the request ends. It is cleared in onError and in the
     * response's finally block.
     */
    private boolean isUploade;
    private boolean mProvinceReloadPending;
    /**
     * Sum of office_cnt over mData, recomputed on each response. For example, rows of 5, 2 and 0
     * give 7.
     */
    private int mTotalCnt;
    /**
     * This label and currentType are not sent to the server. They are passed only as extras to
     * OrgListActivity.
     */
    private String currentOrgType;
    private String currentType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orgmap;
    }

    /**
     * The views are bound before the listeners and the first load, because both use the bound
     * fields.
     */
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        ButterKnife.bind(this, v);
        mTitle.setText("维权机构分布");
        initListener();
        initEvent();
    }

    private void initEvent() {

        // A null mData means nothing has loaded yet, so the defaults are set: organizationType "3"
        // and isValid "1", which match the labels set next. Otherwise the view is being rebuilt,
        // and the existing adapter is reattached without a new request.
        if(mData == null){
            mActivity.params.put("organizationType", "3");
            mActivity.params.put("isValid", "1");
            currentOrgType = "厂家";
            currentType = "有效";
            updateProvinceDatas(mActivity.params);
        }else{
            mAreaList.setAdapter(mAdapter);
        }
        mAreaList.setOnItemClickListener(this);

        // Back is shown only at city level. The next response sets it again either way.
        back.setVisibility(IS_PROVINCE ? View.GONE : View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without provienceId, the same endpoint returns province rows, so removing it is
                // what takes the list back up a level.
                mActivity.params.remove("provienceId");
                updateProvinceDatas(mActivity.params);


            }
        });

    }


    private void initListener() {
        // 返回键的点击事件
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // Each case sets its own organizationType code and drops the province filter, so a type
        // change always restarts at province level. The isValid filter is kept.
        mPageSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case R.id.rb_cj:
                        mActivity.params.put("organizationType", "3");
                        mActivity.params.remove("provienceId");
                        currentOrgType = "厂家";
                        back.setVisibility(IS_PROVINCE ? View.GONE : View.VISIBLE);
                        updateProvinceDatas(mActivity.params);
                        break;
                    case R.id.rb_sqs:
                        currentOrgType = "授权律师所";
                        mActivity.params.remove("provienceId");
                        back.setVisibility(IS_PROVINCE ? View.GONE : View.VISIBLE);

                        mActivity.params.put("organizationType", "1");
                        updateProvinceDatas(mActivity.params);
                        break;
                    case R.id.rb_xzs:
                        currentOrgType = "协作律师所";
                        mActivity.params.remove("provienceId");
                        back.setVisibility(IS_PROVINCE ? View.GONE : View.VISIBLE);

                        mActivity.params.put("organizationType", "2");
                        updateProvinceDatas(mActivity.params);
                        break;
                    case R.id.rb_flfws:
                        currentOrgType = "法律服务所";
                        mActivity.params.remove("provienceId");
                        back.setVisibility(IS_PROVINCE ? View.GONE : View.VISIBLE);

                        mActivity.params.put("organizationType", "6");
                        updateProvinceDatas(mActivity.params);
                        break;
                    case R.id.rb_xzdw:
                        mActivity.params.remove("provienceId");
                        currentOrgType = "行政单位";
                        back.setVisibility(IS_PROVINCE ? View.GONE : View.VISIBLE);

                        mActivity.params.put("organizationType", "4");
                        updateProvinceDatas(mActivity.params);
                        break;
                    case R.id.rb_xfzxh:
                        currentOrgType = "消费者协会";
                        mActivity.params.remove("provienceId");
                        back.setVisibility(IS_PROVINCE ? View.GONE : View.VISIBLE);

                        mActivity.params.put("organizationType", "5");
                        updateProvinceDatas(mActivity.params);
                        break;
                }
            }
        });

        mTypeSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case R.id.rb_all:
                        currentType = "全部";
                        // An empty isValid is sent for "all", while "1" and "2" select valid or
                        // invalid.
                        mActivity.params.put("isValid", "");
                        break;
                    case R.id.rb_yes:
                        currentType = "有效";
                        mActivity.params.put("isValid", "1");
                        break;
                    case R.id.rb_no:
                        currentType = "无效";
                        mActivity.params.put("isValid", "2");
                        break;
                }
                // Reloads the province level with the current params. It runs even for a checked
                // id no case matches.
                mActivity.params.remove("provienceId");
                updateProvinceDatas(mActivity.params);
            }
        });
    }

    /**
     * Loads the cities for the provienceId already put in params by onItemClick. If a request is
     * in flight, this call is dropped with nothing remembered, unlike updateProvinceDatas.
     */
    public void updateCityDatas(Map<String, String> params){
        if(!isUploade){
            isUploade = true;
        } else{
            return;
        }
        HttpUtils.post()
                .url(Constants.URL.ORG_MAP_URL)
                .params(params)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call e, Exception ex, int id) {
                        finishRequest();
                        ex.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        try{
                            Gson gson = new Gson();
                            WorkStisticsArea mArea = gson.fromJson(response, WorkStisticsArea.class);
                            // If parsing or the summing loop throws, the catch only logs it, so
                            // the display may be partly updated. The finally block still releases
                            // the request flag.
                            mData = mArea.data;

                            // The level flag changes only when a response has parsed, not when the
                            // row is clicked. A failed city load therefore leaves the list at
                            // province level.
                            IS_PROVINCE = false;
                            back.setVisibility(View.VISIBLE);



                            // The adapter is created on the first response. Later responses only
                            // notify it, because it reads mData itself.
                            if(mAdapter == null){
                                mAdapter = new AreaListAdapter();
                                mAreaList.setAdapter(mAdapter);
                            }else{
                                mAdapter.notifyDataSetChanged();
                            }

                            mTotalCnt = 0;
                            for (int i = 0; i < mData.size(); i++) {
                                mTotalCnt += mData.get(i).office_cnt;
                            }
                            countName.setText("总机构数: ");
                            countNum.setText(""+mTotalCnt);
                            danwei.setText("家");


                        }catch(Exception ex){
                            ex.printStackTrace();
                        }finally{
                            finishRequest();
                        }
                    }
                });
    }

    /**
     * Loads province-level rows with the given params. A call made during a request sets
     * mProvinceReloadPending and returns, and finishRequest runs it afterwards with the current
     * mActivity.params.
     */
    public void updateProvinceDatas(Map<String, String> params){
        if(!isUploade){
            isUploade = true;
        } else{
            mProvinceReloadPending = true;
            return;
        }
        HttpUtils.post()
                .url(Constants.URL.ORG_MAP_URL)
                .params(params)
                .build()
                .execute(new MyCallback() {
                    @Override
                    public void onError(Call e, Exception ex, int id) {
                        finishRequest();
                        ex.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("123", response);
                        try{
                            Gson gson = new Gson();
                            WorkStisticsArea mArea = gson.fromJson(response, WorkStisticsArea.class);
                            mData = mArea.data;

                            IS_PROVINCE = true;
                            back.setVisibility(View.GONE);

                            if(mAdapter == null){
                                mAdapter = new AreaListAdapter();
                                mAreaList.setAdapter(mAdapter);
                            }else{
                                mAdapter.notifyDataSetChanged();
                            }

                            mTotalCnt = 0;
                            for (int i = 0; i < mData.size(); i++) {
                                mTotalCnt += mData.get(i).office_cnt;
                            }
                            countName.setText("总机构数: ");
                            countNum.setText(""+mTotalCnt);
                            danwei.setText("家");


                        }catch(Exception ex){
                            ex.printStackTrace();
                        }finally{
                            finishRequest();
                        }
                    }
                });
    }

    /**
     * The flag is cleared before the replay, so the reentrant updateProvinceDatas starts a request
     * instead of marking itself pending again. Several filter changes made during one request
     * collapse into a single reload, which uses the latest params.
     */
    private void finishRequest(){
        isUploade = false;
        if(mProvinceReloadPending){
            mProvinceReloadPending = false;
            updateProvinceDatas(mActivity.params);
        }
    }

    /**
     * Rows come straight from mData. getItem and getItemId are not used for lookup, and clicks
     * index mData by position instead.
     */
    class AreaListAdapter extends BaseAdapter{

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
            Holder mHolder;
            // A new row is inflated and its child views are cached in a Holder tag. Recycled rows
            // reuse that Holder, which avoids calling findViewById again.
            if(convertView == null){
                mHolder = new Holder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_arealist, null);
                mHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
                mHolder.mCount = (TextView) convertView.findViewById(R.id.tv_count);
                mHolder.mPb = (ProgressBar) convertView.findViewById(R.id.progressBar);
                convertView.setTag(mHolder);
            }else{
                mHolder = (Holder) convertView.getTag();
            }

            WorkStisticsArea.Data mMdata = mData.get(position);
            mHolder.mName.setText(mMdata.area_name);

            mHolder.mCount.setText("" + mMdata.office_cnt);

            // 进度按第一项的机构数折算为百分比
            int mProgress = 0;
            // The bar is scaled against the first row's count. For example, 3 out of a first row
            // of 40 gives 300/40 = 7. A count of 1 out of 200 gives 0 and is raised to 1, so any
            // nonzero count still shows a bar. A first row of 0 leaves every bar at 0.
            if(mData.get(0).office_cnt != 0){
                mProgress = mMdata.office_cnt * 100 / mData.get(0).office_cnt;

                if(mProgress == 0 && mMdata.office_cnt != 0){
                    mProgress++;
                }
            }

            mHolder.mPb.setProgress(mData.get(0).office_cnt == 0 ? 0 : mProgress);

            return convertView;
        }

        private class Holder{
            public TextView mName;
            public TextView mCount;
            public ProgressBar mPb;
        }
    }

    /**
     * Each branch first stores the row's area_id under provienceId in the shared params. At
     * province level it then loads that province's cities. At city level it sends the full params
     * as a serializable DataMap, together with the area name and filter labels, to
     * OrgListActivity. The key stays in params until a province reload removes it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(IS_PROVINCE){
            Log.e("123", "执行一次");
            String provienceId = mData.get(position).area_id;
            mActivity.params.put("provienceId", provienceId);
            Log.e("123", mActivity.params.toString());
            updateCityDatas(mActivity.params);

        }else{
            String provienceId = mData.get(position).area_id;
            mActivity.params.put("provienceId", provienceId);

            Intent intent = new Intent(mActivity, OrgListActivity.class);
            DataMap mdata = new DataMap();
            mdata.setMap(mActivity.params);

            Bundle bundle = new Bundle();
            bundle.putSerializable("params", mdata);
            intent.putExtras(bundle);

            String areaName = mData.get(position).area_name;
            intent.putExtra("areaName", areaName);
            intent.putExtra("currentOrgType", currentOrgType);
            intent.putExtra("currentType", currentType);
            startActivity(intent);
        }

    }

    /**
     * Starts at province level. Only the two response handlers change it, and it decides what a
     * row click does and whether Back shows.
     */
    private boolean IS_PROVINCE = true;
}
