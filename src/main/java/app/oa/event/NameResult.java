/*
 * BaseRequest2 built with true that carries one name string alongside its tag.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class NameResult extends BaseRequest2 {
    public String name;

    public NameResult(String tag, String name) {
        super(true, tag);
        this.name = name;
    }
}
