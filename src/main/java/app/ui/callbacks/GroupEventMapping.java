/*
 * Maps group event constants to case numbers for switch use: member change success to 1, member
 * update to 2, and every other event to 0.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.event.GroupEvent;

public class GroupEventMapping {
	public static final int[] GROUP_EVENT_CASES = new int[GroupEvent.Event.values().length];

	static {
		// NoSuchFieldError is caught so a constant missing at run time leaves its slot at 0
		// instead of failing class loading.
		try {
			GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_UPDATE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
	}
}
