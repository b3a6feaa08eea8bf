package app.mail.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;
import com.sun.mail.util.MailConnectException;

import javax.mail.Address;
import javax.mail.event.TransportEvent;

import app.util.DialogHelper;

/**
 * 发送结果异步处理
 */
public class SendResultTask implements Runnable {

    public final SendCallback owner;

    public final Exception error;

    public final TransportEvent event;

    public SendResultTask(SendCallback owner, Exception error, TransportEvent event) {
        this.owner = owner;
        this.error = error;
        this.event = event;
    }

    @Override
    public void run() {
        // Dismissed first, before any branch, so the loading dialog closes on errors, on success
        // and on event types not handled below.
        EmailWriteActivity.getLoadingDialog(owner.activity).dismiss();

        // An exception takes precedence over the event; once it is reported the event is ignored.
        if (error != null) {
            if (error instanceof MailConnectException) {
                Toast.makeText(owner.activity, "网络连接失败", Toast.LENGTH_LONG).show();
            } else {
                // The message can be null, in which case the toast shows no useful text.
                Toast.makeText(owner.activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (event != null) {
            int eventType = event.getType();
            // Other event types fall through with no feedback beyond the dismissed dialog.
            switch (eventType) {
                case TransportEvent.MESSAGE_DELIVERED:
                    DialogHelper.showTip(owner.activity, "发送成功");

                    Intent intent = new Intent();
                    owner.activity.setResult(Activity.RESULT_OK, intent);
                    owner.activity.finish();
                    break;
                case TransportEvent.MESSAGE_NOT_DELIVERED:
                case TransportEvent.MESSAGE_PARTIALLY_DELIVERED:
                    Address[] sentAddrs = event.getValidSentAddresses();
                    Address[] unSentAddrs = event.getValidUnsentAddresses();
                    Address[] invalidAddrs = event.getInvalidAddresses();

                    // If no address got the message, only a generic failure is shown and the
                    // failing addresses are not listed.
                    if (sentAddrs == null || sentAddrs.length == 0) {
                        Toast.makeText(owner.activity, "发送失败", Toast.LENGTH_LONG).show();
                    } else {
                        // Unsent and invalid addresses share one comma-separated list; a separator
                        // is added only when the builder already has text, so there is never a
                        // leading comma.
                        StringBuilder builder = new StringBuilder();
                        if (unSentAddrs != null) {
                            for (Address addr : unSentAddrs) {
                                if (builder.length() == 0){
                                    builder.append(addr.toString());
                                }else{
                                    builder.append(",");
                                    builder.append(addr.toString());
                                }
                            }
                        }
                        if (invalidAddrs != null) {
                            for (Address addr : invalidAddrs) {
                                if (builder.length() == 0){
                                    builder.append(addr.toString());
                                }else{
                                    builder.append(",");
                                    builder.append(addr.toString());
                                }
                            }
                        }

                        Toast.makeText(owner.activity, "请检查以下地址:" + builder.toString(), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }
}
