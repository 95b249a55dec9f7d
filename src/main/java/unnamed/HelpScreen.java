/*
 * Builds a read-only help form for one of six financial calculator topics and returns the user to
 * the screen they came from. The constructor stores the return screen. It then calls showHelp,
 * which fills helpForm once with a title and labelled StringItem steps chosen by helpID and
 * attaches the Back command with this object as listener. The caller still has to put helpForm on
 * the display. When Back is pressed, commandAction switches the display obtained from DialogUtil
 * back to returnScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Keeps no state beyond the form, the Back command and the return target, so each help request
 * needs a new instance.
 */
public final class HelpScreen implements CommandListener {
  /**
   * Public so the caller can show it; the empty title is replaced in showHelp, and stays empty
   * when helpID matches no case.
   */
  public Form helpForm = new Form("");
  /**
   * Carriage return plus line feed, appended to most steps so that each StringItem ends its own
   * line.
   */
  public final String lineBreak = new String(new char[]{13,10});
  /**
   * Compared by reference in commandAction, so only this instance's Back command triggers the
   * return.
   */
  public Command backCommand = new Command("Back",Command.BACK,1);
  /**
   * Screen restored on Back; the constructor sets it before the form is built.
   */
  public Displayable returnScreen = null;
  public HelpScreen(int helpID,Displayable returnScreen) {
     this.returnScreen = returnScreen;
     // showHelp appends items without clearing the form, so it runs only here, once per instance;
     // a second call would duplicate every step.
     showHelp(helpID);
  }

