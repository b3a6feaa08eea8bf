/*
 * Contract for objects that give back a resource address string, given a raw flag.
 */
package app.crypto;

public interface  UrlSource {

    /**
     * 返回资源地址
     */
    String getUrl(boolean raw);

}
