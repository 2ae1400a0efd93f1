/*
 * Runs the chat screen's load. On a background thread it gets the current client, stores any new
 * message as NOT_SYNCED and calls `syncMessages`. Back on the main thread it reads the client's
 * messages, sorts them by id, marks the newest as read and hands them to the view. `bindView` runs
 * this with no new message, and `send` runs it with the text.
 */
package io.mbody360.tracker.main.ui.presenters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem;
import io.mbody360.tracker.main.ui.views.ChatView;
import io.mbody360.tracker.model.EMBChatMessage;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The chat with the practitioner: the client's messages, oldest first, sent and fetched as the
 * screen opens and as the client sends one. Showing them marks them read, which clears the main
 * screen's unread badge.
 */
public class ChatPresenter extends Presenter<ChatView> {

    private final UserModel model;

    @Inject
    public ChatPresenter(UserModel model) {
        this.model = model;
    }

    @Override
    public void bindView(ChatView view) {
        super.bindView(view);
        // Null means there is nothing to store; the load only syncs and lists.
        load(null);
    }

    /** Stores the client's message (a blank one is dropped), then sends and fetches, and lists. */
    public void send(String text) {
        // Whitespace-only text such as "   " trims to empty and is dropped.
        if (!text.trim().isEmpty()) {
            load(text);
        }
    }

    private void load(String newMessage) {
        unsubscribeOnUnbindView(model.getCurrentClient()
                .doOnNext(client -> {
                    if (newMessage != null) {
                        EMBChatMessage message = new EMBChatMessage();
                        message.clientId = client.client.id;
                        message.text = newMessage;
                        // Saved locally before `syncMessages` runs in the same step.
                        message.sync = EMBSyncStatus.NOT_SYNCED;
                        message.save(model.db);
                    }
                    model.syncMessages();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(client -> {
                    List<EMBChatMessage> messages = new ArrayList<>();
                    // This read runs in the subscriber, so after `observeOn` it runs on the main
                    // thread.
                    for (MessageWithMediaItem item : model.db.embChatMessageDao().getByClientId(client.client.id)) {
                        messages.add(item.getMessage());
                    }
                    // Sorts ascending by id: ids 7, 3 and 5 become 3, 5, 7, and 7 is then marked
                    // as the last read. An empty list marks nothing.
                    Collections.sort(messages, (a, b) -> Long.compare(a.id, b.id));
                    if (!messages.isEmpty()) {
                        // The read mark is written even if the view has gone in the meantime.
                        model.setLastReadMessage(messages.get(messages.size() - 1).id);
                    }
                    ChatView v = view();
                    if (v == null) return;
                    if (client.practitioner != null) {
                        v.setPractitionerName(client.practitioner.displayName);
                    }
                    v.showMessages(messages);
                }, e -> Timber.e(e, "Chat")));
    }
}
