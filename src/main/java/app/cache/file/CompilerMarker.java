/*
 * Declares an empty public class with no fields or methods.
 */
package app.cache.file;

public class CompilerMarker {
  /* empty */

}
