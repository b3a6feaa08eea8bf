/*
 * Declares a class with no fields, methods or constructors.
 */
package app.invoice.dialog;

public class OaEmptyHolder {
}
