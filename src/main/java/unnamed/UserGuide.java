/*
 * Builds two implicit lists for the help system: a topic index and a list of time-value-of-money
 * calculation steps. Choosing the first topic opens the steps list. Each of the other three builds
 * a fresh help object with the index as its return screen and shows its helpForm. Choosing a step
 * builds a HelpScreen from the selected index, with the steps list as its return screen. Back
 * leads from the steps list to the index, and from the index to the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import niandan.MainPage;

public final class UserGuide implements CommandListener {
    public  List guideList;
    public Display display = null;
    public Command backCommand;
    public Command selectCommand;

    public List    stepsList;
    public Command stepsSelectCommand;


    public UserGuide() {
        String[] guide = new String[] {
                         "* Time Value of Money",
                         "* Cash Flow ",
                         "* Depreciation ",
                         "* Rate Convertion"
                         };

        guideList = new List("User's Guide Index", List.IMPLICIT, guide,
                                       null);
        backCommand = new Command("Back", Command.EXIT, 1);
        selectCommand = new Command("Select", Command.SCREEN, 1);
        guideList.addCommand(this.backCommand);
        guideList.addCommand(this.selectCommand);
        guideList.setCommandListener(this);
        // The Display is captured once here, so DialogUtil.setDisplay must have been called before
        // this constructor runs; otherwise display stays null.
        display = DialogUtil.getDisplay();


        String[] steps = new String[] {
            "* Number of Period",
            "* Periodic interest",
            "* Payment Amount",
            "* Present Value",
            "* Future Value",
            "* Amortization"
        };
        this.stepsList = new List("Steps of Calculating:", List.IMPLICIT, steps,
                                       null);
        this.stepsSelectCommand = new Command("Select", Command.SCREEN, 1);
        // The same backCommand object is on both lists, so commandAction also checks which list
        // raised it.
        this.stepsList.addCommand(backCommand);
        this.stepsList.addCommand(this.stepsSelectCommand);
        this.stepsList.setCommandListener(this);


    }


    public final void commandAction(Command c, Displayable d) {
        // List.SELECT_COMMAND is what an IMPLICIT list sends when an entry is chosen directly; the
        // explicit Select menu commands are accepted as well.
        if (((c == List.SELECT_COMMAND) || (c == selectCommand)) &&
            (d == this.guideList)) {

                // Indices follow the order of the guide array; any other index does nothing.
                switch (guideList.getSelectedIndex()){
                        case 0:
                                display.setCurrent(stepsList);
                                break;
                        case 1:
                                display.setCurrent(new CashFlowHelp(this.guideList).helpForm);
                                break;
                        case 2:
                                display.setCurrent(new DepreciationGuide(this.guideList).helpForm);
                                break;
                        case 3:
                                display.setCurrent(new RateConversionHelp(this.guideList).helpForm);
                                break;
                }
        }else if (((c == List.SELECT_COMMAND) || (c == this.stepsSelectCommand)) &&
                (d == this.stepsList)) {
                this.display.setCurrent(new HelpScreen(stepsList.getSelectedIndex(),this.stepsList).helpForm);
        } else if ((c == backCommand) && (d == this.guideList)) {
                display.setCurrent(MainPage.midInstance.mainList);
        } else if ((c == backCommand) && (d == this.stepsList)) {
                display.setCurrent(guideList);
        }




    }

}
