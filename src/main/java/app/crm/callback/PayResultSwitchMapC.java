package app.crm.callback;

import app.event.CrmEvent;

/**
 * Maps CrmEvent constants to the case indices of an event switch.
 */
public class PayResultSwitchMapC {
    public static final int[] $SwitchMap$app$event$CrmEvent = new int[CrmEvent.values().length];

    static {
        try {
            $SwitchMap$app$event$CrmEvent[CrmEvent.CRM_PAY_RESULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
