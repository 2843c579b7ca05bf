/*
 * Wraps a non-cancelable AlertDialog that setTitle, setMessage and setPositiveButton configure,
 * while show attaches the button's real click handling.
 */
package com.quaralia.frame.core.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/** A message with a title and one button whose listener gets the button. */
public class MessageDialog {

	public interface ButtonClickListener {
		void onClick(Button btn);
	}

	private final AlertDialog dialog;
	private ButtonClickListener positiveListener;

	public MessageDialog(Context context) {
		dialog = new AlertDialog.Builder(context).setCancelable(false).create();
	}

	public void setTitle(String title) {
		dialog.setTitle(title);
	}

	public void setMessage(String message) {
		dialog.setMessage(message);
	}

	public void setPositiveButton(String text, ButtonClickListener listener) {
		positiveListener = listener;
		// The null listener only makes the button exist; its handling is set up in show.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
	}

	public void show() {
		dialog.show();
		// The button is returned only after the dialog is shown, so the handler cannot be attached
		// earlier. It stays null when no positive button was set.
		final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (button != null) {
			// This replaces the dialog's own click handling, so the dialog is dismissed here and
			// then the stored listener runs.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (positiveListener != null)
						positiveListener.onClick(button);
				}
			});
		}
	}
}
