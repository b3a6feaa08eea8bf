package app.home.popup;

/* SKELETON */
public class MaxLinesLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
}
