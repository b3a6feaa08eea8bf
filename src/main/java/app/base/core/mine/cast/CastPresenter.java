package app.base.core.mine.cast;

/* SKELETON */
public class CastPresenter {
}
