package app.update;

import com.jalverix.quarolor.app.MyApplication;
import com.jalverix.quarolor.im.imservice.support.IMServiceConnector;

/**
 * The application-wide binding to the IM service: keeps the bound service in
 * MyApplication.imService while it is connected.
 */
public class ImServiceConnection extends IMServiceConnector {

    @Override
    public void onIMServiceConnected() {
        MyApplication.imService = getIMService();
    }

    @Override
    public void onServiceDisconnected() {
        MyApplication.imService = null;
    }
}
