/*
 * BaseRequest2 built with true that carries one value string alongside its tag.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class ValueResult extends BaseRequest2 {
    public String value;

    public ValueResult(String tag, String value) {
        super(true, tag);
        this.value = value;
    }
}
