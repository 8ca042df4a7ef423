/*
 * Robolectric tests for the about screen. One test checks that the page is loaded from the app's
 * assets, that it fades in over 800 ms once loaded, and that the session and a timed View_About
 * event are logged. The other test feeds URLs to the page's WebViewClient and checks which intents
 * start. http links open a view intent and tel links open a call intent. mailto links open a send
 * intent wrapped in another intent. Every other URL stays inside the WebView.
 */
package se.altenor.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void loadsTheAssetPageAndFadesItIn() throws Exception {
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		AboutActivity about = controller.get();
		WebView page = (WebView) about.findViewById(R.id.about_webview);
		String url = shadowOf(page).getLastLoadedUrl();
		assertEquals("file:///android_asset/about.html", url);
		// The \A delimiter matches only at the start of input, so next() returns the whole file.
		String html = new Scanner(about.getAssets().open("about.html"), "UTF-8").useDelimiter("\\A").next();
		// The asset must contain one link of each scheme that the client redirects, so the second
		// test covers real links.
		assertTrue(html.contains("href=\"http://") && html.contains("href=\"tel:") && html.contains("href=\"mailto:"));

		// onPageFinished is called by hand because Robolectric loads no page. This call starts the
		// fade-in.
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
		assertEquals(800, page.getAnimation().getDuration());

		// Pausing and then stopping ends the timed event and the session. logged searches the
		// analytics log for each message.
		controller.pause().stop();
		assertTrue(DonationFormActivityTest.logged("session start AboutActivity"));
		assertTrue(DonationFormActivityTest.logged("event View_About timed"));
		assertTrue(DonationFormActivityTest.logged("end timed event View_About"));
		assertTrue(DonationFormActivityTest.logged("session end AboutActivity"));
	}

	@Test
	public void httpTelAndMailtoLinksGoToOtherApps() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		WebView page = (WebView) about.findViewById(R.id.about_webview);
		WebViewClient client = shadowOf(page).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(page, "http://www.example.org/"));
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.example.org/", web.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(page, "tel:+46000000000"));
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+46000000000", call.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(page, "mailto:info@example.org"));
		// The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does, so
		// the mail details are read from that inner intent.
		Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("info@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// false lets the WebView load the URL itself. The null check confirms that no intent was
		// queued, since each earlier get removed its intent.
		assertFalse(client.shouldOverrideUrlLoading(page, "file:///android_asset/about.html"));
		assertNull(shadowOf(about).getNextStartedActivity());
	}
}
