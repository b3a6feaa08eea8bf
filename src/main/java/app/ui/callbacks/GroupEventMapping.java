package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.event.GroupEvent;

/**
 * Maps GroupEvent ordinals to switch case numbers. Events not listed keep 0.
 */
public class GroupEventMapping {
	public static final int[] $SwitchMap$com$asn$quarolor$im$imservice$event$GroupEvent$Event = new int[GroupEvent.Event.values().length];

	static {
		// A constant missing from the enum at run time is skipped rather than failing class
		// loading.
		try {
			$SwitchMap$com$asn$quarolor$im$imservice$event$GroupEvent$Event[GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$asn$quarolor$im$imservice$event$GroupEvent$Event[GroupEvent.Event.CHANGE_GROUP_MEMBER_UPDATE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
	}
}
