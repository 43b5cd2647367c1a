// Stand-in for the Baidu map SDK's LatLngBounds: the smallest latitude/longitude box around some points.
package com.baidu.mapapi.model;

/**
 * The builder grows the box by taking the plain minimum and maximum of each point's latitude and
 * longitude.
 */
public class LatLngBounds {

    /** Both corners are null when the builder was given no point. */
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public static class Builder {

        private boolean mEmpty = true;
        private double mNorth;
        private double mEast;
        private double mSouth;
        private double mWest;

        public Builder include(LatLng point) {
            if (mEmpty) {
                mNorth = mSouth = point.latitude;
                mEast = mWest = point.longitude;
                mEmpty = false;
            } else {
                mNorth = Math.max(mNorth, point.latitude);
                mSouth = Math.min(mSouth, point.latitude);
                mEast = Math.max(mEast, point.longitude);
                mWest = Math.min(mWest, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (mEmpty) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(mNorth, mEast), new LatLng(mSouth, mWest));
        }
    }
}
