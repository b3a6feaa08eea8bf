package app.core.client.home;

/* SKELETON */
public class NewsService {
}
