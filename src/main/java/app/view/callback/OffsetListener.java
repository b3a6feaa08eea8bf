package app.view.callback;

/** A view or adapter that resizes itself when the app size multiple changes from oldScale to newScale. */
public interface OffsetListener {

    void onOffset(float oldScale, float newScale);
}
