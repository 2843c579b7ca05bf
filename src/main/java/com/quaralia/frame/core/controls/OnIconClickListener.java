/*
 * Receives the position of the tapped item in an IconPopupWindow's grid.
 */
package com.quaralia.frame.core.controls;

public interface OnIconClickListener {
	void iconClick(int index);
}
