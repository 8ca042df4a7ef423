/*
 * Runs a three-page form in a pager whose pages are changed only by the Next and Previous buttons,
 * not by swiping. onClick checks the current page's fragment and then calls gotoNextStep or
 * gotoPreviousStep. Those methods keep _currentStep, the progress markers, the pager page and the
 * bottom text in step with each other. Passing the last page stamps the date on the CardInfo
 * loaded in onCreate, logs the chosen option to Flurry, saves the card and closes the activity.
 */
package se.altenor.mod;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import se.altenor.mod.helper.AnimationHelper;
import se.altenor.mod.helper.AppConfig;
import se.altenor.mod.helper.FileSaver;
import se.altenor.mod.object.CardInfo;
import se.altenor.mod.slider.BaseSliderFragment;
import se.altenor.mod.slider.CardSliderFragment;
import se.altenor.mod.slider.FixedSpeedScroller;
import se.altenor.mod.slider.FormViewPager;
import se.altenor.mod.slider.NameSliderFragment;
import se.altenor.mod.slider.OptionSliderFragment;
import se.altenor.mod.slider.PagerAdapter;
import se.altenor.mod.views.MenuTabs;
import se.altenor.mod.views.TintButtonListener;

public class DonationFormActivity extends FragmentActivity implements View.OnTouchListener, View.OnClickListener {
	
	protected PagerAdapter _adapter;
	protected FormViewPager _viewPager;
	protected ArrayList<View> _progressViews;
	protected View _buttonPressed;
	protected MenuTabs _menuTabs;
	/**
	 * Index of the shown page, kept within 0 to _progressViews.size()-1 (0 to 2). It indexes both
	 * _adapter and _progressViews.
	 */
	protected int _currentStep;
	/**
	 * Set by updateText before its fade starts and read only when the fade ends, so rapid clicks
	 * show the text of the latest step.
	 */
	protected String _currentHeader = "";
	protected String _currentBody = "";

	public CardInfo cardInfo; // the current CardInfo to be edited
	/**
	 * Stays null until the first forward step, which gotoPreviousStep checks before fading it out.
	 */
	protected View _currentView; // progress view of the current step
	
	/**
	 * Guards hide and show so each fade runs only when the state actually changes. Unboxing makes
	 * the == comparisons work on the Boolean.
	 */
	protected Boolean _isInactiveButtonHidden = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// A recreated form starts again on the first step with the new fragments below, which the
		// fragment manager's saved fragments and the pager's saved page would stand in for.
		super.onCreate(null);
		setContentView(R.layout.activity_donationform);

		// load saved card info
		cardInfo = FileSaver.loadContactsInfo(getApplicationContext());
		
		// if none found at disk them assume first open and create new cardInfo to be saved
		if (cardInfo == null) {
			cardInfo = new CardInfo();
		}
		
		_menuTabs = new MenuTabs(this);
		_menuTabs.setupButtons(R.id.tablayer_donation);
		
		// hide keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		_progressViews = new ArrayList<View>();
		// The order of this list must match the order of the fragments added to the adapter below,
		// since both are indexed by _currentStep.
		_progressViews.add(findViewById(R.id.progressView01));
		_progressViews.add(findViewById(R.id.progressView02));
		_progressViews.add(findViewById(R.id.progressView03));
		
		// set views invisible during custom setup
		AnimationHelper.setDirectAlpha(findViewById(R.id.progressView02), 0.0f);
		AnimationHelper.setDirectAlpha(findViewById(R.id.progressView03), 0.0f);
		
		// add listeners
		TintButtonListener touchListener = new TintButtonListener();
		findViewById(R.id.nextProgressButton).setOnTouchListener(touchListener);
		findViewById(R.id.nextProgressButton).setOnClickListener(this);
		findViewById(R.id.nextProgressButtonInActive).setOnClickListener(this);
		findViewById(R.id.previousProgressButton).setOnTouchListener(touchListener);
		findViewById(R.id.previousProgressButton).setOnClickListener(this);
		
		_currentStep = 0;
		
		// create ViewPager and PagerAdapter
		NameSliderFragment fragment01 = new NameSliderFragment();
		OptionSliderFragment fragment02 = new OptionSliderFragment();
		CardSliderFragment fragment03 = new CardSliderFragment();
		
		_adapter = new PagerAdapter(getSupportFragmentManager());
		_adapter.addFrame(fragment01);
		_adapter.addFrame(fragment02);
		_adapter.addFrame(fragment03);
		
