/*
 * Static screen helpers built on the app-wide AppContext.instance or on a given Activity. They
 * read the real display size, density, orientation and lock state, toggle fullscreen window flags
 * and the requested orientation, capture the decor view as a bitmap, and rewrite density so
 * layouts scale to a design width or height. applyDesignDensity and restoreDensity write into the
 * DisplayMetrics objects returned by the application and activity resources, and isDensityChanged
 * compares the application metrics with the system metrics to tell whether a design density is in
 * effect.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quaronia.finevideo.AppContext;

import io.reactivex.functions.Consumer;

/**
 * 和屏幕相关的操作
 */
public final class ScreenUtils3 {

    /**
     * The constructor throws, so even a reflective call cannot produce an instance.
     */
    private ScreenUtils3() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 恢复屏幕密度。
     *
     * @param activity 页面
     */
    public static void restoreDensity(final Activity activity) {
        // The system metrics hold the device's own density and serve as the source copied back
        // into both the activity metrics and the application metrics.
        DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDm = AppContext.instance.getResources().getDisplayMetrics();
        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();

        activityDm.density = systemDm.density;//恢复density
        activityDm.scaledDensity = systemDm.scaledDensity;//恢复scaledDensity
        activityDm.densityDpi = systemDm.densityDpi;//恢复densityDpi

        appDm.density = systemDm.density;
        appDm.scaledDensity = systemDm.scaledDensity;
        appDm.densityDpi = systemDm.densityDpi;
    }

