// Stand-in: the library that holds this class is not served by any registry. Written from the
// app's callers only (presenters read getErrorCode() and getMessage()).
package it.patagonian.fitbit.retrofit;

/**
 * An error of a Retrofit call as subscribers see it: an HTTP answer outside 2xx (errorCode is the
 * HTTP status), a network failure or an unexpected error (errorCode -1 for both).
 */
public class RetrofitException extends RuntimeException {

    public enum Kind { HTTP, NETWORK, UNEXPECTED }

    private final int errorCode;
    private final Kind kind;

    public RetrofitException(String message, int errorCode, Kind kind, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.kind = kind;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Kind getKind() {
        return kind;
    }
}