		_viewPager = (FormViewPager) findViewById(R.id.viewPager);
		_viewPager.setSaveEnabled(false);
		_viewPager.setAdapter(_adapter);
        // A limit of 2 keeps all three pages alive, so pages the user has left keep their
        // fragments and entries.
        _viewPager.setOffscreenPageLimit(2);
        _viewPager.setCurrentItem(0);
        
        // disable horizontal swipe 
        _viewPager.setPagingEnabled(false);
        
        // slow down horizontal slide for 3 step slide
        try {
            // Swaps the pager's private scroller for one with a fixed speed. If the field is
            // missing or cannot be set, the exception is ignored and the default scroll speed
            // stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(_viewPager.getContext());
            mScroller.set(_viewPager, fixedSpeedScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        
		AnimationHelper.animateAlphaWithDuration(findViewById(R.id.formBaseLayer), 0, 1.0f, 500);
		
		new setAdapterTask().execute();
		
		// if user has completed a test before
		if(cardInfo.isTestCompleted) {
			// A user who has finished the form before gets the active Next button on the last page
			// from the start.
			hideInactiveNextButton();
		}
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // The timed event spans the visible period and is ended in onStop before the session
	    // closes.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    FlurryAgent.logEvent("View_Form_Steps", true);	
	    
	}

	@Override
	protected void onStop() {
		FlurryAgent.endTimedEvent("View_Form_Steps");
	    FlurryAgent.onEndSession(this);
	    super.onStop();
	}
	
	private class setAdapterTask extends AsyncTask<Void,Void,Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(Void params) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previousProgressButton:
			// On the first page, Previous leaves the form instead of stepping back.
			if(_currentStep==0) {
				finish();
			} else {			
				gotoPreviousStep();
			}
			break;
		case R.id.nextProgressButton:
		case R.id.nextProgressButtonInActive:
			// The fragment is fetched from the adapter for the current index, so the checks below
			// apply to the page on screen.
			BaseSliderFragment fragment = ((BaseSliderFragment) _adapter.getItem(_currentStep));
			if(_currentStep==0) {
				// Hides the keyboard left open by the name page before that page is checked.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				// name slide
				if (!fragment.isValidFill()) {
					Toast toast = Toast.makeText(this, "V\u00e4nligen fyll i ditt namn f\u00f6r att forts\u00e4tta.", Toast.LENGTH_SHORT);
					toast.show();
				}
				else {
					gotoNextStep();
				}
			} else if(_currentStep==1) {
				// option slide
				if (!fragment.isValidFill()) {
					Toast toast = Toast.makeText(this, "V\u00e4nligen klicka i en av rutorna f\u00f6r att forts\u00e4tta.", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					gotoNextStep();
				}
				
			} else if(fragment.hasFilledFragment==false) {
					hideInactiveNextButton();
					break;
			} else {
				gotoNextStep();		
				break;
			} 
			break;
		}
	}
	
	public void hideInactiveNextButton() {
		if(_isInactiveButtonHidden == false) {
		_isInactiveButtonHidden = true;
		// hide button over finish button
		AnimationHelper.animateAlphaWithDuration(findViewById(R.id.nextProgressButtonInActive), 1.0f, 0.0f, 300);}
	}
	
