/*
 * Scales each ViewPager page by its distance from the centre. The position is clamped to [-1, 1],
 * turned into a closeness that is 1 at the centre and 0 one page away, and mapped linearly from
 * MIN_SCALE to MAX_SCALE on both axes.
 */
package hunan2046.spring.wqds2046.view;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放动画
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.6f;

    public static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }


        //离中心越近缩放值越接近MAX_SCALE,离中心一页时为MIN_SCALE
        float left = position < 0 ? 1f + position : 1 - position;
        // Example: position 0.5 gives left 0.5, so the scale is 0.6 + 0.5 × 0.4 = 0.8.
        float scaleValue = MIN_SCALE + left * (MAX_SCALE - MIN_SCALE);

        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            page.getParent().requestLayout();
        }
    }

}
