/*
 * Opens the home screen, discards the activities it starts on first run, clicks the about icon and
 * builds AboutActivity from the intent that click sent. Each test clicks one row, or a button in
 * the tell-friend dialog. It then takes the next intent the about screen started and checks it.
 * Where the target is one of the app's own screens, start builds it from that intent and the test
 * checks what it shows. The helpers fail at once when no intent was sent or it names the wrong
 * class.
 */
package com.evtavia.memorization.presentation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about screen's eight rows, reached from the home screen's about icon, with the
 * intents checked as they leave the app and the screens they open built from those intents.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * The email and the SMS both carry this text.
     */
    private static final String SHARE_TEXT =
            "You must check out Memorize Holy Quran URL, it is really useful and I think you will like it";

    private Application app;
    private AboutActivity about;

    @Before
    public void openAboutFromHome() throws Exception {
        app = Host.prepare();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes each intent it returns, so the empty loop drains them
        // until the about icon's intent is the only one left to read.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the first run's tutorial and the storage permission screen
        }
        home.findViewById(R.id.abouticon).performClick();
        about = start(home, AboutActivity.class);
    }

    @Test
    public void tellFriendEmailSendsMailtoWithSubjectAndText() {
        Dialog dialog = openTellFriend();
        dialog.findViewById(R.id.emailTextView).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A bare mailto: with no address leaves the recipient to the user.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertEquals("Memorize Holy Quran", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(SHARE_TEXT, mail.getStringExtra(Intent.EXTRA_TEXT));
        // Choosing email also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tellFriendMessageWithPermissionOpensMessaging() {
        // With the permission already granted, the screen asks for nothing and the SMS intent goes
        // out at once.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        Dialog dialog = openTellFriend();
        dialog.findViewById(R.id.messageTextView).performClick();
        assertSms(next());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tellFriendMessageWithoutPermissionAsksThenSendsOrExplains() {
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        openTellFriend().findViewById(R.id.messageTextView).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(about).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS}, request.requestedPermissions);
        // Robolectric records the permission prompt as a started activity; reading it here keeps
        // it from being taken for the SMS intent later.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());

        // refused: the SMS permission dialog (type 3) explains, nothing is sent
        about.onRequestPermissionsResult(3, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(explain.isShowing());
        assertEquals(app.getString(R.string.ask_for_sms_permission), shadowOf(explain).getMessage().toString());
        // After a refusal, nothing further leaves the screen.
        assertNull(shadowOf(about).getNextStartedActivity());

        // granted: the message goes out through the same dialog
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        about.onRequestPermissionsResult(3, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertSms(next());

        // granted to a screen recreated while the prompt showed: that screen sends it
        AboutActivity recreated = Robolectric.buildActivity(AboutActivity.class).setup().get();
        recreated.onRequestPermissionsResult(3, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertSms(shadowOf(recreated).getNextStartedActivity());
    }

    @Test
    public void tellFriendCancelClosesTheDialog() {
        Dialog dialog = openTellFriend();
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        // Cancel starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensDetails() {
        click(R.id.rateusTextView);
        Intent details = next();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Building DetailsActivity from the rate-us intent checks the page it loads, not just the
        // class it targets.
        WebView web = Robolectric.buildActivity(DetailsActivity.class, details).setup().get()
                .findViewById(R.id.detailsWebView);
        assertEquals("https://play.google.com/store/apps/details?id=org.pfl.memorizeQuran",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void twitterOpensDetailsWhoseBackWalksHistoryThenCloses() {
        click(R.id.twitterTextView);
        DetailsActivity details = start(about, DetailsActivity.class);
        WebView web = details.findViewById(R.id.detailsWebView);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("https://twitter.com/example", shadowWeb.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Two entries give the shadow web view a history to step back through.
        shadowWeb.pushEntryToHistory("https://twitter.com/example");
        shadowWeb.pushEntryToHistory("https://twitter.com/example/status/1");
        // The first back is consumed by the web view: goBack runs once and the activity stays.
        assertTrue(pressBack(details));
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(details.isFinishing());

        // The second back is still reported as handled, but now finishes the screen.
        assertTrue(pressBack(details));
        assertTrue(details.isFinishing());
    }

    @Test
    public void facebookOpensTheBrowser() {
        click(R.id.facebookTextView);
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/example"), browser.getData());
    }

    @Test
    public void contactUsOpensEmailChooserToSupport() {
        click(R.id.contactusTextView);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void helpOpensTutorialWithSkipHidden() {
        click(R.id.helpTextView01);
        HelpActivity help = start(about, HelpActivity.class);
        // Opened from the about screen, the tutorial hides its skip button.
        assertEquals(View.GONE, help.findViewById(R.id.skipButton).getVisibility());
    }

    @Test
    public void privacyPolicyShowsFormattedText() {
        click(R.id.privacyPolicyTextView01);
        PrivacyPolicyActivity policy = start(about, PrivacyPolicyActivity.class);
        CharSequence shown = ((TextView) policy.findViewById(R.id.privacyPolicyContentTextView)).getText();
        assertTrue(shown instanceof Spanned);
        // The text shown equals the HTML resource rendered by Html.fromHtml, so no raw tags are
        // left in it.
        assertEquals(Html.fromHtml(app.getString(R.string.privacy_policy_text)).toString(), shown.toString());
        assertFalse(shown.toString().contains("<h3>"));
    }

    @Test
    public void aboutOpensAboutDetails() {
        click(R.id.aboutTextView);
        AboutDetailsActivity details = start(about, AboutDetailsActivity.class);
        assertFalse(details.isFinishing());
    }

    /**
     * The latest dialog is taken to be the tell-friend dialog and must be showing.
     */
    private Dialog openTellFriend() {
        click(R.id.tellFriendTextView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertSms(Intent sms) {
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(SHARE_TEXT, sms.getStringExtra("sms_body"));
    }

    /**
     * Calls onKeyDown directly; its return tells whether the activity handled the back key.
     */
    private static boolean pressBack(Activity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void click(int id) {
        about.findViewById(id).performClick();
    }

    /**
     * Reads only the about screen's started intents and fails with a message when none is left.
     */
    private Intent next() {
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertTrue("no intent left the about screen", intent != null);
        return intent;
    }

    /** Builds the activity that {@code from} just started, from the intent it sent. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Consumes the intent, so a later read sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
