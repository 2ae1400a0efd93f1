package io.mbody360.tracker.network

import com.f2prateek.rx.preferences.Preference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session token (the login answer's token, kept in tokenPreference) as header
 * X_AUTH_TOKEN to every request made while one is stored.
 */
class AuthTokenInterceptor(private val tokenPreference: Preference<String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenPreference.get()
        val request = if (token.isNullOrEmpty()) chain.request()
        else chain.request().newBuilder().header("X_AUTH_TOKEN", token).build()
        return chain.proceed(request)
    }
}
