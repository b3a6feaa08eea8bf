package app.login.listener;

import com.jalverix.quarolor.login.activity.RegisterAct2;

public class RegisterSubmitConsumer implements h.a.c.f_2<h.a.a.b_2> {
    public final RegisterAct2 activity;

    public RegisterSubmitConsumer(RegisterAct2 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(h.a.a.b_2 d) throws Exception {
        // Shows progress text when the request starts. RegisterAccountCallback later replaces it
        // with the outcome.
        activity.btnFinish.setText("注册中...");
    }
}
