// Stand-in for the AgentWeb library: a WebView placed in the given parent, with the settings and
// client handed to the builder, a progress bar as the default indicator, and go(url) to load a page.
package com.just.agentweb;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Unlike the library's AgentWeb, which offers members such as getWebCreator, getWebLifeCycle and
 * back, the object this stub hands out has no members.
 */
public final class AgentWeb {
    private AgentWeb() {
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public enum SecurityType {
        STRICT_CHECK
    }

    public static final class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean defaultIndicator;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;

        private AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            defaultIndicator = true;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        // The library wraps the client in its helper unless told not to; this stand-in never wraps it.
        public AgentBuilder closeWebViewClientHelper() {
            return this;
        }

        // STRICT_CHECK only limits JavaScript interfaces, and this stand-in adds none.
        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(parent != null ? parent.getContext() : fragment.requireContext());
            if (parent != null) {
                parent.addView(webView, layoutParams);
            }
            ProgressBar indicator = null;
            if (defaultIndicator && parent != null) {
                // The library draws its default indicator with its own WebIndicator view, while
                // this stub uses a plain horizontal ProgressBar that goes away once progress
                // reaches 100.
                indicator = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                parent.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new PreAgentWeb(webView, indicator, settings, webViewClient);
        }
    }

    public static final class PreAgentWeb {
        private final WebView webView;
        private final ProgressBar indicator;
        private final IAgentWebSettings settings;
        private final WebViewClient webViewClient;
        private AgentWeb agentWeb;

        private PreAgentWeb(WebView webView, ProgressBar indicator, IAgentWebSettings settings, WebViewClient webViewClient) {
            this.webView = webView;
            this.indicator = indicator;
            this.settings = settings;
            this.webViewClient = webViewClient;
        }

        public PreAgentWeb ready() {
            if (agentWeb == null) {
                if (settings != null) {
                    settings.toSetting(webView);
                }
                if (webViewClient != null) {
                    webView.setWebViewClient(webViewClient);
                }
                if (indicator != null) {
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            indicator.setProgress(newProgress);
                            indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                        }
                    });
                }
                agentWeb = new AgentWeb();
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            webView.loadUrl(url);
            return agentWeb;
        }
    }
}
