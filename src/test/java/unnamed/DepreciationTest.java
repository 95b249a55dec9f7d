/*
 * Opens the depreciation screen with cost 10000, salvage 1000 and a given life. It then checks the
 * yearly schedule of each method on the result form, stepping and typing the year, and the alerts
 * for a year past the life and for a zero life.
 */
package unnamed;

import javax.microedition.lcdui.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DepreciationTest
{
	private static DepreciationForm form(String life)
	{
		Phone.menu();
		DepreciationForm f = (DepreciationForm) Phone.choose(2);
		f.costBasisField.setString("10000");
		f.salvageValueField.setString("1000");
		f.expectedLifeField.setString(life);
		return f;
	}

	private static void method(DepreciationForm f, String command)
	{
		// The method commands are pressed from the input form, so the test first leaves the result
		// form when it is showing.
		if (Phone.current() == f.resultForm)
			Phone.press("Back");
		Phone.await(f);
		Phone.press(command);
		Phone.await(f.resultForm);
	}

	@Test
	public void schedulesEachMethodYearByYear()
	{
		DepreciationForm f = form("5");
		method(f, "Straight-Line Depreciation");
		// Straight-line gives (10000 - 1000) / 5 = 1800 a year; after year 2 the total is 3600 and
		// the book value is 10000 - 3600 = 6400.
		assertEquals("1800.0", f.depreciationItem.getText());
		Phone.press("NextYear");
		assertEquals("2", f.yearField.getString());
		assertEquals("3600.0", f.totalDepreciationItem.getText());
		assertEquals("6400.0", f.bookValueItem.getText());

		method(f, "Sum-of-the-years'digits");
		// The digits of 5 years sum to 15, so year 1 takes 5/15 of 9000 = 3000 and year 2 takes
		// 4/15 = 2400.
		assertEquals("3000.0", f.depreciationItem.getText());
		Phone.press("NextYear");
		assertEquals("2400.0", f.depreciationItem.getText());

		method(f, "Deciling balance");
		// At 2/5 of book value per year this gives 4000, 2400, 1440 and 864. The last year takes
		// only 1296 - 1000 = 296, so the book value ends at the salvage value.
		String[] expected = {"4000.0", "2400.0", "1440.0", "864.0", "296.0"};
		for (int year = 1; year <= 5; year++) {
			assertEquals(String.valueOf(year), f.yearField.getString());
			assertEquals(expected[year - 1], f.depreciationItem.getText());
			if (year < 5)
				Phone.press("NextYear");
		}
		assertEquals("1000.0", f.bookValueItem.getText());
		assertEquals("9000.0", f.totalDepreciationItem.getText());
		Phone.press("Previous Year");
		assertEquals("4", f.yearField.getString());
		assertEquals("864.0", f.depreciationItem.getText());
		f.yearField.setString("2");
		Phone.press("Depreciation");
		assertEquals("2400.0", f.depreciationItem.getText());

		f.yearField.setString("6");
		Phone.press("Depreciation");
		// Year 6 exceeds the life of 5, whether it is typed or reached with NextYear; the message
		// is matched exactly as the app spells it.
		assertEquals("Year should not be lager than5", Phone.alert());
		Phone.press("NextYear");
		assertEquals("Year should not be lager than5", Phone.alert());
	}

	@Test
	public void lifeOfZeroIsRefused()
	{
		DepreciationForm f = form("0");
		Phone.press("Straight-Line Depreciation");
		assertEquals("The value of expected life is illegal", Phone.alert());
		Phone.await(f);
	}
}
