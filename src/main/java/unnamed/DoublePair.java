package unnamed;

public final class DoublePair 
{
  	public double principal= 0;
	public double interest = 0;

	public DoublePair() 
	{
		
	}
   


}