    /**
     * getRealSize includes areas such as the navigation bar that getSize leaves out, so this is
     * the full display height for the current rotation.
     */
    public static int getRealHeight() {
        WindowManager windowManager = (WindowManager) AppContext.instance.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * 判断是否全屏。
     *
     * @param activity 页面
     * @return True：全屏，False：非全屏
     */
    public static boolean isFullScreen(@NonNull final Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Masking keeps only the fullscreen bit, so other window flags do not affect the result.
        int paramsFlag = params.flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return paramsFlag == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 切换全屏状态
     *
     * @param activity 页面
     */
    public static void toggleFullScreen(@NonNull final Activity activity) {
        Window window = activity.getWindow();
        int paramsFlag = window.getAttributes().flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Turning fullscreen on adds FLAG_LAYOUT_NO_LIMITS as well, and turning it off clears both
        // flags, so a window made fullscreen by enterFullScreen also gets the no-limits flag
        // cleared when toggled off.
        if (paramsFlag == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 获取锁屏状态
     *
     * @return 是否锁屏中
     */
    public static boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) AppContext.instance
                .getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * 获取屏幕延时熄灭的时间
     *
     * @return ms为单位的时间
     */
    public static int getScreenOffTimeout() {
        try {
            // Reads the system setting in milliseconds; if the setting is missing, the stack trace
            // is printed and -123 is returned instead.
            return Settings.System.getInt(AppContext.instance.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return -123;
    }

    /**
     * 判断屏幕密度是否发生改变
     *
     * @return True：应用密度与系统密度不同
     */
    public static boolean isDensityChanged() {
        DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDm = AppContext.instance.getResources().getDisplayMetrics();
        // Becomes true once applyDesignDensity writes a density that differs from the system one,
        // and false again after restoreDensity copies the system value back.
        return systemDm.density != appDm.density;
    }

    public static int getRealWidth() {
        WindowManager windowManager = (WindowManager) AppContext.instance.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * 截屏
     *
     * @param activity         Activity
     * @param isDeleteStatusBar 是否需要删除状态栏
     * @return {@link Bitmap}
     */
    public static Bitmap captureScreen(@NonNull final Activity activity, boolean isDeleteStatusBar) {
        View decorView = activity.getWindow().getDecorView();
        // Turns on the decor view's drawing cache so getDrawingCache can render it; if that still
        // yields null, the method returns null without destroying the cache.
        decorView.setDrawingCacheEnabled(true);
        decorView.setWillNotCacheDrawing(false);
        Bitmap screenBitmap = decorView.getDrawingCache();
        if (screenBitmap == null) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // The crop width and height come from the display metrics, not from the size of the cached
        // bitmap.
        display.getMetrics(dm);
        Bitmap ret;
        if (isDeleteStatusBar) {
            Resources resources = activity.getResources();
            // The status bar height is looked up from the platform dimen resource. For example,
            // with a 2400-pixel metric height and a 100-pixel bar, the crop starts at y=100 and is
            // 2300 pixels tall.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(resourceId);
            ret = Bitmap.createBitmap(screenBitmap,
                    0,
                    statusBarHeight,
                    dm.widthPixels,
                    dm.heightPixels - statusBarHeight);
        } else {
            ret = Bitmap.createBitmap(screenBitmap, 0, 0, dm.widthPixels, dm.heightPixels);
        }
        decorView.destroyDrawingCache();
        return ret;
    }

    /**
     * 按设计尺寸设置页面和应用的屏幕密度
     *
     * @param activity      当前页面
     * @param pixelSize     设计尺寸
     * @param isDesignWidth 以宽为准，还是高
     */
    private static void applyDesignDensity(final Activity activity, final int pixelSize, final boolean isDesignWidth) {
        DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDm = AppContext.instance.getResources().getDisplayMetrics();
        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();

        //设置缩放
        if (isDesignWidth) {
            // Density becomes the screen size in pixels divided by the design size; for example,
            // 1080 pixels wide with a design width of 360 gives density 3.0, so 1 dp is 3 pixels
            // and the design spans the screen.
            activityDm.density = (float) activityDm.widthPixels / pixelSize;
        } else {
            activityDm.density = (float) activityDm.heightPixels / pixelSize;
        }
        // Keeps the system's font-scale ratio: with system density 2.75, system scaledDensity
        // 3.025 (font scale 1.1) and new density 3.0, scaledDensity becomes 3.3.
        activityDm.scaledDensity = systemDm.scaledDensity / systemDm.density * activityDm.density;//activityDm.scaledDensity缩放
        // densityDpi is density times 160, truncated; density 3.0 gives 480.
        activityDm.densityDpi = (int) (160 * activityDm.density);

        // The same values are copied into the application metrics, so resources resolved through
        // the application use the same scale as the activity.
        appDm.density = activityDm.density;//同步到appDm
        appDm.scaledDensity = activityDm.scaledDensity;
        appDm.densityDpi = activityDm.densityDpi;
    }

    public static boolean isLargeScreen() {
        // Masked size values of 3 and above are the large and extra-large size classes.
        return (AppContext.instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }

    public static boolean isLandscape() {
        // Reads the application configuration, not an activity's.
        return AppContext.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return AppContext.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Waits for a layout pass in which the view's top is nonzero, passes that top to the consumer
     * once, and then removes the listener. Passes where the top is 0 are ignored, and the listener
     * stays registered for them.
     */
    public static void onLayoutReady(View mainTabs, Consumer<Integer> consumer) {
        mainTabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mainTabs.getTop() != 0) {
                    try {
                        // RxJava's Consumer.accept declares Exception, hence the catch; the
                        // listener is removed even when the consumer throws.
                        consumer.accept(mainTabs.getTop());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mainTabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 设置密度为设计尺寸按宽比例缩放
     *
     * @param activity          页面
     */
    public static void setDesignWidth(final Activity activity, final int designWidth) {
        applyDesignDensity(activity, designWidth, true);
    }

    /**
     * 截屏
     *
     * @param activity         Activity
     * @return {@link Bitmap}
     */
    public static Bitmap captureFullScreen(@NonNull final Activity activity) {
        return captureScreen(activity, false);
    }

    /**
     * 退出全屏
     *
     * @param activity 页面
     */
    public static void exitFullScreen(@NonNull final Activity activity) {
        Window window = activity.getWindow();
        // Clears only FLAG_FULLSCREEN, whereas toggleFullScreen also clears FLAG_LAYOUT_NO_LIMITS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 获取屏幕密度
     *
     * @return 系统屏幕密度
     */
    public static float getDensity() {
        // Reads the system metrics, so a design density set by setDesignWidth or setDesignHeight
        // does not show up here.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕密度DPI
     *
     * @return 屏幕像素密度
     */
    public static int getDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /**
     * 设置竖屏
     *
     * @param activity Activity
     */
    public static void setPortrait(@NonNull final Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置密度为设计尺寸按高比例缩放。
     *
     * @param activity 页面
     */
    public static void setDesignHeight(final Activity activity, final int designHeightPixel) {
        applyDesignDensity(activity, designHeightPixel, false);
    }

    /**
     * 设置横屏
     *
     * @param activity Activity
     */
    public static void setLandscape(@NonNull final Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 进入全屏
     *
     * @param activity Activity
     */
    public static void enterFullScreen(@NonNull final Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 获取屏幕旋转角度
     *
     * @param activity Activity
     * @return 屏幕旋转角度
     */
    public static int getScreenRotation(@NonNull final Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Maps the Surface rotation constants to degrees; any other value falls back to 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    /**
     * 获取View在屏幕上的坐标
     *
     * @param view 目标View
     * @return [0]x,[1]y
     */
    public static int[] getLocationOnScreen(final View view) {
        int[] point = new int[2];
        // The view fills the array with its x and y position on screen, in pixels.
        view.getLocationOnScreen(point);
        return point;
    }
}
