package io.mbody360.tracker.extensions

import io.mbody360.tracker.validation.ValidationUtils

/**
 * Whether this text is acceptable as a new password (ValidationUtils.isPasswordValid).
 */
fun CharSequence?.isValidPassword(): Boolean = ValidationUtils.isPasswordValid(this?.toString())
