/*
 * Plays page audio for a QuranActivity off the UI thread. doInBackground hands its string
 * arguments to playAudio. On the "play" command, playAudio first registers the activity's
 * phoneStateListener for call-state changes, then resumes the activity's audioPlayer with the
 * activity's current pageData.
 */
package com.evtavia.memorization.presentation;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class AudioPlayTask extends AsyncTask<String, Void, Void> {
    final QuranActivity activity;

    AudioPlayTask(QuranActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the "play" command does anything, and params must hold at least one element.
     */
    protected Void playAudio(String... params) {
        if (params[0].equals("play")) {
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService may return null; playback still resumes in that case, just without
            // call-state listening.
            if (telephonyManager != null) {
                // Registered before playback starts.
                telephonyManager.listen(this.activity.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            try {
                // Resume failures are only logged; the activity is not told, and the task still
                // returns null.
                this.activity.audioPlayer.resume(this.activity.pageData);
            } catch (Exception e) {
                Log.e("audio play error", "" + e);
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(String[] params) {
        return playAudio(params);
    }
}
