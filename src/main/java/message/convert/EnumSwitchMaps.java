/*
 * Declares a public class that has no fields or methods.
 */
package message.convert;

public class EnumSwitchMaps {
}
