// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker or info window. A resource
// picture is drawn the first time the map needs it (the app makes descriptors before it has a context).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    /** Side (dp) of a resource picture that has no size of its own, e.g. a plain shape. */
    private static final int DEFAULT_SIZE_DP = 32;

    private final int mResourceId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    BitmapDescriptor(Bitmap bitmap) {
        mResourceId = 0;
        mBitmap = bitmap;
    }

    Bitmap getBitmap(Context context) {
        if (mBitmap == null) {
            Drawable drawable = context.getResources().getDrawable(mResourceId, context.getTheme());
            int side = Math.round(DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density);
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : side;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : side;
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(mBitmap));
        }
        return mBitmap;
    }
}
