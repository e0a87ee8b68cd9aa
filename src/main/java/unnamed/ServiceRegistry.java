/*
 * Registers the implementations behind cross-module service interfaces. A static table maps each
 * interface's canonical name to an implementation class name; init instantiates each by
 * reflection, falls back to the interface's nested EmptyService class when that fails, calls init
 * on the result and stores it under the interface name. getService then looks instances up by
 * interface class, so init must run first or every lookup finds nothing. The timing blocks only
 * print elapsed milliseconds past a fixed threshold.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.polestar.core.base.services.IAliSdkService;
import com.polestar.core.base.services.IInnerBuyService;
import com.polestar.core.base.services.IModuleSceneAdService;
import com.polestar.core.base.services.ISdkConfigService;
import com.polestar.core.base.services.ISmsVerifyService;
import com.polestar.core.base.services.ISupportService;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.base.services.IWeChatService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 注册所有跨module的接口
 */
public class ServiceRegistry {

    /**
     * 注册名称
     */
    private static final Map<String, String> serviceNames = new HashMap<>();
    /**
     * Filled only by init, keyed by interface canonical name; stays empty until init runs.
     */
    private static final Map<String, BaseService> services;


    static {
        // getCanonicalName returns null for anonymous or local classes, so requireNonNull fails
        // fast at class load instead of storing a null key.
        serviceNames.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()),
                "com.polestar.core.adcore.core.SceneAdModuleService");
        serviceNames.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()),
                "com.polestar.core.adcore.config.SdkConfigService");
        serviceNames.put(Objects.requireNonNull(IUserService.class.getCanonicalName()),
                "com.polestar.core.common.UserService");
        serviceNames.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()),
                "com.polestar.core.support.SupportService");
        serviceNames.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()),
                "com.polestar.core.support.commonsdk.wxapi.WeChatService");
        serviceNames.put(Objects.requireNonNull(IAliSdkService.class.getCanonicalName()),
                "com.polestar.core.support.commonsdk.aliapi.AliSdkService");
        serviceNames.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()),
                "com.polestar.core.support.functions.innerbuy.InnerBuyService");
        serviceNames.put(Objects.requireNonNull(ISmsVerifyService.class.getCanonicalName()),
                "com.polestar.core.sms.verify.SmsVerifyService");
        services = new HashMap<>();
    }


    @NonNull
    private static BaseService loadEmptyService(String canonicalName) {
        long beginTime = System.currentTimeMillis();
        // Nested classes load under a binary name with a dollar sign, so for IUserService this
        // resolves the class EmptyService declared inside that interface.
        String emptyServiceName = canonicalName + "$EmptyService";
        BaseService service;
        try {
            final Class<?> emptyServiceCls = Class.forName(emptyServiceName);
            // newInstance needs an accessible no-argument constructor; a failure there or in the
            // cast lands in the catch below.
            service = (BaseService) emptyServiceCls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception propagates out of init, stopping its loop with only the services
            // created so far stored.
            IllegalStateException exception = new IllegalStateException("加载默认服务出现异常：" + emptyServiceName + ","
                    + canonicalName + ", 详情： " + e.getMessage());
            // 耗时统计
            {
                long endTime = System.currentTimeMillis() - beginTime;
                if (endTime > 1691580315414L) {
                    System.out.println(endTime + "ms)");
                }
            }
            throw exception;
        }
        // 耗时统计
        {
            long endTime = System.currentTimeMillis() - beginTime;
            if (endTime > 1691580315414L) {
                System.out.println(endTime + "ms)");
            }
        }
        return service;
    }

    public static void init(Application context) {
        long beginTime = System.currentTimeMillis();
        // Once any service is stored, later calls return at once, so each registered service is
        // created and initialised at most once.
        if (!services.isEmpty()) {
            // 耗时统计
            long endTime = System.currentTimeMillis() - beginTime;
            if (endTime > 1691580315414L) {
                System.out.println(endTime + "ms)");
            }
            return;
        }
        // HashMap iteration gives services no fixed initialisation order, so one service's init
        // cannot assume another is already registered.
        for (Map.Entry<String, String> entry : serviceNames.entrySet()) {
            final String canonicalName = entry.getKey();
            final String serviceName = entry.getValue();
            BaseService service;
            try {
                final Class<?> serviceCls = Class.forName(serviceName);
                service = (BaseService) serviceCls.newInstance();
            } catch (Exception e) {
                // Any failure to load, construct or cast the real implementation switches to the
                // empty fallback.
                Logger4.warn(null, "未找到服务：" + serviceName + ", 尝试加载默认实现");
                service = loadEmptyService(canonicalName);
            }
            // init runs before the put, so an exception from it leaves this service out of the
            // map.
            service.init(context);
            services.put(canonicalName, service);
        }
        // 耗时统计
        {
            long endTime = System.currentTimeMillis() - beginTime;
            if (endTime > 1691580315414L) {
                System.out.println(endTime + "ms)");
            }
        }
    }

    @NonNull
    public static <T extends BaseService> T getService(Class<T> service) {
        long beginTime = System.currentTimeMillis();
        // The lookup uses the same canonical-name key as init; an interface absent from
        // serviceNames, or a call before init, gets null from the map.
        @SuppressWarnings("unchecked")
        T instance = (T) services.get(service.getCanonicalName());
        // 耗时统计
        {
            long endTime = System.currentTimeMillis() - beginTime;
            if (endTime > 1691580315414L) {
                System.out.println(endTime + "ms)");
            }
        }
        return instance;
    }

}
