/*
 * Shows the about screen as a list of text rows that each start something: a share dialog, the
 * store page or a social page inside DetailsActivity, another social page in an outside viewer,
 * the help and privacy screens, a mail chooser, or the about-details screen. onCreate inflates the
 * layout before initViews binds the rows, and onClick picks the action by view id. The share
 * dialog is kept in a field because the permission answer for request code 3 arrives later in
 * onRequestPermissionsResult, which then sends the SMS through it or shows a dialog for the
 * refusal.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtavia.memorization.presentation.dialog.PermissionDialogBuilder;
import com.evtavia.memorization.presentation.dialog.TellFriendDialog;

import org.pfl.memorizeQuran.R;

public class AboutActivity extends Activity implements View.OnClickListener {

	private TextView tellFriendView;
	private TextView rateUsView;
	private TextView facebookView;
	private TextView twitterView;
	private TextView helpView;
	private TextView privacyPolicyView;
	private TextView contactUsView;
	private TextView aboutView;
	/**
	 * Set when the share row is tapped, or when a grant arrives with no dialog; a later tap
	 * replaces it.
	 */
	private TellFriendDialog permissionDialog;

	/**
	 * Must run after setContentView, since findViewById searches the inflated layout; every row
	 * shares this activity as its click listener.
	 */
	private void initViews() {
		tellFriendView = (TextView) findViewById(R.id.tellFriendTextView);
		rateUsView = (TextView) findViewById(R.id.rateusTextView);
		facebookView = (TextView) findViewById(R.id.facebookTextView);
		twitterView = (TextView) findViewById(R.id.twitterTextView);
		helpView = (TextView) findViewById(R.id.helpTextView01);
		privacyPolicyView = (TextView) findViewById(R.id.privacyPolicyTextView01);
		contactUsView = (TextView) findViewById(R.id.contactusTextView);
		aboutView = (TextView) findViewById(R.id.aboutTextView);

		tellFriendView.setOnClickListener(this);
		rateUsView.setOnClickListener(this);
		facebookView.setOnClickListener(this);
		twitterView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		privacyPolicyView.setOnClickListener(this);
		contactUsView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		Intent i;
		switch (view.getId()) {
		
		case R.id.tellFriendTextView:
			permissionDialog = new TellFriendDialog(this);
			permissionDialog.show();
			break;
		case R.id.rateusTextView:
			// Opens the store page for this app's own package name inside the in-app web view.
			i = new Intent(getApplicationContext(), DetailsActivity.class);
			i.putExtra("URL", "https://play.google.com/store/apps/details?id=" + getPackageName());
			startActivity(i);
			break;

		case R.id.facebookTextView:
			// Unlike the other links, this one goes to whichever app handles ACTION_VIEW for the
			// address.
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example"));
			startActivity(i);
			break;

		case R.id.twitterTextView:
			i = new Intent(getApplicationContext(), DetailsActivity.class);
			i.putExtra("URL", "https://twitter.com/example");
			startActivity(i);
			break;

		case R.id.helpTextView01:
			i = new Intent(getApplicationContext(), HelpActivity.class);
			// The flag is false here, as it is for the privacy screen below.
			i.putExtra("fromMainView", false);
			startActivity(i);
			break;

		case R.id.privacyPolicyTextView01:
			i = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
			i.putExtra("fromMainView", false);
			startActivity(i);
			break;

		case R.id.contactusTextView:
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String[] TO = {"support@mail.example"};
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Memorize Holy Quran");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

			// The chooser lets the user pick a mail app; the recipient, subject and empty body are
			// prefilled through the standard extras.
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			break;

		case R.id.aboutTextView:
			i = new Intent(getApplicationContext(), AboutDetailsActivity.class);
			startActivity(i);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initViews();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 3:
				// Only request code 3 is handled; an empty result array, which the platform sends
				// when the request is interrupted, is treated as a refusal.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// A screen recreated while the prompt showed has no dialog yet.
					if (permissionDialog == null) permissionDialog = new TellFriendDialog(this);
					permissionDialog.sendSmsMessage();
				} else {
					new PermissionDialogBuilder(this, 3).showDialog();
				}
				break;
		}
	}
}
