/*
 * Loads the address from the URL extra into a web view with JavaScript on, and makes Back step
 * through the view's history before it closes the screen.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.pfl.memorizeQuran.R;

public class DetailsActivity extends Activity {

	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so every caller must supply
		// URL.
		String URL = extras.getString("URL");
		webView = (WebView)findViewById(R.id.detailsWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(URL);
	}
	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {

	      if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
	          //set back button functionality
	    	  if(webView.canGoBack() == true){
	    		  webView.goBack();
	    	  }else{
	    		  finish();
	    	  }
	          return true;
	      }

	      return super.onKeyDown(keyCode, event);
	  }

}
