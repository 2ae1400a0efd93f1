package io.mbody360.tracker.main.ui.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.mbody360.tracker.R

/**
 * Tells the user that the current plan was cancelled by the practitioner.
 */
class PlanCanceledDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.plan_canceled_title)
            .setMessage(R.string.plan_canceled_message)
            .setPositiveButton(R.string.ok, null)
            .create()
}
