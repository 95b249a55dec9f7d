/*
 * Mutable holder of four doubles, each zero until a caller sets it.
 */
package unnamed;

public final class PolynomialValues 
{
	public double negative = 0;
	public double positive = 0;
	public double negativeDerivative = 0;
	public double positiveDerivative = 0;

	public PolynomialValues() 
	{
		
	}
}
