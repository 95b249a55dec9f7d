/*
 * Reads cost basis, salvage value, life in years and a factor percentage. Choosing one of three
 * method commands builds a year-by-year depreciation schedule by the straight-line, sum-of-years'
 * digits or declining-balance method. The schedule, a Vector of DepreciationRow, is kept in a
 * field and browsed on resultForm, which opens at year 1. The year field there drives the
 * Depreciation, NextYear and Previous Year lookups. Those lookups read schedule, which only a
 * method command sets, and resultForm is only shown after a build. Both forms use the same
 * listener.
 */
package unnamed;

import java.util.Vector;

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

public final class DepreciationForm extends Form implements CommandListener, ItemCommandListener
{

    /**
     * Maximum character count for every text field here, including yearField on the result form.
     */
    public int fieldWidth = 30;
    public TextField costBasisField = new TextField("Cost basis:", null, fieldWidth, TextField.DECIMAL);   /** cost Basis */
    public TextField salvageValueField = new TextField("Salvage value:", null, fieldWidth, TextField.DECIMAL); /** salvage Value */
    public TextField expectedLifeField = new TextField("Expected life (Year):", null, fieldWidth, TextField.NUMERIC);  /** expected Life */
    /**
     * Entered as a percent; the default "200" becomes a factor of 2.0 after the division by 100 at
     * calculation time.
     */
    public TextField factorField = new TextField("Factor (%):", "200", fieldWidth, TextField.DECIMAL);      /** factor */


    public Command backCommand = new Command("Back", Command.BACK, 1);
    public Command extraCommand;
    public Command straightLineCommand = new Command("Straight-Line Depreciation", Command.SCREEN, 3);
    public Command sumOfYearsCommand = new Command("Sum-of-the-years'digits", Command.SCREEN, 2);
    public Command decliningBalanceCommand = new Command("Deciling balance", Command.SCREEN, 1);

    /**
     * Rows are indexed from 0, so the row for year n is at index n-1. The whole Vector is replaced
     * on each build.
     */
    public Vector schedule;

    public Form resultForm = new Form("Depreciation Result");
    public Command resultBackCommand = new Command("Back", Command.SCREEN, 5);

    /**
     * Holds the year shown on the result form. showRow rewrites it, and the three navigation
     * commands read it as their starting point.
     */
    public TextField yearField = new TextField("Year:", "1", fieldWidth, TextField.NUMERIC);
    public StringItem depreciationItem = new StringItem("Depreciation", null);
    public StringItem totalDepreciationItem = new StringItem("Total Depreciation", null);
    public StringItem bookValueItem = new StringItem("Book Value", null);
    public Command nextYearCommand = new Command("NextYear", Command.BACK, 0);
    public Command previousYearCommand = new Command("Previous Year", Command.SCREEN, 2);
    public Command depreciationCommand = new Command("Depreciation", Command.SCREEN, 1);
    public Command unusedCommand;

