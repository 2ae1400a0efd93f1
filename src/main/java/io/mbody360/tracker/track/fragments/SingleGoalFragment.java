/*
 * Injects the unit system and input helper straight from the app component, with no TrackModule,
 * when the fragment attaches.
 */
package io.mbody360.tracker.track.fragments;

import android.content.Context;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.ui.fragments.BaseFragment;
import io.mbody360.tracker.ui.other.InputHelper;

/** Injects the unit system and input helper in onAttach. */
public class SingleGoalFragment extends BaseFragment {

    @Inject
    EMBUnitSystem unitSystem;

    @Inject
    InputHelper inputHelper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection follows super.onAttach, so the fields are usable from here onward but not
        // before attach.
        MBodyApplication.get(context).appComponent().inject(this);
    }
}
