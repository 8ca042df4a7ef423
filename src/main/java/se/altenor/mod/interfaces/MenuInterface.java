/*
 * Declares a contract taking a button count and an active-button index.
 */
package se.altenor.mod.interfaces;

public interface MenuInterface {

	public abstract void setActiveButton(final int index);

	public abstract void fadeAvtiveButton();

	public abstract void setupButtons(final int nrOfButtons);
}
