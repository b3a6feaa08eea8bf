/*
 * Clickable span that passes one TCallPhone's phone field to the listener held by a
 * PhoneClickTextView.
 */
package app.home.popup;

import android.text.style.ClickableSpan;
import android.view.View;

import com.jalverix.quarolor.crm.bean.TCallPhone;
import com.jalverix.quarolor.view.PhoneClickTextView;

/*
   电话号码点击处理
 */
 public class PhoneClickSpan extends ClickableSpan {
    public final PhoneClickTextView textView;
    public final TCallPhone callPhone;

    public PhoneClickSpan(PhoneClickTextView textView, TCallPhone callPhone) {
       this.textView = textView;
       this.callPhone = callPhone;
    }

    @Override
    public void onClick(View widget) {
       // The listener is fetched at click time, so one set after the span was made still applies;
       // with none set the click is ignored.
       if(PhoneClickTextView.getPhoneClickListener(textView) != null) {
          PhoneClickTextView.getPhoneClickListener(textView).onPhoneClick(callPhone.phone);
       }
    }
}
