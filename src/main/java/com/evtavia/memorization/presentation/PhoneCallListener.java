/*
 * Pauses and resumes the Quran activity's two players around phone calls. Ringing pauses whichever
 * player is playing and records which one in the activity's isPaused/isLoading flags. Idle uses
 * those flags to resume the matching player, then clears both. Off-hook pauses audioPlayer and
 * stops pageAudio. Button-state changes are posted to the UI thread with runOnUiThread and the
 * small Show* runnables.
 */
package com.evtavia.memorization.presentation;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
    PhoneCallListener(QuranActivity activity){
        super();
        this.activity = activity;
    }
    final QuranActivity activity;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state== TelephonyManager.CALL_STATE_RINGING) {
            // Remember which player was paused by the call so it can be resumed once idle
            if (activity.audioPlayer.isPlaying()){
                activity.audioPlayer.pause();
                activity.isPaused = true;
                activity.isLoading = false;
                activity.runOnUiThread(new ShowPlayStateOnRinging(this));
            }
            if (activity.pageAudio != null && activity.pageAudio.isPlaying()){
                activity.pageAudio.pausePlayback();
                // isLoading doubles as the marker that pageAudio, not audioPlayer, was paused; the
                // idle branch checks it before calling resumePlayback.
                activity.isLoading = true;
                activity.isPaused = false;
            }
        } else if(state== TelephonyManager.CALL_STATE_IDLE){
            // If both players were playing on ringing, the pageAudio block overwrote the flags, so
            // only pageAudio resumes here.
            if (activity.isPaused && activity.audioPlayer != null){
                activity.audioPlayer.replay();
                activity.runOnUiThread(new ShowPauseStateOnIdle(this));
                activity.isLoading = false;
                activity.isPaused = false;
            } else if (activity.isLoading && activity.pageAudio != null){
                activity.pageAudio.resumePlayback();
                activity.isLoading = false;
                activity.isPaused = false;
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK){
            if (activity.audioPlayer.isPlaying()){
                activity.audioPlayer.pause();
                activity.runOnUiThread(new ShowPlayStateOnOffhook(this));
            }
            if (activity.pageAudio != null){
                activity.pageAudio.stopPlayback();
            }
        }
        super.onCallStateChanged(state,incomingNumber);
    }
}
