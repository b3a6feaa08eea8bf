/*
 * Stand-in for the app's HTTP servers (see Main): a refusal the server answers in the app's own
 * envelope (HTTP 200 with result "false", a code and the message the app shows), the way the real
 * servers report a wrong password, an unknown id or a missing field.
 */
package standin.server;

public class ApiError extends Exception {
    /**
     * The envelope's code. "400" and "404" only for a sectoken out of date: the app's interceptors
     * then fetch a new one and send the request again.
     */
    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiError(String message) {
        this("500", message);
    }

    /** An unknown id: "<what>不存在". */
    public static ApiError notFound(String what) {
        return new ApiError("300", what + "不存在");
    }

    /** A required field left out of the request. */
    public static ApiError missing(String field) {
        return new ApiError("301", "缺少参数：" + field);
    }
}
