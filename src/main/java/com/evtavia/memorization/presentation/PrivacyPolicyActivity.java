/*
 * Screen that shows the privacy policy: onCreate inflates the layout, then loadPolicyText reads
 * the policy string resource, parses it as HTML and sets the styled result on the text view.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import org.pfl.memorizeQuran.R;

public class PrivacyPolicyActivity extends Activity {

    private TextView policyTextView;

    /**
     * Must run after setContentView, otherwise findViewById returns null.
     */
    private void loadPolicyText(){
        policyTextView = (TextView) findViewById(R.id.privacyPolicyContentTextView);
        String policyText = getString(R.string.privacy_policy_text);
        Spanned formattedText = Html.fromHtml(policyText);
        policyTextView.setText(formattedText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        loadPolicyText();
    }
}
