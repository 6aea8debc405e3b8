/*
 * Opens an email composer prefilled with a recommendation subject and text, then dismisses the
 * owning TellFriendDialog, which attaches this listener to its email view.
 */
package com.evtavia.memorization.presentation.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final TellFriendDialog dialog;

    ShareClickListener(TellFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Create the intent.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        String message = "You must check out Memorize Holy Quran URL, it is really useful and I think you will like it";
        String subject = "Memorize Holy Quran";

        // Set the MIME type
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        //  Set the data for the intent as the location to email.
        emailIntent.setData(Uri.parse("mailto:"));

        // The new-task flag lets the mail app start in its own task; the cast below requires the
        // dialog to be built with an Activity, and any other Context throws ClassCastException.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ((Activity) dialog.context).startActivity(emailIntent);

        // Dismissal comes after startActivity, so the dialog still closes once the mail app has
        // been launched over it.
        dialog.dismiss();
    }
}
