/*
 * Sets the activity's media button to its play state, reaching the activity through the
 * CallStateListener that owns this runnable.
 */
package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

class PlayRunnable implements Runnable {
    final CallStateListener owner;

    PlayRunnable(CallStateListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.mediaButton.setState(ButtonState.PLAY);
    }
}
