package app.home.popup;

/* SKELETON */
public class BannerClickListener implements android.view.View.OnClickListener {
}
