// Stand-in for the Baidu map SDK's DistrictSearch: looks the district's outline up in a small table of rough
// outlines (the provinces of the backend stand-in's area tree) and answers through the listener on the main
// thread, as the SDK does; a name not in the table is answered RESULT_NOT_FOUND.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictSearch {

    /** Name → outline as latitude, longitude pairs. */
    private static final Map<String, double[]> OUTLINES = new HashMap<String, double[]>();

    static {
        OUTLINES.put("湖南省", new double[]{30.1, 110.5, 29.5, 113.8, 28.0, 114.2, 25.5, 114.0, 24.6, 112.0,
                25.9, 110.0, 27.5, 108.8, 29.2, 109.5});
        OUTLINES.put("广东省", new double[]{25.5, 114.0, 24.3, 116.8, 23.3, 117.2, 22.5, 114.6, 21.5, 111.5,
                20.2, 110.2, 21.6, 109.7, 23.8, 111.5, 25.2, 112.9});
    }

    private OnGetDistricSearchResultListener mListener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        double[] outline = OUTLINES.get(option.mCityName);
        List<LatLng> ring = new ArrayList<LatLng>();
        for (int i = 0; outline != null && i < outline.length; i += 2) {
            ring.add(new LatLng(outline[i], outline[i + 1]));
        }
        final DistrictResult result = new DistrictResult(outline == null ? null : Collections.singletonList(ring));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: no answer reaches the listener after this. */
    public void destroy() {
        mListener = null;
    }
}
