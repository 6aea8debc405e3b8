/*
 * Shows a non-cancelable dialog offering email, SMS and cancel options. In onCreate the views are
 * bound to ShareClickListener, SmsPermissionClickListener and DismissClickListener. Those
 * listeners read the package-private context field and call back into dismiss or sendSmsMessage.
 * Both sharing paths cast context to Activity, so the dialog must be constructed with one.
 */
package com.evtavia.memorization.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.pfl.memorizeQuran.R;

public class TellFriendDialog extends Dialog {

    /**
     * Package-private so the click listeners in this package can reach it.
     */
    Context context;
    private TextView emailView, messageView;
    private Button cancelButton;

    public TellFriendDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void bindEmailAction() {
        emailView.setOnClickListener(new ShareClickListener(this));
    }

    private void bindMessageAction() {
        messageView.setOnClickListener(new SmsPermissionClickListener(this));
    }

    /**
     * Opens the SMS app through ACTION_VIEW with the SMS MIME type and the text in the sms_body
     * extra, then closes the dialog; SmsPermissionClickListener calls it only once SEND_SMS is
     * granted.
     */
    public void sendSmsMessage() {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);

        String message = "You must check out Memorize Holy Quran URL, " +
                "it is really useful and I think you will like it";

        smsIntent.putExtra("sms_body", message);
        smsIntent.setType("vnd.android-dir/mms-sms");
        ((Activity) context).startActivity(smsIntent);
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, otherwise Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.tell_friend_option_dialog);
        // Back presses and outside taps do not close it; only the cancel button or one of the two
        // share actions dismisses it.
        this.setCancelable(false);

        // These views exist only after setContentView, and the bind methods below dereference
        // them, so the lookups must come first.
        emailView = (TextView) findViewById(R.id.emailTextView);
        messageView = (TextView) findViewById(R.id.messageTextView);
        cancelButton = (Button) findViewById(R.id.cancelButton);


        cancelButton.setOnClickListener(new DismissClickListener(this));
        bindMessageAction();
        bindEmailAction();
    }

}
