/*
 * Obtains a device token (blackBox) from the FMAgent SDK and hands it to callers, either at once
 * or after a wait. init builds SDK options with a result callback and schedules initAndFetchEvent
 * through DelayUtils. Both the SDK callback and the synchronous onEvent call feed deliverResult,
 * which records the token, flushes queued callbacks once, reports the token and logs stats.
 * requestBlackBox answers at once from an in-memory result or from a persisted cache under seven
 * days old; otherwise it queues the callback and schedules notifyTimeout. pendingCallbacks,
 * resultDelivered and blackBoxToken are static state shared by all of these paths, on whatever
 * threads they run.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.polestar.core.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlackBoxManager {

    public static final String LOG_TAG = "xmscenesdk_" + "USER_TongDun";

    /**
     * Base for every elapsed-time stat. It starts at class load and init resets it, so stats
     * measure from the last init.
     */
    public static long startTimeMillis = SystemClock.elapsedRealtime();

    public interface BlackBoxCallback {
       void onResult(String blackBox);
    }

    /**
     * Callers waiting for a token. The copy-on-write list lets the delivery loops remove entries
     * while iterating, because its iterator walks a snapshot.
     */
    private static final List<BlackBoxCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    //是否已经触发过回调，防止多次回调
    private static final AtomicBoolean resultDelivered = new AtomicBoolean(false);

    /**
     * Stays null until a delivery path sets it, so getBlackBox returns null before then.
     */
    private static String blackBoxToken; // 用于存储 blackBox 属性 ，回调赋值，获取直接返回

    public static final int TYPE_NONE = -1;
    public static final int TYPE_CALLBACK = 0;
    public static final int TYPE_EVENT = 1;

    /**
     * Latest token from the SDK callback (TYPE_CALLBACK); readCachedToken prefers it over
     * eventResult.
     */
    public static Pair<String, Integer> callbackResult;
    /**
     * Latest token returned by the synchronous onEvent call (TYPE_EVENT).
     */
    public static Pair<String, Integer> eventResult;

    public static void init(Context context) {
        long startTime = System.currentTimeMillis();

        Logger4.logD(LOG_TAG, "blackBox-初始化开始...");
        startTimeMillis = SystemClock.elapsedRealtime();
        // 启动同盾初始化通话，注册成功回调
        TDOption option = new FMAgent.Builder()

                // 生产模式设置true，否则设置 false
                .production(true)

                // 表示关闭获取应用安装列表，默认采集
                .disableInstallPackageList()

                // 表示关闭传感器采样
                .disableSensor()

                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String blackBox) {
                        long startTime = System.currentTimeMillis();

                        Logger4.logD(LOG_TAG, "blackBox-callback = " + blackBox);
                        callbackResult = new Pair<>(blackBox, TYPE_CALLBACK);
                        // Runs even for an empty token, which deliverResult then only counts in
                        // stats; only non-empty tokens are persisted below.
                        deliverResult(blackBox, TYPE_CALLBACK, startTimeMillis);
                        if (!TextUtils.isEmpty(blackBox)) {
                            BlackBoxCache.saveBlackBox(blackBox);
                        }

                        BlackPkgNetController blackPkgNetController = new BlackPkgNetController(context);
                        // Every callback result, including an empty one, goes to
                        // BlackPkgNetController.Oxa with two null arguments.
                        blackPkgNetController.Oxa(blackBox,null, null);

                        long endTime = System.currentTimeMillis();
                        long d = endTime - startTime;
                        if (d > 1691580314987L) System.out.println(d + "ms)");
                    }
                })
                .build();

        // 启动同盾风控(获取blackBox)
        DelayUtils.execute(() -> initAndFetchEvent(context, option));
        Logger4.logD(LOG_TAG, "blackBox-初始化结束...");

        long endTime = System.currentTimeMillis();
        long d = endTime - startTime;
        if (d > 1691580314987L) System.out.println(d + "ms)");
    }

    /**
     * Flushes the queue only when the token is non-empty, someone is waiting and the compareAndSet
     * wins. Of the two sources (callback and onEvent), only the first non-empty one in a round
     * reaches waiters. Reporting happens for every non-empty token, and the fetch stat is logged
     * on every call.
     */
    private static void deliverResult(String blackBox, int blackBoxType, long startTimeMillis) {
        long startTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(blackBox) && pendingCallbacks.size() > 0 && resultDelivered.compareAndSet(false, true)) {
            resultDelivered.set(true);
            blackBoxToken = blackBox;

            for (BlackBoxCallback callback : pendingCallbacks) {
                callback.onResult(blackBox);
                pendingCallbacks.remove(callback);
            }

            BlackBoxStats.trackResult(false, TYPE_NONE, SystemClock.elapsedRealtime() - startTimeMillis);

            Logger4.logD(LOG_TAG, "blackBox-归因：延时回调 = " + blackBox + ", blackBoxType=" + blackBoxType);
        }

        if (!TextUtils.isEmpty(blackBox)) {
            new BlackBoxReporter(AppContextProvider.getContext()).report(blackBox, blackBoxType);
        }

        // 统计
        BlackBoxStats.trackFetch(false, SystemClock.elapsedRealtime() - startTimeMillis, blackBoxType);

        long endTime = System.currentTimeMillis();
        long d = endTime - startTime;
        if (d > 1691580314987L) System.out.println(d + "ms)");
    }

    /**
     * Scheduled by init through DelayUtils. An init exception is logged and swallowed, and onEvent
     * is still called, so a token (possibly empty) is fetched either way.
     */
    private static void initAndFetchEvent(Context context, TDOption option) {
        long startTime = System.currentTimeMillis();
        try {
            FMAgent.init(context, option);
        } catch (Exception e) {
            Logger4.logD(LOG_TAG, "blackBox-初始化异常...");
            e.printStackTrace();
        }
        String blackBox = FMAgent.onEvent(context);
        Logger4.logD(LOG_TAG, "blackBox-onEvent = " + blackBox);
        // Recorded before delivery so that readCachedToken can fall back to it when no SDK
        // callback has arrived.
        eventResult = new Pair<>(blackBox, TYPE_EVENT);
        deliverResult(blackBox, TYPE_EVENT, startTimeMillis);

        long endTime = System.currentTimeMillis();
        long d = endTime - startTime;
        if (d > 1691580314987L) System.out.println(d + "ms)");
    }

    // 提供获取 blackBox 的方法
    public static void requestBlackBox(BlackBoxCallback callback) {
        long startTime = System.currentTimeMillis();

        // Each request resets resultDelivered, which reopens delivery for any callbacks still
        // queued from earlier requests.
        Logger4.logD(LOG_TAG, "blackBox-归因：获取blackBox: " + callback);

        // 重置是否已经回调标志
        resultDelivered.set(false);

        // A null callback marks the result delivered, so pending deliveries and timeouts leave the
        // queue untouched until another request resets the flag.
        if (callback == null) {
            resultDelivered.set(true);
            long endTime = System.currentTimeMillis();
            long d = endTime - startTime;
            if (d > 1691580314987L) System.out.println(d + "ms)");
            return;
        }

        // 优先直接回调
        String tempBlackBox = readCachedToken();
        // readCachedToken returns the callback result's token, even if empty, before trying the
        // event result. Only an empty answer falls back to the persisted cache, whose age limit is
        // 604800000 ms = 7 × 24 × 3600 × 1000.
        if (TextUtils.isEmpty(tempBlackBox)) {
            long blackBoxTime = BlackBoxCache.getSaveTime();
            if (System.currentTimeMillis() - blackBoxTime < 604800000L) { // 7天内有效
                String cache = BlackBoxCache.getBlackBox();
                tempBlackBox = cache;
                Logger4.logD(LOG_TAG, "blackBox-归因：缓存 = " + cache);
            } else {
                Logger4.logD(LOG_TAG, "blackBox-归因：缓存失效");
            }
        }

        // 获取 blackBox 设置的超时时间
        long timeout = BlackBoxCache.getTimeout();
        Logger4.logD(LOG_TAG, "blackBox-归因：获取blackBox超时时间为：" + timeout);

        // 如果没有 blackBox 且超时时间不为0，缓存回调，等待延时回调
        if (TextUtils.isEmpty(tempBlackBox) && timeout != 0) {
            // Each waiting request schedules its own notifyTimeout after timeout ms. Whichever of
            // that timeout and a later non-empty delivery wins the flag answers all queued
            // callbacks.
            pendingCallbacks.add(callback);
            DelayUtils.executeDelayed(() -> notifyTimeout(), timeout);

        } else {
            // 如果 blackBox 不为空或超时时间为0，直接回调
            resultDelivered.set(true);
            // With timeout 0 the callback is answered at once, possibly with an empty token, and
            // blackBoxToken takes whatever was answered.
            blackBoxToken = tempBlackBox;
            callback.onResult(tempBlackBox);
            BlackBoxStats.trackResult(false, TYPE_NONE, SystemClock.elapsedRealtime() - startTimeMillis);


            Logger4.logD(LOG_TAG, "blackBox-归因：直接回调 = " + tempBlackBox);
        }

        long endTime = System.currentTimeMillis();
        long d = endTime - startTime;
        if (d > 1691580314987L) System.out.println(d + "ms)");
    }

    /**
     * Answers queued callbacks with the in-memory token only, skipping the persisted cache, so
     * waiters get an empty string when neither SDK result has arrived.
     */
    private static void notifyTimeout() {
        long startTime = System.currentTimeMillis();

        if (pendingCallbacks.size() >= 1 && resultDelivered.compareAndSet(false, true)) {//超时：如果还没成功返回!!!
            resultDelivered.set(true);
            String tempBlackBox = readCachedToken();
            blackBoxToken = tempBlackBox;

            for (BlackBoxCallback cb : pendingCallbacks) {
                cb.onResult(tempBlackBox);
                pendingCallbacks.remove(cb);
            }
            Logger4.logD(LOG_TAG, "blackBox-归因：超时回调 = " + tempBlackBox + ", " + pendingCallbacks.size());
            BlackBoxStats.trackResult(false, TYPE_NONE, SystemClock.elapsedRealtime() - startTimeMillis);
        }

        long endTime = System.currentTimeMillis();
        long d = endTime - startTime;
        if (d > 1691580314987L) System.out.println(d + "ms)");
    }

    /**
     * Returns the SDK callback's token if one arrived, else onEvent's, else an empty string. A hit
     * also records a stat with that result's type.
     */
    private static String readCachedToken() {
        long startTime = System.currentTimeMillis();

        if (callbackResult != null) {
            BlackBoxStats.trackResult(true, callbackResult.second, SystemClock.elapsedRealtime() - startTimeMillis);
            String first = callbackResult.first;

            long endTime = System.currentTimeMillis();
            long d = endTime - startTime;
            if (d > 1691580314987L) System.out.println(d + "ms)");
            return first;

        } else if (eventResult != null) {
            BlackBoxStats.trackResult(true, eventResult.second, SystemClock.elapsedRealtime() - startTimeMillis);
            String first = eventResult.first;

            long endTime = System.currentTimeMillis();
            long d = endTime - startTime;
            if (d > 1691580314987L) System.out.println(d + "ms)");
            return first;

        } else {

            long endTime = System.currentTimeMillis();
            long d = endTime - startTime;
            if (d > 1691580314987L) System.out.println(d + "ms)");
            return "";
        }
    }

    /**
     * Persisted through BlackBoxCache. requestBlackBox reads it on each call, and 0 makes every
     * request answer at once.
     */
    public static void setTimeout(long timeoutMillis) {
        long startTime = System.currentTimeMillis();

        Logger4.logD(LOG_TAG, "blackBox-归因：超时时间 = " + timeoutMillis);
        BlackBoxCache.setTimeout(timeoutMillis); // 设置超时时间

        long endTime = System.currentTimeMillis();
        long d = endTime - startTime;
        if (d > 1691580314987L) System.out.println(d + "ms)");
    }

    // 获取 blackBox 属性
    public static String getBlackBox() {
        // Returns only what a delivery path last handed to callers, not the newest SDK result, and
        // null before the first delivery.
        long startTime = System.currentTimeMillis();

        String tempBlackBox = blackBoxToken;

        long endTime = System.currentTimeMillis();
        long d = endTime - startTime;
        if (d > 1691580314987L) System.out.println(d + "ms)");
        return tempBlackBox;
    }

    public static boolean isResultDelivered() {
        // Reflects the flag that each requestBlackBox call resets. True means the current round
        // has answered, or has had a null callback.
        long startTime = System.currentTimeMillis();
        boolean resultDelivered1 = resultDelivered.get();

        long endTime = System.currentTimeMillis();
        long d = endTime - startTime;
        if (d > 1691580314987L) System.out.println(d + "ms)");
        return resultDelivered1;
    }


}
