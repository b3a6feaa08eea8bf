package app.view.callback;

/** A screen that tells its registered OffsetListeners when the app size multiple changes. */
public interface ChangeViewHost {

    void addChangeView(OffsetListener... changeView);

    void removeChangeView(OffsetListener changeView);
}
