/*
 * Dagger subcomponent that the track screens get from the app component with
 * plus(TrackModule(day)), as TrackBaseActivity does in onCreate, and use to fill their fields. It
 * has one inject overload per screen, fragment and dialog type. Each screen calls the overload for
 * its own concrete type, and Dagger then fills that type's @Inject fields together with the ones
 * it inherits, such as TrackBaseActivity's unit system and input helper. Passing a type that has
 * no overload here to a supertype's overload leaves its own fields empty.
 */
package io.mbody360.tracker.track;

import dagger.Subcomponent;
import io.mbody360.tracker.main.ui.fragments.QuickLinksFragment;
import io.mbody360.tracker.track.activities.TrackBloodPressureActivity;
import io.mbody360.tracker.track.activities.TrackBloodSugarActivity;
import io.mbody360.tracker.track.activities.TrackBodyActivity;
import io.mbody360.tracker.track.activities.TrackConditionActivity;
import io.mbody360.tracker.track.activities.TrackSupplementsActivity;
import io.mbody360.tracker.track.activities.TrackTemperatureActivity;
import io.mbody360.tracker.track.fragments.TrackDayFragment;
import io.mbody360.tracker.track.fragments.DayInfoFragment;
import io.mbody360.tracker.track.fragments.EndTrackDayFragment;
import io.mbody360.tracker.track.fragments.TrackFragment;

/**
 * The track screens' graph for one day (TrackModule's day number).
 */
@Subcomponent(modules = TrackModule.class)
public interface TrackComponent {

    void inject(TrackFragment fragment);

    void inject(DayInfoFragment fragment);

    void inject(EndTrackDayFragment fragment);

    void inject(TrackDayFragment fragment);

    void inject(QuickLinksFragment fragment);

    /**
     * TrackBodyActivity.setup calls this overload, which also fills its presenter, its URL creator
     * and the two BloodSugar-named values.
     */
    void inject(TrackBodyActivity activity);

    void inject(TrackBloodPressureActivity activity);

    void inject(TrackBloodSugarActivity activity);

    void inject(TrackTemperatureActivity activity);

    void inject(TrackConditionActivity activity);

    void inject(io.mbody360.tracker.track.activities.TrackMealsActivity activity);

    void inject(io.mbody360.tracker.track.activities.TrackMealActivity activity);

    void inject(TrackSupplementsActivity activity);

    void inject(io.mbody360.tracker.track.activities.TrackMedicationActivity activity);

    void inject(io.mbody360.tracker.ui.dialogs.MedicationEntryDialog dialog);

    void inject(io.mbody360.tracker.track.activities.MedicationSelectionActivity activity);

    void inject(io.mbody360.tracker.main.ui.activities.MedicationProductsActivity activity);

    void inject(io.mbody360.tracker.track.fragments.RecommendedProductsFragment fragment);

    void inject(io.mbody360.tracker.track.fragments.MyProductsFragment fragment);

    void inject(io.mbody360.tracker.track.activities.TrackSleepActivity activity);

    void inject(io.mbody360.tracker.track.activities.TrackEliminationActivity activity);

    void inject(io.mbody360.tracker.track.activities.TrackMovementActivity activity);

    void inject(io.mbody360.tracker.track.activities.TrackMeditationActivity activity);

    void inject(io.mbody360.tracker.track.activities.TrackNotesActivity activity);
}
