// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status (centre and zoom), the overlays, the info
// window and the my-location data that its MapView draws. Every status change (set, animate, or a drag on
// the MapView) is reported to the OnMapStatusChangeListener; a tap on a marker to the OnMarkerClickListener.
// Positions are placed with the Web Mercator projection, 256 * 2^zoom dp around the world.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mView;
    /** The real SDK opens on Beijing at zoom 12. */
    private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    final List<Overlay> overlays = new ArrayList<Overlay>();
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapStatusChangeListener mStatusChangeListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** The stand-in does not animate: the new status applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        MapStatus status = update.applyTo(mStatus, mView.getWidth(), mView.getHeight(), density());
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onMapStatusChangeStart(mStatus);
        }
        mStatus = status;
        mView.invalidate();
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onMapStatusChange(mStatus);
            mStatusChangeListener.onMapStatusChangeFinish(mStatus);
        }
    }

    /** Removes all overlays and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        mView.invalidate();
    }

    /** Adds the overlay and returns it: a {@link Marker} for MarkerOptions; null for null options. */
    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options instanceof MarkerOptions
                ? new Marker((MarkerOptions) options) : new Overlay(options);
        overlays.add(overlay);
        mView.invalidate();
        return overlay;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        mView.invalidate();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        mView.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mView.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        mView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mView.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    // ---- used by MapView ----

    /** Where a position is on the map view, in px. */
    PointF toScreen(LatLng position) {
        double scale = scale(mStatus.zoom, density());
        double x = worldX(position.longitude, scale) - worldX(mStatus.target.longitude, scale);
        double y = worldY(position.latitude, scale) - worldY(mStatus.target.latitude, scale);
        return new PointF((float) (mView.getWidth() / 2f + x), (float) (mView.getHeight() / 2f + y));
    }

    /** Where a marker's icon is drawn: centred above its position. */
    RectF markerRect(Marker marker) {
        Bitmap icon = ((MarkerOptions) marker.options).icon.getBitmap(mView.getContext());
        PointF p = toScreen(marker.getPosition());
        return new RectF(p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), p.x + icon.getWidth() / 2f, p.y);
    }

    /** Where the info window is drawn: centred above its position, moved by its y offset. */
    RectF infoWindowRect() {
        Bitmap picture = infoWindow.bitmapDescriptor.getBitmap(mView.getContext());
        PointF p = toScreen(infoWindow.position);
        float bottom = p.y + infoWindow.yOffset;
        return new RectF(p.x - picture.getWidth() / 2f, bottom - picture.getHeight(),
                p.x + picture.getWidth() / 2f, bottom);
    }

    /** A tap on the map view: the info window takes it first, then the top-most marker under it. */
    void tap(float x, float y) {
        if (infoWindow != null && infoWindowRect().contains(x, y)) {
            if (infoWindow.listener != null) {
                infoWindow.listener.onInfoWindowClick();
            }
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && markerRect((Marker) overlay).contains(x, y)) {
                if (mMarkerClickListener != null) {
                    mMarkerClickListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
    }

    void dragStart() {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onMapStatusChangeStart(mStatus);
        }
    }

    /** Moves the map with the finger: the centre goes the other way by (dx, dy) px. */
    void dragBy(float dx, float dy) {
        double scale = scale(mStatus.zoom, density());
        double x = worldX(mStatus.target.longitude, scale) - dx;
        double y = worldY(mStatus.target.latitude, scale) - dy;
        mStatus = new MapStatus(new LatLng(latitudeAt(y, scale), longitudeAt(x, scale)), mStatus.zoom);
        mView.invalidate();
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onMapStatusChange(mStatus);
        }
    }

    void dragEnd() {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onMapStatusChangeFinish(mStatus);
        }
    }

    private float density() {
        return mView.getResources().getDisplayMetrics().density;
    }

    // ---- Web Mercator ----

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Width of the whole world in px at a zoom level. */
    static double scale(float zoom, float density) {
        return 256 * Math.pow(2, zoom) * density;
    }

    static double worldX(double longitude, double scale) {
        return (longitude + 180) / 360 * scale;
    }

    static double worldY(double latitude, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    static double longitudeAt(double x, double scale) {
        return x / scale * 360 - 180;
    }

    static double latitudeAt(double y, double scale) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
    }
}
