/*
 * Shows one day's sleep entry as a list, lets the user edit its values through dialogs or a time
 * picker, and forwards each edit to the injected presenter. The presenter loads the entry, goal,
 * day numbers and scale items and calls back into the view methods here, which pass them to the
 * adapter; the goal and scale item callbacks are moved onto the UI thread through
 * runOnUiThreadIfAlive. Pressing back asks the presenter to submit changes. Returning from the
 * goals screen under request code 101 reloads the goal and makes the next goal update force a
 * refresh.
 */
package io.mbody360.tracker.track.activities;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.R;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.more.ui.activities.GoalsActivity;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.TrackComponent;
import io.mbody360.tracker.track.adapters.SleepAdapter;
import io.mbody360.tracker.track.models.InputSleep;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.others.DateViewHolder;
import io.mbody360.tracker.track.others.GoalViewHolder;
import io.mbody360.tracker.track.others.ScaleItem;
import io.mbody360.tracker.track.others.TimePickerFragment;
import io.mbody360.tracker.track.presenters.SleepPresenter;
import io.mbody360.tracker.track.views.TrackSleepView;
import io.mbody360.tracker.ui.adapters.BaseItemHolder;
import io.mbody360.tracker.ui.adapters.InputItem;
import io.mbody360.tracker.ui.adapters.TimeInputItemHolder;
import io.mbody360.tracker.ui.dialogs.CustomDialog;
import io.mbody360.tracker.ui.dialogs.InputDialog;
import io.mbody360.tracker.ui.dialogs.SliderDialog;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

