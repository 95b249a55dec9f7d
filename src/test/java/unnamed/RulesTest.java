/*
 * Checks rules without going through screens. roundValue keeps at most three decimals, drops
 * trailing zeros and leaves exponent forms unchanged. power turns a negative exponent into a
 * reciprocal. The solvers throw CalcException when the input has no answer.
 */
package unnamed;

import javax.microedition.lcdui.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class RulesTest
{
	@Test
	public void roundValueKeepsThreeDecimals()
	{
		Phone.start();
		// Each case pairs the input with its expected text; the input doubles as the assertion
		// message.
		String[][] cases = {
			{"1800", "1800"}, {"2.3355", "2.336"}, {"2.3354", "2.335"},
			{"1.2396", "1.24"}, {"-1.2396", "-1.24"}, {"1.0096", "1.01"},
			{"12.5", "12.5"}, {"-2.1362314E-9", "-2.1362314E-9"}, {"1.23456789E7", "1.23456789E7"}};
		for (String[] c : cases)
			assertEquals(c[0], c[1], DialogUtil.roundValue(c[0]));
	}

	@Test
	public void negativeWholePowersAreReciprocals()
	{
		assertEquals(0.25, MathUtil.power(2, -2), 0);
	}

	private interface Calculation { void run() throws CalcException; }

	private static void assertFails(Calculation c)
	{
		try {
			c.run();
			fail("no CalcException");
		} catch (CalcException e) {
		}
	}

	@Test
	public void calculationsRefuseImpossibleInput() throws CalcException
	{
		assertFails(() -> FinancialFunctions.interestRate(0, -100, 1000, 0, 0));
		assertFails(() -> FinancialFunctions.periodCount(-1, -100, 1000, 0, 0));
		assertFails(() -> FinancialFunctions.internalRateOfReturn(0.1, new double[] {0, 0, 0}));
		// Flows that are never positive do not throw here, unlike the all-zero flows; a rate of
		// -1.0 comes back instead.
		assertEquals(-1.0, FinancialFunctions.internalRateOfReturn(0.1, new double[] {-100, -200, 0}), 0);
	}
}
