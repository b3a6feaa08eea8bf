/*
 * Plain holder whose constructor copies its boolean argument into flag and also stores a text and
 * an integer code.
 */
package app.oa.event;

public class StatusMessage {
    public boolean flag;
    public String text;
    public int code;

    public StatusMessage(boolean anew, String text, int code) {
        this.flag = anew;
        this.text = text;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
