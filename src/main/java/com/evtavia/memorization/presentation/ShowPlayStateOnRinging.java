/*
 * Runnable that sets the multimedia button to PLAY; it is posted on ringing after audioPlayer is
 * paused, so the button matches the stopped playback.
 */
package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

class ShowPlayStateOnRinging implements Runnable {
    ShowPlayStateOnRinging(PhoneCallListener listener){
        this.listener = listener;
    }
    final PhoneCallListener listener;

    @Override
    public void run() {
        listener.activity.multimediaButton.setState(ButtonState.PLAY);
    }
}
