/*
 * BaseRequest2 built with false and null; only subclasses or this package can create it.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class EmptyResult extends BaseRequest2 {
    protected EmptyResult() {
        super(false, null);
    }
}
