/*
 * Library-facing lookup from wire number to GroupModifyType; any number other than 1 or 2 yields
 * null.
 */
package app.session.proto;

import com.google.protobuf.Internal;

public final class GroupModifyTypeValueMap implements Internal.EnumLiteMap<GroupModifyType> {

    @Override
    public GroupModifyType findValueByNumber(int i) {
        return GroupModifyType.valueOf(i);
    }

}
