/*
 * Callback interface with matching selection and deselection hooks, each given an int and the View
 * involved.
 */
package com.zenberel.montagne.base.pistes;

import android.view.View;

public interface BasePisteDelegateFooterAction {
	public void processSelection(int nb, View v);

	public void processDeselection(int nb, View v);

}
