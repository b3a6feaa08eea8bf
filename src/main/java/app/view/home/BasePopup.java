package app.view.home;

/* SKELETON */
public class BasePopup<T> {
}
