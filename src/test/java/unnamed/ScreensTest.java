/*
 * Exercises the smaller screens through the emulated phone: rate conversion in both directions,
 * the user's guide lists and their help pages, refusal of empty and wrong registration codes, and
 * a TextEntryBox that passes its text to its receiver only on OK.
 */
package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Phone;

import niandan.MainPage;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ScreensTest
{
	@Test
	public void convertsNominalAndEffectiveRates()
	{
		Phone.menu();
		RateConverterScreen r = (RateConverterScreen) Phone.choose(3);
		r.nominalRateField.setString("12");
		Phone.select(r.nominalRateField);
		// With the first frequency choice, 12 percent nominal becomes 1.01^12 - 1 ≈ 12.683 percent
		// effective.
		assertEquals("12.683", r.effectiveRateField.getString());

		r.frequencyGroup.setSelectedIndex(1, true);
		r.effectiveRateField.setString("10");
		Phone.select(r.convertEtoNItem);
		// With the second frequency choice, 4 × (1.1^(1/4) - 1) ≈ 9.645 percent nominal from 10
		// percent effective.
		assertEquals("9.645", r.nominalRateField.getString());
		r.frequencyGroup.setSelectedIndex(0, true);
		r.effectiveRateField.setString("-10");
		Phone.select(r.convertEtoNItem);
		// 12 × (0.9^(1/12) - 1) ≈ -10.490, shown as -10.49 because trailing zeros are dropped.
		assertEquals("-10.49", r.nominalRateField.getString());

		r.nominalRateField.setString("");
		Phone.select(r.convertNtoEItem);
		assertEquals("Nominal Rate is required", Phone.alert());
		Phone.await(r);
	}

	@Test
	public void guideEntriesOpenTheirHelp()
	{
		Phone.menu();
		List guide = (List) Phone.choose(4);
		// Entry 0 of the guide opens a list of six topics, and Back from that list returns to the
		// guide. Entries 1 to 3 of the guide open help pages directly.
		Phone.choose(0);
		String[] steps = {"Number of Payments or Compounding Periods", "Periodic and Annual Interest Rates",
			"Payment Amount", "Present Value", "Future Value", "Steps of Amortization"};
		for (int i = 0; i < steps.length; i++)
			Phone.visit(i, steps[i]);
		Phone.press("Back");
		Phone.await(guide);
		Phone.visit(1, "Cash Flow Analysis Help ");
		Phone.visit(2, "Depreciation Help ");
		Phone.visit(3, "Rate Convertion Help ");
	}

	@Test
	public void registrationRefusesEmptyAndInvalidCodes()
	{
		MainPage m = Phone.menu();
		RegistrationForm r = (RegistrationForm) Phone.choose(5);
		Phone.press("Validate");
		assertEquals("Registration Code is Required!", Phone.alert());
		// A 15-letter code passes the required check but fails validation, and registered stays
		// false.
		r.registrationCodeField.setString("ABCDEFGHIJKLMNO");
		Phone.press("Validate");
		assertEquals("Registration Failed!", Phone.alert());
		assertFalse(m.registered);
	}

	@Test
	public void textEntryBoxHandsItsTextOnOnlyOnOk()
	{
		Phone.menu();
		final String[] received = {null};
		ValueReceiver target = new ValueReceiver("Value") {
			public void accept(String value) { received[0] = value; }
			protected int getMinContentWidth() { return 10; }
			protected int getMinContentHeight() { return 10; }
			protected int getPrefContentWidth(int h) { return 10; }
			protected int getPrefContentHeight(int w) { return 10; }
			protected void paint(Graphics g, int w, int h) { }
		};
		new Form("Owner").append(target);
		TextEntryBox box = new TextEntryBox("7", target, DialogUtil.getDisplay());
		Phone.await(Phone.show(box));
		box.setString("42");
		// Cancel must not call accept; only OK hands the text, here 42, to the receiver.
		Phone.press("Cancel");
		assertNull(received[0]);
		Phone.press("OK");
		assertEquals("42", received[0]);
	}
}
