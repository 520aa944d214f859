/*
 * Reads the current call state from TelephonyManager on each telephony broadcast and ends the
 * app's own process as soon as the phone rings, which also stops any signal being played. Off-hook
 * and idle states only clear the static inCall flag.
 */
package cn.jalsario.skytech.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

// Telephony call listener
public class CallReceiver extends BroadcastReceiver {

    private TelephonyManager telephony;
    private static boolean inCall = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The state comes from the system service, not from the intent extras, so it is whatever
        // the phone reports when the broadcast is handled.
        switch (telephony.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                // Kill process on ringing
                inCall = true;
                // killProcess on the app's own pid ends the process at once.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                inCall = false;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
            default:
                inCall = false;
                break;
        }
    }
}
