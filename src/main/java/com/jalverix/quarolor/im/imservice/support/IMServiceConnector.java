package com.jalverix.quarolor.im.imservice.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalverix.quarolor.im.imservice.service.IMService;

import logging.Logger;

/**
 * Binds a screen (or the application) to the IM service: connect starts and binds the service,
 * onIMServiceConnected is called once it is bound, getIMService gives it until disconnect.
 */
public abstract class IMServiceConnector {

    public final Logger logger = Logger.getLogger(IMServiceConnector.class);

    public IMService imService;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (!(service instanceof IMService.IMServiceBinder)) {
                logger.error("im#service connected with unknown binder %s", service);
                return;
            }
            imService = ((IMService.IMServiceBinder) service).getService();
            onIMServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    public IMService getIMService() {
        return imService;
    }

    /** Starts the IM service and binds to it; false if it could not be bound. */
    public boolean connect(Context context) {
        Intent intent = new Intent(context, IMService.class);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // background start not allowed: binding alone still creates it
            logger.warn("im#startService refused: %s", e.getMessage());
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect(Context context) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            logger.warn("im#unbind when not bound: %s", e.getMessage());
        }
        imService = null;
    }
}
