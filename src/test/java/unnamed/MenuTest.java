/*
 * Checks that the menu has six entries and that each one opens a screen with the expected title,
 * with Back returning to the menu. Exit must end the MIDlet, which shows when the emulator no
 * longer holds a context for it.
 */
package unnamed;

import javax.microedition.lcdui.Phone;

import niandan.MainPage;
import org.microemu.MIDletBridge;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class MenuTest
{
	@Test
	public void eachEntryOpensItsScreenAndBackReturnsThenExitEnds()
	{
		MainPage m = Phone.start();
		assertSame(m.mainList, Phone.current());
		assertEquals(6, m.mainList.size());
		String[] titles = {"Time Value of Money", "Cash Flow", "Depreciation Calculation",
			"Rate Convertion", "User's Guide Index", "Register Software"};
		for (int i = 0; i < titles.length; i++)
			Phone.visit(i, titles[i]);
		Phone.press("Exit");
		Phone.await(() -> MIDletBridge.getMIDletContext(m) == null);
	}
}
