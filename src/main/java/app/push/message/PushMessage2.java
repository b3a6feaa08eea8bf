package app.push.message;

import java.io.Serializable;

/**
 * A picture or video the picture browser can show: a local path, or an address (getUrl(true):
 * the address as stored, signed where the storage needs it).
 */
public interface PushMessage2 extends Serializable {

    int getMsgId();

    String getPath();

    String getUrl();

    String getUrl(boolean photo);
}
