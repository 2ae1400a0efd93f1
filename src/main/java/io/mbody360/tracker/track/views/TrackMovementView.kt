/*
 * Calls MovementPresenter makes on the movement screen: the exercise list, Fitbit and Google Fit
 * import steps and status, and a successful save. After a successful save the presenter does not
 * navigate back itself.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.track.models.ExerciseValue

/** The movement screen as its presenter drives it (besides TrackBaseView). */
interface TrackMovementView : TrackBaseView {
    fun loadExercises(exercises: List<ExerciseValue>)
    fun openFitbitAuth(authUrl: String)
    fun setFitbitChecked(fitbitChecked: Boolean)
    fun showFitbitError()
    fun importFromGoogleFit()
    fun googleImportDone()
    fun googleFitError()
    fun resetGoogleFit()
    fun setFitnessDevicesStatus(fitbitStatus: Boolean, googleFitStatus: Boolean)
    fun saveSuccessful()
}
