/*
 * Collects a new password twice in a CustomDialog and checks it when the positive button is
 * pressed. The layout is inflated with the base's content frame as parent but not attached, so its
 * layout params resolve, and setContent then adds it.
 */
package io.mbody360.tracker.ui.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import io.mbody360.tracker.R
import io.mbody360.tracker.extensions.isValidPassword

/**
 * Asks for a new password and its confirmation; a valid, confirmed password goes to onSubmit and
 * the dialog closes.
 */
class ChangePasswordDialog(context: Context, private val onSubmit: (String) -> Unit) : CustomDialog(context) {

    private val password: EditText
    private val confirmation: EditText

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_change_password, content, false)
        password = view.findViewById(R.id.change_password_new)
        confirmation = view.findViewById(R.id.change_password_confirm)
        setContent(view)
        showNegativeButtonWithText(context.getString(R.string.cancel))
        showPositiveButtonWithText(context.getString(R.string.force_change_update_btn))
        setPositiveButtonListener {
            // Checks run in order and stop at the first failure. An invalid password marks the
            // first field and skips the match check, and a mismatch marks the confirmation field.
            // In both cases the dialog stays open, because the base dismisses after the listener
            // only when isCancelled or closesOnPositive is set. Only when both checks pass is the
            // password submitted and the dialog closed.
            when {
                !password.text.isValidPassword() -> password.error = context.getString(R.string.login_error_invalid_password)
                password.text.toString() != confirmation.text.toString() ->
                    confirmation.error = context.getString(R.string.reset_password_confimation_not_match)
                else -> {
                    onSubmit(password.text.toString())
                    dismiss()
                }
            }
        }
    }
}