	public void showInactiveNextButton() {
		if(_isInactiveButtonHidden == true) {
		_isInactiveButtonHidden = false;
		// show button over finish button
		AnimationHelper.animateAlphaWithDuration(findViewById(R.id.nextProgressButtonInActive), 0.0f, 1.0f, 300);}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	protected void gotoNextStep() {
		_currentStep++;
		// Stepping past the last index (for example from 2 to 3 with three views) clamps back to 2
		// and takes the save path instead of moving the pager.
		if(_currentStep>_progressViews.size()-1) {
			_currentStep = _progressViews.size()-1;
			// last step passed: save and finish
			
			Calendar calender = Calendar.getInstance();
			
			String yearString = String.valueOf(calender.get(Calendar.YEAR));
			String monthString = String.valueOf(calender.get(Calendar.MONTH) + 1); 
			String dateDayString =  String.valueOf(calender.get(Calendar.DAY_OF_MONTH));
			
			// Calendar.MONTH counts from 0, so a value below 9 means months 1 to 9 need a leading
			// zero. For example, MONTH 2 gives "3", which becomes "03". MONTH 9 gives "10" and is
			// left alone.
			if(calender.get(Calendar.MONTH) < 9) {
				monthString = "0" + monthString;
			}
			
			if(calender.get(Calendar.DAY_OF_MONTH) < 10) {
				dateDayString = "0" + dateDayString;
			}
			// A day of 7 with MONTH 2 gives the string "YYYY-03-07", with the year written in
			// full.
			cardInfo.formatedTime = yearString + "-" + monthString + "-" + dateDayString;
			cardInfo.rawTime = calender.getTimeInMillis();
			cardInfo.isTestCompleted = true;
	
			// flurry
			Map<String, String> eventParams = new HashMap<String, String>();

			// Any value other than the two yes options, including an unset one, is logged as
			// No_To_Donation.
			switch (cardInfo.choosedDonationType)
			{
			case AppConfig.YES_TO_DONATION_AND_MEDICIN:
				eventParams.put("User_Donation_Status", "Yes_To_All");
				break;
			case AppConfig.YES_TO_ONLY_DONATION:
				eventParams.put("User_Donation_Status", "Yes_Only_Donation");
				break;
			default:
				eventParams.put("User_Donation_Status", "No_To_Donation");
				break;
			}
			FlurryAgent.logEvent("Completed_Form", eventParams, true);
			
			
			// save
			FileSaver.saveUserOptions(cardInfo, getApplicationContext());
			//finish
			finish();
		} else {
			// Reaching the last page relabels the Next button as the save action. gotoPreviousStep
			// sets it back.
			if(_currentStep==_progressViews.size()-1) {
				TextView textVeiw = (TextView) findViewById(R.id.nextProgressTextView);
				textVeiw.setText(getResources().getString(R.string.save));
			}
			Log.d(AppConfig.APP_DEBUG, "_currentStep " + _currentStep);
			BaseSliderFragment fragment = ((BaseSliderFragment) _adapter.getItem(_currentStep)); // check wich item is to to fill
			// An unfilled page brings the inactive button back, but only if it was hidden, because
			// of the guard in showInactiveNextButton.
			if(fragment.hasFilledFragment==false) {
				showInactiveNextButton();
			}
			_currentView = _progressViews.get(_currentStep);
			// Fades in the progress marker of the newly reached step and remembers it, so going
			// back can fade it out again.
			AnimationHelper.animateAlphaWithDuration(_currentView, 0.0f, 1.0f, 300);
			updateText();
			_viewPager.setCurrentItem(_currentStep, true);
		}
	}
	
	protected void gotoPreviousStep() {
		// change button taxt
		TextView textVeiw = (TextView) findViewById(R.id.nextProgressTextView);
		// Stepping back can only leave the last page or an earlier one, so the label always
		// returns to "next".
		textVeiw.setText(getResources().getString(R.string.next));
		
		// hide prevoius checkmark
		if(_currentView!=null) {
			// The marker of step 0 is never faded out, so the first marker stays visible.
			if(_currentStep!=0) {
				AnimationHelper.animateAlphaWithDuration(_currentView, 1.0f, 0.0f, 300);
				}
		}
		_currentStep--;
		// The clamp only matters if this is called on step 0, which onClick avoids by finishing
		// instead.
		if(_currentStep<0) {
			_currentStep = 0;
		}
		updateText();
		_viewPager.setCurrentItem(_currentStep, true);
		_currentView = _progressViews.get(_currentStep);
	}
	
	protected void updateText() {
		// A step outside 0 to 2 leaves the previous header and body in place.
		switch (_currentStep) {
		case 0:
			_currentHeader = getResources().getString(R.string.progress_header_01);
			_currentBody = getResources().getString(R.string.progress_body_01);
			break;
		case 1:
			_currentHeader = getResources().getString(R.string.progress_header_02);
			_currentBody = getResources().getString(R.string.progress_body_02);
			break;
		case 2:
			_currentHeader = getResources().getString(R.string.progress_header_03);
			_currentBody =getResources().getString(R.string.progress_body_03);
			break;
		}
		final TextView bodyTextView = (TextView) findViewById(R.id.progressBodyFormText);
		final TextView headerTextView = (TextView) findViewById(R.id.progressHeaderFormText);
		final View view = findViewById(R.id.bottomTextViewContainer);
		final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(400);
		// With fill-after, the container stays invisible until the listener's fade-in starts, so
		// the old text is never shown again.
		alpha.setFillAfter(true);
		alpha.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The text is swapped while the container is fully transparent, and then a second
				// 400 ms fade brings it back.
				headerTextView.setText(_currentHeader);
				bodyTextView.setText(_currentBody);
				final AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
				alpha.setDuration(400);
				alpha.setFillAfter(true);
				view.startAnimation(alpha);
			}
		});
		view.startAnimation(alpha);
	}

	@Override
	protected void onPause() {
	  super.onPause(); 
	  // Passing 0 for both animations removes the transition when this activity is left.
	  overridePendingTransition(0, 0);
	}

}
