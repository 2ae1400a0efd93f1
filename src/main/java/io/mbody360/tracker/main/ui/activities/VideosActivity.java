/*
 * Shows a vertical list of videos that the presenter loads. The presenter reports back through
 * setVideos or noVideos, which switch between the list, the empty view and the loading container.
 * A tap on an item goes to onVideoClicked, which opens the video outside the app based on its type
 * string. The adapter uses the injected Picasso instance to load images.
 */
package io.mbody360.tracker.main.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.ActivityVideosBinding;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.ui.adapters.VideosAdapter;
import io.mbody360.tracker.main.ui.fragments.model.Video;
import io.mbody360.tracker.main.ui.presenters.VideosPresenter;
import io.mbody360.tracker.main.ui.views.VideosView;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.views.ViewModifier;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class VideosActivity extends BaseActivity implements VideosAdapter.VideoItemClicked, VideosView {

    @Inject
    VideosPresenter presenter;

    @Inject
    Picasso picasso;

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    RecyclerView list;
    View emptyList;
    View loadingContainer;
    VideosAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the adapter is built and the presenter is used, since both rely on
        // injected fields.
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);

        ActivityVideosBinding binding = ActivityVideosBinding.inflate(getLayoutInflater());
        list = binding.list;
        emptyList = binding.emptyList;
        loadingContainer = binding.container.loadingContainer;

        setContentView(binding.getRoot());

        fillToolbar(getString(R.string.videos), true);

        // The activity itself is the click listener, so adapter taps arrive in onVideoClicked.
        adapter = new VideosAdapter(this, picasso);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);

        // The view is bound before loading starts, so the presenter can call setVideos or noVideos
        // when results arrive.
        presenter.bindView(this);
        presenter.loadVideos();
    }

    @Override
    public void onVideoClicked(Video video) {
        // Matching is exact and case-sensitive, and a type other than the three listed does
        // nothing. type() is dereferenced, so it must not be null.
        if (video.type().equals("YOUTUBE")) {
            try {
                // For id "abc" this first tries "vnd.youtube:abc". If no app handles that scheme,
                // it opens the web watch URL with the same id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + video.videoId())));
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video.videoId())));
            }
        } else if (video.type().equals("VIMEO")) {
            try {
                // A public Vimeo page URL. If no app can open it, a short toast is shown.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/" + video.videoId())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_application_found, Toast.LENGTH_SHORT).show();
            }
        } else if (video.type().equals("VIMEO_PRIVATE")) {
            try {
                // Private videos use the player URL form instead of the public page form, with the
                // same toast on failure.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.vimeo.com/video/" + video.videoId())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_application_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setVideos(List<Video> videos) {
        // The list is shown and the loader hidden, but the empty view is not touched. The videos
        // are passed to the adapter's addAll.
        list.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        adapter.addAll(videos);
    }

    @Override
    public void noVideos() {
        // All three views are set, so the empty view alone stays visible.
        emptyList.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
    }
}
