/*
 * Injects its dependencies, inflates the view-binding layout, titles the toolbar from the intent
 * and loads the URL extra into the WebView. start builds that intent.
 */
package io.mbody360.tracker.webView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.databinding.ActivityWebViewBinding;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.views.ViewModifier;

/**
 * Shows a web page (extra EXTRA_URL) under a toolbar titled EXTRA_TITLE; links open in place.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes after super.onCreate and before any use of the injected field.
        MBodyApplication.get(this).appComponent().inject(this);
        ActivityWebViewBinding binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra becomes an empty string.
        fillToolbar(title == null ? "" : title, true);
        // Without a WebViewClient, tapped links would be handed to another app; this default
        // client keeps them inside this WebView.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * Both extras are stored as given, null included.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }
}
