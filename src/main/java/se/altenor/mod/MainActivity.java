/*
 * Shows the donation tab's main screen: onCreate builds the layout, marks the donation tab and
 * wires the open-form button, and onResume redraws the saved donation card. The card data comes
 * from FileSaver on every resume, and the card layer is shown only once a completed card exists. A
 * click on the button starts DonationFormActivity. Nothing is returned from the form; the fresh
 * card is read when this screen resumes.
 */
package se.altenor.mod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.altenor.mod.helper.AppConfig;
import se.altenor.mod.helper.FileSaver;
import se.altenor.mod.object.CardInfo;

public class MainActivity extends BaseMainActivity implements View.OnClickListener
{
	// Indexed by CardInfo.choosedDisplayCard, in the order of the card pager's pages.
	private static final int[] CARDS = { R.drawable.card_01, R.drawable.card_02, R.drawable.card_03 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//Set layout
		setContentView(R.layout.activity_main);

		//Set tab
		_menuTabs.setupButtons(R.id.tablayer_donation);

		//Set header text
		TextView mainHeaderView = (TextView) findViewById(R.id.mainHeaderView);
		mainHeaderView.setText(getResources().getString(R.string.donation_card));

		findViewById(R.id.openFormButton).setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The form saves the card when it closes, so the card is loaded again on each return.
		CardInfo cardInfo = FileSaver.loadContactsInfo(getApplicationContext());
		// With no saved card, or one whose test is unfinished, the card layer keeps its layout
		// visibility, which is hidden on a first launch. choosedDisplayCard must be 0 to 2, or the
		// CARDS lookup throws.
		if (cardInfo == null || !cardInfo.isTestCompleted)
			return;

		int option;
		// Maps the saved choice to its label. YES_TO_DONATION_AND_MEDICIN gives option_01 and
		// YES_TO_ONLY_DONATION gives option_02. Any other value, such as NO_TO_DONATION, falls to
		// option_03.
		switch (cardInfo.choosedDonationType)
		{
		case AppConfig.YES_TO_DONATION_AND_MEDICIN:
			option = R.string.option_01;
			break;
		case AppConfig.YES_TO_ONLY_DONATION:
			option = R.string.option_02;
			break;
		default:
			option = R.string.option_03;
			break;
		}

		((ImageView) findViewById(R.id.cardImageView)).setImageResource(CARDS[cardInfo.choosedDisplayCard]);
		((TextView) findViewById(R.id.cardNameView)).setText(cardInfo.name);
		((TextView) findViewById(R.id.cardDateView)).setText(cardInfo.formatedTime);
		((TextView) findViewById(R.id.cardOptionView)).setText(getResources().getString(option));
		// Shown only after every field is filled. Nothing in this class hides it again.
		findViewById(R.id.cardLayer).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v)
	{
		startActivity(new Intent(this, DonationFormActivity.class));
	}
}
