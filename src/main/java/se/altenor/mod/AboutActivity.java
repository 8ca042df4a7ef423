/*
 * Shows the about screen: after the base class builds the tabs, it sets the header and loads an
 * HTML page into a WebView. The WebView starts fully transparent and fades in once the about page
 * finishes loading. Taps on http, tel and mailto links are passed to other apps, and any other
 * link loads inside the WebView. A timed analytics event runs from onStart to onStop, inside the
 * session that the base class opens and closes.
 */
package se.altenor.mod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import se.altenor.mod.helper.AnimationHelper;

public class AboutActivity extends BaseMainActivity
{	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//Set layout
		setContentView(R.layout.activity_about);
		
		//Set tab
		_menuTabs.setupButtons(R.id.tablayer_about);
		
		//Set header text
		TextView mainHeaderView = (TextView) findViewById(R.id.mainHeaderView);
		mainHeaderView.setText(getResources().getString(R.string.about_donation));
		
		//Set text
        final WebView webview = (WebView) findViewById(R.id.about_webview);
        webview.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        boolean hasWorkedOut = true;
		        
		        if (url != null && url.startsWith("http://")) {
		            view.getContext().startActivity(
		                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		        } 
		        else if (url != null && url.startsWith("tel:")) {
		            Intent callIntent = new Intent(Intent.ACTION_CALL);
		            callIntent.setData(Uri.parse(url));
		            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            startActivity(callIntent);
		        } 
		        else if( url != null && url.startsWith("mailto:"))
		        {
		        	Intent email = new Intent(Intent.ACTION_SEND);

		        	// Everything after the first colon becomes the recipient, so any query part of
		        	// the mailto link stays in the address.
		        	String emailText = url.substring(url.indexOf(":") + 1);
		        	
		        	email.setType("plain/text");
		        	email.putExtra(Intent.EXTRA_EMAIL, new String[] { emailText });
		        	email.putExtra(Intent.EXTRA_SUBJECT, "");

		        	startActivity(Intent.createChooser(email, "Kontakta MOD"));
		        }
		        else {
		            // Returning false lets the WebView load the URL itself.
		            hasWorkedOut = false;
		        }
		        return hasWorkedOut;
		    }

			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Only the page whose URL ends in about.html starts the 800 ms fade from 0 to 1,
				// so pages opened from links do not fade in again.
				if( url != null && url.endsWith("about.html") )
					AnimationHelper.animateAlphaWithDuration(webview, 0f, 1f, 800);

				super.onPageFinished(view, url);
			}
		});
        
        // The WebView is hidden before loading so that it first appears through the fade in
        // onPageFinished.
        AnimationHelper.setDirectAlpha(webview, 0f);
        webview.loadUrl(getResources().getString(R.string.about_html));
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// super.onStart runs first so the base class has opened the session before the timed event
		// starts. In onStop the event ends before super.onStop closes the session.
		FlurryAgent.logEvent("View_About", true);
	}
	
	@Override
	protected void onStop()
	{
		FlurryAgent.endTimedEvent("View_About");
		
		super.onStop();
	}
}
