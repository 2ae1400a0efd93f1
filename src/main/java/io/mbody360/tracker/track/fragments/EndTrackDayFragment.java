/*
 * Builds a TrackModule for the day number taken from the arguments and injects the presenter and
 * Picasso through the app component's subcomponent once the fragment attaches.
 */
package io.mbody360.tracker.track.fragments;

import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.presenters.EndTrackDayPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment;

/** Injects its presenter and Picasso in onAttach, for the day in argument "dayNumber". */
public class EndTrackDayFragment extends BaseFragment {

    @Inject
    EndTrackDayPresenter presenter;

    @Inject
    Picasso picasso;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments the day is 0, and getInt also yields 0 when the bundle lacks the key.
        int dayNumber = getArguments() != null ? getArguments().getInt("dayNumber") : 0;
        MBodyApplication.get(context).appComponent().plus(new TrackModule(dayNumber)).inject(this);
    }
}
