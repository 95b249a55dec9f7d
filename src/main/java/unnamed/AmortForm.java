/*
 * Shows one row at a time of a loan amortization schedule built from the values on the TVM form
 * stored in DialogUtil.tvmForm, which must be set before this form is constructed. The constructor
 * lays out a period field and three result items, then starts a thread whose run method reads N,
 * I%, PMT, PV and the payment mode, fills in a missing period count, rate or present value, and
 * stores the rows in schedule. Until that finishes schedule is null, and every command except Back
 * and return is ignored. Afterwards Amort, NextPeriod and Previous Period take a 1-based period
 * from the field and display the matching row.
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

public final class AmortForm extends Form implements CommandListener,ItemCommandListener ,Runnable{
    public TvmForm tvmForm;
	public TextField periodField;
	public int fieldSize=20;
	public StringItem summaryItem, totalItem, balanceItem;
	public Command amortCommand,nextCommand,previousCommand;
	/**
	 * Rows of the amortization table, one AmortizationRow per period in order; null until run
	 * stores it, which is what the guard in commandAction tests.
	 */
	public Vector schedule;
	public int period;
	public Command backCommand,returnCommand;
	
	public AmortForm(){
		super("Amort");
		tvmForm=DialogUtil.tvmForm;
		// Numeric field holding the 1-based period; it starts at 1, matching the first row that
		// run displays.
		this.periodField=new TextField("period:","1",fieldSize,TextField.NUMERIC);
		this.nextCommand=new Command("NextPeriod",Command.BACK,1);
		append(periodField);
		this.summaryItem=new StringItem(null,"Calculating...");
		this.totalItem=new StringItem(null,null);
		this.balanceItem=new StringItem(null,null);
		append(summaryItem);
		append(totalItem);
		append(balanceItem);
		this.amortCommand=new Command("Amort",Command.SCREEN,1);
		this.backCommand=new Command("Back",Command.SCREEN,3);
		this.previousCommand=new Command("Previous Period",Command.SCREEN,2);
		addCommand(nextCommand);
		addCommand(this.amortCommand);
		addCommand(previousCommand);
		addCommand(this.backCommand);
		this.setCommandListener(this);
		// The schedule is built off the event thread, so the form can appear before it is ready;
		// the summary item keeps "Calculating..." until showRecord replaces it.
		new Thread(this).start();
	}
	/**
	 * Spreads the row's five values over the three StringItems, using both the label and the text
	 * of each item, with every number passed through DialogUtil.roundValue.
	 */
	private void showRecord(AmortizationRow record){
		this.summaryItem.setLabel("Principal:"+DialogUtil.roundValue(String.valueOf(record.principal)));
		this.summaryItem.setText("Interest:"+DialogUtil.roundValue(String.valueOf(record.interest)));
		this.totalItem.setLabel("TotalPrincipal:"+DialogUtil.roundValue(String.valueOf(record.totalPrincipal)));
		this.totalItem.setText("TotalInterest:"+DialogUtil.roundValue(String.valueOf(record.totalInterest)));
		this.balanceItem.setLabel("Balance:"+DialogUtil.roundValue(String.valueOf(record.balance)));
	}
	public final void commandAction(Command command, Item item) 
	{
		
	}
	public final void run()
	{
		try{
				int nCount;
				int numEndMode;
				
				// 0 selects end-of-period payments and 1 beginning-of-period, the mode code handed
				// to FinancialFunctions.
				if (this.tvmForm.endMode)
					numEndMode = 0;
				else
					numEndMode = 1;

				
				// Rounds N up to whole periods: 10.2 casts to 10, which is less than 10.2, so 11
				// is used; 10 stays 10, and an empty field becomes 0.
				nCount=(int)Double.parseDouble(valueOrZero(this.tvmForm.fields[0].getString()));
				if (nCount<Double.parseDouble(valueOrZero(this.tvmForm.fields[0].getString())))
					nCount=nCount+1;

				double numPeriodInterestRate;
				numPeriodInterestRate = (Double.parseDouble(valueOrZero(this.tvmForm.fields[1].getString()))) / 100;
				double numPmt;
				numPmt=Double.parseDouble(valueOrZero(this.tvmForm.fields[2].getString()));
				double numPresentValue;
				numPresentValue=Double.parseDouble(valueOrZero(this.tvmForm.fields[3].getString()));
				double numFutureValue;
				numFutureValue = Double.parseDouble(valueOrZero(this.tvmForm.fields[4].getString()));
				
				// With no N entered, it is derived from rate, PMT, PV and FV and rounded up the
				// same way, e.g. 35.4 periods become 36.
				if (nCount==0){
					double periodCeil=Math.ceil(FinancialFunctions.periodCount(numPeriodInterestRate,numPmt,numPresentValue,numFutureValue,numEndMode));
					nCount=(int)periodCeil;
					if (nCount<periodCeil)
						nCount=nCount+1;
				}

				// The test also catches negative rates, not just zero; the rate is then solved
				// from the period count and the other values.
				if (numPeriodInterestRate<0.00000000001)//Ensure calculate again if rate is zero
					{
					
					numPeriodInterestRate = FinancialFunctions.interestRate(nCount, numPmt, numPresentValue, numFutureValue, numEndMode);
					}
				
				// A present value within 1e-11 of zero is replaced by the one implied by rate, N,
				// PMT and FV.
				if (Math.abs(numPresentValue)< 0.00000000001 && Math.abs(numPresentValue)< 0.00000000001)//Ensure calculate again if Present value is zero
					{
					
					numPresentValue= FinancialFunctions.presentValue(numPeriodInterestRate,nCount, numPmt, numFutureValue, numEndMode);
					}
				
				// The fourth argument is a literal 0 and PMT is not passed, so the rows depend
				// only on rate, period count, present value and mode.
				this.schedule=FinancialFunctions.amortizationTable(numPeriodInterestRate,nCount,numPresentValue,0,numEndMode);
				// Element 0 is period 1; with period at 0 and the field still reading 1,
				// NextPeriod next shows element 1 and advances the field to 2.
				AmortizationRow record=(AmortizationRow)this.schedule.elementAt(0);
				this.period=0;
				this.showRecord(record);
			
			}
		
			catch(Exception ex)
			{
				// Any parse or calculation failure is reported through DialogUtil with the TVM
				// form as the screen argument.
				DialogUtil.showAlert("Calculation error!",ex.getMessage(),tvmForm);
				return;
			}
			
	}
	public final void commandAction(Command c, Displayable s)
	{
		if(c==this.backCommand)
		{
	        Display.getDisplay(MainPage.midInstance).setCurrent(this.tvmForm);
	        
		}
		else if(c==this.returnCommand)
	    {
	        Display.getDisplay(MainPage.midInstance).setCurrent(this);
	    }
		else if(this.schedule==null)
		{
			//the schedule is not calculated yet
		}
		else  if(c==this.amortCommand)
        {
        	
		    // The field is 1-based: entering 3 shows element 2; values outside 1..size raise an
		    // alert and leave the display unchanged.
		    period=Integer.parseInt(AmortForm.valueOrZero(this.periodField.getString()));
		    
		    if(period>schedule.size())
		    {
		    	DialogUtil.showAlert("The period is illegal!","the period entered is larger than total period! ",this);
		    }
		    else if(period<1)
		    {
		    	DialogUtil.showAlert("The period is illegal!","the period should not be smanller than 1! ",this);
		    }
		    else
		    {
		    	DialogUtil.getDisplay().setCurrentItem(this.periodField);
		    	AmortizationRow record=(AmortizationRow)schedule.elementAt(period-1);
				showRecord(record);
		    }
        }
		else if(c==this.previousCommand)
		{
		    // Steps back from the field's number: field 5 shows element 3 (period 4) and the field
		    // becomes 4, while field 1 gives 0 and is rejected.
		    period=Integer.parseInt(AmortForm.valueOrZero(this.periodField.getString()));
		    period=period-1;
		    if(period<1){
		    	DialogUtil.showAlert("The period is illegal!","the period should not be smanller than 1! ",this);
		    }else if(period>schedule.size()){
		    	DialogUtil.showAlert("The period is illegal!","the period entered is larger than total period! ",this);
		    }else
		    {
		    	DialogUtil.getDisplay().setCurrentItem(this.periodField);
		    	AmortizationRow record=(AmortizationRow)schedule.elementAt(period-1);
				showRecord(record);
				this.periodField.setString(String.valueOf(period));
		    }
		}
		else if(c==this.nextCommand)
		{
			// valueOrZero turns an empty field into "0", so this branch catches both empty input
			// and a typed 0; the next test catches text such as "00".
			if(AmortForm.valueOrZero(this.periodField.getString()).equals("0"))
			{
				DialogUtil.showAlert("The period can not be null!","please input the number of period to Amort:",this);
			}else if (Integer.parseInt(this.periodField.getString())==0)
			{
				DialogUtil.showAlert("The period can not be Zero!","please input the number of period to Amort:",this);
			}
			else
			{
				// Shows element period, which is the following row: with 12 rows, field 11 shows
				// element 11 (period 12) and sets the field to 12, and field 12 hits the
				// last-period alert.
				period=Integer.parseInt(this.periodField.getString());
			    if(period<1)
			    {
			    	DialogUtil.showAlert("The period is illegal!","the period should not be smanller than 1! ",this);
			    }
			    else if(period>=schedule.size())
			    {
			    	DialogUtil.showAlert("this is the last period!","this is the last period!",this);
			    }
			    else
			    {
			    	DialogUtil.getDisplay().setCurrentItem(this.periodField);
			    	AmortizationRow record=(AmortizationRow)schedule.elementAt(period);
					showRecord(record);
					this.periodField.setString(String.valueOf(period+1));
			    }
			}
			
		}
		
	}
	
	/**
	 * Empty text and the TvmForm placeholder "   Calculating..." both read as zero, so the later
	 * parse calls get a number.
	 */
	private static String valueOrZero(String valueString)
	{
		if(valueString.equals(null)||valueString.equals(""))
			return "0";
		else if(valueString.equals("   Calculating..."))
			return "0";
		else
			return valueString;
	}
}
