package app.base.core.mine.cast.view;

/* SKELETON */
public interface LoadingDialogHolder {
}
