/*
 * Empty public class; it declares no fields, constructors or methods.
 */
package app.session.proto;

public class UtilityHolder {
}
