/*
 * Exposes the views of the day tracking fragment as typed fields on a ScrollView root: the plan
 * header, the fasting controls, a pager with its progress bar and navigation buttons, the quick
 * action buttons and eight TrackButtonView entries. Unlike the smaller bindings, the constructor
 * itself performs each findViewById, so bind only casts the root and every field is filled before
 * the object is returned.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import de.hdodenhof.circleimageview.CircleImageView;
import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.other.LockableViewPager;
import io.mbody360.tracker.ui.other.TrackButtonView;

/**
 * View binding of layout fragment_track_day, in the shape the view binding generator writes.
 */
public final class FragmentTrackDayBinding {

    /**
     * bind casts to ScrollView before the constructor runs, so any other root type fails with
     * ClassCastException and no field is set.
     */
    private final ScrollView rootView;
    public final CircleImageView avatar;
    public final ImageButton circleSlashButton;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so hiding
     * fastingGroup hides those fasting views together rather than one by one.
     */
    public final Group fastingGroup;
    public final Button fastingStartBtn;
    public final Button fastingStopBtn;
    public final TextView fastingTime;
    public final ImageButton nextBtn;
    public final LockableViewPager pager;
    public final ProgressBar pagerProgress;
    public final TextView planDateCancelled;
    public final TextView planDateCompleted;
    public final TextView planTitle;
    public final ImageButton prevBtn;
    public final ImageButton quickButton;
    public final TextView tipOfDay;
    /**
     * The eight track* fields share one view type, so callers can handle them alike, though each
     * is still found through its own id.
     */
    public final TrackButtonView trackBody;
    public final TrackButtonView trackCondition;
    public final TrackButtonView trackMedication;
    public final TrackButtonView trackMeditation;
    public final TrackButtonView trackMovement;
    public final TrackButtonView trackNotes;
    public final TrackButtonView trackNutrition;
    public final TrackButtonView trackSupplements;
    public final ImageButton waterButton;

    /**
     * Each assignment lets findViewById infer its return type from the field, so an id that names
     * a view of another type throws ClassCastException, while an absent id leaves the field null.
     */
    private FragmentTrackDayBinding(ScrollView rootView) {
        this.rootView = rootView;
        // avatar is a CircleImageView from an imported library; it is an ImageView subclass, so
        // the usual ImageView setters apply.
        avatar = rootView.findViewById(R.id.avatar);
        circleSlashButton = rootView.findViewById(R.id.circle_slash_button);
        fastingGroup = rootView.findViewById(R.id.fasting_group);
        fastingStartBtn = rootView.findViewById(R.id.fasting_start_btn);
        fastingStopBtn = rootView.findViewById(R.id.fasting_stop_btn);
        fastingTime = rootView.findViewById(R.id.fasting_time);
        nextBtn = rootView.findViewById(R.id.next_btn);
        pager = rootView.findViewById(R.id.pager);
        pagerProgress = rootView.findViewById(R.id.pager_progress);
        planDateCancelled = rootView.findViewById(R.id.plan_date_cancelled);
        planDateCompleted = rootView.findViewById(R.id.plan_date_completed);
        planTitle = rootView.findViewById(R.id.plan_title);
        prevBtn = rootView.findViewById(R.id.prev_btn);
        quickButton = rootView.findViewById(R.id.quick_button);
        tipOfDay = rootView.findViewById(R.id.tip_of_day);
        trackBody = rootView.findViewById(R.id.track_body);
        trackCondition = rootView.findViewById(R.id.track_condition);
        trackMedication = rootView.findViewById(R.id.track_medication);
        trackMeditation = rootView.findViewById(R.id.track_meditation);
        trackMovement = rootView.findViewById(R.id.track_movement);
        trackNotes = rootView.findViewById(R.id.track_notes);
        trackNutrition = rootView.findViewById(R.id.track_nutrition);
        trackSupplements = rootView.findViewById(R.id.track_supplements);
        waterButton = rootView.findViewById(R.id.water_button);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTrackDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_track_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTrackDayBinding bind(View rootView) {
        return new FragmentTrackDayBinding((ScrollView) rootView);
    }
}
