/*
 * Runnable that, when run, stores the string it was built with as the FaceReadFragment's error
 * domain.
 */
package app.face.result;

public class ReadStringTask implements Runnable {
    public final FaceReadFragment owner;
    public final String path;

    public ReadStringTask( final FaceReadFragment owner,  final String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        FaceReadFragment.setErrorDomain(this.owner, this.path);
    }
}
