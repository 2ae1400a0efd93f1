/*
 * Shows every shop list the presenter returns as one HTML document in a WebView. onCreate injects
 * the fields, sets the web layout and toolbar, then binds the presenter, which later calls
 * showItems on the main thread. onDestroy unbinds it before the base teardown.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.model.EMBShopList;
import io.mbody360.tracker.more.ui.presenter.ShopListPresenter;
import io.mbody360.tracker.more.ui.views.ShopListView;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.formatters.HtmlFormatter;
import io.mbody360.tracker.ui.views.ViewModifier;

/** The plan's shop lists, one section each, in one page. */
public class ShopListActivity extends BaseActivity implements ShopListView {

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Inject
    ShopListPresenter presenter;

    @Inject
    HtmlFormatter formatter;

    @Inject
    Picasso picasso;

    private WebView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);
        setContentView(R.layout.activity_web_content);
        // The WebView is looked up before bindView, because showItems writes into it.
        content = findViewById(R.id.content);
        fillToolbar(getString(R.string.more_shop_list), true);
        presenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds while the activity is still whole, mirroring bindView in onCreate.
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    public void showItems(@NonNull List<? extends EMBShopList> items) {
        StringBuilder html = new StringBuilder();
        // Each list becomes a heading with its name, followed by its own HTML. Lists A and B give
        // <h3>A</h3>…<h3>B</h3>…, and an empty list gives an empty page.
        for (EMBShopList list : items) {
            html.append("<h3>").append(list.name).append("</h3>").append(list.htmlText);
        }
        // The formatter runs once over the joined markup. With a null base URL the page loads as
        // about:blank, so relative links have nothing to resolve against.
        content.loadDataWithBaseURL(null, formatter.format(html.toString()), "text/html", "utf-8", null);
    }
}
