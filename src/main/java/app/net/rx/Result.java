/*
 * Holds one of a response or an error. The two factories keep this rule by rejecting null and
 * leaving the other field null; the public constructor does not check, so direct callers must keep
 * the rule themselves.
 */
package app.net.rx;

import retrofit2.Response;

/** Holds either the response or the error of an HTTP request. */
public final class Result<T> {
  public static <T> Result<T> ofResponse(Response<T> response) {
    if (response == null) {
      throw new NullPointerException("response == null");
    }
    return new Result<T>(response, null);
  }

  public static <T> Result<T> ofError(Throwable error) {
    if (error == null) {
      throw new NullPointerException("error == null");
    }
    return new Result<T>(null, error);
  }

  public final Response<T> response;
  public final Throwable error;

  public Result(Response<T> response, Throwable error) {
    this.response = response;
    this.error = error;
  }
}
