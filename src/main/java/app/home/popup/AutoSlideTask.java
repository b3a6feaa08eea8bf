package app.home.popup;

/* SKELETON */
public class AutoSlideTask implements Runnable {
}
