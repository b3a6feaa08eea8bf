/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package app.session.proto;

public class  EmptyHolder2{
}
