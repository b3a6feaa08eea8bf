/*
 * Pairs an app with an int position; both fields are public and can be reassigned.
 */
package app.home.model;

import com.jalverix.quarolor.home.struct.AppAplication;

public class AppPosition {
    public int position;
    public AppAplication app;

    public AppPosition(int pos, AppAplication app) {
        this.position = pos;
        this.app = app;
    }
}
