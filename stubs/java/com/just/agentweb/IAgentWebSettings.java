// Stand-in for the AgentWeb library: applies the host's settings to the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
