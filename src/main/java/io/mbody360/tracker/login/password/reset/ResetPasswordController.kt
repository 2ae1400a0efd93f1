/*
 * Builds the reset-password form from its own fields. InputModel callbacks write code, password
 * and confirm as the user types, without a rebuild. The error ids and the loading and button flags
 * are drawn into the models on each build, and the setters change a flag or the code error and
 * then rebuild. send checks all three fields at once.
 */
package io.mbody360.tracker.login.password.reset

import android.text.InputType
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyController
import io.mbody360.tracker.R
import io.mbody360.tracker.extensions.isValidPassword
import io.mbody360.tracker.login.password.ButtonModel
import io.mbody360.tracker.login.password.InputModel
import io.mbody360.tracker.login.password.TextModel

/**
 * The reset-password form: the code, the new password and its confirmation. The input is checked
 * here, with an error on each wrong field, and only complete input is handed to onSend.
 */
class ResetPasswordController(
    private val onSend: (code: String, password: String, confirm: String) -> Unit
) : EpoxyController() {

    private var code = ""
    private var password = ""
    private var confirm = ""
    /**
     * The error fields hold string resource ids; 0 means no error, as InputModel reads it.
     */
    @StringRes private var codeError = 0
    @StringRes private var passwordError = 0
    @StringRes private var confirmError = 0
    private var isLoading = false
    private var isButtonEnabled = true

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        requestModelBuild()
    }

    fun setButtonEnabled(isEnabled: Boolean) {
        isButtonEnabled = isEnabled
        requestModelBuild()
    }

    fun setCodeError(@StringRes error: Int) {
        codeError = error
        requestModelBuild()
    }

    override fun buildModels() {
        val passwordType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        TextModel(R.string.reset_password_description).id("description").addTo(this)
        InputModel(R.string.reset_code, InputType.TYPE_CLASS_TEXT, code, codeError) { code = it }.id("code").addTo(this)
        InputModel(R.string.force_change_new_password, passwordType, password, passwordError) { password = it }
            .id("password").addTo(this)
        InputModel(R.string.force_change_confirm_password, passwordType, confirm, confirmError) { confirm = it }
            .id("confirm").addTo(this)
        ButtonModel(R.string.reset_password_button, isButtonEnabled, isLoading) { send() }.id("send").addTo(this)
    }

    private fun send() {
        // All three checks run before the decision, so every wrong field shows its error at the
        // same time.
        codeError = if (code.isBlank()) R.string.reset_invalid_code else 0
        passwordError = if (password.isValidPassword()) 0 else R.string.login_error_invalid_password
        // The password and confirm are compared untrimmed; only the code is trimmed when sent, so
        // " A1 " passes the blank check and is sent as "A1".
        confirmError = if (password == confirm) 0 else R.string.reset_password_confimation_not_match
        if (codeError == 0 && passwordError == 0 && confirmError == 0) {
            onSend(code.trim(), password, confirm)
        } else {
            // Rebuilding makes the new error ids show; after a passing send, the cleared errors
            // show at the next build.
            requestModelBuild()
        }
    }
}
