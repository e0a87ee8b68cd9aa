// Stand-in for AgentWeb's MiddlewareWebClientBase: a WebViewClient that runs before the next one and
// hands each callback on to it unless overridden.
package com.just.agentweb;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * Hands each callback to next, in this stub always a new default X5 WebViewClient, whereas
 * AgentWeb links next to the following middleware or its own client.
 */
public class MiddlewareWebClientBase extends WebViewClient {
    com.tencent.smtt.sdk.WebViewClient next = new com.tencent.smtt.sdk.WebViewClient();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return next.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return next.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        next.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        next.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        next.onReceivedError(view, request, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return next.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return next.shouldInterceptRequest(view, request);
    }
}
