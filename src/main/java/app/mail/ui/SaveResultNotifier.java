/*
 * Runs on the UI thread after a draft save, shows a success or failure message and then closes the
 * write screen in both cases.
 */
package app.mail.ui;

import com.jalverix.quarolor.frame.activity.BaseActivity;

public class SaveResultNotifier implements Runnable {

    public final SaveDoneCallback owner;
    public final boolean success;


    public SaveResultNotifier(SaveDoneCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        BaseActivity.show( owner.owner.activity,  success ? "保存成功" : "保存失败");
        owner.owner.activity.finish();
    }

}
