package app.decompress.extract;

/**
 * PackageName: app.decompress.extract
 * Description: 解压回调
 */
public interface ExtractListener {

    /**
     * Called just before extraction actually begins.
     */
    void onStart();

    void onSuccess();

    void onError(String msg);
}
