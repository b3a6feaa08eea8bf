/*
 * Declares a public class in the call UI package that has no fields or methods.
 */
package app.call.ui3;

public class RecordStateMapper {
}
