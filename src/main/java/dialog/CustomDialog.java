/*
 * Wraps an AlertDialog builder and records an id and text, with a factory that maps a button array
 * onto the neutral, negative and positive slots.
 */
package dialog;

import android.app.AlertDialog;

import module.ScoreModule;

public class CustomDialog extends AlertDialog.Builder {

	public static final int ERROR_DIALOG_ID = 0;
	public static final int CUSTOM_DIALOG_ID = 1;
	
	private int id;
	private String text;
	
	public CustomDialog() {
		// Needs ScoreModule's context to be set before any dialog is built.
		super(ScoreModule.getInstance().context);
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns null when isNeedToShow is false. A non-null array needs at least one button.
	 */
	public static CustomDialog getDialog(CustomDialogButton[] buttons, String hint, boolean isNeedToShow, int dialogId) {
		CustomDialog dialog = null;
		
		if (buttons == null) {
			buttons = new CustomDialogButton[] {
				new CustomDialogButton("Ok", "close", "") {
					@Override
					public void run() {}
				}
			};
		}
		
		String[] caption = new String[buttons.length];
		int[] value = new int[buttons.length];
		
		for (int i = 0; i < buttons.length; i++) {
			caption[i] = buttons[i].getCaption();
			value[i] = buttons[i].getValue();
		}
		
		if (isNeedToShow) {
			dialog = new CustomDialog();
			dialog.setMessage(hint);
			dialog.setId(dialogId);
			dialog.setText(hint);
			
			// One button goes to the neutral slot. With two or more, the first is negative, the
			// second positive, and the rest are not shown.
			if (buttons.length == 1)
				dialog.setNeutralButton(buttons[0].getCaption(), buttons[0].action);
			else {
				dialog.setNegativeButton(buttons[0].getCaption(), buttons[0].action);
				dialog.setPositiveButton(buttons[1].getCaption(), buttons[1].action);
			}
			dialog.setCancelable(true);
		}
		
		return dialog;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
