package app.bridge.oppo.callback;

import java.util.List;

import app.bridge.oppo.model.SubscribeEntry;

/**
 * Answers of the OPPO push service; code 0 means success.
 */
public interface OppoPushListener {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String time);

    void onGetAliases(int code, List<SubscribeEntry> list);

    void onSetAliases(int code, List<SubscribeEntry> list);

    void onUnsetAliases(int code, List<SubscribeEntry> list);

    void onSetUserAccounts(int code, List<SubscribeEntry> list);

    void onGetUserAccounts(int code, List<SubscribeEntry> list);

    void onUnsetUserAccounts(int code, List<SubscribeEntry> list);

    void onGetTags(int code, List<SubscribeEntry> list);

    void onSetTags(int code, List<SubscribeEntry> list);

    void onUnsetTags(int code, List<SubscribeEntry> list);
}
