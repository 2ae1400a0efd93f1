/*
 * Passes each request on unchanged. When a request sent with a non-empty X_AUTH_TOKEN header gets
 * a 401, it broadcasts a local FORCE_USER_LOGOUT intent.
 */
package io.mbody360.tracker.network

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import okhttp3.Interceptor
import okhttp3.Response

class HttpResponseInterceptor(private val broadcastManager: LocalBroadcastManager): LogoutInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val token = request.header("X_AUTH_TOKEN")
        // A 401 on a request without this header is returned with no logout.
        val hasToken = !token.isNullOrEmpty()

        if (response.code == 401 && hasToken) { //Logout auto when token expires
            doLogout()
        }

        return response
    }

    override fun doLogout() {
        broadcastManager.sendBroadcast(Intent("FORCE_USER_LOGOUT"))
    }

}
