package app.auth.user;

/* SKELETON */
public interface ApiView {
}