    public DepreciationForm()
    {
        super("Depreciation Calculation");
        this.append(costBasisField);
        this.append(salvageValueField);
        this.append(expectedLifeField);
        this.append(factorField);

        this.addCommand(backCommand);
        this.addCommand(straightLineCommand);
        this.addCommand(sumOfYearsCommand);
        this.addCommand(decliningBalanceCommand);

        this.setCommandListener(this);

        resultForm.append(yearField);
        resultForm.append(depreciationItem);
        resultForm.append(totalDepreciationItem);
        resultForm.append(bookValueItem);
        resultForm.addCommand(nextYearCommand);
        resultForm.addCommand(previousYearCommand);
        resultForm.addCommand(depreciationCommand);

        resultForm.addCommand(resultBackCommand);
        resultForm.setCommandListener(this);

    }
    /**
     * Dispatches on the command object alone. Any command not matched by the earlier branches
     * falls into the last else, which parses the inputs and builds a schedule.
     */
    public final void commandAction(Command c,Displayable d){

        if(c==backCommand){
            Display.getDisplay(MainPage.midInstance).setCurrent(MainPage.midInstance.mainList);
        }
        else if(c==unusedCommand){
            Display.getDisplay(MainPage.midInstance).setCurrent(this);
        }
        else if(c==extraCommand){

        }
        else if(c==resultBackCommand){
            Display.getDisplay(MainPage.midInstance).setCurrent(this);
        }
        else if(c==this.previousYearCommand){
            //check if there is value in it
                if(this.yearField.getString().equals("")){
                    DialogUtil.showAlert("Year is required",
                               "Year is required,please input a positive value!",
                               this.resultForm);
                }//end if




                else{
                    // Previous Year accepts years 2 through size+1 and shows the row at index
                    // year-2 as year-1. For a 5-row schedule and year 3, row index 1 is shown as
                    // year 2. Year 6 shows the last row as year 5, and year 1 is rejected.
                    int year = Integer.parseInt(this.yearField.getString());
                    if(year<=1){
                        DialogUtil.showAlert("The value of year is illegal",
                               "The value of Year can not be equal to or less than zero!",
                               this.resultForm);
                    }
                    else{
                        //check that the previous year is inside the schedule
                        if(year>this.schedule.size()+1){
                            DialogUtil.showAlert("Year should not be lager than"+schedule.size(),
                               "Year should not be lager than"+schedule.size(),
                               this.resultForm);}
                        else{
                            DepreciationRow row = (DepreciationRow)schedule.elementAt(year-2);
                            showRow(row, year-1);
                        }
                    }
                }//end of the year if else
        }//end of the if(c==this.previousYearCommand)
        else if(c==this.depreciationCommand){
            //check if there is value in it
                if(this.yearField.getString().equals("")){
                    DialogUtil.showAlert("Year is required",
                               "Year is required,please input a positive value!",
                               this.resultForm);
                }//end if
                else{
                    // Depreciation accepts 1 through size and shows the row at index year-1. With
                    // 5 rows, year 5 shows the last row and year 6 is rejected.
                    int year = Integer.parseInt(this.yearField.getString());
                    if(year<=0){
                        DialogUtil.showAlert("The value of year is illegal",
                               "The value of Year can not be equal to or less than zero!",
                               this.resultForm);
                    }
                    else{
                        //check that the year is inside the schedule
                        if(year>this.schedule.size()){
                            DialogUtil.showAlert("Year should not be lager than"+schedule.size(),
                               "Year should not be lager than"+schedule.size(),
                               this.resultForm);}
                        else{
                            DepreciationRow row = (DepreciationRow)schedule.elementAt(year-1);
                            showRow(row, year);
                        }
                    }
                }//end of the year if else
        }//end of the if(c==this.depreciationCommand)
        else{
            if(c==this.nextYearCommand){
                //check if there is value in it
                if(this.yearField.getString().equals("")){
                    DialogUtil.showAlert("Year is required",
                               "Year is required,please input a positive value!",
                               this.resultForm);
                }//end if
                else{
                    // NextYear accepts 0 through size-1 and shows the row at index year as year+1.
                    // Year 0 shows year 1; with 5 rows, year 5 is rejected because there is no
                    // sixth row.
                    int year = Integer.parseInt(this.yearField.getString());
                    if(year<0){
                        DialogUtil.showAlert("The value of year is illegal",
                               "The value of Year can not be equal to or less than zero!",
                               this.resultForm);
                    }
                    else{
                        //check that the next year is inside the schedule
                        if(year>=schedule.size()){
                            DialogUtil.showAlert("Year should not be lager than"+schedule.size(),
                               "Year should not be lager than"+schedule.size(),
                               this.resultForm);}
                        else{
                            DepreciationRow row = (DepreciationRow)schedule.elementAt(year);
                            showRow(row, year+1);
                        }
                    }
                }//end of the year if else

            }
            else
                // 对其他操作进行计算
                {
                try
                    {
                      // normalizeInput turns an empty field into "0", so a blank cost or life
                      // reaches the zero checks below instead of failing in parsing.
                      double costBasis = Double.parseDouble(normalizeInput(costBasisField.getString()));
                      double salvage = Double.parseDouble(normalizeInput(salvageValueField.getString()));
                      int    life = Integer.parseInt(normalizeInput(expectedLifeField.getString()));
                      double factor = Double.parseDouble(normalizeInput(factorField.getString())) / 100.0;

                      // Life is checked before cost basis, so when both are invalid only the life
                      // alert appears. Salvage may be any parsed value.
                      if (life == 0)
                        {
                          DialogUtil.showAlert("The value of expected life is illegal",
                                               "Expected life can not be equal to zero!", this);
                          return;
                        }

                      if (costBasis <= 0)
                        {
                          DialogUtil.showAlert("The value of cost basis is illegal",
                                               "The value of cost basis should be larger than zero!", this);
                          return;
                        }

                      // Each method command rebuilds schedule, shows its first row as year 1, and
                      // only then switches to the result form.
                      if (c == straightLineCommand)
                        {
                          schedule = FinancialFunctions.straightLineSchedule(costBasis, salvage, life);
                          showRow( (DepreciationRow) schedule.elementAt(0), 1);
                          Display.getDisplay(MainPage.midInstance).setCurrent(resultForm);
                        }
                      else if (c == sumOfYearsCommand)
                        {
                          schedule = FinancialFunctions.sumOfYearsSchedule(costBasis, salvage, life);
                          showRow( (DepreciationRow) schedule.elementAt(0), 1);
                          Display.getDisplay(MainPage.midInstance).setCurrent(resultForm);
                        }
                      else if (c == decliningBalanceCommand)
                        {
                          // Only declining balance uses the factor, so a blank factor blocks just
                          // this method; the other two ignore it.
                          if (factor == 0)
                            {
                              DialogUtil.showAlert("The value of factor is illegal ",
                                                   "The factor is required and must be a positive value!", this);
                              return;
                            }
                          // The factor is the first argument here, before cost, salvage and life.
                          schedule = FinancialFunctions.decliningBalanceSchedule(factor, costBasis, salvage, life);
                          showRow( (DepreciationRow) schedule.elementAt(0), 1);
                          Display.getDisplay(MainPage.midInstance).setCurrent(resultForm);
                        }
                    }
                  catch (Exception e)
                    {
                      // Parse failures and any exception from building the schedule or reading its
                      // first row land here, alerting over the input form.
                      DialogUtil.showAlert("Error", e.getMessage(), this);
                    }
            }//end of the else
        }//end of the else

    }

