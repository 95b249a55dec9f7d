package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Phone;

import niandan.MainPage;
import org.microemu.MIDletBridge;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuTest
{
	@Test
	public void eachEntryOpensItsScreenAndBackReturnsThenExitEnds()
	{
		MainPage m = Phone.start();
		assertSame(m.mainList, Phone.current());
		assertEquals(6, m.mainList.size());
		Class[] screens = {TvmForm.class, CashFlowForm.class, DepreciationForm.class,
			RateConverterScreen.class, List.class, RegistrationForm.class};
		for (int i = 0; i < screens.length; i++) {
			Displayable d = Phone.choose(i);
			assertTrue(m.mainList.getString(i), screens[i].isInstance(d));
			Phone.press("Back");
			Phone.await(m.mainList);
		}
		assertEquals("User's Guide Index", ((List) Phone.choose(4)).getTitle());
		Phone.press("Back");
		Phone.await(m.mainList);
		Phone.press("Exit");
		Phone.await(() -> MIDletBridge.getMIDletContext(m) == null);
	}
}
