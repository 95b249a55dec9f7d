/*
 * An LCDUI form titled "Board" that adds no items or commands.
 */
package unnamed;

import javax.microedition.lcdui.Form;

public final class BoardForm extends Form
{
	public BoardForm()
	{
		super("Board");
	}
}
