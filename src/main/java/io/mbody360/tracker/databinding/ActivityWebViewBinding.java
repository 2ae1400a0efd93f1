/*
 * Binds the web view screen, its LinearLayout root and one WebView, found in bind after inflate
 * creates the layout without a parent.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_web_view, in the shape the view binding generator writes.
 */
public final class ActivityWebViewBinding {

    private final LinearLayout rootView;
    public final WebView webView;

    private ActivityWebViewBinding(LinearLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_web_view, null, false));
    }

    public static ActivityWebViewBinding bind(View rootView) {
        // A layout whose root is not a LinearLayout makes this cast throw ClassCastException,
        // while a missing web_view id only leaves webView null.
        return new ActivityWebViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.web_view));
    }
}
