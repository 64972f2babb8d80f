/*
 * A started-only service: onBind returns null, so no client can bind to it.
 */
package xplo.section.hotkey;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service HKReceiver starts.
 */
public class HKService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
