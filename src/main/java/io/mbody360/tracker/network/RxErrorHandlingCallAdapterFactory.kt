package io.mbody360.tracker.network

import it.patagonian.fitbit.retrofit.RetrofitException
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable
import rx.functions.Func1
import java.io.IOException
import java.lang.reflect.Type

/**
 * Wraps RxJavaCallAdapterFactory so that every error of an Observable call reaches its subscriber
 * as a RetrofitException: an HTTP answer outside 2xx carries its status as error code, an I/O
 * failure is of kind NETWORK. The presenters cast every error to RetrofitException and rely on it.
 */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val original = RxJavaCallAdapterFactory.create()

    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory()

        fun asRetrofitException(throwable: Throwable): RetrofitException = when (throwable) {
            is RetrofitException -> throwable
            is HttpException -> RetrofitException(throwable.message, throwable.code(), RetrofitException.Kind.HTTP, throwable)
            is IOException -> RetrofitException(throwable.message, -1, RetrofitException.Kind.NETWORK, throwable)
            else -> RetrofitException(throwable.message, -1, RetrofitException.Kind.UNEXPECTED, throwable)
        }
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = wrapped.responseType()

            override fun adapt(call: Call<Any>): Any {
                val adapted = wrapped.adapt(call)
                @Suppress("UNCHECKED_CAST")
                return if (adapted is Observable<*>) {
                    (adapted as Observable<Any>).onErrorResumeNext(Func1<Throwable, Observable<Any>> {
                        Observable.error(asRetrofitException(it))
                    })
                } else {
                    adapted
                }
            }
        }
    }
}
