package io.mbody360.tracker.network

import okhttp3.Interceptor

/**
 * An interceptor that can end the user's session.
 */
interface LogoutInterceptor : Interceptor {
    fun doLogout()
}
