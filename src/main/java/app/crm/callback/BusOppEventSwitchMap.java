package app.crm.callback;

import app.event.CrmEvent;

/**
 * Maps CrmEvent constants to the case indices of an event switch.
 */
public class BusOppEventSwitchMap {
    /**
     * CRM_BUSOPP_PERSON_REFRESH maps to case 1 and REFRESH_FINISH to case 2. Every other constant
     * stays 0.
     */
    public static final int[] CRM_EVENT_CASES = new int[CrmEvent.values().length];

    static {
        try {
            CRM_EVENT_CASES[CrmEvent.CRM_BUSOPP_PERSON_REFRESH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CRM_EVENT_CASES[CrmEvent.CRM_BUSOPP_PERSON_REFRESH_FINISH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
