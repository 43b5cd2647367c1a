// Stand-in for the Baidu map SDK's DistrictResult: a district's boundary rings.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {

    private List<List<LatLng>> mPolylines;

    /** A found district's rings, or (null) RESULT_NOT_FOUND. */
    DistrictResult(List<List<LatLng>> polylines) {
        mPolylines = polylines;
        if (polylines == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<List<LatLng>> getPolylines() {
        return mPolylines;
    }
}
