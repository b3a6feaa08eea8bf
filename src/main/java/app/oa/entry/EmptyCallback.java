/*
 * Ignores a successful response; it holds the given ApprovePresenter, and failures go to the base
 * ApiCallback handling.
 */
package app.oa.entry;

import app.net.ApiCallback;
import okhttp3.ResponseBody;
public class EmptyCallback extends ApiCallback<ResponseBody> {

  public final ApprovePresenter listener;

  public EmptyCallback(ApprovePresenter listener) {
    this.listener = listener;
  }

  @Override
  public void success(ResponseBody result) {
  }
}
