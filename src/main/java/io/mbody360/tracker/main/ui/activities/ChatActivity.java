/*
 * Shows the chat with the practitioner and sends new messages. onCreate injects the dependencies,
 * finds the views and wires the send button before it binds the presenter. The presenter then
 * drives the screen through setPractitionerName and showMessages, and onDestroy unbinds it.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.ui.presenters.ChatPresenter;
import io.mbody360.tracker.main.ui.views.ChatView;
import io.mbody360.tracker.model.EMBChatMessage;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.views.ViewModifier;

/** The chat with the practitioner: the messages, oldest first, and a box to write one. */
public class ChatActivity extends BaseActivity implements ChatView {

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Inject
    Picasso picasso;

    @Inject
    ChatPresenter presenter;

    @Inject
    UserModel userModel;

    private LinearLayout messages;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because the click listener and bindView below use the presenter.
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);
        setContentView(R.layout.activity_chat);
        messages = findViewById(R.id.messages);
        empty = findViewById(R.id.empty);
        EditText input = findViewById(R.id.message_input);
        // The text is handed over as typed, empty text included, and the box is cleared at once.
        findViewById(R.id.send).setOnClickListener(v -> {
            presenter.send(input.getText().toString());
            input.setText(null);
        });
        fillToolbar(getString(R.string.chat), true);
        presenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    public void setPractitionerName(String name) {
        // Replaces the generic chat title that onCreate set.
        setToolbarTitle(name);
    }

    @Override
    public void showMessages(List<EMBChatMessage> list) {
        // Each call rebuilds the whole list, so the list passed in has to hold every message to be
        // shown.
        messages.removeAllViews();
        for (EMBChatMessage message : list) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_list_row, messages, false);
            // date holds epoch milliseconds as a string and is shown below the text in the
            // device's date-time format. A message without a date shows only its text.
            row.setText(message.date == null ? message.text : message.text + "\n"
                    + DateFormat.getDateTimeInstance().format(new Date(Long.parseLong(message.date))));
            messages.addView(row);
        }
        // The empty view shows only for an empty list.
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
