package app.update;

/* SKELETON */
public class RequestSignature {
}
