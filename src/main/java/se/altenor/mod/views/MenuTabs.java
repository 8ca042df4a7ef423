/*
 * Drives a three-tab menu inside a given Activity. setupButtons finds each tab's layer, button and
 * border by ID, paints the tab matching the given resource as active and the others as inactive,
 * and gives every button one shared touch listener. On finger release over a tab other than the
 * active one, that listener starts the matching activity with no transition animation.
 * setupButtons must therefore run, with a resource equal to one tab layer ID, before any button is
 * touched.
 */
package se.altenor.mod.views;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import se.altenor.mod.AboutActivity;
import se.altenor.mod.ContactActivity;
import se.altenor.mod.MainActivity;
import se.altenor.mod.R;
import se.altenor.mod.interfaces.MenuInterface;

public class MenuTabs implements MenuInterface{

	protected int _currentResource;	
	protected int _currentActiveViewResource = -1;
	private Activity _activity;
	public Boolean isStartActivity = false;
	public static Activity currentActivity = null;
	public static int currentActiveResource = -1;
	
	public MenuTabs(Activity activity) {
		_activity = activity;
	}
	
	/*
	 * Setup of the button graphics.
	 */
	@Override
	public void setupButtons(int currentResource) {	
		// The arrays are indexed by tab position, so entry i of each describes the same tab;
		// tabCount must match the entries filled below.
		int tabCount = 3;
		int [] tabID = new int[tabCount];
		int [] buttonID = new int[tabCount];
		int [] menuBorderID = new int[tabCount];
		int [] activeDrawableID = new int[tabCount];
				
		/*
		 * DONATION TAB SETUP
		 */
		tabID[0] = R.id.tablayer_donation;
		buttonID[0] = R.id.tabbutton_01;
		menuBorderID[0] = R.id.menuBorder01;
		activeDrawableID[0] = R.drawable.tabbutton_active01;
		
		
		/*
		 * ABOUT TAB SETUP
		 */
		tabID[1] = R.id.tablayer_about;
		buttonID[1] = R.id.tabbutton_02;
		menuBorderID[1] = R.id.menuBorder02;
		activeDrawableID[1] = R.drawable.tabbutton_active02;
				
		/*
		 * CONTACT TAB SETUP
		 */
		tabID[2] = R.id.tablayer_contact;
		buttonID[2] = R.id.tabbutton_03;
		menuBorderID[2] = R.id.menuBorder03;
		activeDrawableID[2] = R.drawable.tabbutton_active03;
		
		
		for (int i = 0; i < tabCount; i++ ) {
			int currentTabID = tabID[i];
			View tabLayer = _activity.findViewById(tabID[i]);
			Button buttonAppearance = (Button)_activity.findViewById(buttonID[i]);
			View border = _activity.findViewById(menuBorderID[i]);
			int activeDrawable = activeDrawableID[i];
			
			buttonAppearance.setClickable(true);
			
			//If the current resource is equal to the tab ID then set the active graphics
			if (currentResource == currentTabID) {
				// For example, currentResource R.id.tablayer_about makes index 1 active with a
				// menu blue layer and a visible border, while indexes 0 and 2 get the tab colour
				// and hidden borders.
				tabLayer.setEnabled(true);
				tabLayer.setBackgroundColor(_activity.getResources().getColor(R.color.menu_blue));
				buttonAppearance.setBackgroundDrawable(_activity.getResources().getDrawable(activeDrawable));
				border.setVisibility(View.VISIBLE);
				
				buttonAppearance.setTextColor(_activity.getResources().getColor(R.color.black));
				
				// Recorded so the touch listener can tell the active tab's button from the others.
				_currentTabButton = buttonAppearance;
			}
			else {
				//if not replace with non-active graphics
				
				tabLayer.setEnabled(false);
				tabLayer.setBackgroundColor(_activity.getResources().getColor(R.color.menu_tab));
				border.setVisibility(View.GONE);	
			}
			
			
			/*
			 * Set up the on touch listener for the menu button
			 */
			buttonAppearance.setOnTouchListener(_onTouchListener);			
		}		
	}
	
	private View _currentTabButton;
	
	private View.OnTouchListener _onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			// Runs click handling for every touch event, down and move included, before deciding
			// whether to navigate.
			view.performClick();			
			
			// Touches on the already active tab are consumed as well
			boolean consumed = true;
		
			// Only an inactive tab can navigate, and only on ACTION_UP; its other actions return
			// false so the view handles them.
			if (_currentTabButton.getId() != view.getId()) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					switch(view.getId()) {

					case R.id.tabbutton_02:
						//Start the about view
						Intent intent = new Intent(_activity, AboutActivity.class);
						
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					    // CLEAR_TOP closes any activities above an existing instance of the target
					    // in the task.
					    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    
						_activity.startActivity(intent);
					break;
					
					case R.id.tabbutton_03:

						//Start the contact view
						Intent intent2 = new Intent(_activity, ContactActivity.class);
						
						intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    
						_activity.startActivity(intent2);
					break;
					
					case R.id.tabbutton_01:
						Intent intent3 = new Intent(_activity, MainActivity.class);
						
						intent3.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    
						_activity.startActivity(intent3);
					break;
					}
				}
				else {
					consumed = false;
				}
			}
			
			return consumed;
		}
	};
	
	@Override
	public void setActiveButton(int currentActiveViewResource) {
		_currentActiveViewResource = currentActiveViewResource;
	}
	
	@Override
	public void fadeAvtiveButton() {
	}
}
