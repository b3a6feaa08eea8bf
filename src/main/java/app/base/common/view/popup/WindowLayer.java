package app.base.common.view.popup;

/**
 * Marks an element drawn as a layer over a window (a floating popup), as opposed to a view in the
 * window's hierarchy.
 */
public interface WindowLayer {
}
