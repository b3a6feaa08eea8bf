package app.flag;

/* SKELETON */
public class FlagManager {
}
