/*
 * An HttpException built from an unsuccessful Retrofit response, emitted by the body-only stream.
 */
package app.net.rx;

import retrofit2.HttpException;
import retrofit2.Response;

@Deprecated
public final class ResponseException extends HttpException {
  public ResponseException(Response<?> response) {
    super(response);
  }
}
