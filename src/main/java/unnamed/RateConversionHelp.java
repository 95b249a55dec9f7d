/*
 * Builds a fixed help screen on converting between nominal and effective annual rates, and goes
 * back to the screen given at construction when Back is chosen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class RateConversionHelp implements CommandListener {

	/**
	 * Field initializers run before this body, so buildHelp finds helpForm, newline and
	 * backCommand ready.
	 */
	public RateConversionHelp(Displayable returnScreen) {
		this.returnScreen = returnScreen;
		buildHelp();
	}

	/**
	 * Each topic is one StringItem whose label holds the heading and whose text holds the
	 * instructions, both ending in CR LF.
	 */
	private void buildHelp() {
		helpForm.setTitle("Rate Convertion Help ");
		helpForm
				.append(new StringItem(
						"1. Nominal Annual Rate Converted to Effective Annual Rate"
								+ newline,
						"Enter the nominal annual rate, select a payment frequency,and then press the button \"Convert:N->E\".The result will be shown in the \"Effective Annual Rate\" textbox."
								+ newline));
		helpForm
				.append(new StringItem(
						"2. Effective Annual Rate Converted to Nominal Annual Rate"
								+ newline,
						"Enter the effective annual rate, select a payment frequency,and then press the button \"Convert:E->N\".The result will be shown in the \"Nominal Annual Rate\" textbox."
								+ newline));

		helpForm.addCommand(backCommand);
		helpForm.setCommandListener(this);
	}

	

	/**
	 * Only backCommand is handled; it shows returnScreen again.
	 */
	public final void commandAction(Command c, Displayable s) {

		if (c == backCommand)
			DialogUtil.getDisplay().setCurrent(returnScreen);

	}

	
	public Form helpForm = new Form("");

	public final String newline = new String(new char[] { '\r', '\n' });

	

	public Command backCommand = new Command("Back", Command.BACK, 1);

	public Displayable returnScreen = null;
}
