/*
 * Holds one string and passes it to CompareResultStore.setText when run, so the text is set on
 * whichever thread runs it.
 */
package app.face.result;

public class TextUpdateTask implements Runnable {
    public final CompareResultStore owner;
    public final String text;

    public TextUpdateTask(CompareResultStore owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        CompareResultStore.setText(owner, text);
    }
}
