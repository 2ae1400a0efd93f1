package io.mbody360.tracker.validation

import android.util.Patterns

/**
 * Input rules of the account screens.
 */
object ValidationUtils {

    /** The shortest password the back end accepts. */
    const val MIN_PASSWORD_LENGTH = 8

    fun isEmailValid(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    fun isPasswordValid(password: String?): Boolean =
        password != null && password.length >= MIN_PASSWORD_LENGTH
}
