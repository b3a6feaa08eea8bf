/*
 * Runs a deferred link tap from a text message: phone links start a view intent for the tel URI,
 * and every other link is opened through AuthManager.
 */
package im.ui.message.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import app.home.AuthManager;

import com.jalverix.quarolor.im.ui.widget.message.TextRenderView;

public class DialLinkRunnable implements Runnable{
    public final TextRenderView view;
    public final String url;
    public final Context context;

    @Override
    public void run() {
        // The view's pending action is cleared before anything else, even if opening the link
        // fails later.
        TextRenderView.setPendingAction(view, null);

        // Only the exact lowercase tel: prefix matches; a link such as TEL:123 goes to AuthManager
        // instead.
        if (this.url.startsWith("tel:")) {
            Uri uri = Uri.parse(this.url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.putExtra(Browser.EXTRA_APPLICATION_ID, this.context.getPackageName());
            try {
                // If no app handles the tel URI, the exception is printed and the tap has no
                // further effect.
                this.context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No applications can handle it. Ignore.
                e.printStackTrace();
            }
        } else {
            AuthManager.getInstance().openUrl(this.context, this.url);
        }
    }
    public DialLinkRunnable(TextRenderView view,String url,Context context){
        this.view=view;
        this.url=url;
        this.context=context;
    }

}
