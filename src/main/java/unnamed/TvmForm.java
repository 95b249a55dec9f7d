/*
 * Time-value-of-money screen with five decimal fields for N, periodic rate in percent, PMT, PV and
 * FV, a popup naming the one to solve, and an Amort button. Picking a target in the popup writes a
 * placeholder into that field, records its index in calcIndex and starts a thread running
 * calculate. calculate parses every field, treating empty or placeholder text as 0, checks the
 * inputs that target needs, calls FinancialFunctions and writes back the rounded result. Field
 * default commands scale N by 12, divide the rate by 12 or flip the endMode flag that calculate
 * and the amortization screen both read.
 */
package unnamed;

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

public final class TvmForm 
		extends Form
		implements CommandListener,ItemCommandListener,ItemStateListener,Runnable {
    /**
     * Index order 0..4 is N, I%, PMT, PV, FV; fields, the popup entries and the cases in calculate
     * all rely on this order.
     */
    public String[] labels;
	public String[] commandLabels;
	public Command[] actionCommands;
	public TextField[] fields;
	/**
	 * true means payments at period end; calculate and AmortForm turn it into mode code 0, and
	 * false into 1.
	 */
	public boolean endMode=true;
	public Command endModeCommand;
	/**
	 * Index of the field that receives the result; set on the event thread just before the worker
	 * thread starts.
	 */
	public int calcIndex=0;
	public ChoiceGroup calcChoice;
	public Command  boardCommand = new Command("ShowBoard", Command.SCREEN, 1);
	public Command backCommand = new Command("Back", Command.BACK, 2);
	public Command calcCommand = new Command("Calc",Command.ITEM, 1);
	public StringItem amortItem=new StringItem(null,"  Amort  ",Item.BUTTON);
	public Command amortCommand = new Command("Amort",Command.ITEM, 1);
	public Command returnCommand;
	public TvmForm()
	{
		super("Time Value of Money");
		labels=new String[]{"Number of Period(N)","periodic interest(I%)","PMT(End Mode)","Present Value(PV)","Future Value(FV)"};
		commandLabels=new String[]{"12*","12/","BeginMode","",""};
		actionCommands=new Command[commandLabels.length];
		this.endModeCommand=new Command("End Mode",Command.ITEM,1);
		fields=new TextField[labels.length];
		for(int i=0;i<labels.length;i++)
		{
			if(i<2)
				fields[i]=new TextField(labels[i],null, 30, TextField.DECIMAL);
			else
				fields[i]=new TextField(labels[i],null, 30, TextField.DECIMAL);
			this.append(fields[i]);
			actionCommands[i]=new Command(commandLabels[i],Command.ITEM,1);
			// Each field's own command is its default command, with this form as listener, so
			// activating a field lands in the Item variant of commandAction.
			fields[i].setDefaultCommand(actionCommands[i]);
			fields[i].setItemCommandListener(this);
		}
		// Built from the same labels array, so the selected index is also a field index.
		this.calcChoice=new ChoiceGroup("Calc this?",ChoiceGroup.POPUP,labels,null);
		this.calcChoice.setDefaultCommand(this.calcCommand);
		this.calcChoice.setItemCommandListener(this);
		this.append(calcChoice);
		amortItem.setDefaultCommand(amortCommand);
		amortItem.setItemCommandListener(this);
		this.append(amortItem);
		this.addCommand(this.backCommand);
		this.setCommandListener(this);
		this.setItemStateListener(this);
	}
	
	//The following block covers the commands of the form itself
	public final void commandAction(Command c, Displayable s)
	{
		if(c==this.backCommand)
		{
			MainPage midlet = MainPage.midInstance;
	        Display.getDisplay(midlet).setCurrent(midlet.mainList);
	        
		}
		else if(c==this.boardCommand)
		{
			
		}
		else if(c==this.returnCommand)
	    {
	        Display.getDisplay(MainPage.midInstance).setCurrent(this);
	    }
		
	}
	//The following block covers the command about the textfield 
	public final void commandAction(Command command, Item item) 
	{
		if(command==this.boardCommand)
		{	
			Display.getDisplay(MainPage.midInstance).setCurrent(new BoardForm());
		}
		
		else if(command==this.amortCommand)
		{
			// Amort needs a nonzero rate and a nonzero PMT or PV; blank text, zero and partial
			// input such as "-" all count as missing.
			if (!isValidNumber(this.fields[1].getString()))
			    	DialogUtil.showAlert("Please enter effectual periodic interest","Please enter effectual periodic interest!",this);
			
			else if(!isValidNumber(this.fields[2].getString())&&!isValidNumber(this.fields[3].getString()))
			    DialogUtil.showAlert("Data entered is not enough","Enter either or both of the following:PMT,Present Value.",this);
			    
			else
			{
		    	// Must be set before AmortForm is constructed, because its constructor reads
		    	// DialogUtil.tvmForm and starts computing from these fields.
		    	DialogUtil.tvmForm=this;
		    	
				Display.getDisplay(MainPage.midInstance).setCurrent(new AmortForm());
			}
		}
		else if(command==calcCommand){
					// Same as choosing in the popup, except that no placeholder is written and the
					// field keeps its DECIMAL constraints.
					int selectedIndex = this.calcChoice.getSelectedIndex();
					DialogUtil.getDisplay().setCurrentItem(this.fields[selectedIndex]);
					
					this.calcIndex=selectedIndex;
					new Thread(this).start();   
		}
		else if(command==actionCommands[0]){
			String value=this.fields[0].getString();
			try{
				// 12* turns years into months: 2.5 gives 30.0, shown as "30" because it equals its
				// int value, while a non-integer result goes through roundValue; unparsable text
				// is written back unchanged.
				double t=Double.parseDouble(this.fields[0].getString())*12;
				value=DialogUtil.roundValue(t==(int)t?String.valueOf((int)t):String.valueOf(t));
			}catch(Exception e){System.out.println(e.getMessage());}
			
			this.fields[0].setString(value);
		}
		else if(command==actionCommands[1])
		{
			String value=this.fields[1].getString();
            double t=0;
            try{
            // 12/ turns an annual percent into a monthly one, e.g. 6 becomes 0.5; on a parse error
            // the old text is kept.
            t=Double.parseDouble(this.fields[1].getString())/12;
            value=DialogUtil.roundValue(String.valueOf(t));
            }catch(Exception e){System.out.println(e.getMessage());}
            this.fields[1].setString(value);
		}
		else if(command==actionCommands[2])
		{
		
			// Switching to begin mode makes endModeCommand the default, so the same key toggles
			// back; the label always names the current mode.
			fields[2].setLabel("PMT(Begin Mode)");
            fields[2].removeCommand(actionCommands[2]);
           
            fields[2].setDefaultCommand(this.endModeCommand);
            this.endMode=false;
			
		}
		else if(command==this.endModeCommand)
		{
		    
			fields[2].setLabel("PMT(End Mode)");
            fields[2].removeCommand(this.endModeCommand);
            
            fields[2].setDefaultCommand(actionCommands[2]);
            this.endMode=true;
		}
	}
	/**
	 * An edit to any field only moves the popup to the first empty field in index order, and
	 * leaves it alone if none is empty; only a change of the popup itself starts a calculation.
	 */
	public final void itemStateChanged(Item item)
	{
		    if (item!=this.calcChoice)
		    {
		    	for(int i=0;i<labels.length;i++)
		    	{
		    		if(fields[i].getString().equals(null)||fields[i].getString().equals(""))
		            {     
		            	
		            	    this.calcChoice.setSelectedIndex(i,true);
		            	    break;
		            	    
		            }
		    	}
		    	return;
		    }
			
			int selectedIndex = this.calcChoice.getSelectedIndex();
			// A DECIMAL field cannot hold the placeholder text, so its constraints are loosened to
			// ANY first; calculate restores DECIMAL afterwards.
			fields[selectedIndex].setConstraints(TextField.ANY);
			fields[selectedIndex].setString("   Calculating...");
			DialogUtil.getDisplay().setCurrentItem(this.fields[selectedIndex]);
			
			this.calcIndex=selectedIndex;
		    // The calculation runs on its own thread so this listener returns at once; the worker
		    // reads the calcIndex set just above.
		    new Thread(this).start();
	}
	public final void run()
	{
		calculate();
	}
	private void calculate()
	{
		// Every field is parsed before the target's checks, so malformed text such as "-" in any
		// field, even one the target does not use, ends in the catch and its alert.
		try{
			double numInterestRate;
			int numEndMode;
			double numResult;
			// if endmode is true set the numEndMode to 0,otherwise to 1
			if (this.endMode)
				numEndMode = 0;
			else
				numEndMode = 1;

			//Deal with the number of periods.
			String periodText= valueOrZero(this.fields[0].getString());
			int numPeriod=0;
			// A decimal N is rounded up to whole periods: 10.2 becomes 11 and 10.0 stays 10; text
			// without a dot is parsed as an integer.
			if(periodText.indexOf(".")>=0)
			{
				numPeriod=(int)Double.parseDouble(periodText);
				if (numPeriod<Double.parseDouble(periodText))
					numPeriod=numPeriod+1;
			}else
			{
				numPeriod=Integer.parseInt(valueOrZero(this.fields[0].getString()));
			
			}
			
			//Deal with the period interest.

			double numPeriodInterestRate;
			// The rate is entered in percent per period: 6 becomes 0.06.
			numPeriodInterestRate = (Double.parseDouble(valueOrZero(this.fields[1].getString()))) / 100;
			
			//Deal with the PMT.
			double numPmt;
			numPmt=Double.parseDouble(valueOrZero(this.fields[2].getString()));
			
			//Deal with the Present Value
			double numPresentValue;
			numPresentValue=Double.parseDouble(valueOrZero(this.fields[3].getString()));
			
			//Deal with the Future Value
			double numFutureValue;
			numFutureValue = Double.parseDouble(valueOrZero(this.fields[4].getString()));
			
			// The branch follows the popup's current selection, while the result goes to
			// calcIndex; each case breaks after an alert without writing a result.
			switch (this.calcChoice.getSelectedIndex())
			{
				case 0: // number of  period
					if (!(isValidNumber(this.fields[1].getString())))
					{
				    	DialogUtil.showAlert("Please enter effectual periodic interest","Please enter effectual periodic interest!",this);
				    	break;
					}
				
					// Solving for N needs at least two of PMT, PV and FV.
					if (!hasEnoughValues())
					{
					    DialogUtil.showAlert("Data entered is not enough","Enter at least two of the following values:Payment amount;Present Value;Future value",this);
					    break;
					}
				
					numResult=FinancialFunctions.periodCount(numPeriodInterestRate, numPmt, numPresentValue, numFutureValue, numEndMode);
							
					// The result is written while the field still accepts any text, and DECIMAL is
					// restored right after. The reset after the switch covers early breaks and
					// exceptions, where MIDP's setConstraints clears the non-numeric placeholder
					// and leaves the field empty.
					fields[this.calcIndex].setString(DialogUtil.roundValue(String.valueOf(numResult)));
					
					//put back the constraints to the textfield.
					fields[this.calcIndex].setConstraints(TextField.DECIMAL);
					DialogUtil.getDisplay().setCurrentItem(this.fields[this.calcIndex]);
					break;
				
				case 1://rate
					if (!(isValidNumber(this.fields[0].getString())))
					{
						DialogUtil.showAlert("Please enter effectual number of period","Please enter effectual number of period!",this);
						break;
					}
					
					if (!hasEnoughValues())
					{
					    DialogUtil.showAlert("Data entered is not enough","Enter at least two of the following values:Payment amount;Present Value;Future value",this);
					    break;
					}
					
					// The solved rate is a fraction, scaled back to percent: 0.005 is shown as
					// 0.5.
					numInterestRate = FinancialFunctions.interestRate(numPeriod, numPmt, numPresentValue, numFutureValue, numEndMode);
					numInterestRate=numInterestRate*100;
					fields[this.calcIndex].setString(DialogUtil.roundValue(String.valueOf(numInterestRate)));
					
					//put back the constraints to the textfield.
					fields[this.calcIndex].setConstraints(TextField.DECIMAL);
					DialogUtil.getDisplay().setCurrentItem(this.fields[this.calcIndex]);
					break;
				
				case 2:// PMT
					
					if (!(isValidNumber(this.fields[0].getString())))
					{
						DialogUtil.showAlert("Please enter effectual number of period","Please enter effectual number of period!",this);
						break;
					
					}
					if (!(isValidNumber(this.fields[1].getString())))
					{
						DialogUtil.showAlert("Please enter effectual periodic interest","Please enter effectual periodic interest!",this);
						break;
					
					}
					// Solving for PMT needs N, the rate, and a nonzero PV or FV.
					if (!isValidNumber(this.fields[3].getString())&&!isValidNumber(this.fields[4].getString()))
					{
					    DialogUtil.showAlert("Data entered is not enough","Enter either or both of the following:Present Value;Future value",this);
					    break;
					}
					
					numResult=FinancialFunctions.payment(numPeriodInterestRate, numPeriod, numPresentValue, numFutureValue, numEndMode);
				
					fields[this.calcIndex].setString(DialogUtil.roundValue(String.valueOf(numResult)));
					
					//put back the constraints to the textfield.
					fields[this.calcIndex].setConstraints(TextField.DECIMAL);
					DialogUtil.getDisplay().setCurrentItem(this.fields[this.calcIndex]);
					break;
			
				case 3:// PV
					if (!(isValidNumber(this.fields[0].getString())))
						{
						DialogUtil.showAlert("Please enter effectual number of period","Please enter effectual number of period!",this);
						break;
					}
				
				if (!(isValidNumber(this.fields[1].getString())))
					{
					DialogUtil.showAlert("Please enter effectual periodic interest","Please enter effectual periodic interest!",this);
					break;
				}
				
				// Solving for PV needs N, the rate, and a nonzero PMT or FV.
				if (!isValidNumber(this.fields[2].getString())&&!isValidNumber(this.fields[4].getString()))
				{
				    DialogUtil.showAlert("Data entered is not enough","Enter either or both of the following:PMT,Future value",this);
				    break;
			
				}
				
				numResult=FinancialFunctions.presentValue(numPeriodInterestRate, numPeriod, numPmt, numFutureValue, numEndMode);
								
				fields[this.calcIndex].setString(DialogUtil.roundValue(String.valueOf(numResult)));
				
				//put back the constraints to the textfield.
				fields[this.calcIndex].setConstraints(TextField.DECIMAL);
				DialogUtil.getDisplay().setCurrentItem(this.fields[this.calcIndex]);
				break;
				
				case 4:// FV
					if (!(isValidNumber(this.fields[0].getString())))
						{
						DialogUtil.showAlert("Please enter effectual number of period","Please enter effectual number of period!",this);
						break;
					
					}
				if (!(isValidNumber(this.fields[1].getString())))
					{
					DialogUtil.showAlert("Please enter effectual periodic interest","Please enter effectual periodic interest!",this);
					break;
				
				}
				// Solving for FV needs N, the rate, and a nonzero PMT or PV.
				if (!isValidNumber(this.fields[2].getString())&&!isValidNumber(this.fields[3].getString()))
				{
				    DialogUtil.showAlert("Data entered is not enough","Enter either or both of the following:PMT,Present Value.",this);
				    break;
				}
				
				numResult=FinancialFunctions.futureValue(numPeriodInterestRate, numPeriod, numPmt, numPresentValue, numEndMode);
				
				fields[this.calcIndex].setString(DialogUtil.roundValue(String.valueOf(numResult)));
				
				//put back the constraints to the textfield.
				fields[this.calcIndex].setConstraints(TextField.DECIMAL);
				DialogUtil.getDisplay().setCurrentItem(this.fields[this.calcIndex]);
				break;
			}
		}catch(Exception ex){DialogUtil.showAlert("Calculation error!",ex.getMessage()+" entered is illegal!",this);}
		//put back the constraints when no result replaced "   Calculating..."
		fields[this.calcIndex].setConstraints(TextField.DECIMAL);
	}
	/**
	 * Empty text and the placeholder both read as "0", so the field being solved never feeds its
	 * placeholder into a parse.
	 */
	private static String valueOrZero(String valueString)
	{
		if( valueString.equals(null) ||  valueString.equals(""))
			return "0";
		else if(valueString.equals("   Calculating..."))
			return "0";
		else
		   return valueString;
	}
	/**
	 * Zero counts as missing: "0" and "0.0" return false, as do the bare sign and dot strings
	 * rejected before parsing, so a zero rate or payment is treated as not entered.
	 */
	private static boolean isValidNumber(String value)
	{
		if (value==null) {return false;}
		if (value.equals("")) {return false;}
		if (value.equals("-.")) {return false;}
		if (value.equals("-")) {return false;}
		if (value.equals(".")) {return false;}
		if (value.equals(".-")) {return false;}
		try
		{
			if (Double.parseDouble(value) != 0)
				return true;
			else
				return false;
		}
		catch(Exception ex)
		{
			return false;
		}
	}
	/**
	 * True when at least two of PMT, PV and FV are nonzero: with PMT, either PV or FV is enough;
	 * without it, both PV and FV are required.
	 */
	private boolean hasEnoughValues()
	{
		if (isValidNumber(this.fields[2].getString())) //PMT
		{
			if (isValidNumber(this.fields[3].getString()) || isValidNumber(this.fields[4].getString())) //PV,FV
			{
				return true;
			}
			else
				return false;
		}
		else //No PMT, so must have PV,FV
		{
			if (isValidNumber(this.fields[3].getString())) //PV
			{
				if (isValidNumber(this.fields[4].getString())) //FV
					return true;
				else
					return false;
			}
			else //No PV
				return false;
		}
	}
}
