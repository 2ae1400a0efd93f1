/*
 * Shows one tracking day: a header with plan title, practitioner avatar and daily tip, buttons
 * that open a tracking activity per category, an intermittent fasting timer and a pager of tracked
 * goals. A presenter injected in onCreate, through a TrackModule built from the day number, drives
 * the screen by calling the TrackDayView methods here once bindView runs in onViewCreated. Fasting
 * state is shared with IntermittentFastingTimerService through its companion flag, local
 * broadcasts and a LiveData. The host activity gets resync, goal reload, loading-finished and
 * quick-link requests through TrackDayFragmentListener.
 */
package io.mbody360.tracker.track.fragments;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.FragmentTrackDayBinding;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.extensions.ContextExtensionsKt;
import io.mbody360.tracker.main.others.QuickLinkType;
import io.mbody360.tracker.main.others.TimeHelper;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.activities.TrackBodyActivity;
import io.mbody360.tracker.track.activities.TrackConditionActivity;
import io.mbody360.tracker.track.activities.TrackMealsActivity;
import io.mbody360.tracker.track.activities.TrackMedicationActivity;
import io.mbody360.tracker.track.activities.TrackMeditationActivity;
import io.mbody360.tracker.track.activities.TrackMovementActivity;
import io.mbody360.tracker.track.activities.TrackNotesActivity;
import io.mbody360.tracker.track.activities.TrackSupplementsActivity;
import io.mbody360.tracker.track.adapters.DayAdapter;
import io.mbody360.tracker.track.models.TrackDay;
import io.mbody360.tracker.track.models.TrackItem;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.presenters.TrackDayPresenter;
import io.mbody360.tracker.track.services.IntermittentFastingTimerService;
import io.mbody360.tracker.track.views.TrackDayView;
import io.mbody360.tracker.ui.dialogs.MessageDialog;
import io.mbody360.tracker.ui.fragments.BaseFragment;
import io.mbody360.tracker.ui.other.LockableViewPager;
import io.mbody360.tracker.ui.other.TrackButtonView;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class TrackDayFragment extends BaseFragment implements TrackDayView {

    /**
     * Built in onCreate but attached to the pager only by loadSlider with forceInit, which also
     * replaces it; updateSlider writes into whichever instance is current at the time.
     */
    DayAdapter adapter;

    @Inject
    TrackDayPresenter presenter;
    @Inject
    Picasso picasso;
    @Inject
    TimeHelper timeHelper;

    /**
     * View references copied from the binding in onCreateView; onDestroyView clears only binding,
     * so these fields keep their last views.
     */
    CircleImageView practitionerAvatar;
    TextView tipOfDay;
    TrackButtonView trackBody;
    TrackButtonView trackNutrition;
    TrackButtonView trackCondition;
    TrackButtonView trackMedication;
    TrackButtonView trackMeditation;
    TrackButtonView trackMovement;
    TrackButtonView trackNotes;
    TrackButtonView trackSupplements;
    Group fastingGroup;
    TextView fastingTime;
    Button fastingStartBtn;
    Button fastingStopBtn;
    ImageButton quickBtn;
    ImageButton quickFastingBtn;
    ImageButton quickWaterBtn;
    ImageButton nextBtn;
    ImageButton prevBtn;
    LockableViewPager pager;
    ProgressBar pagerProgressBar;
    TextView planDateCompleted;
    TextView planDateCancelled;
    TextView planTitle;

    /**
     * Handed to the pager in onViewCreated, so setListener must be called before the view is
     * created for the pager to receive it.
     */
    private LockableViewPager.PagerListener listener;

    /**
     * Key under which newInstance stores the parcelable day that onCreate reads back.
     */
    private static final String PARAM_DAY = "day";
    /**
     * Request codes for startActivityForResult; onActivityResult treats TRACK_BODY and 101 apart
     * from the rest, so the values must stay distinct.
     */
    private static final int TRACK_BODY = 102;
    private static final int TRACK_NUTRITION = 107;
    private static final int TRACK_MEDITATION = 103;
    private static final int TRACK_MEDICATION = 108;
    private static final int TRACK_CONDITION = 104;
    private static final int TRACK_MOVEMENT = 105;
    private static final int TRACK_NOTES = 106;
    private static final int TRACK_SUPPLEMENTS = 109;
    private FragmentTrackDayBinding binding;
    private TrackDayFragmentListener fragmentListener;
    private TrackDay currentDay;

    /**
     * The fragment must be created through here, because onCreate reads the day from the arguments
     * and calls number() on it straight away.
     */
    public static TrackDayFragment newInstance(TrackDay day) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM_DAY, day);
        TrackDayFragment fragment = new TrackDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the host activity, which onAttach casts to this type; the fragment forwards
     * resync, goal refresh, loading completion and quick-link drawer requests to it.
     */
    public interface TrackDayFragmentListener {
        void resyncNeeded();

        void showQuickLinksDrawer(TrackDayWithTrack day, int position, boolean isFabVisible, QuickLinkType type);

        void refreshAllGoals();

        void finishLoading();
    }

    public void setListener(LockableViewPager.PagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null only when no arguments were set; the lines below need a non-null day.
        currentDay = getArguments() != null ? getArguments().getParcelable(PARAM_DAY) : null;

        // The subcomponent is built with this day's number, so the injected presenter works on
        // this day.
        MBodyApplication.get(getContext())
                .appComponent()
                .plus(new TrackModule(currentDay.number())).inject(this);

        // Registered here and unregistered in onDestroy, so timer ticks keep arriving while the
        // view is destroyed and recreated; the receiver routes each update through
        // runOnUiThreadIfFragmentAlive.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageReceiver, new IntentFilter("seconds_to_go"));

        adapter = new DayAdapter(currentDay.number(), currentDay.planDays(), getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentTrackDayBinding.inflate(inflater, container, false);

        practitionerAvatar = binding.avatar;
        tipOfDay = binding.tipOfDay;
        trackBody = binding.trackBody;
        trackNutrition = binding.trackNutrition;
        trackCondition = binding.trackCondition;
        trackMedication = binding.trackMedication;
        trackMeditation = binding.trackMeditation;
        trackMovement = binding.trackMovement;
        trackNotes = binding.trackNotes;
        trackSupplements = binding.trackSupplements;
        fastingGroup = binding.fastingGroup;
        fastingTime = binding.fastingTime;
        fastingStartBtn = binding.fastingStartBtn;
        fastingStopBtn = binding.fastingStopBtn;
        quickBtn = binding.quickButton;
        quickFastingBtn = binding.circleSlashButton;
        quickWaterBtn = binding.waterButton;
        pager = binding.pager;
        pagerProgressBar = binding.pagerProgress;
        planDateCancelled = binding.planDateCancelled;
        planDateCompleted = binding.planDateCompleted;
        planTitle = binding.planTitle;
        nextBtn = binding.nextBtn;
        prevBtn = binding.prevBtn;

        // Each click listener only forwards to a public method, so the same actions can also be
        // started from code.
        trackBody.setOnClickListener(v -> onTrackBody());
        trackNutrition.setOnClickListener(v -> onTrackNutrition());
        trackCondition.setOnClickListener(v -> onTrackCondition());
        trackMedication.setOnClickListener(v -> onTrackMedication());
        trackMeditation.setOnClickListener(v -> onTrackMeditation());
        trackMovement.setOnClickListener(v -> onTrackMovement());
        trackNotes.setOnClickListener(v -> onTrackNotes());
        trackSupplements.setOnClickListener(v -> onTrackSupplements());
        quickBtn.setOnClickListener(v -> onQuickLinks());
        quickWaterBtn.setOnClickListener(v -> onWaterQuickLinks());
        quickFastingBtn.setOnClickListener(v -> onFastingQuickLinks());
        fastingStartBtn.setOnClickListener(v -> startTimer());
        fastingStopBtn.setOnClickListener(v -> stopTimer());
        nextBtn.setOnClickListener(v -> onNextPageClicked());
        prevBtn.setOnClickListener(v -> onPreviousPageClicked());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Passes the listener held at this moment; a later setListener call does not reach the
        // pager.
        pager.setListener(listener);
        // Re-evaluates the arrow buttons after any page change, including swipes that never go
        // through the arrow clicks.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                hideOrShowPageNavigationButtons();
            }
        });
        // Bound last, once the pager and its listeners are in place, so view callbacks from the
        // presenter find them ready.
        presenter.bindView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetch the fasting goal on each return to the screen, but only while the plan tracks
        // intermittent fasting.
        if(presenter.tracksIntermittentFasting) {
            presenter.getIntermittentFastingGoal();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbound before binding is cleared, so the presenter stops calling into views that are
        // being torn down.
        presenter.unbindView(this);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Returning from body tracking, or from request code 101, rebuilds the whole slider: the
        // pager is hidden behind the progress bar, which loadSlider with forceInit swaps back, and
        // the host is asked to refresh every goal. Any other code only reloads this day's status
        // and goals without forcing a rebuild. resultCode is not checked, so a cancelled activity
        // triggers the reload too.
        if (requestCode == TRACK_BODY || requestCode == 101) {
            // Reload the whole slider
            pager.setVisibility(View.INVISIBLE);
            pagerProgressBar.setVisibility(View.VISIBLE);
            fragmentListener.refreshAllGoals();
        } else {
            presenter.reloadTrackStatus();
            presenter.loadTrackGoals(false);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException when the host activity does not implement
        // TrackDayFragmentListener.
        fragmentListener = (TrackDayFragmentListener) context;
    }

    /**
     * Each track action opens its activity with the day number as the dayNumber extra and its own
     * request code, which onActivityResult uses to choose between a full slider reload and a
     * status reload.
     */
    public void onTrackBody() {
        Intent intent = new Intent(getActivity(), TrackBodyActivity.class);
        intent.putExtra("dayNumber", currentDay.number());
        startActivityForResult(intent, TRACK_BODY);
    }

    public void onTrackNutrition() {
        Intent intent = new Intent(getActivity(), TrackMealsActivity.class);
        intent.putExtra("dayNumber", currentDay.number());
        startActivityForResult(intent, TRACK_NUTRITION);
    }

    public void onTrackMeditation() {
        Intent intent = new Intent(getActivity(), TrackMeditationActivity.class);
        intent.putExtra("dayNumber", currentDay.number());
        startActivityForResult(intent, TRACK_MEDITATION);
    }

    public void onTrackCondition() {
        Intent intent = new Intent(getActivity(), TrackConditionActivity.class);
        intent.putExtra("dayNumber", currentDay.number());
        startActivityForResult(intent, TRACK_CONDITION);
    }

    public void onTrackMovement() {
        Intent intent = new Intent(getActivity(), TrackMovementActivity.class);
        intent.putExtra("dayNumber", currentDay.number());
        startActivityForResult(intent, TRACK_MOVEMENT);
    }

    public void onTrackNotes() {
        Intent intent = new Intent(getActivity(), TrackNotesActivity.class);
        intent.putExtra("dayNumber", currentDay.number());
        startActivityForResult(intent, TRACK_NOTES);
    }

    public void onTrackMedication() {
        Intent intent = new Intent(getActivity(), TrackMedicationActivity.class);
        intent.putExtra("dayNumber", currentDay.number());
        startActivityForResult(intent, TRACK_MEDICATION);
    }

    public void onTrackSupplements() {
        Intent intent = new Intent(getActivity(), TrackSupplementsActivity.class);
        intent.putExtra("dayNumber", currentDay.number());
        startActivityForResult(intent, TRACK_SUPPLEMENTS);
    }

    /**
     * Only the ALL drawer is opened with isFabVisible true; the water and fasting drawers pass
     * false. The presenter's trackDay is passed as it stands at the time of the click.
     */
    public void onQuickLinks() {
        fragmentListener.showQuickLinksDrawer(presenter.trackDay, currentDay.number(), true, QuickLinkType.ALL);
    }

    public void onWaterQuickLinks() {
        fragmentListener.showQuickLinksDrawer(presenter.trackDay, currentDay.number(), false, QuickLinkType.WATER);
    }

    public void onFastingQuickLinks() {
        fragmentListener.showQuickLinksDrawer(presenter.trackDay, currentDay.number(), false, QuickLinkType.FASTING);
    }

    /**
     * When the companion flag says a timer is already started, the service is told to resume by
     * local broadcast; otherwise the service is started if a context exists. In both cases the
     * flag is set to true afterwards and the presenter is informed.
     */
    public void startTimer() {
        if (IntermittentFastingTimerService.Companion.isTimerStarted()) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("resume"));
        } else if (getContext() != null) {
            getContext().startService(intermittentFastingTimerIntent());
        }

        IntermittentFastingTimerService.Companion.setTimerStarted(true);
        presenter.startStopTimer(true);
    }

    /**
     * Pauses the service by broadcast rather than stopping it, clears the flag, informs the
     * presenter, then shows a dialog built from the service's finish state whose OK button only
     * dismisses it.
     */
    public void stopTimer() {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("pause"));
        IntermittentFastingTimerService.Companion.setTimerStarted(false);
        presenter.startStopTimer(false);

        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setData(IntermittentFastingTimerService.Companion.fastingFinishState());
        dialog.initializeWithTitle(R.string.fasting_stop);
        dialog.showPositiveButtonWithText(getString(R.string.ok));
        dialog.setPositiveButtonListener(() -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    /**
     * Runs before the scroll, so it sees the page being left: on the second-to-last page the next
     * arrow is hidden because the scroll lands on the last page. The page change listener checks
     * again once the new page is selected.
     */
    public void onNextPageClicked() {
        hideOrShowPageNavigationButtons();
        pager.scrollToNextPage();
    }

    public void onPreviousPageClicked() {
        hideOrShowPageNavigationButtons();
        pager.scrollToPrevPage();
    }

    private void hideOrShowPageNavigationButtons() {
        if (pager.isLastButOne()) {
            nextBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }

        if (pager.isFirstOne()) {
            prevBtn.setVisibility(View.GONE);
        } else {
            prevBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPlanTitle(String title) {
        planTitle.setText(title);
    }

    @Override
    public void setPractitionerAvatar(Uri uri) {
        picasso.load(uri)
                .placeholder(R.drawable.no_profile_picture)
                .error(R.drawable.no_profile_picture)
                .into(practitionerAvatar);
    }

    @Override
    public void setDailyMessage(String message) {
        tipOfDay.setText(authorSpan(message));
    }

    /**
     * Colours the text after the last hyphen with the theme accent. For "Move daily - Coach",
     * lastIndexOf gives 11 and the span runs from 12 to 18, covering " Coach". A hyphen only at
     * index 0, or none at all (-1), leaves the string uncoloured.
     */
    public SpannableString authorSpan(String text) {
        int index = text.lastIndexOf("-");
        SpannableString string = new SpannableString(text);
        if (index > 0) {
            int color = ContextExtensionsKt.getAttrFromTheme(getContext(), R.attr.colorAccent);
            string.setSpan(new ForegroundColorSpan(color), index + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    @Override
    public void setBodyOn(TrackItem item) {
        trackBody.setData(item);
    }

    @Override
    public void setNutritionOn(TrackItem item) {
        trackNutrition.setData(item);
    }

    /**
     * Unlike the body, nutrition, condition, movement and notes rows, this row is also set visible
     * each time its data arrives; the medication and supplements rows do the same.
     */
    @Override
    public void setMeditationOn(TrackItem item) {
        trackMeditation.setVisibility(View.VISIBLE);
        trackMeditation.setData(item);
    }

    @Override
    public void setConditionOn(TrackItem item) {
        trackCondition.setData(item);
    }

    @Override
    public void setMovementOn(TrackItem item) {
        trackMovement.setData(item);
    }

    @Override
    public void setNotesOn(TrackItem item) {
        trackNotes.setData(item);
    }

    @Override
    public void setMedicationOn(TrackItem item, boolean showIcon) {
        trackMedication.setVisibility(View.VISIBLE);
        trackMedication.setData(item);
    }

    @Override
    public void setSupplementsOn(TrackItem item) {
        trackSupplements.setVisibility(View.VISIBLE);
        trackSupplements.setData(item);
    }

    @Override
    public void showFastingMessage(boolean show) {
        if (show) {
            fastingGroup.setVisibility(View.VISIBLE);
        } else {
            fastingGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFastingTimer(String time) {
        // fastingTime is assigned in onCreateView, while the receiver is registered from onCreate,
        // so ticks can arrive before the view exists.
        if (fastingTime != null) {
            fastingTime.setText(time);
        }
    }

    @Override
    public void setFastingStarted(Boolean started) {
        // Looks the buttons up again in the current view instead of using the fields, so getView()
        // must be non-null whenever the presenter calls this.
        fastingStartBtn = getView().findViewById(R.id.fasting_start_btn);
        fastingStopBtn = getView().findViewById(R.id.fasting_stop_btn);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());

        if (started) {

            // Here the running state comes from the ActivityManager service list, not from the
            // companion flag that startTimer checks; a running service is resumed by broadcast,
            // otherwise it is started.
            if (isMyServiceRunning()) {
                broadcastManager.sendBroadcast(new Intent("resume"));
            } else {
                getContext().startService(intermittentFastingTimerIntent());
            }

            fastingStartBtn.setVisibility(View.GONE);
            fastingStopBtn.setVisibility(View.VISIBLE);
        } else {

            broadcastManager.sendBroadcast(new Intent("pause"));

            fastingStartBtn.setVisibility(View.VISIBLE);
            fastingStopBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFastingObservable() {
        // Observed with the fragment as lifecycle owner, so delivery stops once it is destroyed.
        // Every change asks the presenter whether to show the timer, then flips the start and stop
        // buttons; a null value leaves the buttons as they are.
        IntermittentFastingTimerService.Companion.getTimerStarted().observe(this, started -> {
            presenter.checkIfShouldShowTimer();
            if (started != null) {
                if (started) {
                    fastingStartBtn.setVisibility(View.GONE);
                    fastingStopBtn.setVisibility(View.VISIBLE);
                } else {
                    fastingStartBtn.setVisibility(View.VISIBLE);
                    fastingStopBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setQuickLinks(List<QuickLinkType> quickLinkTypes) {

        runOnUiThreadIfFragmentAlive(() -> {
        });
    }

    @Override
    public void syncFinished(boolean finished) {
        // The finished argument is not used; the screen mirrors the service's current state, with
        // its seconds formatted by timeHelper into the timer text and its started flag passed to
        // setFastingStarted.
        setFastingTimer(timeHelper.convertSecondsToHHmmssString(IntermittentFastingTimerService.Companion.getSeconds()));
        setFastingStarted(IntermittentFastingTimerService.Companion.isTimerStarted());
    }

    @Override
    public void shouldShowTimer(boolean isFastingGoal) {
        showFastingMessage(isFastingGoal);
    }

    @Override
    public void loadSlider(List<TrackedGoal> goals, boolean forceInit) {
        // The next arrow shows whenever at least one goal exists, with or without forceInit.
        if (!goals.isEmpty()) {
            nextBtn.setVisibility(View.VISIBLE);
        } else {
            nextBtn.setVisibility(View.GONE);
        }
        // Only forceInit rebuilds the pager with a new adapter and these goals; otherwise only the
        // arrow changes here, and updateSlider is the path that pushes goals into the existing
        // adapter. The offscreen limit equals the page count, so every goal page stays loaded, and
        // the pager replaces the progress bar that onActivityResult showed.
        if (forceInit) {
            adapter = new DayAdapter(currentDay.number(), currentDay.planDays(), getChildFragmentManager());
            pager.setAdapter(adapter);
            adapter.setGoals(goals);
            pager.setOffscreenPageLimit(adapter.getCount());
            pager.setVisibility(View.VISIBLE);
            pagerProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void setCancelled(String formatted) {
        planDateCancelled.setVisibility(View.VISIBLE);
        planDateCancelled.setText(getString(R.string.track_cancelled_date, formatted));
    }

    @Override
    public void setFinished(String formatted) {
        planDateCompleted.setVisibility(View.VISIBLE);
        planDateCompleted.setText(getString(R.string.track_completed_date, formatted));
    }

    @Override
    public void finishLoading() {
        fragmentListener.finishLoading();
    }

    @Override
    public void updateSlider(List<TrackedGoal> goals) {
        // Writes into the current adapter without touching the pager; before any loadSlider with
        // forceInit this is the adapter from onCreate, not yet attached to the pager.
        adapter.updateGoals(goals);
    }

    @Override
    public void resyncNeeded() {
        fragmentListener.resyncNeeded();
    }

    /**
     * Same reload as the non-body branch of onActivityResult, with the caller choosing
     * shouldUpdate.
     */
    public void refresh(boolean shouldUpdate) {
        presenter.reloadTrackStatus();
        presenter.loadTrackGoals(shouldUpdate);
    }

    private Intent intermittentFastingTimerIntent() {
        return new Intent(getContext(), IntermittentFastingTimerService.class);
    }

    /**
     * Matches the timer service by class name among the running services; Integer.MAX_VALUE
     * removes the cap on how many are listed.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (IntermittentFastingTimerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the seconds_to_go broadcasts registered in onCreate. A missing seconds extra reads
     * as 0 and is formatted like any other value.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final float secondsToGo = intent.getFloatExtra("seconds", 0);
            runOnUiThreadIfFragmentAlive(() -> {
                setFastingTimer(timeHelper.convertSecondsToHHmmssString(secondsToGo));
            });
        }
    };

}
