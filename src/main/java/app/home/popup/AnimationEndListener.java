package app.home.popup;

/* SKELETON */
public class AnimationEndListener {
}
