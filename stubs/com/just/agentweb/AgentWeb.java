// Stand-in for AgentWeb (com.just.agentweb, X5 flavour): puts an X5 WebView (with an optional top
// progress bar) into the given parent, chains the middleware clients before the app's clients, and
// offers the JS-interface, lifecycle and back handling the app calls. The holder getters return this.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(CommonBuilder b) {
        webView = b.webView != null ? b.webView : new WebView(b.activity);
        FrameLayout frame = new FrameLayout(b.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        b.parent.addView(frame, b.layoutParams);
        if (b.settings != null) {
            b.settings.toSetting(webView);
        }
        if (b.middlewareClient != null) {
            b.middlewareClient.next = b.client;
            b.client = b.middlewareClient;
        }
        webView.setWebViewClient(b.client);
        MiddlewareWebChromeBase head = b.middlewareChrome != null ? b.middlewareChrome : new MiddlewareWebChromeBase();
        head.next = b.chrome;
        if (b.indicatorColor != null) {
            ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setProgressTintList(android.content.res.ColorStateList.valueOf(b.indicatorColor));
            frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * b.activity.getResources().getDisplayMetrics().density)));
            MiddlewareWebChromeBase progress = new MiddlewareWebChromeBase() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    super.onProgressChanged(view, newProgress);
                }
            };
            progress.next = head;
            head = progress;
        }
        webView.setWebChromeClient(head);
    }

    public static CommonBuilder with(Activity activity) {
        return new CommonBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    /** Loads the URL; null loads nothing. */
    public AgentWeb go(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Goes back in the page history; false when there is nowhere to go back to. */
    public boolean back() {
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    public static class CommonBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        Integer indicatorColor;
        WebView webView;
        IAgentWebSettings settings;
        com.tencent.smtt.sdk.WebViewClient client = new WebViewClient();
        com.tencent.smtt.sdk.WebChromeClient chrome = new WebChromeClient();
        MiddlewareWebChromeBase middlewareChrome;
        MiddlewareWebClientBase middlewareClient;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public CommonBuilder closeIndicator() {
            indicatorColor = null;
            return this;
        }

        /** A null web view lets AgentWeb create one. */
        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** Not used by this stand-in (the app always passes null). */
        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            if (client != null) {
                this.client = client;
            }
            return this;
        }

        /** Not used by this stand-in (the app always passes null). */
        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient chrome) {
            if (chrome != null) {
                this.chrome = chrome;
            }
            return this;
        }

        /** Accepted and ignored by this stand-in. */
        public CommonBuilder interceptUnkownUrl() {
            return this;
        }

        /** Accepted and ignored by this stand-in. */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Accepted and ignored by this stand-in. */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** Not used by this stand-in (the app always passes null). */
        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            return this;
        }

        /** Accepted and ignored by this stand-in: a failed page shows the web view's own error page. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int reloadId) {
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            middlewareChrome = middleware;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            middlewareClient = middleware;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
