package unnamed;

import javax.microedition.lcdui.CustomItem;

/** The item that a TextEntryBox hands its text to. */
public abstract class ValueReceiver extends CustomItem
{
	public ValueReceiver(String label)
	{
		super(label);
	}

	public abstract void accept(String value);
}
