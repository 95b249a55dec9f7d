/*
 * Single-line editing screen of up to 50 characters with no input constraint. Its target and
 * display are fixed at construction. Because display.setCurrentItem takes an Item, every
 * ValueReceiver passed in must be an Item, and MIDP shows the screen that holds it.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/** 输入文本的TextBox，确定后将文本交给目标项，
 * 确定或取消后都返回到该目标项。
*/
public final class TextEntryBox extends TextBox implements CommandListener 
{
    
  /**
   * Static, so every instance adds the same OK and Cancel objects and commandAction can compare
   * them by identity.
   */
  private static final Command okCommand =new Command("OK", Command.OK, 1);
  private static final Command cancelCommand=new Command("Cancel",Command.CANCEL, 1);
  private ValueReceiver target;
  private Display display;
  public TextEntryBox(String initialValue, ValueReceiver target, Display d) 
  
  {       
      
	super("Enter Text",initialValue,50,TextField.ANY);
    this.target=target;
    this.display=d;
    addCommand(okCommand);
    addCommand(cancelCommand);
    setCommandListener(this);
  }
    
 

public final void commandAction(Command c,Displayable s) 
  {
    if (c==okCommand) {
        
		// The text reaches the receiver before focus moves, so the receiver already holds the new
		// value when its screen appears.
		target.accept(getString());
        display.setCurrentItem(target);
    }
    else if(c==cancelCommand)
    	display.setCurrentItem(target);
    
  }
   
  


}
