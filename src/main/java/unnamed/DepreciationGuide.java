/*
 * Builds a help screen that explains depreciation inputs and stepping through yearly results, and
 * goes back to a given screen on Back. The constructor stores the return screen and fills helpForm
 * with text and the Back command. It does not show the form, so a caller has to make helpForm
 * current.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class DepreciationGuide implements CommandListener {

	public DepreciationGuide(Displayable returnScreen) {
		this.returnScreen = returnScreen;
		// The field initializers below run before this body, so helpForm, newline and backCommand
		// already exist when buildHelp appends to them.
		buildHelp();
	}

	private void buildHelp() {
		helpForm.setTitle("Depreciation Help ");
		helpForm
				.append("The finance calculator provides three methods of depreciation:"
						+ newline
						+ "Straight-Line Depreciation"
						+ newline
						+ "Sum-of-the-years'digits"
						+ newline
						+ "Declining balance"
						+ newline);
		helpForm
				.append("1. Enter the cost basis of the asset in the \"Cost basis\" textbox."
						+ newline);
		helpForm
				.append("2. Enter the salvage value in the \"Salvage value\" textbox."
						+ newline);
		helpForm
				.append("3. Enter the expected life in years in the \"Expected life (Year)\" textbox."
						+ newline);
		helpForm
				.append("4. If the declining balance method is being used,enter the factor as a percentage in the \"Factor (%)\" textbox (200 for double declining balance).If not,jump to the step 5 directly."
						+ newline);
		helpForm
				.append("5. Press \"Straight-Line Depreciation\", \"Sum-of-the-years'digits\" or \"Deciling balance\" in the bottom menu. The result form shows the depreciation, the total depreciation and the book value of year 1."
						+ newline);
		helpForm
				.append("6. Press \"NextYear\" or \"Previous Year\" in the bottom menu to move a year, or enter a year in the \"Year\" textbox and press \"Depreciation\"."
						+ newline);

		helpForm.addCommand(backCommand);
		helpForm.setCommandListener(this);
	}

	/**
	 * Only Back is acted on, and any other command leaves the display as it is.
	 */
	public final void commandAction(Command c, Displayable s) {

		if (c == backCommand)
			DialogUtil.getDisplay().setCurrent(returnScreen);

	}

	public Form helpForm = new Form("");

	/**
	 * A carriage return plus line feed, appended after each paragraph to keep the help texts
	 * apart.
	 */
	public final String newline = new String(new char[] { '\r', '\n' });

	public Command backCommand = new Command("Back", Command.BACK, 1);

	public Displayable returnScreen = null;
}
