package app.contact.db;

import com.jalverix.quarolor.im.imservice.event.UserInfoEvent;

public class UserInfoEventMap {

    public static final int[] $SwitchMap$com$asn$quarolor$im$imservice$event$UserInfoEvent = new int[UserInfoEvent.values().length];

    static {
        try {
            $SwitchMap$com$asn$quarolor$im$imservice$event$UserInfoEvent[UserInfoEvent.USER_INFO_OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
