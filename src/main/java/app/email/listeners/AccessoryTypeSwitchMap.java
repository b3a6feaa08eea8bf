package app.email.listeners;

import com.jalverix.quarolor.email.view.AccessoryExpandView;

// Maps AccessoryType ordinals to the case indices used when switching on the type.
public class AccessoryTypeSwitchMap {
    /**
     * Indexed by ordinal; entries left at 0 match no case, so a constant missing at runtime falls
     * to the default branch.
     */
    public static final int[] ACCESSORY_TYPE_CASES = new int[AccessoryExpandView.Direction.values().length];

    static {
        // Each lookup is guarded separately so one missing enum constant does not stop the other
        // from being mapped.
        try {
            ACCESSORY_TYPE_CASES[AccessoryExpandView.Direction.send.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ACCESSORY_TYPE_CASES[AccessoryExpandView.Direction.receive.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
