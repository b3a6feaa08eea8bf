/*
 * Warns with a system dialog when the payee text reaches 50 characters.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

public class PayApplyTextWatcher2 implements TextWatcher {

  public final PayApplyFragment fragment;

  public PayApplyTextWatcher2(PayApplyFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Fires when the text holds 50 or more characters and the change inserted fewer than 50.
    // Typing the 50th character (count 1) warns, and pasting 50 characters at once does not.
    // Deleting while still at 50 or more also warns, because count is then 0.
    if (count < 50 && s.length() > 49) {
      String message = "收款公司或收款人不能超过50字";
      AppUtils.showSystemDialog(message, fragment.getActivity(), new DismissDialogListener4(this));
    }
  }

  @Override public void afterTextChanged(Editable s) {
  }
}
