/*
 * A type with no fields or methods, for results that carry no data.
 */
package app.home.model;

public class EmptyResult {
}
