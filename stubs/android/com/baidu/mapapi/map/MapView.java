// Stand-in for the Baidu map SDK's MapView: a plain view (no map tiles) that draws its BaiduMap's polygons,
// polylines, markers, my-location dot and info window. A tap is handed to the BaiduMap (info window, then
// markers); a drag moves the map and reports the status change, as a finger on the real map does.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Unlike the SDK's map, the only gestures are a one-finger drag, which moves the map without any
 * fling, and a tap. There is no pinch or double-tap zoom, and no zoom buttons are drawn.
 */
public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowZoomControls = true;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Only stores the flag, and nothing reads it, while the SDK's MapView shows or hides its zoom
     * buttons with it.
     */
    public void showZoomControls(boolean show) {
        mShowZoomControls = show;
    }

    // The stand-in has no tiles, threads or native resources to pause, resume or release.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xf5, 0xf3, 0xf0));
        for (Overlay overlay : mMap.overlays) {
            if (overlay.options instanceof PolygonOptions) {
                PolygonOptions polygon = (PolygonOptions) overlay.options;
                Path path = path(polygon.points, true);
                mPaint.setPathEffect(null);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(polygon.fillColor);
                canvas.drawPath(path, mPaint);
                if (polygon.stroke != null) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(polygon.stroke.strokeWidth);
                    mPaint.setColor(polygon.stroke.color);
                    canvas.drawPath(path, mPaint);
                }
            } else if (overlay.options instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) overlay.options;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(line.width);
                mPaint.setColor(line.color);
                mPaint.setPathEffect(line.dottedLine
                        ? new DashPathEffect(new float[]{line.width * 3f, line.width * 3f}, 0) : null);
                canvas.drawPath(path(line.points, false), mPaint);
                mPaint.setPathEffect(null);
            } else if (overlay instanceof Marker) {
                Bitmap icon = ((MarkerOptions) overlay.options).icon.getBitmap(getContext());
                RectF rect = mMap.markerRect((Marker) overlay);
                canvas.drawBitmap(icon, rect.left, rect.top, null);
            }
        }
        if (mMap.myLocationEnabled && mMap.myLocationData != null) {
            PointF p = mMap.toScreen(new LatLng(mMap.myLocationData.latitude, mMap.myLocationData.longitude));
            BitmapDescriptor custom = mMap.myLocationConfiguration != null
                    ? mMap.myLocationConfiguration.customMarker : null;
            if (custom != null) {
                Bitmap icon = custom.getBitmap(getContext());
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                float density = getResources().getDisplayMetrics().density;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, 8 * density, mPaint);
                mPaint.setColor(Color.rgb(0x2b, 0x7c, 0xe9));
                canvas.drawCircle(p.x, p.y, 6 * density, mPaint);
            }
        }
        if (mMap.infoWindow != null) {
            RectF rect = mMap.infoWindowRect();
            canvas.drawBitmap(mMap.infoWindow.bitmapDescriptor.getBitmap(getContext()), rect.left, rect.top, null);
        }
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = mMap.toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                        return true;
                    }
                    mDragging = true;
                    // Keeps a parent (e.g. a ViewPager) from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mMap.dragStart();
                }
                mMap.dragBy(event.getX() - mLastX, event.getY() - mLastY);
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMap.dragBy(event.getX() - mLastX, event.getY() - mLastY);
                    mMap.dragEnd();
                } else {
                    mMap.tap(event.getX(), event.getY());
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mMap.dragEnd();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
