package app.home.popup;

/* SKELETON */
public class PrivacyUpdateDialog {
}
