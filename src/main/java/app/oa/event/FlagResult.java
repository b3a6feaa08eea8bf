/*
 * Plain holder of a boolean flag, a message text and an integer code, all public and set in the
 * constructor.
 */
package app.oa.event;

public class FlagResult {
    public boolean flag;
    public String text;
    public int code;

    public FlagResult(boolean flag, String msg, int code) {
        this.flag = flag;
        this.text = msg;
        this.code = code;
    }

    public String getText() {
        return text;
    }
}
