// Stand-in for the Baidu map SDK's GeoCoder: the app creates one and registers its listener, but asks it
// nothing (its listeners ignore geocode answers), so the stand-in only keeps the listener.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public void destroy() {
        mListener = null;
    }
}
