/*
 * Wire enum for the kind of group change: ADD is number 1 and DEL is number 2. valueOf maps a wire
 * number back to its constant and returns null for any other number. GroupModifyRequest2's stream
 * constructor relies on that null to move unknown numbers into its unknown fields.
 */
package app.session.proto;

import com.google.protobuf.Internal;

public enum GroupModifyType implements Internal.EnumLite {

    GROUP_MODIFY_TYPE_ADD(0, 1),
    GROUP_MODIFY_TYPE_DEL(1, 2);

    public static final int GROUP_MODIFY_TYPE_ADD_VALUE = 1;
    public static final int GROUP_MODIFY_TYPE_DEL_VALUE = 2;
    public static Internal.EnumLiteMap<GroupModifyType> valueMap= new GroupModifyTypeValueMap();

    public final int number;

    /**
     * Only the second argument, the wire number, is stored.
     */
    private GroupModifyType(int index2, int number2) {
        this.number = number2;
    }

    public static Internal.EnumLiteMap<GroupModifyType> internalGetValueMap() {
        return valueMap;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    public static GroupModifyType valueOf(int value) {
        switch (value) {
            case 1:
                return GROUP_MODIFY_TYPE_ADD;
            case 2:
                return GROUP_MODIFY_TYPE_DEL;
            default:
                return null;
        }
    }


}
