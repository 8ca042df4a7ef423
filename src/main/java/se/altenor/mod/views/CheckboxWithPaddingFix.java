/*
 * Android CheckBox subclass adding a public mutable integer, selectedID, defaulting to zero; its
 * three constructors pass straight to the matching CheckBox constructors.
 */
package se.altenor.mod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckboxWithPaddingFix extends CheckBox {
	public int selectedID = 0;

   public CheckboxWithPaddingFix(Context context) {
       super(context);
   }

   public CheckboxWithPaddingFix(Context context, AttributeSet attrs) {
       super(context, attrs);
   }

   public CheckboxWithPaddingFix(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
   }
   
}
