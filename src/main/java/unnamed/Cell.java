package unnamed;

/** One cell of the cash flow TableItem. */
public final class Cell
{
	public int index;
	public int count = 1;
	public String text = null;
	public boolean blank = true;

	public Cell(int index)
	{
		this.index = index;
	}
}
