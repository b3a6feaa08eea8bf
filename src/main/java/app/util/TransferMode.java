/*
 * Three transfer modes, each carrying an integer value from 0 to 2 that getValue exposes.
 */
package app.util;

public enum TransferMode {
    TM_NONE(0),


    TM_DT_V1(1),                // TM_DT_V1模式

    TM_DT_V2(2);                // TM_DT_V2模式

    /**
     * Maps 0, 1 and 2 to their constants; any other number returns null, so callers must check for
     * null before use.
     */
    public static TransferMode getEnum(int pos) {
        switch (pos) {
            case 0:
                return TM_NONE;
            case 1:
                return TM_DT_V1;
            case 2:
                return TM_DT_V2;
            default:
                return null;
        }
    }

    private TransferMode(int i) {
        this.value = i;
    }

    public int getValue() {
        return value;
    }

    public int value;
}
