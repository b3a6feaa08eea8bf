/*
 * BaseRequest2 that also carries a text and an integer count, both filled in through setters after
 * construction; count starts at 0 and text at null.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class CountedTextResult extends BaseRequest2 {
    public String text;
    public int count;

    public CountedTextResult(boolean anew, String tag) {
        super(anew, tag);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
