/*
 * Converts dp to pixels by screen density, adding 0.5 before truncating: 10dp at density 1.5 gives
 * 15.
 */
package hunan2046.spring.wqds2046.util;

import android.content.Context;

public class DpUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
