/*
 * ClassLoader with the default parent that only keeps a TDataWVInfo in a final field.
 */
package app.timewheel;

import com.jalverix.quarolor.view.timewheel.TDataWVInfo;

public class WheelInfoClassLoader extends ClassLoader {
    public final TDataWVInfo info;
    public WheelInfoClassLoader(TDataWVInfo info) {
        super();
        this.info=info;
    }

}
