/*
 * Converts between a nominal and an effective annual interest rate for a chosen compounding
 * frequency, with both rates entered and shown as percentages. Each rate field and its matching
 * button share one item command, so the item-level commandAction handles both directions. Each
 * conversion keeps the unrounded rates in nominalRate and effectiveRate and records the text now
 * shown in each field. A later conversion can then reuse the precise value when the user has not
 * retyped it. Back returns to MainPage's main list.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import niandan.MainPage;

public final class RateConverterScreen extends Form implements CommandListener,ItemCommandListener,ItemStateListener{

  public TextField nominalRateField = new TextField("Nominal Annual Rate",null,30,TextField.DECIMAL);
  public TextField effectiveRateField = new TextField("Effective Annual Rate",null,30,TextField.DECIMAL);
  /**
   * Fractional rates, 0.06 for 6%, kept at full precision; the fields show them times 100 after
   * DialogUtil.roundValue.
   */
  public double nominalRate = 0;
  public double effectiveRate = 0;
  /**
   * Field texts as they stood after the last conversion; a field whose text still matches is not
   * reparsed.
   */
  public String lastNominalText = "";
  public String lastEffectiveText = "";
  public String[] frequencyChoices = {"Monthly","Quarterly","Semi-annually","Annually"};
  /**
   * Index order matters: commandAction maps indices 0 to 3 to 12, 4, 2 and 1 periods a year.
   */
  public ChoiceGroup frequencyGroup = new ChoiceGroup("Payment frequency",Choice.POPUP,frequencyChoices,null);
  public StringItem convertNtoEItem = new StringItem(null,"Convert:N->E",StringItem.BUTTON);
  public StringItem convertEtoNItem = new StringItem(null,"Convert:E->N",StringItem.BUTTON);
  public Command okNtoECommand = new Command("OK N->E",Command.ITEM,1);
  public Command okEtoNCommand = new Command("OK E->N",Command.ITEM,1);
  public Command backCommand = new Command("Back",Command.BACK,1);


  public RateConverterScreen() {
    super("Rate Convertion");
    // Default commands let the select key on a field or on its button start the conversion from
    // that field.
    nominalRateField.setDefaultCommand(okNtoECommand);
    nominalRateField.setItemCommandListener(this);
    effectiveRateField.setDefaultCommand(okEtoNCommand);
    effectiveRateField.setItemCommandListener(this);
    convertNtoEItem.setDefaultCommand(okNtoECommand);
    convertNtoEItem.setItemCommandListener(this);
    convertEtoNItem.setDefaultCommand(okEtoNCommand);
    convertEtoNItem.setItemCommandListener(this);
    append(nominalRateField);
    append(effectiveRateField);
    append(frequencyGroup);
    append(convertNtoEItem);
    append(convertEtoNItem);
    addCommand(backCommand);
    setCommandListener(this);
    setItemStateListener(this);
  }

  public final void commandAction(Command c, Item item) {
      // n stays 0 if the selected index matched none of the four cases.
      int n = 0;
      switch(frequencyGroup.getSelectedIndex()){
        case 0: n = 12;
          break;
        case 1: n = 4;
          break;
        case 2: n = 2;
          break;
        case 3: n = 1;
          break;
      }
      if (c == this.okNtoECommand){
        // Empty input gets its own alert before any parsing is tried.
        if (nominalRateField.getString().equals("")){
          DialogUtil.showAlert("Nominal Rate is required","Nominal Annual Rate is required,please input Nominal Annual Rate!",this);
          return;
        }
        // Non-numeric text makes parseDouble throw, and the catch below reports it as an alert.
        try{
        if (Double.parseDouble(nominalRateField.getString()) == 0){
          DialogUtil.showAlert("Rate can not be zero","Nominal Annual Rate can not be zero",this);
          return;
        }

          // Reparses only edited text; otherwise it keeps the unrounded nominalRate from the last
          // E->N conversion, so converting back and forth adds no rounding. Example: typing 12
          // sets nominalRate to 0.12.
          if (!nominalRateField.getString().equals(lastNominalText)){
            nominalRate = Double.parseDouble(nominalRateField.getString())/100;
          }
          double effective = FinancialFunctions.effectiveRate(nominalRate,n);
          effectiveRateField.setString(DialogUtil.roundValue(String.valueOf(effective * 100)));
          effectiveRate = effective;
          // Recorded after setString, so both texts match exactly what is now displayed.
          lastNominalText = nominalRateField.getString();
          lastEffectiveText = effectiveRateField.getString();
          DialogUtil.getDisplay().setCurrentItem(effectiveRateField);
        }catch(Exception e){
          DialogUtil.showAlert("Error","Error accur when calculating:"+e.getMessage(),this);
        }
      }else if (c == this.okEtoNCommand){
        if (effectiveRateField.getString().equals("")){
          DialogUtil.showAlert("Effective Rate is required","Effective Annual Rate is required,please input Effective Annual Rate!",this);
          return;
        }
        try{
        if (Double.parseDouble(effectiveRateField.getString()) == 0){
          DialogUtil.showAlert("Rate can not be zero","Effective Annual Rate can not be zero",this);
          return;
        }
          // Same caching rule as the N->E branch, applied to the effective field.
          if (!effectiveRateField.getString().equals(lastEffectiveText)){
            effectiveRate = Double.parseDouble(effectiveRateField.getString())/100;
          }
          double nominal = FinancialFunctions.nominalRate(effectiveRate,n);
          nominalRateField.setString(DialogUtil.roundValue(String.valueOf(nominal * 100)));
          nominalRate = nominal;
          lastNominalText = nominalRateField.getString();
          lastEffectiveText = effectiveRateField.getString();
          DialogUtil.getDisplay().setCurrentItem(nominalRateField);
        }catch(Exception e){
          DialogUtil.showAlert("Error","Error accur when calculating:"+e.getMessage(),this);
        }
      }

  }

  public final void itemStateChanged(Item item) {
      if (item == this.effectiveRateField){
        if (!effectiveRateField.getString().equals(""))
          return;
      }
      if (item == this.nominalRateField){
        if (!nominalRateField.getString().equals("")){
        }
      }
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == this.backCommand){
      // Always goes to the MIDlet's main list, whichever screen opened this form.
      Display.getDisplay(MainPage.midInstance).setCurrent(MainPage.midInstance.mainList);
    }
  }


}
