/*
 * Holds one mutable integer, selectedID, set at construction.
 */
package se.altenor.mod.views;

public class CheckboxHolder {
	
	public int selectedID = 0;
	
	
	public CheckboxHolder(int valueID) {
		this.selectedID = valueID;
	}	
}
