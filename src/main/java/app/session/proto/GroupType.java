/*
 * Defines the two protobuf-lite group types and converts between constants and wire numbers. For
 * example, valueOf(2) gives GROUP_TYPE_TMP, while valueOf(3) gives null.
 */
package app.session.proto;

import com.google.protobuf.Internal;

public enum GroupType implements Internal.EnumLite {
   GROUP_TYPE_NORMAL(0, 1),
   GROUP_TYPE_TMP(1, 2);

   public static final int GROUP_TYPE_NORMAL_VALUE = 1;
   public static final int GROUP_TYPE_TMP_VALUE = 2;
   public static Internal.EnumLiteMap<GroupType> VALUE_MAP = new GroupTypeValueMap();
   public final int number;

   /**
    * The index argument is discarded; only the wire number is stored.
    */
   private GroupType(int index, int number) {
      this.number = number;
   }

   public final int getNumber() {
      return this.number;
   }

   public static GroupType valueOf(int number) {
      return number != 1 ? (number != 2 ? null : GROUP_TYPE_TMP) : GROUP_TYPE_NORMAL;
   }

   public static Internal.EnumLiteMap<GroupType> internalGetValueMap() {
      return VALUE_MAP;
   }
}
