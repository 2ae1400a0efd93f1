/*
 * `loadVideos` loads the current plan, turns each of its stored videos into a `Video` through
 * `Video.from`, and hands the list to the view on the main thread. An empty list and a failed load
 * both end in `noVideos`.
 */
package io.mbody360.tracker.main.ui.presenters;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.main.ui.fragments.model.Video;
import io.mbody360.tracker.main.ui.views.VideosView;
import io.mbody360.tracker.model.EMBVideo;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/** Lists the current plan's videos. */
public class VideosPresenter extends Presenter<VideosView> {

    private final UserModel model;

    public VideosPresenter(UserModel model) {
        this.model = model;
    }

    public void loadVideos() {
        unsubscribeOnUnbindView(model.getPlan()
                .map(plan -> {
                    List<Video> videos = new ArrayList<>();
                    for (EMBVideo video : model.db.embVideoDao().getByPlanId(plan.getPlan().id)) {
                        videos.add(Video.from(video));
                    }
                    return videos;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    VideosView view = view();
                    if (view == null) return;
                    // An empty plan list goes to `noVideos` rather than to `setVideos`.
                    if (videos.isEmpty()) {
                        view.noVideos();
                    } else {
                        view.setVideos(videos);
                    }
                }, e -> {
                    // A failed load ends the same way as an empty one: it is logged and then shown
                    // as `noVideos`.
                    Timber.e(e, "Videos");
                    VideosView view = view();
                    if (view != null) view.noVideos();
                }));
    }
}
