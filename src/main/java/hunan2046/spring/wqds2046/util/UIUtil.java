/*
 * Keeps the application Context and a main-thread Handler in static fields and offers small
 * helpers built on them. It can post delayed work to the UI thread, dim or restore an activity
 * window behind a popup, and read the app's version name and code from the package manager. init
 * has to run first: postDelay reads mHandler, and the version getters read mContext, and both stay
 * null until init sets them.
 */
package hunan2046.spring.wqds2046.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * 全局 Context、主线程任务和弹窗时的背景明暗
 */
public class UIUtil {

    /**
     * init sets this to the Application, so holding it statically does not pin any activity.
     */
    public static Context mContext;
    private static Handler mHandler;

    public static void init(Application application) {
        mContext = application;
        // Bound to the main looper, so runnables posted from any thread run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 弹窗显示时背景变暗
     */
    public static void windowDark(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    /**
     * 弹窗关闭后恢复背景
     */
    public static void windowLight(Activity activity) {
        setAlpha(activity, 1.0f);
    }

    /**
     * Changes the alpha of the whole window, dimming it to 0.5 or restoring it to 1.0. The edited
     * params take effect only when they are passed back through setAttributes.
     */
    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Falls back to an empty name when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Falls back to 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 asks only for the basic package info, which is all the two getters read.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
