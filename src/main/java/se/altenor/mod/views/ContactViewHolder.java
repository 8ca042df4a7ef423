/*
 * Public fields grouping one contact row's views, an integer type and the Contact it shows.
 */
package se.altenor.mod.views;

import android.view.View;
import android.widget.TextView;

import se.altenor.mod.object.Contact;

public class ContactViewHolder {
	public View view;
	public TextView nameTextField;
	public TextView phoneTextField;
	public View markButtonView;
	public View editButtonView;
	public int type;
	public Contact contact;
}
