/*
 * Plays the activity's page list on a background thread when started with "play". doInBackground
 * passes its arguments straight to playAudio.
 */
package com.evtavia.memorization.presentation;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class AudioPlayTask2 extends AsyncTask<String, Integer, Void> {

    final MemorizeActivity activity;

    AudioPlayTask2(MemorizeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a first argument equal to "play" starts playback. Any other value returns null at once.
     */
    protected Void playAudio(String... action) {
        if (action[0].equals("play")) {

            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                // Call-state changes are routed to the activity's listener before playback begins.
                // Without a telephony service this step is skipped.
                tm.listen(activity.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

            try {
                activity.audioManager.playAyahs(activity.pageList);
            } catch (Exception e) {
                // A playback failure is logged rather than rethrown, so the task still finishes
                // normally.
                Log.e("audio play error",""+e);
            }

        }
        return null;
    }

    @Override
    protected Void doInBackground(String... params) {
        return playAudio(params);
    }
}
