/*
 * Dialog button handler that sends a user's contact card: it replaces the message content with the
 * card text, schedules the resend task on the main thread, shows a toast, and finishes the
 * activity with the message as an OK result. ResendMessageTask2 reads the message through this
 * listener, so the content set first is what gets resent.
 */
package app.chat.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.util2.AppUtils;

import com.jalverix.quarolor.im.imservice.entity.TCardContent;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

public class SendCardClickListener implements DialogInterface.OnClickListener {
    public final ImActionController owner;
    public final UserEntity user;
    public final MessageEntity message;
    public final Activity activity;

    public SendCardClickListener(ImActionController owner, UserEntity user, MessageEntity message, Activity activity) {
        this.owner = owner;
        this.user = user;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TCardContent cardContent=new TCardContent(user);
        message.setContent(cardContent.toString());
        // With the 500 ms delay, the resend happens after the result is set and finish is
        // requested below.
        new Handler(Looper.getMainLooper()).postDelayed(new ResendMessageTask2(this), 500);
        AppUtils.showInfoToast(activity, "已发送");
        Intent intent = new Intent();
        intent.putExtra("STATE", 1);
        intent.putExtra("message_entity", message);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
