/*
 * Builds a fixed help screen on entering cash flows for NPV, IRR and NFV, and returns to a screen
 * chosen by the caller when Back is pressed. The constructor stores that return screen and fills
 * helpForm once. commandAction is registered as the form's listener and reacts only to
 * backCommand.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class CashFlowHelp implements CommandListener {

	/**
	 * Instance field initializers run before this body, so helpForm, newline and backCommand
	 * already exist when buildHelp uses them, even though they are declared further down.
	 */
	public CashFlowHelp(Displayable returnScreen) {
		this.returnScreen = returnScreen;
		buildHelp();
	}

	/**
	 * Appends the steps as separate strings, each ending with newline, then attaches Back and
	 * makes this object the form's listener; nothing is added after construction.
	 */
	private void buildHelp() {
		helpForm.setTitle("Cash Flow Analysis Help ");
		helpForm
				.append("The finance calculator provides functions for the three methods of discounted cash flow analysis:"
						+ newline
						+ "NPV(net present value)"
						+ newline
						+ "IRR(internal rate of return)"
						+ newline
						+ "NFV(net future value)"
						+ newline
						+ "To do so with any of these methods: " + newline);
		helpForm
				.append("1. If the NPV or NFV method is being used,enter the discount rate as a percentage.If not,jump to the step 2 directly."
						+ newline);
		helpForm
				.append("2. Move the cursor to the \"Cash Flow Input\" Item and select the cell 0.Now a new form is shown. "
						+ newline);
		helpForm
				.append("3. Enter the amount of the initial investment in the \"cash Amount\" textbox. If the initial investment consists of more than one cash flow of the amount,enter the number of those cash flows in the \"Number of Times\" textbox"
						+ newline);
		helpForm.append("Note: Remember to observe the cash flow sign convertion."
				+ newline);
		helpForm
				.append("4. Press the \"Ok\" Item in the bottom menu to make your data saved.Now come back to the first form, the amount of the initial investment is show in the cell 0 and the number of those cash flows are shown as \"n=**\""
						+ newline);
		helpForm.append("5. Enter the amount of the next cash flow in the next cell similarly."
				+ newline);
		helpForm
				.append("6. Repeat steps 5 for each amount of the cash flow and Number of times until all cash flows have been entered.If the cells are not enough Press the \"Add a Row\" button to add cells."
						+ newline);
		helpForm
				.append("7. Press the \"Calculate\" item in the bottom menu to Calculate ."
						+ newline);

		helpForm.addCommand(backCommand);
		helpForm.setCommandListener(this);
	}

	

	/**
	 * Any other command is ignored; Back shows returnScreen through the display that DialogUtil
	 * provides.
	 */
	public final void commandAction(Command c, Displayable s) {

		if (c == backCommand)
			DialogUtil.getDisplay().setCurrent(returnScreen);

	}

	
	public Form helpForm = new Form("");

	/**
	 * Carriage return followed by line feed, appended to the end of every help string.
	 */
	public final String newline = new String(new char[] { '\r', '\n' });

	

	public Command backCommand = new Command("Back", Command.BACK, 1);

	/**
	 * Screen shown again on Back; set once by the constructor.
	 */
	public Displayable returnScreen = null;
}
