/*
 * Base activity that hosts an AgentWeb page inside a subclass-supplied parent view, with optional
 * Sonic session acceleration. onCreate builds AgentWeb from overridable hook methods (settings,
 * clients, permission interceptor, UI controller, error layout, middleware), then creates a Sonic
 * session for the URL from getUrl2 and, if one is returned, binds a session client to the built
 * web view. The pause, resume and destroy callbacks forward to AgentWeb's web lifecycle, and
 * onDestroy also destroys the Sonic session. Subclasses must provide the parent view and chrome
 * client, and must override getUrl2, because its default empty string loads nothing.
 */
package com.quaronia.finevideo.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.SonicJavaScriptInterface;
import com.just.agentweb.SonicSessionClientImpl;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.quaronia.finevideo.mvp.model.ErrorLayoutEntity;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.util.Map;

import unnamed.AgentWebSettingsImpl;
import unnamed.LogUtils;
import unnamed.SonicEnv;

/**
 * 基本-包含webView的activity
 */
public abstract class BaseAgentWebActivity extends BaseActivity {

    /**
     * Null until onCreate gets a non-empty URL, which is why the lifecycle callbacks check it
     * before use.
     */
    private AgentWeb agentWeb;

    private AgentWebUIControllerImplBase uiController;

    protected SonicSession sonicSession;

    private MiddlewareWebChromeBase webChromeMiddleware;

    private MiddlewareWebClientBase webClientMiddleware;

    private ErrorLayoutEntity errorLayoutEntity;

    protected ErrorLayoutEntity getErrorLayoutEntity() {
        if (errorLayoutEntity == null) {
            errorLayoutEntity = new ErrorLayoutEntity();
        }

        return errorLayoutEntity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra defaults to true, so callers must pass false explicitly to get
        // closeIndicator instead of the coloured default indicator; -1 layout params mean
        // MATCH_PARENT in both directions.
        boolean showProgressIndicator = getIntent().getBooleanExtra("showProgressIndicator", true);

        ErrorLayoutEntity errorLayoutEntity = getErrorLayoutEntity();
        AgentWeb.CommonBuilder commonBuilder;
        if (showProgressIndicator) {
            commonBuilder = AgentWeb
                    .with(this)
                    .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(-1, -1))
                    .useDefaultIndicator(Color.parseColor("#778501fe"));
        } else {
            commonBuilder = AgentWeb
                    .with(this)
                    .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(-1, -1))
                    .closeIndicator();
        }


        String url = getUrl2();

        // With a null or empty URL no web view is built, agentWeb and sonicSession stay null and
        // only a message is shown.
        if (url != null && !url.isEmpty()) {
            // sonic
            SonicEnv.Initializer.init(getApplication());
            // The session is kept in the field so onDestroy can release it; if createSession
            // returns null, no session client is made and AgentWeb loads the URL itself.
            SonicSession finalSession = sonicSession = SonicEngine.getInstance().createSession(url, new SonicSessionConfig.Builder().build());
            SonicSessionClientImpl sonicSessionClient = null;
            if (finalSession != null) {
                sonicSessionClient = new SonicSessionClientImpl();
                finalSession.bindClient(sonicSessionClient);
            }

            // with a sonic client the page is loaded by the client, otherwise by the web view
            agentWeb = commonBuilder
                    .setWebView(getWebView2())
                    .setWebLayout(getWebLayout())
                    .setAgentWebWebSettings(getAgentWebSettings())
                    .setWebViewClient(getWebViewClient())
                    .setPermissionInterceptor(getPermissionInterceptor())
                    .setWebChromeClient(createWebChromeClient())
                    .interceptUnkownUrl()
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setAgentWebUIController(getAgentWebUIController())
                    .setMainFrameErrorView(errorLayoutEntity.getLayoutRes(), errorLayoutEntity.getReloadId())
                    .useMiddlewareWebChrome(createWebChromeMiddleware())
                    .useMiddlewareWebClient(createWebClientMiddleware())
                    .createAgentWeb()
                    .ready()
                    .go(sonicSessionClient != null ? null : url)
                    ;

            // Exposes a JavaScript object named "sonic" to the page, carrying a timestamp of when
            // loading began.
            agentWeb.getJsInterfaceHolder().
                    addJavaObject("sonic", new SonicJavaScriptInterface(sonicSessionClient,
                            new Intent().putExtra("loadUrlTime", System.currentTimeMillis())));

            // Binding needs the finished AgentWeb, so it can only happen after createAgentWeb;
            // clientReady then lets the session client proceed with the page it holds.
            if (sonicSessionClient != null) {
                sonicSessionClient.bindWebView(agentWeb);
                sonicSessionClient.clientReady();
            } else {
                LogUtils.d("-- default loading");
            }

        } else {
            showToast("url为空");
        }
    }

    @Override
    public void onDestroy() {
        // AgentWeb is torn down before the session; nulling the session stops a second destroy if
        // this runs again, and super is called last.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Both pause and resume forward to AgentWeb before the superclass callback, and are
        // skipped when no URL was given.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    protected AgentWeb getAgentWeb() {
        return agentWeb;
    }

    /**
     * AgentWeb的父容器
     *
     * @return ViewGroup
     */
    protected abstract ViewGroup getAgentWebParent();

    /**
     * 设置webView配置
     */
    protected IAgentWebSettings getAgentWebSettings() {
        return new AgentWebSettingsImpl();
    }

    protected AgentWebUIControllerImplBase getAgentWebUIController() {
        return uiController;
    }

    /**
     * 下载监听
     */
    protected DownloadListener getDownloadListener() {
        return null;
    }

    @ColorInt
    protected int getIndicatorColor() {
        return 0;
    }

    protected int getPlaceholderRes() {
        return 0;
    }

    /**
     * Each call replaces the stored field with a new pass-through middleware; onCreate calls this
     * once per activity.
     */
    protected MiddlewareWebChromeBase createWebChromeMiddleware() {
        webChromeMiddleware = new MiddlewareWebChromeBase() {
        };
        return webChromeMiddleware;
    }

    protected MiddlewareWebClientBase createWebClientMiddleware() {
        webClientMiddleware = new MiddlewareWebClientBase() {
        };
        return webClientMiddleware;
    }

    /**
     * 权限配置
     */
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    protected Map<String, String> getExtraHeaders() {
        return null;
    }

    /**
     * The default empty string sends onCreate down the no-URL path, so the activity shows only the
     * toast.
     */
    @Nullable
    protected String getUrl2() {
        return "";
    }

    protected abstract WebChromeClient createWebChromeClient();

    /**
     * 设置web页面的frame 布局
     */
    protected IWebLayout getWebLayout() {
        // These null defaults are passed straight to the AgentWeb builder unless a subclass
        // overrides them.
        return null;
    }

    protected WebView getWebView2() {
        return null;
    }

    protected WebViewClient getWebViewClient() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
