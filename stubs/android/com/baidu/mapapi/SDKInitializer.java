// Stand-in for the Baidu map SDK's SDKInitializer: the app calls it once at start; the stand-in keeps the
// application context, as the real SDK does, and needs no other set-up (no key check, no native code).
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
