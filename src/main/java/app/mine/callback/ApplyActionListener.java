package app.mine.callback;

/* SKELETON */
public interface ApplyActionListener {
}
