/*
 * Callbacks for one day page of the Track tab. They cover the plan header and its cancelled or
 * finished state, the practitioner avatar, the daily message and quick links. They also cover the
 * goal slider, the fasting timer and its message, and one switch per tracking section. Finally,
 * they signal the end of a sync or of loading.
 */
package io.mbody360.tracker.track.views;

import android.net.Uri;

import java.util.List;

import io.mbody360.tracker.main.others.QuickLinkType;
import io.mbody360.tracker.track.models.TrackItem;
import io.mbody360.tracker.track.models.TrackedGoal;

/** One day page of the Track tab, as TrackDayPresenter drives it. */
public interface TrackDayView {
    void resyncNeeded();

    void setCancelled(String formatted);

    void setFinished(String formatted);

    void setPlanTitle(String title);

    void setPractitionerAvatar(Uri uri);

    void setDailyMessage(String message);

    /** Called off the main thread. */
    void setQuickLinks(List<QuickLinkType> quickLinkTypes);

    void setFastingObservable();

    void loadSlider(List<TrackedGoal> goals, boolean forceInit);

    void updateSlider(List<TrackedGoal> goals);

    void shouldShowTimer(boolean isFastingGoal);

    void syncFinished(boolean finished);

    void setFastingStarted(Boolean started);

    void showFastingMessage(boolean show);

    void setFastingTimer(String time);

    void setNutritionOn(TrackItem item);

    void setBodyOn(TrackItem item);

    void setConditionOn(TrackItem item);

    void setNotesOn(TrackItem item);

    void setMovementOn(TrackItem item);

    void setMeditationOn(TrackItem item);

    void setSupplementsOn(TrackItem item);

    void setMedicationOn(TrackItem item, boolean isCannabis);

    void finishLoading();
}
