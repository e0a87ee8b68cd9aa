// Stand-in for the Getui push SDK's receiving service: no push channel exists here, so the SDK never
// delivers anything by itself and the service binds to nothing; what is delivered comes from the caller.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    /** The push client id given to this install. */
    public abstract void onReceiveClientId(Context context, String clientId);

    /** A pass-through message. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
