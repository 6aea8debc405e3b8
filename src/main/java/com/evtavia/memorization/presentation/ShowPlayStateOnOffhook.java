/*
 * Runnable that sets the multimedia button to PLAY; it is posted when a call goes off-hook while
 * audioPlayer was playing and gets paused.
 */
package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

class ShowPlayStateOnOffhook implements Runnable {
    ShowPlayStateOnOffhook(PhoneCallListener listener){
        this.listener = listener;
    }

    final PhoneCallListener listener;

    @Override
    public void run() {
        listener.activity.multimediaButton.setState(ButtonState.PLAY);
    }
}
