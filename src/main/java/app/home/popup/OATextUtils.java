package app.home.popup;

/* SKELETON */
public class OATextUtils {
}
