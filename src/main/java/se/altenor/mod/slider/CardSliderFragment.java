/*
 * Form page that shows three card images in a ViewPager, with a dot indicator that slides to mark
 * the current page. Every page change writes the page index to the activity's
 * cardInfo.choosedDisplayCard. When the test is already completed, the page is restored from that
 * field. updateDot keeps the dot's last offset in _currentPosition so each slide starts where the
 * previous one ended.
 */
package se.altenor.mod.slider;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import se.altenor.mod.DonationFormActivity;
import se.altenor.mod.R;

public class CardSliderFragment extends BaseSliderFragment {

	protected View _dotView;
	protected float _currentPosition = 0;

	public CardSliderFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.progress_view_card, null);

		// Setup individual card fragments
		ImageCardSliderFragment fragment01 = new ImageCardSliderFragment();
		fragment01.setImageResource(R.drawable.card_01);

		ImageCardSliderFragment fragment02 = new ImageCardSliderFragment();
		fragment02.setImageResource(R.drawable.card_02);

		ImageCardSliderFragment fragment03 = new ImageCardSliderFragment();
		fragment03.setImageResource(R.drawable.card_03);

		// Add them to the pager
		FragmentManager fm = getActivity().getSupportFragmentManager();
		PagerAdapter adapter = new PagerAdapter(fm);
		adapter.addFrame(fragment01);
		adapter.addFrame(fragment02);
		adapter.addFrame(fragment03);

		this.hasFilledFragment = true;

		_dotView = view.findViewById(R.id.indicatorView);

		int currentItem = 0;

		// The host must be a DonationFormActivity, or this cast throws ClassCastException.
		_activity = (DonationFormActivity) getActivity();
		if (_activity.cardInfo.isTestCompleted) {
			currentItem = _activity.cardInfo.choosedDisplayCard;
			// Called directly because the listener is attached only after setCurrentItem, so
			// restoring the page does not fire onPageSelected.
			updateDot(currentItem);
		}

		// ViewPager object
		ViewPager viewPager = (ViewPager) view
				.findViewById(R.id.viewPagerCards);
		viewPager.setAdapter(adapter);
		// A limit of 3 keeps all three card pages alive, so swiping does not recreate them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(currentItem);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				_activity.cardInfo.choosedDisplayCard = position;
				updateDot(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		return view;
	}

	protected void updateDot(int position) {
		float d = getResources().getDisplayMetrics().density;
		// Dot positions are 16 dp apart; page 2 at density 2.0 gives 2 * 16 * 2 = 64 px.
		float amount = position * 16 * d;

		TranslateAnimation moveLefttoRight = new TranslateAnimation(
				_currentPosition, amount, 0, 0);
		moveLefttoRight.setDuration(100);
		moveLefttoRight.setFillAfter(true);
		_dotView.startAnimation(moveLefttoRight);

		// Saved as the start of the next slide; fill-after keeps the dot drawn at this offset
		// until then.
		_currentPosition = position * 16 * d;
	}

	@Override
	public Boolean isValidFill() {
		return true;
	}

}
