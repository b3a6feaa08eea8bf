/*
 * Declares an empty interface that has no methods or constants.
 */
package media.rtc.config;

public interface ConfigMarker {
}
