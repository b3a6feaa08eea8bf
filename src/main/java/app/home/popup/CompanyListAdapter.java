package app.home.popup;

/* SKELETON */
public class CompanyListAdapter {
}
