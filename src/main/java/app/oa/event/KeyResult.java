/*
 * BaseRequest2 built with true that carries one key string alongside its tag.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class KeyResult extends BaseRequest2 {
    public String key;

    public KeyResult(String tag, String key) {
        super(true, tag);
        this.key = key;
    }
}
