/*
 * Request body carrying an index and a count, beside the token passed to BaseRequest2 with a true
 * flag.
 */
package e.b.c.l.request;

import app.common.model.BaseRequest2;

public class CountedRequest extends BaseRequest2 {
    public int index;
    public int count;

    public CountedRequest(String token, int index, int count) {
        super(true, token);
        this.index = index;
        this.count = count;
    }
}