public class TrackSleepActivity extends TrackBaseActivity implements TrackSleepView,
    GoalViewHolder.EmptyClickListener,
    DateViewHolder.DateViewListener,
    TimePickerDialog.OnTimeSetListener,
    BaseItemHolder.InputActionListener<InputSleep>,
    TimeInputItemHolder.InputActionListener {

  @Inject SleepPresenter presenter;
  @Inject UrlCreator urlCreator;

  private SleepAdapter adapter;
  /**
   * Set only in onActivityResult for request code 101, then read and cleared in setTrackedGoal, so
   * only the first goal update after returning from the goals screen passes true to the adapter.
   */
  private boolean shouldRefreshGoal = false;
  /**
   * Stays null until setScaleItems runs; onItemClicked hands this list to the slider dialog, so a
   * quality item opened before then gets null.
   */
  private List<ScaleItem> scaleItems;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate so that it applies to any views created during that
    // call.
    setTheme(R.style.ItemBackgroundTheme_Orange_Sleep);
    super.onCreate(savedInstanceState);
  }

  /**
   * Injection has to come first, because setPresenter would otherwise receive a null presenter
   * field.
   */
  @Override public void setup(TrackComponent component) {
    component.inject(this);
    fillToolbar(getString(R.string.track_sleep), true);
    setPresenter(presenter);
  }

  @Override public RecyclerView.Adapter<RecyclerView.ViewHolder >getAdapter() {
    // The adapter is created lazily here, and setReadOnly, setTrackGoal, setEntry and similar
    // methods dereference the field directly, so they depend on getAdapter having been called
    // first.
    if (adapter == null) {
      // This activity is passed four times because it fills four separate listener roles for the
      // adapter.
      adapter = new SleepAdapter(
          unitSystem,
          inputHelper,
          this,
          this,
          this,
          this,
          urlCreator);
    }
    return adapter;
  }

  @Override public void setTrackEntry(TrackDayWithTrack trackDay) {
    presenter.getSleepEntry(trackDay);
  }

  @Override public void setReadOnly(boolean isReadOnly) {
    adapter.setIsReadOnly(isReadOnly);
  }

  @Override public void onSetGoalClicked() {
    // Request code 101 is the value onActivityResult matches to reload the goal.
    startActivityForResult(new Intent(this, GoalsActivity.class), 101);
  }

  @Override public void notifyChange() {
    setResult(RESULT_OK);
  }

  @Override public void setTrackedGoal(TrackedGoal trackedGoal) {
    runOnUiThreadIfAlive(() -> {
      // For example, right after returning from the goals screen this passes true once; any later
      // goal update passes false.
      adapter.setTrackGoal(trackedGoal, shouldRefreshGoal);
      shouldRefreshGoal = false;
    });
  }

  @Override public void setTrackedGoalType(EMBGoalType goalType, String goalName) {
    adapter.setGoalType(goalType, goalName);
  }

  @Override public void setTrackDay(int trackDayNumber, int trackTotalDays) {
    adapter.setDayNumber(trackDayNumber, trackTotalDays);
  }

  @Override public void onOpenCalendar(int hour, int minute) {
    TimePickerFragment.openDialog(hour, minute, this, getSupportFragmentManager());
  }

  @Override public void onTimeSet(TimePicker view, int hour, int minute) {
    // For example, hour 7 and minute 5 become "07:05". Locale.US keeps the digits ASCII whatever
    // the device locale is.
    String time = String.format(Locale.US, "%02d:%02d", hour, minute);
    // The adapter is updated before the presenter, so the new time shows at once.
    adapter.setTimeToBed(time);
    presenter.updateTimeToBed(time);
  }

  @Override public void onBackPressed() {
    // super.onBackPressed is not called, so whether the screen closes depends on what
    // submitChanges triggers.
    presenter.submitChanges();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // resultCode is not checked, so the goal reloads whether or not the goals screen reported a
    // change.
    if (requestCode == 101) {
      shouldRefreshGoal = true;
      presenter.reloadGoal();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onItemClicked(InputItem inputItem, String unit, float value, int index) {
    CustomDialog dialog;
    // Items tagged "(quality)" are edited with a slider over scaleItems; every other item gets a
    // numeric input dialog.
    if (inputItem.itemTags().contains("(quality)")) {
      dialog = new SliderDialog(this);
      ((SliderDialog) dialog).setData(value, scaleItems);
    } else {
      dialog = new InputDialog(this);
      ((InputDialog) dialog).setData(getString(R.string.amount), inputItem.inputType(), value);
    }

    dialog.initializeWithTitle(inputItem.label());
    dialog.showPositiveButtonWithText(getString(R.string.save));
    // The lambda needs a variable that is assigned exactly once, and dialog is assigned in two
    // branches, so it is copied here.
    CustomDialog shownDialog = dialog;
    dialog.setPositiveButtonListener(() -> {
      // The cast assumes every item the adapter reports is an InputSleep.
      presenter.updateEntry((InputSleep) inputItem, shownDialog.getValue());
      // The adapter is refreshed from the presenter's own entry after the update, not from the
      // dialog value.
      adapter.setSleepEntry(presenter.sleepDayEntry);
      // The listener is a Kotlin function type returning Unit, so Unit.INSTANCE has to be returned
      // explicitly.
      return Unit.INSTANCE;
    });
    dialog.show();
  }

  @Override public void setEntry(EMBSleepDayEntry entry) {
    adapter.setSleepEntry(entry);
    // The progress indicator is hidden only once an entry arrives.
    progress.setVisibility(View.GONE);
  }

  @Override public void setScaleItems(List<ScaleItem> scaleItems) {
    runOnUiThreadIfAlive(() -> {
      this.scaleItems = scaleItems;
      adapter.setScaleItems(scaleItems);
    });
  }

  @Override public void saveError() {
    Toast.makeText(this, R.string.save_error, Toast.LENGTH_SHORT).show();
  }

  @Override public void onSaveItem(InputItem inputItem, float value, int index) {
    presenter.updateEntry((InputSleep) inputItem, value);

    // Only an hours-slept edit changes goal progress; the new value is posted through the list so
    // the update runs on a later pass of the main loop rather than during this callback.
    boolean isHoursSlept = inputItem.itemTags().contains("(hours_slept)");
    if (isHoursSlept) {
      runOnUiThread(() -> list.post(() -> adapter.updateGoal(value)));
    }
  }
}
