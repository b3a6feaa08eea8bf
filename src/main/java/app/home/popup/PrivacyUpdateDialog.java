package app.home.popup;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.app.MyApplication;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;

import app.home.ApiUrls;
import app.prefs.LoginPrefs;

/**
 * Asks the user to accept the privacy policy: on the first run (version 0) and when the server
 * publishes a newer policy. Agreeing stores the version and starts the SDKs that wait for it;
 * refusing closes the screen.
 */
public class PrivacyUpdateDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public final int version;

    public PrivacyUpdateDialog(Activity activity, int version) {
        super(activity, R.style.PrivacyDialog);
        this.activity = activity;
        this.version = version;
        setContentView(R.layout.dialog_privacy_update);
        setCancelable(false);
        TextView content = (TextView) findViewById(R.id.tv_privacy_content);
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(
                version == 0 ? R.string.privacy_first_content : R.string.privacy_update_content));
        int start = text.length();
        text.append(activity.getString(R.string.privacy_policy_book));
        text.setSpan(new LinkSpan(ApiUrls.privacyPolicyUrl, 3), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("、");
        start = text.length();
        text.append(activity.getString(R.string.zc_protocol));
        text.setSpan(new LinkSpan(ApiUrls.userProtocolUrl, 2), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(text);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_privacy_agree).setOnClickListener(this);
        findViewById(R.id.tv_privacy_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_privacy_agree) {
            LoginPrefs.setPrivacyVersion(activity, version);
            MyApplication.initAfterPrivacy(activity);
        } else {
            activity.finish();
        }
    }

    /** Opens a policy page in the titled web screen. */
    public class LinkSpan extends ClickableSpan {
        public final String url;
        public final int type;

        public LinkSpan(String url, int type) {
            this.url = url;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            ShowTitleWebviewActivity.startActivity(activity, url, type);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
        }
    }
}
