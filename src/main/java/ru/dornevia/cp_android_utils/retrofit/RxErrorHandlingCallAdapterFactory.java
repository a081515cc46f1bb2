/*
 * Wraps the stock RxJava 1 call adapter so that the Observables it builds fail with a
 * RetrofitException instead of the raw error. get first asks the stock factory; when it has no
 * adapter for the return type, this factory returns null too, so Retrofit can try its next
 * factory. Otherwise the returned adapter reports the stock response type and, in adapt, replaces
 * any error with the result of asRetrofitException.
 */
package ru.dornevia.cp_android_utils.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * RxJava 1 call adapter whose Observables fail with a {@link RetrofitException}.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory original = RxJavaCallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The cast only erases the generic types, since adapt hands the call straight to the stock
        // adapter.
        CallAdapter<Object, Object> wrapped = (CallAdapter<Object, Object>) original.get(returnType, annotations, retrofit);
        if (wrapped == null) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return wrapped.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // onErrorResumeNext swaps the failure for a new error, so subscribers only ever
                // receive the mapped exception.
                return ((Observable<?>) wrapped.adapt(call))
                        .onErrorResumeNext(throwable -> Observable.error(asRetrofitException(throwable, retrofit)));
            }
        };
    }

    private static RetrofitException asRetrofitException(Throwable throwable, Retrofit retrofit) {
        // An error that is already a RetrofitException is passed on unchanged rather than wrapped
        // again.
        if (throwable instanceof RetrofitException) {
            return (RetrofitException) throwable;
        }
        if (throwable instanceof HttpException) {
            return RetrofitException.httpError(((HttpException) throwable).response(), retrofit);
        }
        if (throwable instanceof IOException) {
            return RetrofitException.networkError((IOException) throwable);
        }
        // Anything that is neither an HTTP answer nor an IOException, such as a failed body
        // conversion, becomes SERVER.
        return RetrofitException.serverError(throwable);
    }
}
