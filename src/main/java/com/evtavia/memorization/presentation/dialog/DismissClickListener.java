/*
 * Closes the tell-a-friend dialog when the view it is attached to is clicked; TellFriendDialog
 * binds it to its cancel button.
 */
package com.evtavia.memorization.presentation.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TellFriendDialog dialog;

    DismissClickListener(TellFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
