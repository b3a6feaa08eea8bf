/*
 * Sets a string resource id on the record fragment's text view. Because it touches a view, whoever
 * runs it has to do so on the UI thread.
 */
package app.face.result;

public class IntTextTask implements Runnable {
    public final FaceRecordFragment owner;
    public final int textRes;

    public IntTextTask(FaceRecordFragment owner, int textRes) {
        this.owner = owner;
        this.textRes = textRes;
    }

    @Override
    public void run() {
        FaceRecordFragment.getTextView(owner).setText(textRes);
    }
}
