/*
 * Lookup table from a CrmEvent ordinal to a switch case number: 1 to 4 for the four listed events
 * and 0 for every other constant.
 */
package app.crm.callback;

import app.event.CrmEvent;

/**
 * Maps CrmEvent constants to the case indices of an event switch.
 */
public class CrmEventSwitchMap {
    public static final int[] CRM_EVENT_CASES = new int[CrmEvent.values().length];

    static {
        // Each entry has its own try, so a constant absent at run time leaves only its own slot at
        // 0.
        try {
            CRM_EVENT_CASES[CrmEvent.CRM_EDIT_QY_FK_WORK_COMPLETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CRM_EVENT_CASES[CrmEvent.CRM_SK_REFUSE_INSTALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CRM_EVENT_CASES[CrmEvent.CRM_PUST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CRM_EVENT_CASES[CrmEvent.CRM_WORK_SIGNIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
