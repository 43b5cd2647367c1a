// Stand-in for the Baidu map SDK's DistrictSearchOption: the name of the district to look up.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {

    String mCityName;

    public DistrictSearchOption cityName(String name) {
        mCityName = name;
        return this;
    }
}
