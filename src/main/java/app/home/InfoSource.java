package app.home;

/**
 * Marker interface with no members; AppAuthManager implements it.
 */
public interface InfoSource {
}