  /**
   * Each topic is a fixed sequence of StringItems: a null label gives a plain step, while a label
   * such as a step heading or "Note:" is shown above its text.
   */
  private void showHelp(int helpID){
      // helpID 0 to 5 select a topic; any other value skips every case and leaves an untitled
      // empty form that still gets the Back command below.
      switch(helpID){
        // Topic 0 solves for the number of periods, so its steps ask for the rate and two of PMT,
        // PV and FV.
        case 0:
          helpForm.setTitle("Number of Payments or Compounding Periods");
          helpForm.append(new StringItem(null,"1 .Clear values int the textboxes."+lineBreak));
          helpForm.append(new StringItem(null,"2 .Enter the periodic interest rate in the second textbox.If you want to change the annual rate into the periodic,press the \"12/\" item in the bottom memu."+lineBreak));
          // The label carries the instruction and the text lists the candidate inputs, so the form
          // shows them as heading and body.
          helpForm.append(new StringItem("3 .Enter at least two of the following values:","Payment amount;Present Value;Future value"+lineBreak));
          helpForm.append(new StringItem("Note:","Remember to observe the cash flow sign convertion."+lineBreak));
          helpForm.append(new StringItem(null,"4 .Focus on the \"Calc this?\" Item,if this item has been put as \"Number of Period\" press the \"Calc\" Item in the bottom menu ,else put the \"Calc this?\" item with the value \"Number of Period\"."+lineBreak));
          helpForm.append(new StringItem(null,"5 .You can get the Number of Payments  in the \"Number of Period\" textbox."+lineBreak));
          helpForm.append(new StringItem("Note:","You can focus on PMT textbox and press \"BegineMode\"or \"EndMode\" in the bottom menu to set the payment mode."+lineBreak));
          
        break;
        // Topic 1 solves for the periodic rate, so the rate step is replaced by entering the
        // number of periods.
        case 1:
          helpForm.setTitle("Periodic and Annual Interest Rates");
          helpForm.append(new StringItem(null,"1 .Clear values int the textboxes."+lineBreak));
          helpForm.append(new StringItem(null,"2 .Enter the number of payments or periods in the first textbox."+lineBreak));
          helpForm.append(new StringItem("3 .Enter at least two of the following values:","Payment amount;Present Value;Future value"+lineBreak));
          helpForm.append(new StringItem("Note:","Remember to observe the cash flow sign convertion."+lineBreak));
          helpForm.append(new StringItem(null,"4 .Focus on the \"Calc this?\" Item,if this item has been put as \"periodic interest\" press the \"Calc\" Item in the bottom menu ,if not, put the \"Calc this?\" item with the value \"periodic interest\"."+lineBreak));
          helpForm.append(new StringItem(null,"5 .You can get the periodic interest  in the \"periodic interest\" textbox."+lineBreak));
          helpForm.append(new StringItem("Note:","You can focus on PMT textbox and press \"BegineMode\"or \"EndMode\" in the bottom menu to set the payment mode."+lineBreak));
        break;
        // Topics 2 to 4 share steps 1 to 3 and differ only in which two of PMT, PV and FV may be
        // entered and which field holds the result.
        case 2:
          helpForm.setTitle("Payment Amount");
          helpForm.append(new StringItem(null,"1 .Clear values int the textboxes."+lineBreak));
          helpForm.append(new StringItem(null,"2 .Enter the number of payments or periods in the first textbox."+lineBreak));
          helpForm.append(new StringItem(null,"3 .Enter the periodic interest rate in the second textbox.If you want to change the annual rate into the periodic,press the \"12/\" item in the bottom memu."+lineBreak));
          // Here "either or both" replaces "at least two", because the rate and the period count
          // are already entered.
          helpForm.append(new StringItem("4 .Enter either or both of the following","Present Value;Future value"+lineBreak));
          helpForm.append(new StringItem("Note:","Remember to observe the cash flow sign convertion."+lineBreak));
          helpForm.append(new StringItem(null,"5.Focus on the \"Calc this?\" Item,if this item has been put as \"PMT(***Mode)\" press the \"Calc\" Item in the bottom menu ,if not, put the \"Calc this?\" item with the value \"PMT(***Mode)\"."+lineBreak));
          helpForm.append(new StringItem(null,"6.You can get the Payment Amount in the \"PMT(***Mode)\" textbox."+lineBreak));
          helpForm.append(new StringItem("Note:","You can focus on PMT textbox and press \"BegineMode\"or \"EndMode\" in the bottom menu to set the payment mode."+lineBreak));
        break;
        case 3:
          helpForm.setTitle("Present Value");
          helpForm.append(new StringItem(null,"1 .Clear values int the textboxes."+lineBreak));
          helpForm.append(new StringItem(null,"2 .Enter the number of payments or periods in the first textbox."+lineBreak));
          helpForm.append(new StringItem(null,"3 .Enter the periodic interest rate in the second textbox.If you want to change the annual rate into the periodic,press the \"12/\" item in the bottom memu."+lineBreak));
          helpForm.append(new StringItem("4 .Enter either or both of the following","PMT;Future value;"+lineBreak));
          helpForm.append(new StringItem("Note:","Remember to observe the cash flow sign convertion."+lineBreak));
          helpForm.append(new StringItem(null,"5.Focus on the \"Calc this?\" Item,if this item has been put as \"Present Value\" press the \"Calc\" Item in the bottom menu ,if not, put the \"Calc this?\" item with the value \"Present Value\"."+lineBreak));
          helpForm.append(new StringItem(null,"6.You can get the Present Value in the \"Present Value(PV)\" textbox."+lineBreak));
          helpForm.append(new StringItem("Note:","You can focus on PMT textbox and press \"BegineMode\"or \"EndMode\" in the bottom menu to set the payment mode."+lineBreak));
        break;
        case 4:
          helpForm.setTitle("Future Value");
          helpForm.append(new StringItem(null,"1 .Clear values int the textboxes."+lineBreak));
          helpForm.append(new StringItem(null,"2 .Enter the number of payments or periods in the first textbox."+lineBreak));
          helpForm.append(new StringItem(null,"3 .Enter the periodic interest rate in the second textbox.If you want to change the annual rate into the periodic,press the \"12/\" item in the bottom memu."+lineBreak));
          helpForm.append(new StringItem("4 .Enter either or both of the following","PMT;Present value;"+lineBreak));
          helpForm.append(new StringItem("Note:","Remember to observe the cash flow sign convertion."+lineBreak));
          helpForm.append(new StringItem(null,"5.Focus on the \"Calc this?\" Item,if this item has been put as \"Future Value\" press the \"Calc\" Item in the bottom menu ,if not, put the \"Calc this?\" item with the value \"Future Value\"."+lineBreak));
          helpForm.append(new StringItem(null,"6.You can get the Future Value in the \"Future Value(FV)\" textbox."+lineBreak));
          helpForm.append(new StringItem("Note:","You can focus on PMT textbox and press \"BegineMode\"or \"EndMode\" in the bottom menu to set the payment mode."+lineBreak));
        break;
        // Topic 5 covers amortization: the period count may be left empty, and extra steps
        // describe the result form reached through the Amort menu item.
        case 5:
          helpForm.setTitle("Steps of Amortization");
          helpForm.append(new StringItem(null,"1 .Clear values int the textboxes."+lineBreak));
          helpForm.append(new StringItem(null,"2 .Enter the number of payments or periods in the first textbox.If enter nothing,the number of period will be worked out according to the value of i,pmt,pv entered below."+lineBreak));
          helpForm.append(new StringItem(null,"3 .Enter the periodic interest rate in the second textbox.If you want to change the annual rate into the periodic,press the \"12/\" item in the bottom memu."+lineBreak));
          helpForm.append(new StringItem("4 .Enter either or both of the following","PMT;Present value;"+lineBreak));
          helpForm.append(new StringItem("Note:","Remember to observe the cash flow sign convertion."+lineBreak));
          helpForm.append(new StringItem(null,"5 .Focus on the \"Amort\" button, press the \"Amort\" Item in the bottom menu."+lineBreak));
          // The last two items omit lineBreak, since nothing follows them.
          helpForm.append(new StringItem("6 .Calculation result form is shown","The value in the \"Period\" textbox indicates which period the total number of payments amortized is shown for.The first period is displayed in the beginning. Press \"NextPeriod\" menu item to get the data for the second period."));
          helpForm.append(new StringItem("7 .Getting the amortization data for a specific period","Enter the perid number in the \"Period\" textbox and than select the\"Amort\" menu item in the bottom menu."));
        break;
      }
      // Runs after the switch for every helpID, so even an unmatched ID gives a form the user can
      // leave.
      helpForm.addCommand(backCommand);
      helpForm.setCommandListener(this);
  }


  /**
   * Ignores every other command; the display comes from DialogUtil rather than being stored here.
   */
  public final void commandAction(Command c, Displayable d) {
    if (c == this.backCommand){
      DialogUtil.getDisplay().setCurrent(this.returnScreen);
    }
  }
}
