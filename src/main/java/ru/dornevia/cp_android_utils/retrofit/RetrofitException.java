package ru.dornevia.cp_android_utils.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed call: NETWORK when the server could not be reached, HTTP for a non-2xx answer, SERVER
 * for any other failure, such as an answer that could not be read.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        NETWORK,
        HTTP,
        SERVER
    }

    private final Kind kind;
    private final Response response;
    private final Retrofit retrofit;
    private byte[] errorBody;

    RetrofitException(String message, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static RetrofitException httpError(Response response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException serverError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.SERVER, exception, null);
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * The HTTP answer; null unless the kind is HTTP.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The error body read as the given type; null when there is none. The body is kept on the
     * first read, so it can be read again.
     */
    public <T> T getErrorBodyAs(Class<T> type) {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        try {
            if (errorBody == null) {
                errorBody = response.errorBody().bytes();
            }
            Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
            return converter.convert(ResponseBody.create(response.errorBody().contentType(), errorBody));
        } catch (IOException e) {
            return null;
        }
    }
}
