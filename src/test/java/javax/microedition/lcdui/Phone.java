package javax.microedition.lcdui;

import java.util.function.BooleanSupplier;

import niandan.MainPage;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Test helper: starts niandan.MainPage in MicroEmulator's headless runner once per JVM,
 * presses commands as the phone's keys do, and waits for screens and results.
 * It sits in the lcdui package to reach the listeners that the phone calls.
 */
public final class Phone
{
	public static MainPage start()
	{
		// The emulator is started only on the first call. Later tests in the same JVM reuse the
		// running MIDlet.
		if (MainPage.midInstance == null)
			Headless.main(new String[] {"--usesystemclassloader", "niandan.MainPage"});
		// Waits until startApp has set midInstance and put a screen on the display.
		await(() -> MainPage.midInstance != null && current() != null);
		return MainPage.midInstance;
	}

	/** Goes back to the main menu, as each screen's Back does. */
	public static MainPage menu()
	{
		await(show(start().mainList));
		return MainPage.midInstance;
	}

	public static Displayable show(Displayable d)
	{
		Display.getDisplay(MainPage.midInstance).setCurrent(d);
		return d;
	}

	public static Displayable current()
	{
		return Display.getDisplay(MainPage.midInstance).getCurrent();
	}

	public static void await(BooleanSupplier condition)
	{
		// Every wait polls every 20 ms and gives up after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		// The condition is checked once more, so one met just at the deadline still passes.
		assertTrue("timed out waiting", condition.getAsBoolean());
	}

	public static Displayable await(Displayable d)
	{
		await(() -> current() == d);
		return d;
	}

	/** Waits for a screen of the given type and returns it. */
	public static <T> T await(Class<T> type)
	{
		await(() -> type.isInstance(current()));
		return type.cast(current());
	}

	/** Presses the command with this label on the current screen; returns that screen. */
	public static Displayable press(String label)
	{
		Displayable d = current();
		// Only the first command with a matching label is pressed. Its listener runs on the
		// calling thread.
		for (int i = 0; i < d.getCommands().size(); i++) {
			Command c = (Command) d.getCommands().elementAt(i);
			if (c.getLabel().equals(label)) {
				d.getCommandListener().commandAction(c, d);
				return d;
			}
		}
		throw new AssertionError("no command " + label + " on " + d.getTitle());
	}

	/** Presses the item's default command, as the select key does on a focused item. */
	public static void select(Item item)
	{
		// Fails with an exception if the item has no command listener.
		item.getItemCommandListener().commandAction(item.defaultCommand, item);
	}

	/** Picks entry i of the current list with the select key; returns the screen it opens. */
	public static Displayable choose(int i)
	{
		List list = (List) current();
		// The entry is selected first because MainPage reads getSelectedIndex when SELECT_COMMAND
		// arrives.
		list.setSelectedIndex(i, true);
		list.getCommandListener().commandAction(List.SELECT_COMMAND, list);
		// Times out if the entry leaves the list on screen.
		await(() -> current() != list);
		return current();
	}

	/** Opens entry i of the current list, checks the screen's title and goes Back to the list. */
	public static void visit(int i, String title)
	{
		Displayable list = current();
		assertEquals(title, choose(i).getTitle());
		press("Back");
		await(list);
	}

	/** Waits for the alert, presses its OK and returns its title. */
	public static String alert()
	{
		String title = await(Alert.class).getTitle();
		press("OK");
		await(() -> !(current() instanceof Alert));
		return title;
	}
}
