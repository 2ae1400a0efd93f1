/*
 * Shows a dialog that asks for a new password and its confirmation, then reports the outcome to
 * the hosting activity, which must implement ForceChangePassDialogListener because both onAttach
 * and onCreateDialog cast to it. onCreateDialog inflates the layout into view, and the lazy
 * password and confirm fields depend on it, so they must not be read before the dialog is created.
 * onStart takes over the positive button so that invalid input keeps the dialog open. Only a
 * valid, matching password reaches onDialogPositiveClick, together with the current password from
 * the arguments.
 */
package io.mbody360.tracker.login.password

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.mbody360.tracker.R
import io.mbody360.tracker.extensions.isValidPassword

class ForceChangePassDialogFragment : DialogFragment() {

    internal lateinit var mListener: ForceChangePassDialogListener
    internal lateinit var view: View
    /**
     * Both fields are looked up in view on first access, so they need onCreateDialog to have run
     * first.
     */
    val password: EditText by lazy { view.findViewById<EditText>(R.id.password_change) }
    val confirm: EditText by lazy { view.findViewById<EditText>(R.id.reset_confirm_pass) }

    /* The activity that creates an instance of this dialog fragment must
    * implement this interface in order to receive event callbacks.
    * Each method passes the DialogFragment in case the host needs to query it. */
    interface ForceChangePassDialogListener {
        fun onDialogPositiveClick(dialog: DialogFragment, currentPass: String, newPass: String)

        fun onDialogNegativeClick(dialog: DialogFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement the listener makes this cast throw
        // ClassCastException.
        mListener = activity as ForceChangePassDialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!, R.style.AppTheme_Dialog)

        val inflater = activity!!.layoutInflater
        mListener = activity as ForceChangePassDialogListener
        view = inflater.inflate(R.layout.dialog_force_change_password, null)
        builder
                .setView(view)
                .setPositiveButton(R.string.force_change_update_btn, MyOnPositiveClickListener())
                .setNegativeButton(R.string.cancel, MyOnNegativeClickListener(this, mListener))
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        val d = dialog as AlertDialog?
        val currentPass = arguments?.getString(PARAM_CURRENT_PASS, "") ?: ""
        // This runs in onStart because the AlertDialog's buttons exist only once it is shown.
        // Putting a View.OnClickListener on the button replaces the dialog's own handling, which
        // would otherwise dismiss it on every press.
        d!!.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(MyOnClickListener(currentPass))
    }

    private inner class MyOnClickListener : View.OnClickListener {

        private val currentPass: String

        constructor(currentPass: String) {
            this.currentPass = currentPass
        }

        override fun onClick(view: View) {
            val pass = password.text
            val conf = confirm.text
            // The password rules are checked first, then the match with the confirmation. Each
            // failure sets an error on its field and returns before the listener, so the dialog
            // stays open.
            if (!pass.isValidPassword()) {
                password.error = getString(R.string.login_error_invalid_password)
                return
            }
            if (pass.toString() != conf.toString()) {
                confirm.error = getString(R.string.reset_password_confimation_not_match)
                return
            }
            // The dialog is not dismissed here; closing it is left to the host.
            mListener.onDialogPositiveClick(this@ForceChangePassDialogFragment, currentPass,
                    pass.toString())
        }
    }

    /**
     * Does nothing on its own, because onStart replaces the positive button's click handling.
     */
    private class MyOnPositiveClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, id: Int) {}
    }

    private class MyOnNegativeClickListener : DialogInterface.OnClickListener {

        private val mListener: ForceChangePassDialogListener?
        private val mFragment: ForceChangePassDialogFragment

        /**
         * Keeps the fragment so the host's callback can tell which dialog was cancelled.
         */
        constructor(fragment: ForceChangePassDialogFragment, listener: ForceChangePassDialogListener?) {
            this.mListener = listener
            this.mFragment = fragment
        }

        override fun onClick(dialog: DialogInterface, id: Int) {
            // Send the negative button event back to the host activity
            mListener?.onDialogNegativeClick(mFragment)
        }
    }

    companion object {

        /**
         * Argument key read in onStart for the current password passed along with the new one.
         */
        const val PARAM_CURRENT_PASS = "currentPass"
    }
}
