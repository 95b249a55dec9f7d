/*
 * Edits a Cell through two text fields, then gives it to the TableItem and restores the screen
 * that was current when the editor was built. Ok copies the fields into the cell, Back leaves it
 * unchanged, and both still call addCell.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/** Edits one cash flow cell: its amount and how many times it occurs. */
public final class CellEditor extends Form implements CommandListener
{
	public TextField amountField;
	public TextField countField;
	public Command okCommand = new Command("Ok", Command.OK, 1);
	public Command backCommand = new Command("Back", Command.BACK, 2);
	public Cell cell;
	public TableItem table;
	public Display display;
	public Displayable returnScreen;

	public CellEditor(Cell cell, TableItem table, Display display)
	{
		super("Cell <" + cell.index + ">");
		this.cell = cell;
		this.table = table;
		this.display = display;
		// This is read before this form is set current, so it is the screen to go back to.
		this.returnScreen = display.getCurrent();
		amountField = new TextField("Cash Amount", cell.text, 30, TextField.DECIMAL);
		countField = new TextField("Number of Times", String.valueOf(cell.count), 5, TextField.NUMERIC);
		append(amountField);
		append(countField);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == okCommand)
		{
			String amount = amountField.getString();
			// An empty amount marks the cell blank and stores null text rather than an empty
			// string.
			cell.blank = amount.equals("");
			cell.text = cell.blank ? null : amount;
			// An empty count field falls back to 1, so clearing it gives count 1.
			cell.count = countField.getString().equals("") ? 1 : Integer.parseInt(countField.getString());
		}
		table.addCell(cell);
		display.setCurrent(returnScreen);
	}
}
