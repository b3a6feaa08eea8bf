package app.auth.user;

import java.util.HashMap;

/**
 * What a third-party sign-in (WeChat, QQ) reports to the screen that started it: the progress,
 * then the user id on the platform with the data it returned.
 */
public interface ApiView {
    void showLoading();

    void hideLoading();

    void onResult(String userId, HashMap<String, Object> data);
}
