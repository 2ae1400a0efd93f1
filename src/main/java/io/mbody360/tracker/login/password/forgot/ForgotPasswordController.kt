package io.mbody360.tracker.login.password.forgot

import com.airbnb.epoxy.EpoxyController
import io.mbody360.tracker.R
import io.mbody360.tracker.login.password.ButtonModel
import io.mbody360.tracker.login.password.EmailModel
import io.mbody360.tracker.login.password.TextModel

/**
 * The forgot-password form: the email, a send button enabled while the email is valid, and a link
 * for a user who already has a code.
 */
class ForgotPasswordController(
    private val onSend: (String) -> Unit,
    private val onHaveCode: () -> Unit
) : EpoxyController() {

    private var email = ""
    private var isEmailValid = false
    private var isLoading = false

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        requestModelBuild()
    }

    override fun buildModels() {
        TextModel(R.string.forgot_password_description).id("description").addTo(this)
        EmailModel(!isLoading, { isValid, text ->
            email = text
            if (isValid != isEmailValid) {
                isEmailValid = isValid
                requestModelBuild()
            }
        }, { onSend(email) }).id("email").addTo(this)
        ButtonModel(R.string.forgot_send_code, isEmailValid, isLoading) { onSend(email) }.id("send").addTo(this)
        TextModel(R.string.forgot_have_code) { onHaveCode() }.id("have_code").addTo(this)
    }
}
