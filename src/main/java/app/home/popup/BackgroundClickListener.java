package app.home.popup;

/* SKELETON */
public class BackgroundClickListener implements android.view.View.OnClickListener {
}
