/*
 * Empty marker interface; DownloadManager2 implements it without adding methods.
 */
package app.download;

public interface JobRegistry {
}
