/*
 * Page of the card pager that builds its view in code: a horizontally centred card image with a
 * shadow image below it, aligned to the card's left edge. setImageResource must be called before
 * the view is created, because the resource is only read in onCreateView; otherwise card_01 is
 * shown.
 */
package se.altenor.mod.slider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import se.altenor.mod.R;

public class ImageCardSliderFragment extends Fragment {

	protected ImageView _imageView;
	protected int _resource = R.drawable.card_01;

	public ImageCardSliderFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		RelativeLayout layout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);
		layout.setId(10001);

		// Place card
		RelativeLayout.LayoutParams layoutParams00 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams00.addRule(RelativeLayout.CENTER_HORIZONTAL);

		_imageView = new ImageView(getActivity());
		// The card needs its own id because the shadow's BELOW and ALIGN_LEFT rules refer to it by
		// id.
		_imageView.setId(10002);
		_imageView.setImageResource(_resource);
		layout.addView(_imageView, layoutParams00);

		// Place shadow
		RelativeLayout.LayoutParams layoutParams01 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams01.addRule(RelativeLayout.BELOW, _imageView.getId());
		layoutParams01.addRule(RelativeLayout.ALIGN_LEFT, _imageView.getId());

		ImageView shadowImage = new ImageView(getActivity());
		shadowImage.setId(10003);
		shadowImage.setImageResource(R.drawable.card_shadow);
		shadowImage.setAdjustViewBounds(true);
		// FIT_XY stretches the shadow to its bounds without keeping its aspect ratio.
		shadowImage.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(shadowImage, layoutParams01);

		return layout;
	}

	public void setImageResource(int resource) {
		this._resource = resource;
	}

}
