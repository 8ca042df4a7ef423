/*
 * Keeps a saved list of SMS recipients and shows it in a ListView, with a header row and a footer
 * that holds the add and send buttons. Contacts are added, edited or deleted through a dialog, and
 * marked by tapping a row. Each change is written back with FileSaver before or after the adapter
 * is notified. The dialog's picker button opens the system contact picker, and onActivityResult
 * writes the chosen name and number into the fields of the current _dialog. Sending builds an sms:
 * URI from the marked contacts. It also starts a timed analytics event per visit.
 */
package se.altenor.mod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import se.altenor.mod.helper.AnimationHelper;
import se.altenor.mod.helper.AppConfig;
import se.altenor.mod.helper.FileSaver;
import se.altenor.mod.object.Contact;
import se.altenor.mod.views.ContactViewHolder;
import se.altenor.mod.views.TintButtonListener;

/**
 * In _contacts, index 0 is a placeholder shown as the header and the last index is a placeholder
 * shown as the footer, with contacts in between. Saved and loaded lists hold both placeholders.
 */
public class ContactActivity extends BaseMainActivity implements View.OnClickListener
{
	// CONSTANTS
	private static final int LIST_VIEW = 2;
	/**
	 * View-type codes returned by getItemViewType and switched on in getView. START_VIEW doubles
	 * as the header's index in _contacts, for inserting the placeholder and for adding new
	 * contacts just after it.
	 */
	private static final int START_VIEW = 0;
	private static final int END_VIEW = 1;

	// DATA STRUCTURES
	private ArrayList<Contact>	_contacts;

	/**
	 * Holds the most recently opened dialog and is never cleared on dismiss, so onActivityResult
	 * writes into whichever dialog was opened last.
	 */
	private Dialog				_dialog	= null;
	
	private ListView listView;
	private BaseAdapter _baseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set layout
		setContentView(R.layout.activity_contact);

		// Set tabs
		_menuTabs.setupButtons(R.id.tablayer_contact);

		// Set header text
		TextView mainHeaderView = (TextView) findViewById(R.id.mainHeaderView);
		mainHeaderView.setText(getResources().getString(R.string.contact_persons));

		// Setup list
		_contacts = FileSaver.loadContactsList(getApplicationContext());
		// An empty loaded list gets both placeholders. A non-empty list is used as it is, so it
		// must already hold them.
		if(_contacts.size() == 0)
		{
			_contacts.add(START_VIEW, new Contact());
			// Adding at the current size puts the footer after the header, giving [header, footer]
			// with no contacts.
			_contacts.add(_contacts.size(), new Contact());
		}
		setupList();

