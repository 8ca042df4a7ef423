/*
 * Base class for the tabbed screens. It creates the MenuTabs, which subclasses configure after
 * calling super.onCreate. It drops the pause transition unless the tabs flagged an activity start,
 * and it opens and closes the analytics session around onStart and onStop.
 */
package se.altenor.mod;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import se.altenor.mod.views.MenuTabs;

public class BaseMainActivity extends Activity
{
	// CONTROL
	protected MenuTabs			_menuTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		_menuTabs = new MenuTabs(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (!_menuTabs.isStartActivity)
			overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop()
	{		
		FlurryAgent.onEndSession(this);
		
		super.onStop();
	}

}
