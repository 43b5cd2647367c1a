// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre and/or zoom, worked out
// against the current status and the map view's size when it is applied.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus mStatus;
    private final LatLngBounds mBounds;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
        mBounds = null;
    }

    MapStatusUpdate(LatLngBounds bounds) {
        mStatus = null;
        mBounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int width, int height, float density) {
        if (mStatus != null) {
            LatLng target = mStatus.target != null ? mStatus.target : current.target;
            float zoom = Float.isNaN(mStatus.zoom) ? current.zoom : BaiduMap.clampZoom(mStatus.zoom);
            return new MapStatus(target, zoom);
        }
        if (mBounds == null || mBounds.northeast == null) {
            return current;
        }
        // Centre on the middle of the box and take the largest zoom at which the whole box fits the view.
        double scale = BaiduMap.scale(0f, density);
        double east = BaiduMap.worldX(mBounds.northeast.longitude, scale);
        double west = BaiduMap.worldX(mBounds.southwest.longitude, scale);
        double north = BaiduMap.worldY(mBounds.northeast.latitude, scale);
        double south = BaiduMap.worldY(mBounds.southwest.latitude, scale);
        LatLng centre = new LatLng(BaiduMap.latitudeAt((north + south) / 2, scale),
                BaiduMap.longitudeAt((east + west) / 2, scale));
        float zoom = current.zoom;
        if (width > 0 && height > 0 && (east - west > 0 || south - north > 0)) {
            double fitX = east - west > 0 ? width / (east - west) : Double.MAX_VALUE;
            double fitY = south - north > 0 ? height / (south - north) : Double.MAX_VALUE;
            zoom = BaiduMap.clampZoom((float) (Math.log(Math.min(fitX, fitY)) / Math.log(2)));
        }
        return new MapStatus(centre, zoom);
    }
}
