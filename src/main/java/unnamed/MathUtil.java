package unnamed;

public final class MathUtil {

	/*
	* In order for this routine to converge to the correct answer, "tolerance"
	* must be sufficiently small.
	*/

	public static double tolerance = 1E-20; 

	// x^n / n!
	private static double expTerm(double x, int n) {
		// Builds x^n / n! step by step without forming n!. For x=2, n=3: 2/1 * 2/2 * 2/3 = 1.333.
		double term = 1.0;
		for (int i = 1; i < (n + 1); i++) {
			term = term * x / i;
		}
		return term;
	}

	/**
	 * Negative n uses the reciprocal, so intPower(2,-3) = 1/8 = 0.125. n = 0 returns 1.
	 */
	public static double intPower(double x, int n) {
		if (n < 0)
			return 1.0 / intPower(x, -n);
		double result = 1.0;
		for (int i = 1; i < (n + 1); i++) {
			result *= x;
		}
		return result;
	}

	// x + x^3/3 + x^5/5 + ...
	private static double atanhSeries(double x) {
		int n = 1;
		double sumTotal, term = 1;
		sumTotal = 0.0;
		// Stops once a term is at or below tolerance. Terms shrink only for |x| < 1.
		while (Math.abs(term) > tolerance) {
			term = (intPower(x, n) / n);
			sumTotal += term;
			n += 2;
		}
		return sumTotal;
	}

	public static double logOnePlus(double x) {
		double y;
		// y = x/(x+2) gives (1+y)/(1-y) = 1+x. For x=1, y=1/3 and 2*atanh(1/3) = ln 2.
		y = x / (x + 2);
		return 2 * atanhSeries(y);
	}

	/**
	  * Computes log ( x ) via
	  * log ( (1+y)/(1-y) ) = 2 * [ y + y**3/3 + y**5/5 + ...]
	  * with y=(x-1)/(x+1).
	  */
	public static double naturalLog(double x)
	{
		// Needs x > 0 so that |y| < 1. As x nears 0 or grows large, y nears ±1 and the series
		// converges slowly.
		return 2 * atanhSeries((x - 1) / (x + 1));
	}

	/**
	  * Computes the exponential function e^x by its power series.
	  */
	public static double exp(double x)
	{
		// Negative x uses 1/e^|x|, so every series term stays positive.
		if (x < 0)
			return 1.0 / exp(-x);

		int n = 1;

		double sumTotal = 1.0;

		double term = 1.0;

		while (Math.abs(term) > tolerance) {

			term = expTerm(x, n);

			sumTotal += (term);

			n++;

		}

		return sumTotal;

	}

	public static double power(double x, double y)

	{

		if (y == 0)

			return 1.0;

		if ((x == 0) && (y > 0))

			return 0.0;

		// A whole-number y uses repeated multiplication, so 2^3 = 8. Other y go through exp(y*ln
		// x), which needs x > 0.
		double diff = y - (int) y;

		// (int) y saturates at Integer.MAX_VALUE for very large positive y, and such values skip
		// intPower.
		if ((diff == 0) && (Math.abs((int) y) < Integer.MAX_VALUE))

			return intPower(x, (int) y);

		return exp(y * naturalLog(x));

	}

}
