/*
 * Request carrying only the token, passed to BaseRequest2 with a true flag.
 */
package e.b.c.l.request;

import app.common.model.BaseRequest2;

public class SimpleRequest extends BaseRequest2 {
    public SimpleRequest(String token) {
        super(true, token);
    }
}
