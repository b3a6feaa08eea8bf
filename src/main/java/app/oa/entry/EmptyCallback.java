package app.oa.entry;

import app.net.ApiCallback;
import k.ResponseBody;

/**
 * Callback that accepts a response and takes no action on it.
 */
public class EmptyCallback extends ApiCallback<ResponseBody> {

  public final ApproveNodePresenter listener;

  public EmptyCallback(ApproveNodePresenter listener) {
    this.listener = listener;
  }

  @Override
  public void success(ResponseBody result) {
  }
}
