/*
 * Drives the time-value-of-money form. It fills the five fields (N, I, PMT, PV and FV in that
 * order) and solves one at a time through the Calc this? choice. It also checks the year-to-period
 * conversions, begin and end payment modes, the missing-rate alert and the amortisation screen
 * with its period limits.
 */
package unnamed;

import javax.microedition.lcdui.Phone;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TvmTest
{
	private static TvmForm tvm(String n, String i, String pmt, String pv, String fv)
	{
		Phone.menu();
		TvmForm f = (TvmForm) Phone.choose(0);
		String[] values = {n, i, pmt, pv, fv};
		for (int k = 0; k < values.length; k++)
			f.fields[k].setString(values[k]);
		return f;
	}

	/** Picks the field in "Calc this?", presses Calc and waits for its result. */
	private static String solve(TvmForm f, int k)
	{
		TextField field = f.fields[k];
		// The field is cleared first, so the wait can tell when the solved value has been written
		// back.
		field.setString("");
		f.calcChoice.setSelectedIndex(k, true);
		Phone.select(f.calcChoice);
		Phone.await(() -> !field.getString().equals(""));
		return field.getString();
	}

	@Test
	public void solvesEachValueFromTheOthers()
	{
		TvmForm f = tvm("30", "6", "", "100000", "");
		Phone.select(f.fields[0]);
		assertEquals("360", f.fields[0].getString());
		Phone.select(f.fields[1]);
		assertEquals("0.5", f.fields[1].getString());

		// The payment is 100000 × 0.005 / (1 - 1.005^-360) ≈ 599.551, negative as an outflow. FV
		// then solves to 0.477, not 0, because PMT was rounded to three decimals.
		assertEquals("-599.551", solve(f, 2));
		assertEquals("0.477", solve(f, 4));
		assertEquals("0.5", solve(f, 1));
		assertEquals("360.000", solve(f, 0));
		assertEquals("100000.0", solve(f, 3));

		Phone.select(f.fields[2]);
		// Selecting PMT switches to begin mode. FV is cleared so the 0.477 residue drops out, and
		// paying at the start of each period gives 599.551 / 1.005 ≈ 596.568.
		assertEquals("PMT(Begin Mode)", f.fields[2].getLabel());
		f.fields[4].setString("");
		assertEquals("-596.568", solve(f, 2));
		Phone.select(f.fields[2]);
		assertEquals("PMT(End Mode)", f.fields[2].getLabel());
		assertEquals("-599.551", solve(f, 2));

		f.fields[1].setString("");
		f.fields[2].setString("");
		// The choice is still on PMT, so with both rate and payment empty the missing rate raises
		// the alert.
		Phone.select(f.calcChoice);
		assertEquals("Please enter effectual periodic interest", Phone.alert());
		Phone.await(f);
	}

	@Test
	public void solvesAtSmallRatesAndOverManyPeriods()
	{
		TvmForm f = tvm("360", "0.005", "", "100000", "");
		// At 0.005 percent a period the payment is a little above 100000 / 360, namely 280.292; a
		// rounder payment of -280 then takes 360.379 periods.
		assertEquals("-280.292", solve(f, 2));
		f.fields[2].setString("-280");
		assertEquals("360.379", solve(f, 0));
		f = tvm("360", "", "-5000.0001", "100000", "");
		// Interest alone on 100000 at 5 percent is 5000, so a payment just over 5000 solves to
		// 5.0.
		assertEquals("5.0", solve(f, 1));
	}

	@Test
	public void amortisesEachPeriod()
	{
		TvmForm f = tvm("360", "0.5", "", "100000", "");
		Phone.select(f.amortItem);
		AmortForm a = Phone.await(AmortForm.class);
		Phone.await(() -> a.balanceItem.getLabel() != null);
		// Period 1 interest is 0.5 percent of 100000, or 500. The remaining 99.551 of the 599.551
		// payment repays principal, so the balance falls to 99900.449.
		assertEquals("Principal:-99.551", a.summaryItem.getLabel());
		assertEquals("Interest:-500.0", a.summaryItem.getText());
		assertEquals("Balance:99900.449", a.balanceItem.getLabel());
		Phone.press("NextPeriod");
		assertEquals("2", a.periodField.getString());
		assertEquals("Principal:-100.048", a.summaryItem.getLabel());
		Phone.press("Previous Period");
		assertEquals("1", a.periodField.getString());
		assertEquals("Principal:-99.551", a.summaryItem.getLabel());

		a.periodField.setString("360");
		Phone.press("Amort");
		// After the last period only a tiny negative residue in exponent form remains, so it is
		// matched by pattern; periods 361 and 0 fall outside 1 to 360 and raise the alert.
		assertTrue(a.balanceItem.getLabel(), a.balanceItem.getLabel().matches("Balance:-2\\.13\\d*E-9"));
		a.periodField.setString("361");
		Phone.press("Amort");
		assertEquals("The period is illegal!", Phone.alert());
		a.periodField.setString("0");
		Phone.press("Amort");
		assertEquals("The period is illegal!", Phone.alert());
		Phone.press("Back");
		Phone.await(f);
	}
}
