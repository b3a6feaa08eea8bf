/*
 * Callback for LoginFlow.verifyAndLogin that opens WebViewActivity either way. On failure it uses
 * the stored record URL; on success it uses the URL passed to the callback, which must be a
 * String.
 */
package app.oa.adapter;

import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;

public class WebViewListener extends IMListener<Object> {
  public final RecordClickListener2 owner;
  public final String url;

  public WebViewListener(RecordClickListener2 owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public void onFaild() {
    super.onFaild();
    AttendRecordAdapter.contextOf(owner.owner).startActivity(WebViewActivity.createIntent(AttendRecordAdapter.contextOf(owner.owner), url, ""));
  }

  @Override
  public void onSuccess(Object url) {
    AttendRecordAdapter.contextOf(owner.owner).startActivity(WebViewActivity.createIntent(AttendRecordAdapter.contextOf(owner.owner), (String) url, ""));
  }
}
