/*
 * Screen for tracking movement. It shows exercises, goal and fitness-device switches through a
 * MovementAdapter and passes user actions to MovementPresenter, which answers through the
 * TrackMovementView callbacks. setTrackEntry asks for exercises, and loadExercises then seeds the
 * presenter and requests device status. Google Fit import either runs at once or connects first,
 * with the sign-in result handled in onActivityResult. Fitbit authorization opens a browser, and
 * the returning intent reaches the presenter through onNewIntent.
 */
package io.mbody360.tracker.track.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.googlefit.GoogleFitSDK
import io.mbody360.tracker.googlefit.GoogleFitValue
import io.mbody360.tracker.model.EMBGoalType
import io.mbody360.tracker.more.ui.activities.GoalsActivity
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.adapters.MovementAdapter
import io.mbody360.tracker.track.models.ExerciseValue
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.others.GoalViewHolder
import io.mbody360.tracker.track.presenters.MovementPresenter
import io.mbody360.tracker.track.views.TrackMovementView
import io.mbody360.tracker.ui.adapters.BaseItemHolder
import io.mbody360.tracker.ui.adapters.FitnessDevicesHolder
import io.mbody360.tracker.ui.adapters.InputItem
import io.mbody360.tracker.ui.dialogs.InputDialog

import javax.inject.Inject

import kotlin.math.roundToInt

