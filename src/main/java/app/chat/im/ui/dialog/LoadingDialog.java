package app.chat.im.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;

/**
 * The small "loading" dialog shown over a screen while a request runs: the given progress layout
 * with an optional message, not cancelled by a touch outside.
 */
public class LoadingDialog extends Dialog {

    public final TextView messageView;

    public LoadingDialog(Context context, int layoutRes, String message) {
        super(context, R.style.LoadingDialog);
        setContentView(layoutRes);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.content);
        setMessage(message);
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
