/*
 * Builds a TrackModule for the day number taken from the arguments and injects the presenter
 * through the app component's subcomponent once the fragment attaches.
 */
package io.mbody360.tracker.track.fragments;

import android.content.Context;

import androidx.annotation.NonNull;


import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.presenters.DayInfoPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment;

/** Injects its presenter in onAttach, for the day in argument "dayNumber". */
public class DayInfoFragment extends BaseFragment {

    @Inject
    DayInfoPresenter presenter;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments the day is 0, and getInt also yields 0 when the key is absent.
        int dayNumber = getArguments() != null ? getArguments().getInt("dayNumber") : 0;
        MBodyApplication.get(context).appComponent().plus(new TrackModule(dayNumber)).inject(this);
    }
}