class TrackMovementActivity : TrackBaseActivity(), GoogleFitSDK.GoogleFitResponseListener,
    BaseItemHolder.InputActionListener<ExerciseValue>, GoalViewHolder.EmptyClickListener,
    FitnessDevicesHolder.FitnessDevicesListener, TrackMovementView {

  // Created lazily on first access
  override var adapter: MovementAdapter? = null
    get() {
      // The adapter is built on first access from unitSystem, inputHelper and the injected picasso
      // and urlCreator. Touching it before setup has injected those lateinit fields throws
      // UninitializedPropertyAccessException.
      if(field==null) {
        field=MovementAdapter(unitSystem,inputHelper,picasso,this,this,this,urlCreator)
      }
      return field
    }

  @Inject lateinit var presenter: MovementPresenter
  @Inject lateinit var urlCreator: UrlCreator
  @Inject lateinit var googleFitSdk: GoogleFitSDK
  @Inject lateinit var picasso: Picasso

  override fun onCreate(savedInstanceState: Bundle?) {
    // The theme has to be set before super.onCreate so that views inflated by the base class pick
    // it up.
    setTheme(R.style.ItemBackgroundTheme_Red)
    super.onCreate(savedInstanceState)
  }

 override fun setup(component: TrackComponent) {
    // Injection runs first because the next lines use googleFitSdk and presenter, which are
    // lateinit.
    component.inject(this)
    fillToolbar(getString(R.string.track_movement), true)
    googleFitSdk.init(this)
    setPresenter(presenter)
  }


  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // The intent that brings the activity back after Fitbit authorization is handed to the
    // presenter to extract the token.
    presenter.processFitbitToken(intent)
  }

  override fun setTrackedGoal(trackedGoal: TrackedGoal) {
    // Wrapped in runOnUiThread so the view changes run on the main thread, whichever thread the
    // presenter calls from.
    runOnUiThread {
      progress.visibility = View.GONE
      adapter?.setTrackGoal(trackedGoal)
    }
  }

  override fun setTrackEntry(entry: TrackDayWithTrack) {
    presenter.getExercises()
  }

  override fun loadExercises(exercises: List<ExerciseValue>) {
    adapter?.setItems(exercises)
    // The adapter gets the list for display, and the presenter keeps it as the baseline before
    // device status is requested.
    presenter.setInitialExercises(exercises)
    presenter.getFitnessDevicesStatus()
  }

  override fun setReadOnly(isReadOnly: Boolean) {
    adapter?.setIsReadOnly(isReadOnly)
  }

  override fun onSetGoalClicked() {
    startActivityForResult(Intent(this, GoalsActivity::class.java), REQUEST_GOAL)
  }

  override fun openFitbitAuth(authUrl: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(authUrl))
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    intent.addFlags(Intent.FLAG_FROM_BACKGROUND)
    startActivity(intent)
  }

  override fun setTrackedGoalType(goalType: EMBGoalType, goalName: String) {
    runOnUiThread { adapter?.setGoalType(goalType,goalName) }
  }

  override fun importFromGoogleFit() {
    // The loading indicator stays on until googleImportDone or googleFitError turns it off.
    adapter?.setGFitLoading(true)
    if(googleFitSdk.isConnected()) {
      presenter.importFromGoogleFit(googleFitSdk)
    } else {
      // When not connected, this call only connects and does not start the import itself.
      googleFitSdk.connect()
    }
  }

 override fun googleImportDone() {
    runOnUiThread { adapter?.setGFitLoading(false) }
  }

 override fun showFitbitError() {
    Snackbar.make(list, R.string.fitbit_not_authorized, Snackbar.LENGTH_LONG).show()
  }

  override fun resetGoogleFit() {
    googleFitSdk.disable()
  }

  override fun setFitnessDevicesStatus(fitbitStatus: Boolean, googleFitStatus: Boolean) {
    adapter?.setGFitFitnessDevicesStatus(googleFitStatus)
    adapter?.setFitbitFitnessDevicesStatus(fitbitStatus)
    // Both statuses are set before a single full refresh.
    adapter?.notifyDataSetChanged()
  }

  override fun onFitbitFitnessDeviceChanged(checked: Boolean) {
    adapter?.setFitbitFitnessDevicesStatus(checked)
    // The switch state is stored in the adapter first so the row matches the user's choice.
    // Checking it starts an import, and unchecking it resets that source.
    if(checked) {
      presenter.importFitbit("movement")
    } else {
      presenter.resetFitbit()
    }
  }

  override fun setTrackDay(dayNumber: Int, pageCount: Int) {
    adapter?.setTrackDay(dayNumber,pageCount)
  }

  override fun setFitbitChecked(fitbitChecked: Boolean) {
    adapter?.setFitbitFitnessDevicesStatus(fitbitChecked)
    adapter?.notifyDataSetChanged()
  }

  override fun onGFitFitnessDeviceChanged(checked: Boolean) {
    adapter?.setGFitFitnessDevicesStatus(checked)
    if(checked) {
      presenter.importGoogleFit()
    } else {
      presenter.resetGoogleFit()
    }
  }

  override fun onDestroy() {
    googleFitSdk.disconnect()
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A successful Google sign-in starts the import, and a failed one goes through the shared
    // error path. A goal result reloads the goal whatever resultCode it carries.
    if(requestCode==GFIT_REQUEST_CODE) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)
      if(task.isSuccessful) {
        presenter.importFromGoogleFit(googleFitSdk)
      } else {
        googleFitError()
      }
    } else if(requestCode== REQUEST_GOAL){
      presenter.reloadGoal()
    }

  }

  override fun googleFitError() {
    Toast.makeText(this, R.string.google_fit_import_problem, Toast.LENGTH_LONG).show()
    // Clears both the switch and the spinner so the row does not stay checked or loading after a
    // failure.
    adapter?.setGFitFitnessDevicesStatus(false)
    adapter?.setGFitLoading(false)
  }

  override fun onItemClicked(parameter: InputItem, unit: String, value: Float, position: Int) {
      InputDialog(this).apply {
        setData(unit, parameter.inputType(), value)
        initializeWithTitle(parameter.label())
        showPositiveButtonWithText(context.resources.getString(R.string.save))
        setPositiveButtonListener {
          data?.let { data ->
            if(data.hasChanges && !(data.value.isNaN()) && data.isValid) {
              onSaveItem(parameter, data.value, position)
            }
            isCancelled = true
          }
        }
        show()
      }
  }

  override fun saveError() {
    Toast.makeText(this,R.string.save_error, Toast.LENGTH_SHORT).show()
  }

  override fun saveSuccessful() {
    runOnUiThread { saveSuccessClose() }
  }

  override fun onSaveItem(parameter: InputItem, value: Float, position: Int) {
    saveItem(value,position)
  }

  private fun saveItem(value: Float, position: Int) {
    runOnUiThread {
      // Posting to the list runs the update after the current UI work, on the main thread.
      list.post {
        // The float is rounded to an int, so 2.4 becomes 2 and 2.6 becomes 3. The whole edited
        // list is then passed to the presenter as the pending changes.
        adapter?.updateExercise(value.roundToInt(), position)
        presenter.setChanges(adapter?.getItems())
      }

    }
  }

  override fun onResultSucceed(googleFitValues: List<GoogleFitValue>) {
    presenter.saveGoogleFitValues(googleFitValues)
  }

  override fun onResultFailed() {
    googleFitError()
  }

  companion object {
    /**
     * Request codes that let onActivityResult tell the goal screen's result apart from the Google
     * sign-in result.
     */
    private const val REQUEST_GOAL=101
    private const val GFIT_REQUEST_CODE=9000
  }

}
