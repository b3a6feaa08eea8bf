/*
 * Runnable posted to the UI thread by CharFadeOutListener. It writes the given text into that
 * listener's text view.
 */
package app.face.result;

public class SetTextTask implements Runnable {
    public final CharFadeOutListener holder;
    public final String text;

    public SetTextTask(CharFadeOutListener charFadeOutListener, String text) {
        this.holder = charFadeOutListener;
        this.text = text;
    }

    @Override
    public void run() {
        this.holder.textView.setText(this.text);
    }
}