    /** No item commands are handled on this form. */
    public final void commandAction(Command c, Item item)
    {}

    /**
     * Each value goes through DialogUtil.roundValue, which keeps three decimals and rounds on the
     * fourth, e.g. "12.34567" becomes "12.346". Strings with no '.' or with an exponent 'E' pass
     * through unchanged. Writing the year back makes it the base for the next navigation step.
     */
    private void showRow(DepreciationRow row,int year)
    {
        depreciationItem.setText(DialogUtil.roundValue(String.valueOf(row.depreciation)));
        totalDepreciationItem.setText(DialogUtil.roundValue(String.valueOf(row.totalDepreciation)));
        bookValueItem.setText(DialogUtil.roundValue(String.valueOf(row.bookValue)));
        yearField.setString(String.valueOf(year));

    }
    /**
     * takes the given input and converts it to a value that can be parsed
     * into a number
     * @param input String
     * @return String result
     */
    private static String normalizeInput (String input)
    {
        String result = "0";

        if ( (input.equals(null)) || (input.equals("")))
        {
            result = "0";
        }
        else
        {
            // A field whose text is exactly this placeholder string is read as zero, the same as
            // an empty one.
            if (input.equals("   Calculating..."))
            {
                result = "0";
            }
            else
            {
                result = input;
            }
        }

        return result;
    }




}
