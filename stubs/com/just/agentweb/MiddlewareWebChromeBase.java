// Stand-in for AgentWeb's MiddlewareWebChromeBase: a WebChromeClient that runs before the next one and
// hands title and progress on to it; the file-chooser callbacks are for the app to override.
package com.just.agentweb;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public class MiddlewareWebChromeBase extends WebChromeClient {
    com.tencent.smtt.sdk.WebChromeClient next = new com.tencent.smtt.sdk.WebChromeClient();

    @Override
    public void onReceivedTitle(WebView view, String title) {
        next.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        next.onProgressChanged(view, newProgress);
    }

    public void openFileChooser(ValueCallback<?> uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }
}
