package xplo.section.hotkey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast this receiver gets starts HKService with an empty intent, whatever the incoming
 * action or extras.
 */
public class HKReceiver extends BroadcastReceiver {

    private boolean screenOff;

    @Override
    public void onReceive(Context mContext, Intent intent) {

        //If you want to put data in the intent, this is the place.

        Intent i = new Intent(mContext, HKService.class);

        //Then start it    
        mContext.startService(i);

    }
}
