/*
 * Request body for a paged call: the page and size arguments become pageNo and pageSize, beside
 * the token passed to BaseRequest2 with a true flag.
 */
package e.b.c.l.request;

import app.common.model.BaseRequest2;

public class PagedRequest extends BaseRequest2 {

    public int pageNo;
    public int pageSize;

    public PagedRequest(String token, int page, int size) {
        super(true, token);
        this.pageNo = page;
        this.pageSize = size;
    }
}
