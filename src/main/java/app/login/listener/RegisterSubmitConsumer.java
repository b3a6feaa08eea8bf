/*
 * Receives a Disposable and only sets the finish button to the "registering" label; the Disposable
 * is not kept, so nothing here can cancel it.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.RegisterAct2;

public class RegisterSubmitConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    public final RegisterAct2 activity;

    public RegisterSubmitConsumer(RegisterAct2 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable d) throws Exception {
        activity.btnFinish.setText("注册中...");
    }
}
