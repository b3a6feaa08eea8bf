/*
 * Request body with numeric type, state and total plus title and content strings. The token goes
 * to BaseRequest2 with a true flag.
 */
package e.b.c.l.request;

import app.common.model.BaseRequest2;

public class DetailRequest extends BaseRequest2 {
    public int type;
    public int state;
    public int total;
    public String title;
    public String content;

    public DetailRequest(String token, int type, int state, int total, String title, String content) {
        super(true, token);
        this.type = type;
        this.state = state;
        this.total = total;
        this.title = title;
        this.content = content;
    }
}
