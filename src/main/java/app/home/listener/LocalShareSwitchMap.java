/*
 * Maps each LocalShareAct.ShareError constant to a small case number. The array is sized to the
 * enum and indexed by ordinal, so SHARE_CHECK_RESULT_CASES[NO_OVER_10M.ordinal()] is 3. The seven
 * listed constants get 1 to 7 in the order shown, and any other constant reads 0.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.LocalShareAct;

public class LocalShareSwitchMap {
    public static final int[] SHARE_CHECK_RESULT_CASES = new int[LocalShareAct.ShareError.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time throws
        // NoSuchFieldError for that entry only and the remaining entries are still set.
        try {
            SHARE_CHECK_RESULT_CASES[LocalShareAct.ShareError.NO_FILE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SHARE_CHECK_RESULT_CASES[LocalShareAct.ShareError.GET_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SHARE_CHECK_RESULT_CASES[LocalShareAct.ShareError.NO_OVER_10M.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SHARE_CHECK_RESULT_CASES[LocalShareAct.ShareError.NO_MORE_9.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SHARE_CHECK_RESULT_CASES[LocalShareAct.ShareError.SUPPORT_MORE_PIC.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SHARE_CHECK_RESULT_CASES[LocalShareAct.ShareError.NO_OVER_20M.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SHARE_CHECK_RESULT_CASES[LocalShareAct.ShareError.NO_OVER_100M.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
