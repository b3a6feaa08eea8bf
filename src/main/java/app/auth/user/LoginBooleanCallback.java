/*
 * Receives the Boolean result of flag query 1, started by UserPostLoginTask, and does nothing with
 * it.
 */
package app.auth.user;

import app.download.FinishCallback;

public class LoginBooleanCallback implements FinishCallback<Boolean> {

    public final UserPostLoginTask parent;

    public LoginBooleanCallback(UserPostLoginTask response) {
        parent = response;
    }

    @Override
    public void finish(Boolean response) {
        //nothing
    }
}
