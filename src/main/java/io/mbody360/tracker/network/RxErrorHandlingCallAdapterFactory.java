package io.mbody360.tracker.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import it.patagonian.fitbit.retrofit.RetrofitException;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * Wraps RxJavaCallAdapterFactory so that every error of an Observable call reaches its subscriber
 * as a RetrofitException: HTTP answers outside 2xx carry their status as error code, I/O failures
 * are of kind NETWORK. The presenters cast every error to RetrofitException and rely on this.
 */
public final class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory original = RxJavaCallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
        return wrapped == null ? null : new Wrapper<>(wrapped);
    }

    static RetrofitException asRetrofitException(Throwable throwable) {
        if (throwable instanceof RetrofitException) {
            return (RetrofitException) throwable;
        }
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            return new RetrofitException(e.getMessage(), e.code(), RetrofitException.Kind.HTTP, e);
        }
        if (throwable instanceof IOException) {
            return new RetrofitException(throwable.getMessage(), -1, RetrofitException.Kind.NETWORK, throwable);
        }
        return new RetrofitException(throwable.getMessage(), -1, RetrofitException.Kind.UNEXPECTED, throwable);
    }

    private static final class Wrapper<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> wrapped;

        Wrapper(CallAdapter<R, ?> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object adapted = wrapped.adapt(call);
            if (adapted instanceof Observable) {
                return ((Observable<?>) adapted).onErrorResumeNext(
                        throwable -> Observable.error(asRetrofitException(throwable)));
            }
            return adapted;
        }
    }
}
