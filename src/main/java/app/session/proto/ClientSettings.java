/*
 * Empty class with no fields, constructors or methods declared.
 */
package app.session.proto;

public class ClientSettings {
}
