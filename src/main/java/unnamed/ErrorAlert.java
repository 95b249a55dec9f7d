/*
 * Shows errors through one reusable Alert of type ERROR. show() sets the title and text, remembers
 * the screen to return to and displays the alert. The OK command then switches back to that
 * screen. Because the Alert and returnScreen are shared, a later show() before dismissal replaces
 * the return target.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import niandan.MainPage;

/**
 * Error message interface
 */

public final class ErrorAlert implements CommandListener
{

	public Command okCommand;
	public Alert alert;
	public Displayable returnScreen;

	public ErrorAlert()
	{
		alert = new Alert(null , null , null , AlertType.ERROR);
		// A FOREVER timeout keeps the alert up until OK is pressed.
		alert.setTimeout(Alert.FOREVER);

		okCommand = new Command("OK", Command.OK , 1);
		alert.addCommand(okCommand);
		alert.setCommandListener(this);
	}

	public final void show(String title , String text , Displayable d)
	{
		alert.setTitle(title);
		alert.setString(text);
		returnScreen = d;

		Display.getDisplay(MainPage.midInstance).setCurrent(alert);
	}

	public final void commandAction(Command c , Displayable d)
	{
		Display.getDisplay(MainPage.midInstance).setCurrent(returnScreen);
	}
}
