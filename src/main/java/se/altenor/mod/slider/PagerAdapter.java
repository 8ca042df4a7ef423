/*
 * Serves a fixed list of fragments to a ViewPager, where position n is the n-th fragment passed to
 * addFrame.
 */
package se.altenor.mod.slider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages are added in order with addFrame, so a page's position is the order it was added in.
 */
public class PagerAdapter extends FragmentPagerAdapter {

	protected ArrayList<Fragment> _frames = new ArrayList<Fragment>();

	public PagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFrame(Fragment fragment) {
		_frames.add(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		// A position past the added frames throws IndexOutOfBoundsException.
		return _frames.get(position);
	}

	@Override
	public int getCount() {
		return _frames.size();
	}

}