		checkDialogDisplay();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		
		FlurryAgent.logEvent("View_Contact", true);

	}

	@Override
	protected void onStop()
	{
		FlurryAgent.endTimedEvent("View_Contact");
		
		super.onStop();
	}

	private void checkDialogDisplay()
	{
		// Extras open the edit dialog for a row. If the "position" key is absent, getInt yields 0,
		// which is the header placeholder.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// Visa popup-dialog
			final int position = extras.getInt("position");
			final Contact contact = _contacts.get(position);
			
			// The Handler is created on the main thread in onCreate, so the 500 ms delayed run
			// opens the dialog on the UI thread after the screen has shown.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					openPopupDialog(contact, position);
				}
			}, 500);
		}
	}
	
	@Override
	protected void onResume()
	{
		// Fades the list from 0 to 1 over 400 ms on every resume, including returns from the
		// picker or the messaging app.
		AnimationHelper.animateAlphaWithDuration(findViewById(R.id.contact_list_layout), 0, 1, 400);
		super.onResume();
	}

	/**
	 * Sets up the list view, inflation and configuring the layouts.
	 */
	protected void setupList()
	{
		// Captured by the adapter's getView for inflating every row type.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		listView = (ListView) findViewById(R.id.listViewContacts);
		
		// Inside the anonymous adapter, this would be the adapter, so the footer buttons need this
		// reference to reach ContactActivity.onClick.
		final ContactActivity activity = this;
		
		_baseAdapter = new BaseAdapter(){
			// One listener is shared by every contact row. It finds the row through the button's
			// parent and getPositionForView, so the mark and edit buttons must be direct children
			// of the row view.
			private View.OnClickListener mOnRowButtonClickListener = new View.OnClickListener() {
		        public void onClick(View v) {
		        	
		        	int position = listView.getPositionForView((View)v.getParent());
		        	Log.d(AppConfig.APP_DEBUG, "Row button clicked, row " + position);
		        	final Contact contact = (Contact) getItem(position);
		        	
		        	if( v.getId() == R.id.editButton )
		        	{
		    			openPopupDialog(contact, position);
		            }
		        	else if( v.getId() == R.id.markButton )
		            {
		            	// The fade keeps its end state through setFillAfter. The following
		            	// notifyDataSetChanged does not reset the alpha, because the row still
		            	// holds the same contact.
		            	contact.isMarked = !contact.isMarked;
		            	// The check image is searched inside the mark button itself, so it must be
		            	// a descendant of that button.
		            	View checkImageView = v.findViewById(R.id.checkImageView);
		            	if( !contact.isMarked )
		            	{
		            		AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
				            alphaOut.setDuration(200);
				            alphaOut.setFillAfter(true);
				            checkImageView.startAnimation(alphaOut);
		            	}
		            	else
		            	{
		            		AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
				            alphaIn.setDuration(200);
				            alphaIn.setFillAfter(true);
				            checkImageView.startAnimation(alphaIn);
		            	}
	    				
		            	// Notifying also rebinds the footer, where the send button becomes enabled
		            	// as soon as any contact is marked and disabled when none are.
		            	_baseAdapter.notifyDataSetChanged();
		            	FileSaver.saveContactsList(_contacts, getApplicationContext());
		            }
		        }
		    };
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// A recycled convertView may belong to another row type. Each case therefore
				// checks the holder's type and inflates a fresh view on a mismatch, instead of
				// binding the wrong layout.
				int listType = getItemViewType(position);
				View view = convertView;
				ContactViewHolder holder;
				
				switch (listType)
				{
					case START_VIEW:
					{
						if( view == null )
						{
							view = layoutInflater.inflate(R.layout.contact_list_top_item, null);
							holder = new ContactViewHolder();
							holder.type = START_VIEW;
							holder.view = view;
							view.setTag(holder);
						}
						else
						{

							holder = (ContactViewHolder) convertView.getTag();

							if( holder.type != START_VIEW )
							{
								// To prevent dupe rendering of item
								view = layoutInflater.inflate(R.layout.contact_list_top_item, null);
								holder = new ContactViewHolder();
								holder.type = START_VIEW;
								holder.view = view;
								view.setTag(holder);
							}
							else
							{
								view = holder.view;
							}
						}
					}
					break;
					
					case END_VIEW:
					{
						if( view == null )
						{
							view = layoutInflater.inflate(R.layout.contact_list_bottom_item, null);
							holder = new ContactViewHolder();
							holder.type = END_VIEW;
							holder.view = view;
							view.setTag(holder);
						}
						else
						{

							holder = (ContactViewHolder) convertView.getTag();

							if( holder.type != END_VIEW )
							{
								// To prevent dupe rendering of item
								view = layoutInflater.inflate(R.layout.contact_list_bottom_item, null);
								holder = new ContactViewHolder();
								holder.type = END_VIEW;
								holder.view = view;
								view.setTag(holder);
							}
							else
							{
								view = holder.view;
							}
						}
						
						// The footer's listeners are set again on every bind, whether the view is
						// new or reused.
						Button addContactButton = (Button) view.findViewById(R.id.addContactButton);
						addContactButton.setTag("thisButton");
						addContactButton.setOnClickListener(activity);	
						addContactButton.setOnTouchListener(new TintButtonListener());
						
						Button sendMessageButton = (Button) view.findViewById(R.id.sendMessageButton);
						// Send is enabled only when a contact is marked. When disabled, it is
						// shown at half alpha, and a disabled button delivers no clicks even if a
						// reused view still has a listener.
						if( checkSendButtonAccessability() ){
							sendMessageButton.setEnabled(true);
							AnimationHelper.setDirectAlpha(sendMessageButton,1f);
							sendMessageButton.setOnClickListener(activity);
							sendMessageButton.setOnTouchListener(new TintButtonListener());
						}
						else{
							sendMessageButton.setEnabled(false);
							AnimationHelper.setDirectAlpha(sendMessageButton,0.5f);
						}
					}
					break;
					
					case LIST_VIEW:
					{				
						// Contacts sit between the placeholders, so a LIST_VIEW position indexes a
						// real contact directly.
						Contact contact = (Contact) getItem(position);
						
						if (view == null)
						{
							view = layoutInflater.inflate(R.layout.contact_list_item, null);
							holder = new ContactViewHolder();
							holder.type = LIST_VIEW;
							holder.view = view;
							holder.nameTextField = (TextView) view.findViewById(R.id.nameViewLabel);
							holder.phoneTextField = (TextView) view.findViewById(R.id.phoneViewLabel);
						    holder.markButtonView = view.findViewById(R.id.markButton);
						    holder.editButtonView = view.findViewById(R.id.editButton);
						    holder.markButtonView.setOnClickListener(mOnRowButtonClickListener);
						    holder.editButtonView.setOnClickListener(mOnRowButtonClickListener);

							view.setTag(holder);
						}
						else
						{
							holder = (ContactViewHolder) convertView.getTag();

							if( holder.type != LIST_VIEW )
							{
								// To prevent dupe rendering of item
								view = layoutInflater.inflate(R.layout.contact_list_item, null);
								holder = new ContactViewHolder();
								holder.type = LIST_VIEW;
								holder.view = view;
								holder.nameTextField = (TextView) view.findViewById(R.id.nameViewLabel);
								holder.phoneTextField = (TextView) view.findViewById(R.id.phoneViewLabel);
							    holder.markButtonView = view.findViewById(R.id.markButton);
							    holder.editButtonView = view.findViewById(R.id.editButton);
							    holder.markButtonView.setOnClickListener(mOnRowButtonClickListener);
							    holder.editButtonView.setOnClickListener(mOnRowButtonClickListener);
		
								view.setTag(holder);
							}
							else
							{
								view = holder.view;
							}
						}
						
						// A new row, or one that showed another contact, takes this contact's check
						// state at once; a toggle's fade on the same contact is left to run.
						if( holder.contact != contact )
						{
							AnimationHelper.setDirectAlpha(view.findViewById(R.id.checkImageView), contact.isMarked ? 1.0f : 0.0f);
							holder.contact = contact;
						}

						// Name and phone are passed through AppConfig.concatinateText with
						// separate length limits for each field.
						holder.nameTextField.setText(AppConfig.concatinateText(contact.name,AppConfig.CONCATINATE_NAME_LENGTH));
						holder.phoneTextField.setText(AppConfig.concatinateText(contact.phoneNumber,AppConfig.CONCATINATE_PHONE_LENGTH));
						
					}
					break;
				}

				return view;
			}
			
			@Override
			public int getItemViewType(int position)
			{
				// For example, with 4 entries, position 0 is the header, position 3 is the footer,
				// and positions 1 and 2 are contacts. With 2 entries, only the header and footer
				// remain.
				return (position == 0) ? START_VIEW : (position >= getCount() - 1) ? END_VIEW : LIST_VIEW;
			}

			@Override
			public long getItemId(int position)
			{
				// The position is the id, so ids shift whenever a row is inserted or removed.
				return position;
			}

			@Override
			public Object getItem(int position)
			{
				return _contacts.get(position);
			}

			@Override
			public int getCount()
			{
				return _contacts.size();
			}
		};
		
		listView.setAdapter(_baseAdapter);
	}

	/**
	 * Handles clicks on the add contact and send message buttons in the list footer.
	 * 
	 * @param v The clicked view
	 * */
	@Override
	public void onClick(View v)
	{
		// Reached only from the footer buttons, which register the activity as their click
		// listener in getView.
		if (v.getId() == R.id.addContactButton)
		{
			openPopupDialog();
		}
		else if (v.getId() == R.id.sendMessageButton)
		{
			sendSms();
		}
	}

	/**
	 * Opens a dialog for adding a new contact to the list.
	 */
	protected void openPopupDialog()
	{
		// Assigning _dialog here makes this the dialog that a later picker result fills.
		_dialog = new Dialog(this, R.style.CustomDialogTheme);
		_dialog.setContentView(R.layout.contact_add_popup);
		_dialog.show();

		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v.getId() == R.id.cancelPopup)
				{
					_dialog.dismiss();
				}
				else if (v.getId() == R.id.saveButton)
				{
					EditText nameTextView = (EditText) _dialog.findViewById(R.id.nameInputField);
					EditText phoneTextView = (EditText) _dialog.findViewById(R.id.phoneNumberInputField);

					// Both fields must be non-empty. Otherwise the dialog stays open and nothing
					// is saved.
					if (nameTextView.getText().toString().length() != 0 && phoneTextView.getText().toString().length() != 0)
					{
						addUserItem(nameTextView.getText().toString(), phoneTextView.getText().toString());
						_dialog.dismiss();
					}
				}
				else if (v.getId() == R.id.getContactListButton)
				{
					// Opens the system contact picker. The chosen contact comes back in
					// onActivityResult under PICK_USER.
					Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts/people"));
					intent.setType("vnd.android.cursor.dir/contact");
					startActivityForResult(intent, AppConfig.PICK_USER);
				}
			}
		};
		TintButtonListener touchListener = new TintButtonListener();

		Button cancelButton = (Button) _dialog.findViewById(R.id.cancelPopup);
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setOnTouchListener(touchListener);
		
		Button saveButton = (Button) _dialog.findViewById(R.id.saveButton);
		saveButton.setOnClickListener(clickListener);
		saveButton.setOnTouchListener(touchListener);
		
		Button contactListButton = (Button) _dialog.findViewById(R.id.getContactListButton);
		contactListButton.setOnClickListener(clickListener);
		contactListButton.setOnTouchListener(touchListener);
		
		// The add and edit dialogs share a layout, so the delete button is taken out of its
		// RelativeLayout parent when adding.
		Button deleteButton = (Button) _dialog.findViewById(R.id.deletePostButton);
		((RelativeLayout) deleteButton.getParent()).removeView(deleteButton);
	}

	/**
	 * Edit variant: same layout with a different header, prefilled from aContact, with a working
	 * delete button. aPosition is fixed when the dialog opens and is used for both save and
	 * delete.
	 */
	protected void openPopupDialog(final Contact aContact, final int aPosition)
	{
		_dialog = new Dialog(this, R.style.CustomDialogTheme);
		_dialog.setContentView(R.layout.contact_add_popup);
		
		TextView textView = (TextView) _dialog.findViewById(R.id.popupViewHeader);
		textView.setText(getResources().getString(R.string.editContact));

		_dialog.show();

		EditText nameTextField = (EditText) _dialog.findViewById(R.id.nameInputField);
		nameTextField.setText(aContact.name);

		EditText phoneTextField = (EditText) _dialog.findViewById(R.id.phoneNumberInputField);
		phoneTextField.setText(aContact.phoneNumber);

		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v.getId() == R.id.cancelPopup)
				{
					_dialog.dismiss();
				}
				else if (v.getId() == R.id.saveButton)
				{
					EditText nameTextView = (EditText) _dialog.findViewById(R.id.nameInputField);
					EditText phoneTextView = (EditText) _dialog.findViewById(R.id.phoneNumberInputField);

					if (nameTextView.getText().toString().length() != 0 && phoneTextView.getText().toString().length() != 0)
					{
						// The contact is changed in place. Since it is the same object held in
						// _contacts, editUserItem stores it at its own index and then saves.
						aContact.name = nameTextView.getText().toString();
						aContact.phoneNumber = phoneTextView.getText().toString();
						editUserItem(aContact, aPosition);
						_dialog.dismiss();
					}
				}
				else if (v.getId() == R.id.getContactListButton)
				{
					Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts/people"));
					intent.setType("vnd.android.cursor.dir/contact");
					startActivityForResult(intent, AppConfig.PICK_USER);
				}
				else if (v.getId() == R.id.deletePostButton)
				{
					// Deletes by the position captured when the dialog opened, then persists the
					// shortened list.
					removeUserItem(aPosition);
					_dialog.dismiss();
				}
			}
		};
		TintButtonListener touchListener = new TintButtonListener();
		
		Button cancelButton = (Button) _dialog.findViewById(R.id.cancelPopup);
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setOnTouchListener(touchListener);

		Button saveButton = (Button) _dialog.findViewById(R.id.saveButton);
		saveButton.setOnClickListener(clickListener);
		saveButton.setOnTouchListener(touchListener);

		Button contactListButton = (Button) _dialog.findViewById(R.id.getContactListButton);
		contactListButton.setOnClickListener(clickListener);
		contactListButton.setOnTouchListener(touchListener);

		Button deleteButton = (Button) _dialog.findViewById(R.id.deletePostButton);
		deleteButton.setOnClickListener(clickListener);
		deleteButton.setOnTouchListener(touchListener);
	}

	/**
	 * Collects all phonenumbers and performs a launch of a send message activity.
	 */
	protected void sendSms()
	{
		// Skips the header and footer placeholders, so with 5 rows indices 1 to 3 are read. Only
		// marked contacts are included, each followed by a comma, e.g. "sms:111,222,".
		int size = _contacts.size()-1;
		String contactList = "";
		
		for (int i = 1; i < size; i++)
		{
			final Contact contact = _contacts.get(i);
			if( contact.isMarked )
				contactList += contact.phoneNumber + ",";
		}
		
		// The result is handled in onActivityResult under SENT_SMS.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setData(Uri.parse("sms:" + contactList));
		sendIntent.putExtra("sms_body", getResources().getString(R.string.sms_text));
		startActivityForResult(sendIntent, AppConfig.SENT_SMS);
	}

	/**
	 * Adds a new user with a name and a number to the contact list.
	 * @param aName Name of user
	 * @param aPhoneNumber Phonenumber of the user.
	 */
	protected void addUserItem(String aName, String aPhoneNumber)
	{
		// New contacts go at index 1, just below the header, so the newest appears at the top. The
		// list is saved before the adapter is told.
		_contacts.add(START_VIEW + 1, new Contact(aName, aPhoneNumber));
		FileSaver.saveContactsList(_contacts, getApplicationContext());
		_baseAdapter.notifyDataSetChanged();
	}

	/**
	 * Edits an already existing contact in the list.
	 * @param aContact The contact to edit.
	 * @param aIndex The index of where this contact exists in the list.
	 */
	protected void editUserItem(Contact aContact, int aIndex)
	{
		_contacts.set(aIndex, aContact);
		FileSaver.saveContactsList(_contacts, getApplicationContext());
		_baseAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes a contact from the list
	 * @param position Position of the list item, from top-bottom on the visual list view.
	 */
	protected void removeUserItem(int position)
	{
		// Removing shifts every later contact up one index, so the positions captured by other
		// open dialogs would point elsewhere.
		_contacts.remove(position);
		FileSaver.saveContactsList(_contacts, getApplicationContext());
		_baseAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Share_SMS is logged only when the messaging activity returns RESULT_CANCELED; other
		// result codes log nothing.
		if( requestCode == AppConfig.SENT_SMS )
		{
			if( resultCode == Activity.RESULT_CANCELED )
			{
				FlurryAgent.logEvent("Share_SMS");
			}
		}
		else if (requestCode == AppConfig.PICK_USER)
		{
			switch (resultCode)
			{
				case Activity.RESULT_OK:
				{
					Uri resultUri = data.getData();
	
					// Reads the picked contact's own row first, to get its ID. A cursor with no
					// rows ends the handling after a toast.
					Cursor cont = getContentResolver().query(resultUri, null, null, null, null);
	
					if (!cont.moveToNext())
					{
						Toast.makeText(ContactActivity.this, "Cursor contains no data", Toast.LENGTH_LONG).show();
						cont.close();
						return; // no query result
					}
					// column index of the contact ID
					int columnIndexForId = cont.getColumnIndex(ContactsContract.Contacts._ID);
					String contactId = cont.getString(columnIndexForId);
	
					// column index of "has phone number"
					int columnIndexForHasPhone = cont.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
					String hasPhone = cont.getString(columnIndexForHasPhone);
					boolean hasNumber = Boolean.parseBoolean(hasPhone);
	
					String phoneNo = "";
					
					// query the content resolver to retrieve the phone numbers
					Cursor phoneCur = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { contactId }, null);
					
					// Keeps the first non-empty number of the contact. If every row is empty, or
					// there are none, phoneNo stays "" and the toast below is shown.
					while(phoneCur.moveToNext())
					{
						phoneNo = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						if( phoneNo.length() != 0 ) break;
					}
					
					cont.moveToNext();
					
					
					if( phoneNo.length() == 0 )
					{//failed retrieval, user needs to enter manually
						Toast.makeText(ContactActivity.this, "Kunde inte h\u00e4mta kontaktens nummer. V\u00e4nligen skriv in manuellt i formul\u00e4ret.", Toast.LENGTH_LONG).show();                           
					}
					
					// Selects the contact's structured-name data rows, ordered by given name.
					// DATA1 of those rows holds the display name, and the first non-empty one is
					// used.
					String where = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.CONTACT_ID + " = ?";
					String[] parameters = new String[] { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactId };
	
					Cursor nameCur = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, where, parameters,
							ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
	
					// get the contact name
					String contactName = "";
					
					while(nameCur.moveToNext())
					{
						contactName = nameCur.getString(nameCur.getColumnIndex(ContactsContract.Data.DATA1));
						if( contactName.length() != 0 ) break;
					}
	
					// _dialog is the dialog the picker was launched from, and its fields receive
					// the picked name and number. A recreated screen has none, so an add dialog
					// is opened for them.
					if (_dialog == null)
						openPopupDialog();
					EditText nameTextView = (EditText) _dialog.findViewById(R.id.nameInputField);
					EditText phoneTextView = (EditText) _dialog.findViewById(R.id.phoneNumberInputField);
	
					nameTextView.setText(contactName);
	
					phoneTextView.setText(phoneNo);
					
					// All three cursors are closed only here, after the fields are filled.
					nameCur.close();
					phoneCur.close();
					cont.close();
				}
				break;
	
				// A cancelled pick leaves the dialog as it was.
				case Activity.RESULT_CANCELED:
				{
				}
				break;
				default:
				{
					// Any other result code is reported to the user in a toast.
					Toast.makeText(this, "Unexpected resultCode: " + resultCode, Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
		// super is called for every request and result code, including the PICK_USER ones handled
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uses the same scan as sendSms. A size above 2 means at least one real contact lies between
	 * the placeholders; for example, with size 3 only index 1 is checked.
	 */
	private Boolean checkSendButtonAccessability()
	{
		if( _contacts.size() > 2 )
		{
			int size = _contacts.size() - 1;
			for (int i = 1; i < size; i++)
			{
				final Contact contact = _contacts.get(i);
				if( contact.isMarked ) return true;
			}
		}
		
		return false;
	}
}
