/*
 * Full-screen agreement popup that renders an HTML notice with two links and reports the user's
 * choice through AgreementListener. bindContent replaces each URLSpan from Html.fromHtml with a
 * ProtocolLinkSpan keyed by the link's href, so a tap opens the service agreement or the privacy
 * policy in ShowTitleWebviewActivity instead of following a plain URL. The agree and disagree
 * buttons both notify the listener, when one is set, and then dismiss. show() hides the keyboard
 * and centers the window on the activity's decor view.
 */
package app.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.home.ApiUrls;
import app.util2.AppUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import androidx.core.widget.PopupWindowCompat;

public class ProtocolPopup extends PopupWindow implements View.OnClickListener {
    public Activity activity;
    public final String protocolText;
    public AgreementListener listener;

    public ProtocolPopup(Activity activity, AgreementListener listener) {
        super(activity);
        // The two links use the hrefs "0" and "1", which ProtocolLinkSpan maps to the service
        // agreement and the privacy policy. Their labels come from string resources.
        this.protocolText = "<b>【审慎阅读】</b>在您注册成为"+activity.getString(R.string.app_company)+"用户的过程中，您需要完成我们的注册流程并通过点击同意的形式在线签署<b><a href=\"0\">"+activity.getString(R.string.zc_protocol)+"</a></b>及<b><a href=\"1\">"+activity.getString(R.string.privacy_policy_book)+"</a></b>，<b>请你务必仔细阅读、充分理解协议中相关条款的内容，其中包括：<br></b>" +
                "<b>1.与您约定免除或限制责任的条款；<br></b>" +
                "<b>2.与您约定法律适用和管辖的条款；<br></b>" +
                "<b>3.其他以粗体标识的重要条款。<br></b>" +
                "如您对协议有任何疑问，可通过客服热线：400-000-0000或发送邮件至service@support.example与我们联系。<br></b>" +
                "【特别提示】</b>当您按照注册页面提示填写信息、阅读并同意上述协议且完成全部注册程序后，即表示您已充分阅读、理解并接受协议的全部内容。<b>如您不同意相关协议或其中任何条款，请您立即停止注册程序。</b>";
        this.activity = activity;
        this.listener = listener;
        // Window layout type 1002 for the popup
        PopupWindowCompat.setWindowLayoutType(this, 1002);
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_register_protocol_pop, null);
        setContentView(view);
        // FILL_PARENT on both axes with a transparent background makes the popup cover the whole
        // window.
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        bindContent(view);
    }

    /**
     * When Html.fromHtml does not return a Spannable, nothing is set and the TextView keeps
     * whatever text the layout gives it.
     */
    public final void bindContent(View view) {
        TextView protocolTextView = (TextView) view.findViewById(R.id.tv_protocol_content);
        view.findViewById(R.id.agree_button).setOnClickListener(this);
        view.findViewById(R.id.disagree_button).setOnClickListener(this);
        CharSequence sequence = Html.fromHtml(this.protocolText);
        if (sequence instanceof Spannable) {
            int end = sequence.length();
            Spannable spannable = (Spannable) sequence;
            // Span positions are read from the original spannable, which stays untouched while the
            // builder copy has spans removed and added in the loop.
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sequence);
            for (URLSpan urlSpan : urlSpans) {
                spannableStringBuilder.removeSpan(urlSpan);
                // Each link becomes three spans over the same range: the click handler, a white
                // background and a fixed foreground color.
                spannableStringBuilder.setSpan(new ProtocolPopup.ProtocolLinkSpan(urlSpan.getURL()), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.WHITE), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0x35, 0xAF, 0xFE)), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            protocolTextView.setText(spannableStringBuilder);
            // LinkMovementMethod is needed for ClickableSpan taps to fire, and an auto-link mask
            // of 0 stops the TextView from adding its own link spans.
            protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
            protocolTextView.setAutoLinkMask(0);
        }
    }

    public static Activity getActivity(ProtocolPopup popup) {
        return popup.activity;
    }

    @Override
    public void onClick(View v) {
        // Only the agree and disagree buttons register this listener, so the default branch does
        // nothing.
        switch (v.getId()) {
            case R.id.agree_button:
                if (this.listener != null) {
                    this.listener.onAgreement(true);
                }
                this.dismiss();
                break;
            case R.id.disagree_button:
                if (this.listener != null) {
                    this.listener.onAgreement(false);
                }
                this.dismiss();
                break;
            default:
        }
    }

    /**
     * This is a non-static inner class, so onClick can reach the enclosing popup's activity.
     */
    private class ProtocolLinkSpan extends ClickableSpan {
        public String url;

        public ProtocolLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // "0" opens the service agreement URL with 4 as the third argument, and "1" opens the
            // privacy policy URL with 3. Any other href does nothing.
            if ("0".equals(this.url)) {
                ShowTitleWebviewActivity.startActivity(ProtocolPopup.getActivity(ProtocolPopup.this), ApiUrls.serviceAgreementUrl, 4);
            } else {
                if ("1".equals(this.url)) {
                    ShowTitleWebviewActivity.startActivity(ProtocolPopup.getActivity(ProtocolPopup.this), ApiUrls.privacyPolicyUrl, 3);
                }
            }

        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // Removes the underline while keeping the rest of the superclass's link styling.
            paint.setUnderlineText(false);
        }
    }

    public void show() {
        AppUtils.hideKeyboard(this.activity);
        this.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Receives true from the agree button and false from the disagree button, just before the
     * popup dismisses.
     */
    public interface AgreementListener {
        void onAgreement(boolean agree);
    }
}
