/*
 * Shows case statistics by region as a list with proportional progress bars, a header total, and a
 * map outline of the selected region. The user drills from province level to city level, then into
 * a line-chart screen. Every loader posts to the same statistics URL, parses the JSON with Gson
 * into mData, recomputes the count and amount totals, and refreshes the header and the
 * AreaListAdapter, which reads mData directly. isUploade is shared by all four loaders, so a call
 * made while a request is outstanding is dropped. IS_PROVINCE tracks the level and decides what a
 * row click and the back view do, while mActivity.params carries the filter map shared with the
 * host activity.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.WorkingStisticsLineChartActivity;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.bean.LatinBean;
import hunan2046.spring.wqds2046.bean.WorkStisticsArea;
import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.manager.DataMap;
import hunan2046.spring.wqds2046.util.http.HttpUtils;
import hunan2046.spring.wqds2046.util.http.MyCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 区域分布图
 */
public class AreaChartFragment extends BaseFragment implements OnGetDistricSearchResultListener,
        OnGetGeoCoderResultListener, AdapterView.OnItemClickListener {


    /**
     * The views below are injected by ButterKnife in initView and are null before that call.
     */
    @Bind(R.id.bmapView)
    protected MapView mMapView;
    @Bind(R.id.lv_arealist)
    protected ListView mAreaList;
    @Bind(R.id.tv_countname)
    protected TextView countName;
    @Bind(R.id.tv_casecount)
    protected TextView countNum;
    @Bind(R.id.tv_danwei)
    protected TextView danwei;
    @Bind(R.id.tv_back)
    protected TextView mBack;
    /**
     * Map controller taken from mMapView, used for camera moves and boundary overlays.
     */
    protected BaiduMap mBaiduMap;
    /**
     * Set while a request is outstanding. Every loader returns early when it is true, and clears
     * it in onError or in the finally of onResponse.
     */
    private boolean isUploade;
    private AreaListAdapter mAdapter;
    /**
     * Totals over the current mData, reset to 0 before each recount so that switching level does
     * not accumulate.
     */
    private double mTotalAmount;
    private int mTotalCnt;
    /**
     * Rows of the current level, replaced by each successful response and null until the first one
     * parses.
     */
    private List<WorkStisticsArea.Data> mData;
    /**
     * Colour of the dotted boundary lines drawn in onGetDistrictResult.
     */
    private final int color = 0xaa00ff00;
    /**
     * Selects the mode for the header and the bars. Only a value equal to ORDERBY_CASECOUNT shows
     * counts; anything else, including the initial 0, shows amounts.
     */
    public int currentOrder;
    /**
     * True at province level. It is changed only when a city or province response parses, not when
     * a row is clicked.
     */
    public boolean IS_PROVINCE = true;
    /**
     * area_id of the province row last clicked, sent as zoneId by updateDatas while at city level.
     */
    private String mArea_id;
    private DistrictSearch mDistrictSearch;
    private GeoCoder mSearch;
    private String[] provinces = new String[]{"湖南"};
    private String[] citys = new String[]{"长沙", "湘潭", "衡阳"};
    private int[] counts = new int[]{17, 27, 37};
    /**
     * Initial map centre, applied in initView together with zoom level 6.
     */
    protected LatLng changShaLatLng = new LatLng(28.12, 112.59);
    private int mCurrentPosition = -1;
    public int ORDERBY_CASEAMOUNT = 100;
    public int ORDERBY_CASECOUNT = 200;
    private LatinBean mLatinBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_areachart;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Binding must come first because every later step uses the injected views. Any earlier
        // search instances are destroyed before new ones are created, so a re-created view does
        // not leave them alive. initEvent runs last because it needs the listeners and views in
        // place.
        ButterKnife.bind(this, v);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(true);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(6.0f));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(changShaLatLng));
        if (mDistrictSearch != null) {
            mDistrictSearch.destroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        initEvent();
    }


    /**
     * Reload requested from outside with a new filter map and order mode. zoneId in
     * mActivity.params follows the current level, but the request body is the params argument.
     * order becomes currentOrder only once the response parses, so the header and bars switch mode
     * together with the new data. A new adapter is set on each success.
     */
    public void updateDatas(Map<String, String> params, final int order) {
        if (IS_PROVINCE) {
            mActivity.params.remove("zoneId");
        } else {
            mActivity.params.put("zoneId", mArea_id);
        }
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.WORK_STISTICS_AREA_URL).params(params).build().execute(new MyCallback() {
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
                        WorkStisticsArea workStisticsArea = gson.fromJson(response, WorkStisticsArea.class);
                        mData = workStisticsArea.data;
                        currentOrder = order;
                        mAdapter = new AreaListAdapter();
                        mAreaList.setAdapter(mAdapter);
                        mTotalAmount = 0;
                        mTotalCnt = 0;
                        // For rows with case_cnt 3 and 5, mTotalCnt ends at 8; amounts are summed
                        // the same way.
                        for (int i = 0; i < mData.size(); i++) {
                            mTotalAmount += mData.get(i).case_amount;
                            mTotalCnt += mData.get(i).case_cnt;
                        }
                        // The header shows the total for the active mode, pairing the count with
                        // its unit label or the amount with its own.
                        if (currentOrder == ORDERBY_CASECOUNT) {
                            countName.setText("总案件: ");
                            countNum.setText(mTotalCnt + "");
                            danwei.setText("起");
                        } else {
                            countName.setText("总金额: ");
                            countNum.setText(mTotalAmount + "");
                            danwei.setText("元");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally clears the flag even when parsing or view updates throw, so
                        // the next load is not blocked.
                        isUploade = false;
                    }
                }
            });
        }
    }

    /**
     * First load with no filters. It asks only for rows sorted by case_amount descending, which
     * makes row 0 the largest amount and the reference for the bars. currentOrder is left
     * unchanged.
     */
    private void updateDatas() {
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.WORK_STISTICS_AREA_URL).addParams("page" + ".orderBy", "case_amount desc").build()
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
                                WorkStisticsArea workStisticsArea = gson.fromJson(response, WorkStisticsArea.class);
                                mData = workStisticsArea.data;
                                mAdapter = new AreaListAdapter();
                                mAreaList.setAdapter(mAdapter);
                                mTotalAmount = 0;
                                mTotalCnt = 0;
                                for (int i = 0; i < mData.size(); i++) {
                                    mTotalAmount += mData.get(i).case_amount;
                                    mTotalCnt += mData.get(i).case_cnt;
                                }
                                if (currentOrder == ORDERBY_CASECOUNT) {
                                    countName.setText("总案件: ");
                                    countNum.setText(mTotalCnt + "");
                                    danwei.setText("起");
                                } else {
                                    countName.setText("总金额: ");
                                    countNum.setText(mTotalAmount + "");
                                    danwei.setText("元");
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

    private void initEvent() {
        // If data survived from an earlier view of this fragment, the kept adapter is reattached
        // instead of fetching again.
        if (mData == null) {
            updateDatas();
        } else {
            mAreaList.setAdapter(mAdapter);
        }
        mAreaList.setOnItemClickListener(this);
        // The back view is shown only at city level.
        mBack.setVisibility(IS_PROVINCE ? View.GONE : View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping zoneId before the reload makes the request cover the whole province
                // again.
                mActivity.params.remove("zoneId");
                updateProvinceDatas(mActivity.params);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view and both search objects; they are recreated only in initView.
        mMapView.onDestroy();
        if (mDistrictSearch != null) {
            mDistrictSearch.destroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is kept in step with the fragment's resume and pause.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        mBaiduMap.clear();
        List<List<LatLng>> polyLines;
        if (null == districtResult || districtResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        //获取行政区域边界坐标点
        polyLines = districtResult.getPolylines();
        if (null == polyLines) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Each boundary ring gets a dotted outline and a filled polygon. All its points extend the
        // bounds, so the final camera move fits every ring.
        for (List<LatLng> polyline : polyLines) {
            OverlayOptions ooPolyline = new PolylineOptions().width(2).points(polyline).dottedLine(true).color(color);
            //添加覆盖物
            mBaiduMap.addOverlay(ooPolyline);
            OverlayOptions ooPolygon = new PolygonOptions().points(polyline).stroke(new Stroke(2, 0xaa00ff88)).fillColor
                    (0xaaffff00);
            //添加覆盖物
            mBaiduMap.addOverlay(ooPolygon);
            for (LatLng latLng : polyline) {
                builder.include(latLng);
            }
        }
        //将地图显示在全部区域可见的位置
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * Geocoding callbacks are required by the listener interface; their results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (IS_PROVINCE) {
            Log.e("123", "执行一次");
            mArea_id = mData.get(position).area_id;
            mActivity.params.put("zoneId", mArea_id);
            mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(mData.get(position).area_name));
            Log.e("123", mActivity.params.toString());
            updateCityDatas(mActivity.params);
        } else {
            String area_id = mData.get(position).area_id;
            // Sets the city's zone and removes the four listed filter keys from the shared map
            // before it is forwarded.
            mActivity.params.put("zoneId", area_id);
            mActivity.params.remove("productCompany.id");
            mActivity.params.remove("brandId");
            mActivity.params.remove("authorizedLawyerOffice.id");
            mActivity.params.remove("cooperationLawyerOffice.id");
            Intent intent = new Intent(mActivity, WorkingStisticsLineChartActivity.class);
            intent.putExtra("key", "区域:");
            intent.putExtra("value", mData.get(position).area_name);
            intent.putExtra("statevalue", mActivity.mCurrentState);
            // The filter map travels as a serializable DataMap under "params" in the extras, next
            // to the label, the area name and the host's current state.
            DataMap dataMap = new DataMap();
            dataMap.setMap(mActivity.params);
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", dataMap);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Loads city rows for the zoneId in params, and on success switches to city level and shows
     * back. An existing adapter is only notified, because it reads mData on every call and holds
     * no copy of the rows.
     */
    public void updateCityDatas(Map<String, String> params) {
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.WORK_STISTICS_AREA_URL).params(params).build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    isUploade = false;
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("city", response);
                    try {
                        Gson gson = new Gson();
                        WorkStisticsArea workStisticsArea = gson.fromJson(response, WorkStisticsArea.class);
                        mData = workStisticsArea.data;
                        IS_PROVINCE = false;
                        mBack.setVisibility(View.VISIBLE);
                        if (mAdapter == null) {
                            mAdapter = new AreaListAdapter();
                            mAreaList.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        mTotalAmount = 0;
                        mTotalCnt = 0;
                        for (int i = 0; i < mData.size(); i++) {
                            mTotalAmount += mData.get(i).case_amount;
                            mTotalCnt += mData.get(i).case_cnt;
                        }
                        if (currentOrder == ORDERBY_CASECOUNT) {
                            countName.setText("总案件: ");
                            countNum.setText(mTotalCnt + "");
                            danwei.setText("起");
                        } else {
                            countName.setText("总金额: ");
                            countNum.setText(mTotalAmount + "");
                            danwei.setText("元");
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
     * Counterpart used by the back view: reloads province rows, returns to province level and
     * hides back. A response without a data list leaves an empty list and zero totals.
     */
    public void updateProvinceDatas(Map<String, String> params) {
        if (!isUploade) {
            isUploade = true;
            HttpUtils.post().url(Constants.URL.WORK_STISTICS_AREA_URL).params(params).build().execute(new MyCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    isUploade = false;
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("prov", response);
                    try {
                        Gson gson = new Gson();
                        WorkStisticsArea workStisticsArea = gson.fromJson(response, WorkStisticsArea.class);
                        mData = workStisticsArea.data;
                        IS_PROVINCE = true;
                        mBack.setVisibility(View.GONE);
                        mTotalAmount = 0;
                        mTotalCnt = 0;
                        // If the response has no data list, this loop is skipped and both totals
                        // stay 0, so the adapter is still refreshed.
                        for (int i = 0; mData != null && i < mData.size(); i++) {
                            mTotalAmount += mData.get(i).case_amount;
                            mTotalCnt += mData.get(i).case_cnt;
                        }
                        if (mAdapter == null) {
                            mAdapter = new AreaListAdapter();
                            mAreaList.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (currentOrder == ORDERBY_CASECOUNT) {
                            countName.setText("总案件: ");
                            countNum.setText(mTotalCnt + "");
                            danwei.setText("起");
                        } else {
                            countName.setText("总金额: ");
                            countNum.setText(mTotalAmount + "");
                            danwei.setText("元");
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
     * Renders mData rows in the current mode. Each bar is the row's value as a percentage of row
     * 0's value, so row 0 fills its bar whenever it is non-zero.
     */
    class AreaListAdapter extends BaseAdapter {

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
            // A row view is inflated only when none is recycled, and its child views are cached in
            // the tag so later binds skip findViewById.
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
            if (currentOrder == ORDERBY_CASECOUNT) {
                holder.mName.setText(data.area_name);
                holder.mCount.setText(data.case_cnt + "");
                int progress = 0;
                // Integer share of row 0. With row 0 at 40 and this row at 10, 10*100/40 gives 25;
                // at 3, 300/40 truncates to 7.
                progress = mData.get(0).case_cnt == 0 ? 0 : data.case_cnt * 100 / mData.get(0).case_cnt;
                // A row that rounds to 0 but has a non-zero case_cnt is raised to 1, so its bar
                // stays visible.
                if (progress == 0) {
                    if (data.case_cnt != 0) {
                        progress++;
                    }
                }
                // When row 0 is 0, the bar is forced to 0, overriding the raise above.
                holder.mPb.setProgress(mData.get(0).case_cnt == 0 ? 0 : progress);
            } else {
                holder.mName.setText(data.area_name);
                holder.mCount.setText(data.case_amount + "");
                int progress = 0;
                // Amount share, truncated by the int cast. With row 0 at 2500 and this row at 600,
                // 100*600/2500 gives 24.
                progress = mData.get(0).case_amount == 0 ? 0 : (int) (100 * data.case_amount / mData.get(0)
                        .case_amount);
                if (progress == 0) {
                    if (data.case_amount != 0) {
                        progress++;
                    }
                }
                // As in count mode, a zero amount in row 0 forces the bar to 0.
                holder.mPb.setProgress(mData.get(0).case_amount == 0 ? 0 : progress);
            }
            return convertView;
        }


        /**
         * Child views of one row, cached in the row's tag.
         */
        private class Holder {
            public TextView mName;
            public TextView mCount;
            public ProgressBar mPb;
        }
    }

}
