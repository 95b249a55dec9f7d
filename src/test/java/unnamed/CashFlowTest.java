/*
 * Drives the cash flow screen through the emulated phone. It moves the grid cursor with traverse,
 * fills cells through the CellEditor, and checks the values the grid stores. It then reads IRR,
 * NPV and NFV from the result form and checks the error alert. Last, it checks that adding a row
 * grows the grid while the add-row item stays last on the form.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Phone;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class CashFlowTest
{
	/**
	 * traverse writes the rectangle it ends on into the four-int array; the fixed 200 by 200
	 * viewport size is passed in, and the array is returned for comparison with cell sizes.
	 */
	private static int[] move(TableItem grid, int dir)
	{
		int[] visible = new int[4];
		grid.traverse(dir, 200, 200, visible);
		return visible;
	}

	/** Edit on the cell under the cursor, then the CellEditor's Ok or Back. */
	private static void edit(CashFlowForm f, String amount, String times, String key)
	{
		Phone.select(f.inputGrid);
		CellEditor e = Phone.await(CellEditor.class);
		e.amountField.setString(amount);
		e.countField.setString(times);
		Phone.press(key);
		Phone.await(f);
	}

	private static String calculate(CashFlowForm f, String rate, StringItem result)
	{
		f.discountRateField.setString(rate);
		Phone.press("Calculate");
		Phone.await(f.resultForm);
		// The result text starts empty or shows Calculating..., so the wait lasts until a real
		// value replaces it.
		Phone.await(() -> result.getText() != null && !result.getText().matches("|Calculating..."));
		Phone.press("Back");
		Phone.await(f);
		return result.getText();
	}

	private static double[] firstValues(CashFlowForm f, int n)
	{
		double[] v = new double[n];
		System.arraycopy(f.inputGrid.values, 0, v, 0, n);
		return v;
	}

	@Test
	public void entersFlowsAndGivesIrrNpvNfv()
	{
		Phone.menu();
		CashFlowForm f = (CashFlowForm) Phone.choose(1);
		TableItem grid = f.inputGrid;
		// MicroEmulator's CustomItem has no traversal: the test moves the cursor as a phone with both keys would
		grid.traversesHorizontally = grid.traversesVertically = true;
		move(grid, Canvas.DOWN);
		edit(f, "-1000", "", "Ok");
		move(grid, Canvas.RIGHT);
		edit(f, "300", "", "Ok");
		// The expected cell size takes the minimum content size as two columns and three rows plus
		// one pixel. After DOWN from the second column, the cursor sits at column 1, row 1, which
		// is (cellWidth, cellHeight).
		int cellWidth = (grid.getMinContentWidth() - 1) / 2;
		int cellHeight = (grid.getMinContentHeight() - 1) / 3;
		assertArrayEquals(new int[] {cellWidth, cellHeight, cellWidth, cellHeight}, move(grid, Canvas.DOWN));
		assertArrayEquals(new int[] {0, cellHeight, cellWidth, cellHeight}, move(grid, Canvas.LEFT));
		edit(f, "400", "1", "Ok");
		move(grid, Canvas.RIGHT);
		edit(f, "500", "1", "Ok");
		// Back leaves the editor without storing, so 900 never reaches the grid and the expanded
		// values stop at 500 followed by 0.
		edit(f, "900", "3", "Back");
		assertArrayEquals(new double[] {-1000, 300, 400, 500, 0}, firstValues(f, 5), 0);

		// IRR is read with an empty rate. At 10 percent, -1000 + 300/1.1 + 400/1.21 + 500/1.331 =
		// -21.037, and NFV is that value carried three periods forward: -21.037 × 1.331 ≈ -28.000.
		assertEquals("8.896", calculate(f, "", f.irrItem));
		assertEquals("-21.037", calculate(f, "10", f.npvItem));
		assertEquals("-28.000", f.nfvItem.getText());
		// A rate of -100 percent makes the base 1 + r zero; the expected result is the calculation
		// error alert, then a return to the form.
		f.discountRateField.setString("-100");
		Phone.press("Calculate");
		assertEquals("Calculation error!", Phone.alert());
		Phone.await(f);

		move(grid, Canvas.LEFT);
		// LEFT puts the cursor back on the 400 cell, and a count of 2 repeats that value, so a
		// second 400 appears before 500.
		edit(f, "400", "2", "Ok");
		assertArrayEquals(new double[] {-1000, 300, 400, 400, 500, 0}, firstValues(f, 6), 0);

		int height = grid.getMinContentHeight();
		int size = f.size();
		Phone.select(f.addRowItem);
		// One more row adds one cell height to the grid; the form's item count is unchanged
		// because the row lives inside the grid item.
		assertEquals(height + (height - 1) / 3, grid.getMinContentHeight());
		assertEquals(size, f.size());
		assertEquals(f.addRowItem, f.get(size - 1));
	}
}
