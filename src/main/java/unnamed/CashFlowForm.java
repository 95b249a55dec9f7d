/*
 * Collects a discount rate and a grid of cash flows, then computes results on a background thread
 * and shows them on a second form. Pressing Calculate switches to resultForm and starts run().
 * run() fills the IRR item when the rate is blank, or the NPV and NFV items when it isn't, and
 * clears the others. Both forms share this one command listener, so their commands are told apart
 * by identity.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import niandan.MainPage;

public final class CashFlowForm extends Form implements CommandListener, ItemCommandListener, Runnable
{

    public TableItem inputGrid;

    public TextField discountRateField;

    public StringItem addRowItem = new StringItem(null, "Add a Row", Item.BUTTON);


    public Command addRowCommand = new Command("Add", Command.ITEM, 1);
    public Command backCommand = new Command("Back", Command.BACK, 2);
    public Command calculateCommand = new Command("Calculate", Command.OK, 1);

    public Form resultForm = new Form("Calculate Result");

    public Command resultBackCommand = new Command("Back", Command.SCREEN, 5);
    public StringItem irrItem = new StringItem("Internal Rate of Return(IRR%):", null);     /** Internal Rate of Return (irr)*/
    public StringItem npvItem = new StringItem("Net Persent Value(NPV):", null);        /** Net Present Value (npv)*/
    public StringItem nfvItem = new StringItem("Net Future Value(NFV):", null);         /** net Future Value (nfv)*/

    public CashFlowForm()

    {
        super("Cash Flow");

        discountRateField = new TextField("Discount rate(%)", null, 30, TextField.DECIMAL);

        // The grid is given half the form's width minus 4, e.g. 116 for a 240-pixel form.
        inputGrid = new TableItem("Cash Flow Input:", DialogUtil.getDisplay(), this.getWidth()/2 - 4);


        addRowItem.setDefaultCommand(addRowCommand);
        addRowItem.setItemCommandListener(this);

        this.append(discountRateField);
        this.append(inputGrid);
        this.append(addRowItem);

        this.addCommand(this.backCommand);
        this.addCommand(this.calculateCommand);

        this.setCommandListener(this);

        resultForm.append(irrItem);
        resultForm.append(npvItem);
        resultForm.append(nfvItem);


        resultForm.addCommand(resultBackCommand);
        resultForm.setCommandListener(this);

    }
    /**
     * Runs on the thread started for calculateCommand. With a rate such as "8", 0.08 goes to the
     * NPV and NFV calls. A blank rate instead computes IRR with 0.1 as the first argument and
     * scales the result by 100 to a percentage. Any exception, such as a rate that fails
     * Double.parseDouble, raises an alert that returns to this input form rather than the result
     * form.
     */
    public final void run(){
      //将结果显示在屏幕上
      try{
          if (!(discountRateField.getString() == null) &&
              !discountRateField.getString().equals(""))
            {
              irrItem.setText("");
              npvItem.setText(DialogUtil.roundValue(String.valueOf(FinancialFunctions.
                  netPresentValue(Double.parseDouble(discountRateField.getString()) /
                                  100, inputGrid.values,1))));
              nfvItem.setText(DialogUtil.roundValue(String.valueOf(FinancialFunctions.
                  netFutureValue(Double.parseDouble(discountRateField.getString()) /
                                      100, inputGrid.values,0))));
            }
            else
            {
              irrItem.setText(DialogUtil.roundValue(String.valueOf(FinancialFunctions.
                  internalRateOfReturn(.1, inputGrid.values) * 100)));
              npvItem.setText("");
              nfvItem.setText("");
            }
      }catch(Exception e){DialogUtil.showAlert("Calculation error!",e.getMessage(),this);}

    }
    public final void commandAction(Command c,Displayable d){
        if(c==calculateCommand){
           // The placeholder is set before the result form is shown, so the user sees it until the
           // worker thread overwrites it.
           irrItem.setText("Calculating...");
            Display.getDisplay(MainPage.midInstance).setCurrent(resultForm);
           (new Thread(this)).start();

        }
        else if(c== this.backCommand){
            Display.getDisplay(MainPage.midInstance).setCurrent(MainPage.midInstance.mainList);
        }
        else if(c== this.resultBackCommand){
            Display.getDisplay(MainPage.midInstance).setCurrent(this);
        }

    }
    public final void commandAction(Command c,Item item){
        // addRow extends the grid. Removing the form's last item, which the constructor made
        // addRowItem, and appending it again keeps the button below everything else.
        if(c==addRowCommand){
            inputGrid.addRow();
            delete(size()-1);
            append(addRowItem);
        }
    }

}
