/*
 * Resolves a wire number to a GroupType through GroupType.valueOf.
 */
package app.session.proto;

import com.google.protobuf.Internal;

public final class GroupTypeValueMap implements Internal.EnumLiteMap<GroupType> {
   public GroupType findValueByNumber(int number) {
      return GroupType.valueOf(number);
   }
}
