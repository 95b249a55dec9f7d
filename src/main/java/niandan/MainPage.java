/*
 * Starts the Financial Calculator. On each start it stores itself in midInstance, hands the
 * Display to DialogUtil, and reads or creates the one-record FinanceCalc store to set registered.
 * It then shows a six-entry implicit menu. commandAction ends the MIDlet on Exit, and on a menu
 * selection it builds a new screen for that entry and shows it through DialogUtil's display.
 */
package niandan;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.CashFlowForm;
import unnamed.DepreciationForm;
import unnamed.DialogUtil;
import unnamed.RateConverterScreen;
import unnamed.RegistrationForm;
import unnamed.TvmForm;
import unnamed.UserGuide;

/** The MIDlet that the phone starts: the main menu of the Financial Calculator. */
public final class MainPage extends MIDlet implements CommandListener
{
	public static MainPage midInstance;
	public List mainList;
	public boolean registered = false;
	public Command exitCommand = new Command("Exit", Command.EXIT, 1);

	protected void startApp()
	{
		midInstance = this;
		DialogUtil.setDisplay(Display.getDisplay(this));
		RecordStore rs = null;
		try
		{
			// Opening with create set to true makes the store on first run. A new store gets the
			// single record "0", so later starts find record 1, and only an exact "1" there marks
			// the app as registered.
			rs = RecordStore.openRecordStore("FinanceCalc", true);
			if (rs.getNumRecords() == 0)
				rs.addRecord("0".getBytes(), 0, 1);
			else
				registered = new String(rs.getRecord(1)).equals("1");
			rs.closeRecordStore();
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse.toString());
			// On failure the store is closed if it was opened, and startApp still goes on to build
			// and show the menu, with registered left as it was.
			try { if (rs != null) rs.closeRecordStore(); } catch (RecordStoreException e) { }
		}
		// startApp can run again after a pause, so the menu is built once and the same List is
		// reused.
		if (mainList == null)
		{
			mainList = new List("Financial Calculator", List.IMPLICIT, new String[] {
				"Time Value of Money", "Cash Flow", "Depreciation",
				"Rate Convertion", "User's Guide", "Register" }, null);
			mainList.addCommand(exitCommand);
			mainList.setCommandListener(this);
		}
		DialogUtil.getDisplay().setCurrent(mainList);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == exitCommand)
		{
			// destroyApp has an empty body here; notifyDestroyed is the call that tells the
			// platform the MIDlet has ended.
			destroyApp(true);
			notifyDestroyed();
		}
		else if (c == List.SELECT_COMMAND)
		{
			Displayable screen = null;
			// The case numbers must match the order of the menu entries above. Case 4 shows the
			// guideList held by a new UserGuide, not the UserGuide object.
			switch (mainList.getSelectedIndex())
			{
				case 0: screen = new TvmForm(); break;
				case 1: screen = new CashFlowForm(); break;
				case 2: screen = new DepreciationForm(); break;
				case 3: screen = new RateConverterScreen(); break;
				case 4: screen = new UserGuide().guideList; break;
				case 5: screen = new RegistrationForm(); break;
			}
			DialogUtil.getDisplay().setCurrent(screen);
		}
	}
}
