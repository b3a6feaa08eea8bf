package app.allapps;

/* SKELETON */
public class AllAppAdapter {
}
