/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package app.home.callback;

public class HomePlaceholder {
}
