// Stand-in for the Baidu map SDK's OnGetDistricSearchResultListener (the SDK's spelling): receives a district search answer.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {

    void onGetDistrictResult(DistrictResult result);
}
