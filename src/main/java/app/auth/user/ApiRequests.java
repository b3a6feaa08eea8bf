package app.auth.user;

/* SKELETON */
public class ApiRequests {
}
