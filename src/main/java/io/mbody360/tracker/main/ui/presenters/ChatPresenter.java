package io.mbody360.tracker.main.ui.presenters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem;
import io.mbody360.tracker.main.ui.views.ChatView;
import io.mbody360.tracker.model.EMBChatMessage;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The chat with the practitioner: the client's stored messages, oldest first. Showing them marks
 * them read, which clears the main screen's unread badge.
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
        unsubscribeOnUnbindView(model.getCurrentClient()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(client -> {
                    List<EMBChatMessage> messages = new ArrayList<>();
                    for (MessageWithMediaItem item : model.db.embChatMessageDao().getByClientId(client.client.id)) {
                        messages.add(item.getMessage());
                    }
                    Collections.sort(messages, (a, b) -> Long.compare(a.id, b.id));
                    if (!messages.isEmpty()) {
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
