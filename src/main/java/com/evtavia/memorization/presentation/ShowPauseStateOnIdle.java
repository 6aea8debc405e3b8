/*
 * Runnable that sets the activity's multimedia button to the PAUSE state; it is posted when a call
 * ends and audioPlayer resumes.
 */
package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

class ShowPauseStateOnIdle implements Runnable {
    ShowPauseStateOnIdle(PhoneCallListener listener){
        this.listener = listener;
    }
    final PhoneCallListener listener;

    @Override
    public void run() {
        listener.activity.multimediaButton.setState(ButtonState.PAUSE);
    }
}
