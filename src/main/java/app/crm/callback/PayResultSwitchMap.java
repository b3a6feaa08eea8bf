package app.crm.callback;

import app.event.CrmEvent;

/**
 * Maps CrmEvent constants to the case indices of an event switch.
 */
public class PayResultSwitchMap {
    /**
     * One entry: CRM_PAY_RESULT maps to case 1, and every other constant stays 0.
     */
    public static final int[] CRM_EVENT_CASES = new int[CrmEvent.values().length];

    static {
        try {
            CRM_EVENT_CASES[CrmEvent.CRM_PAY_RESULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
