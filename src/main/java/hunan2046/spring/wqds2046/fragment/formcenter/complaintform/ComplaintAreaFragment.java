/*
 * Shows complaint totals per area as a ranked list with bar-style progress, over a Baidu map. The
 * first load asks the server for province-level rows sorted by case count. Tapping a row then
 * outlines that area on the map and reloads the list at city level. A tap in city mode opens
 * ComplaintListActivity for that area, and the back button drops the area filter and reloads the
 * province view. The request filters live in the host activity's shared params map, and both
 * loaders change that map. mData, IS_PROVINCE and the isUploade guard are shared between the
 * response callbacks, the adapter and the click handler.
 */
package hunan2046.spring.wqds2046.fragment.formcenter.complaintform;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.activity.ComplaintListActivity;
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
 * 地图
 */

public class ComplaintAreaFragment extends BaseFragment implements
        OnGetDistricSearchResultListener,
        OnGetGeoCoderResultListener,AdapterView.OnItemClickListener{
    /**
     * Set only by the response handlers: true after a province load, false after a city load; it
     * picks what a row tap does and whether back is shown.
     */
    public boolean IS_PROVINCE=true;
    public int currentOrder;
    protected BaiduMap mBaiduMap;
    private LatinBean mLatinBean;
    @Bind(R.id.bmapView)
    protected MapView mMapView;
    /**
     * True while a request is in flight; a load requested meanwhile is silently dropped, and
     * onError or the finally block resets it.
     */
    private boolean isUploade;
    private GeoCoder mSearch;
    /**
     * Initial map centre, applied after the zoom level.
     */
    protected LatLng changShaLatLng = new LatLng(28.12, 112.59);
    private DistrictSearch mDistrictSearch;
    private int mCurrentPosition=-1;
    @Bind(R.id.lv_arealist)
    protected ListView mAreaList;
    /**
     * Replaced wholesale by each successful response; the adapter reads this field directly, so a
     * notifyDataSetChanged call is enough to show new rows.
     */
    private List<WorkStisticsArea.Data> mData;
    private AreaListAdapter mAdapter;
    @Bind(R.id.tv_countname)
      protected TextView countName;
    @Bind(R.id.tv_casecount)
    protected  TextView countNum;
    /**
     * Sum of case_cnt over mData, shown in countNum.
     */
    private int mTotalCnt;
    @Bind(R.id.tv_danwei)
    protected TextView danwei;
    @Bind(R.id.tv_back)
    protected TextView mBack;

    public int ORDERBY_CASEAMOUNT=100;
    public int ORDERBY_CASECOUNT=200;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_areachart;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must come first: mMapView and the other bound fields are null until this runs.
        ButterKnife.bind(this,view);

        /**
         * 地图设置
         */
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(true);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(6));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(changShaLatLng));
        // Both search objects report back to this fragment; district results arrive in
        // onGetDistrictResult.
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // Runs last because it needs the bound views and the search objects created above.
        initEvent();
    }
    /**
     * Posts params and, on success, switches to city mode, showing back and labelling the total as
     * institutions.
     */
    public void updateCityDatas(Map<String,String> params) {
        if (!isUploade) {
            isUploade = true;
            PostFormBuilder formBuilder = HttpUtils.post().url(Constants.URL.COMPLAINT_AREA_URL);
            formBuilder.params(params).build().execute(new MyCallback() {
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

                        // If data is null, mData.size() below throws; the catch swallows this and
                        // finally still clears isUploade.
                        mData = workStisticsArea.data;
                        IS_PROVINCE = false;
                        mBack.setVisibility(View.VISIBLE);
                        // The adapter is created on the first response only; later responses just
                        // notify it, since it reads mData.
                        if (mAdapter == null) {
                            mAdapter = new AreaListAdapter();
                            mAreaList.setAdapter(mAdapter);
                        }else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The total is reset first so it never accumulates across loads; rows of
                        // 3, 5 and 0 give 8.
                        mTotalCnt = 0;
                        for ( int i =0 ; i < mData.size(); i++) {
                            mTotalCnt += mData.get(i).case_cnt;
                        }
                        countName.setText("总机构数: ");
                        countNum.setText(""+mTotalCnt);
                        danwei.setText("家");
                    }catch ( Exception e) {
                        e.printStackTrace();
                    } finally {
                        isUploade = false;
                    }
                }

            });
        }
    }
    public void updateProvinceDatas(Map<String,String> params) {
        if (!isUploade) {
            isUploade = true;
            PostFormBuilder formBuilder = HttpUtils.post().url(Constants.URL.COMPLAINT_AREA_URL);
            // This changes the caller's map, normally mActivity.params, so later city requests
            // sent with that map carry the same descending order. Row 0 then holds the largest
            // count, which the adapter uses as 100%.
            params.put("page.orderBy","case_cnt desc");
            formBuilder.params(params).build().execute(new MyCallback() {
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
                                IS_PROVINCE = true;
                                mBack.setVisibility(View.GONE);
                                if (mAdapter==null) {
                                    mAdapter = new AreaListAdapter();
                                    mAreaList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                mTotalCnt = 0;
                                for ( int i =0 ; i < mData.size(); i++) {
                                    mTotalCnt += mData.get(i).case_cnt;
                                }
                                countName.setText("总投诉: ");
                                countNum.setText(""+mTotalCnt);
                                danwei.setText("起");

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
     * The first view creation has no data yet and fetches the province list. When the view is
     * recreated while this instance still holds data, the existing adapter is reattached instead
     * of reloading.
     */
    private void initEvent() {
        if (mData==null) {
            updateProvinceDatas(mActivity.params);
        } else {
            mAreaList.setAdapter(mAdapter);
        }
        mAreaList.setOnItemClickListener(this);
        // Restores the back button to match the mode the held data came from.
        mBack.setVisibility(IS_PROVINCE? View.GONE:View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without zoneId, the request covers all areas again.
                mActivity.params.remove("zoneId");
                updateProvinceDatas(mActivity.params);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The search objects are released with the view; initView creates fresh ones if the view
        // is rebuilt.
        mDistrictSearch.destroy();
        mSearch.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView needs the fragment's lifecycle forwarded to it: onResume, onPause and
        // onDestroy.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // Clears the previous boundary first, so a failed search leaves the map empty rather than
        // showing the old area.
        mBaiduMap.clear();
        if (districtResult != null
                && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<List<LatLng>> polyLines = districtResult.getPolylines();
            if (polyLines != null) {
                // Gathers every point of every ring so the final camera move fits the whole
                // district.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (List<LatLng> polyline : polyLines) {
                    OverlayOptions ooPolyline = new PolylineOptions().width(2)
                            .points(polyline).dottedLine(true).color(0xAA00FF00);
                    mBaiduMap.addOverlay(ooPolyline);
                    OverlayOptions ooPolygon = new PolygonOptions()
                            .points(polyline).stroke(new Stroke(2, 0xAA00FF88))
                            .fillColor(0xAAFFFF00);
                    mBaiduMap.addOverlay(ooPolygon);

                    for (LatLng latLng : polyline) {
                        builder.include(latLng);
                    }
                }
                mBaiduMap.setMapStatus(MapStatusUpdateFactory
                        .newLatLngBounds(builder.build()));
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
    class AreaListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero until the first response, so an empty list is safe before data arrives.
            return mData==null?0:mData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row reuses the views cached in its tag instead of looking them up again.
            Holder holder = null;
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_arealist, null);
                holder.mName = (TextView) view.findViewById(R.id.tv_name);
                holder.mCount = (TextView) view.findViewById(R.id.tv_count);
                holder.mPb = (ProgressBar) view.findViewById(R.id.progressBar);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            WorkStisticsArea.Data item = mData.get(i);
            holder.mName.setText(item.area_name);
            holder.mCount.setText(""+item.case_cnt);
            int progress=0;
            // Each bar is scaled against row 0, the largest under the descending order. With row 0
            // = 200: 50 gives 25, and 1 gives 0, which is raised to 1 so a nonzero count still
            // shows a sliver.
            if (mData.get(0).case_cnt!=0) {
                progress= (item.case_cnt*100)/mData.get(0).case_cnt;
                if (progress == 0 && item.case_cnt !=0) {
                    progress += 1;
                }
            }
            // If row 0 is zero, every bar is empty.
            holder.mPb.setProgress(mData.get(0).case_cnt==0?0:progress);
            return view;
        }
        private class Holder {
            public TextView mName;
            public TextView mCount;
            public ProgressBar mPb;
        }
    }

    /**
     * In province mode, the tapped area becomes the zoneId filter, its boundary is searched by
     * name for the map, and the list reloads at city level.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (IS_PROVINCE) {
            Log.e("123","执行一次");
            String area_ids = mData.get(i).area_id;
            mActivity.params.put("zoneId", area_ids);
            mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(mData.get(i).area_name));
            Log.e("123",mActivity.params.toString());
            updateCityDatas(mActivity.params);
        } else {

            // In city mode, the shared filters, including the new zoneId, are wrapped in a
            // serializable DataMap for ComplaintListActivity, along with a key/value pair naming
            // the chosen area.
            String area_id = mData.get(i).area_id;
            mActivity.params.put("zoneId", area_id);
            Intent intent = new Intent(mActivity, ComplaintListActivity.class);
            DataMap dataMap1 = new DataMap();
            dataMap1.setMap(mActivity.params);
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("params",dataMap1);
            intent.putExtras(bundle1);
            String area_name = mData.get(i).area_name;
            intent.putExtra("key", "区域");
            intent.putExtra("value", area_name);
            startActivity(intent);
        }
    }
}
