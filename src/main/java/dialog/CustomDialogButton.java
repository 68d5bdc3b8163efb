package dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import module.ScoreModule;

/**
 * A button of a server dialog: its caption, what it does ("href" opens link, "post" sends to link,
 * "close" does nothing) and the listener that runs it.
 */
public abstract class CustomDialogButton {

	/**
	 * Order matters: getValue returns the index, so close is 0, href 1 and post 2.
	 */
	private static final String[] TYPES = {"close", "href", "post"};

	private String name;
	public String type;
	public String link;
	public DialogInterface.OnClickListener action;

	public CustomDialogButton(String name, String type, String link) {
		this.name = name;
		this.type = type;
		this.link = link;
		// Made once per button; every click calls the subclass's run.
		action = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				run();
			}
		};
	}

	public abstract void run();

	public String getCaption() {
		return name;
	}

	/**
	 * The type as a number: its index in TYPES, or -1 when it is none of them.
	 */
	public int getValue() {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) return i;
		}
		return -1;
	}

	public void openLink() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Started from the score module's context, which must be set before any button opens a
		// link.
		ScoreModule.getInstance().context.startActivity(intent);
	}
}
