package app.mine.flag;

/* SKELETON */
public class FlagRepository {
}
