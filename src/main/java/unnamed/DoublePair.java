/*
 * Mutable holder for two public doubles, both starting at zero.
 */
package unnamed;

public final class DoublePair 
{
  	public double annuityFactor= 0;
	public double growthFactor = 0;

	public DoublePair() 
	{
		
	}
   


}
