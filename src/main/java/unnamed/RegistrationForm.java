package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import niandan.MainPage;

public final class RegistrationForm extends Form implements CommandListener
{
    public TextField registrationCodeField  = new TextField("Registration Code:", null, 15, TextField.ANY);
    public Command   validateCommand        = new Command("Validate", Command.OK, 1);
    public Command   backCommand            = new Command("Back", Command.BACK, 1);

    public RegistrationForm()
    {
        super("Register Software");
        append(registrationCodeField);
        // The CR LF label puts a line break before the item text.
        append(new StringItem(new String(new char[] {'\r', '\n'}) + "Our web site ", "http://registration.example"));
        append(new StringItem(new String(new char[] {'\r', '\n'}), "To obtain a registration code,please visit our web site."));

        /* *   *   *   *   ADDING COMMANDS   *   *   *   * */
        addCommand(backCommand);
        addCommand(validateCommand);

        setCommandListener(this);

    }

    public final void commandAction(Command c, Displayable d)
    {

        if (c == validateCommand)
        {
            // Empty codes are rejected before any validation runs.
            if ( (registrationCodeField.getString() == null) ||
                 (registrationCodeField.getString().equals("")))
            {
                DialogUtil.showAlert("Registration Code is Required!", "Please input the Registration code!", this);
            }
            else
            {
                if (isValidCode(registrationCodeField.getString()))
                {
                    // Shown before saving. If the save fails, its alert reuses the shared Alert
                    // and replaces this message.
                    DialogUtil.showAlert("registration Succeed!",
                                         "Thank you for registering with Financial Calculator software!", this);
                    saveRegistration();
                }
                else {
                    DialogUtil.showAlert("Registration Failed!", "Invalid registration Code!", this);
                }
            }
        }
        else if (c == backCommand)
        {
            Display.getDisplay(MainPage.midInstance).setCurrent(MainPage.midInstance.mainList);
        }
    }


    /**
     * the check digit rules look like this:
       char value (ASCII code) + index in the code array
       - must be divisible by 3
       - char must not be 'l', 'I', '1', 'O' or '0'
       @param ch int  typed char value
       @param ind int an index of the given char number from left to right in a registration code
       @return boolean
     */
    private static boolean isValidCheckDigit(int ch , int ind)
    {
        // 'A' (65) at position 1 gives 66, which is accepted; 'B' (66) at position 1 gives 67,
        // which is rejected. The excluded characters fail even when the sum divides by 3.
        if ( ( (ch + ind) % 3) == 0)
        {
            if (ch == 'l' || ch == 'I' || ch == '1' || ch == 'O' || ch == '0')
            {
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    /** verifies a given code
     *
     * @param sCode String entered code
     * @return boolean true for valid code and false for non valid
     */
    private boolean isValidCode(String sCode)
    {

        // A valid code has exactly 15 characters. Each must be an ASCII letter or digit and pass
        // isValidCheckDigit with its position.
        int len = sCode.length();

        // first check the length of the given code

        if (len != 15)
        {
            return false;
        }

        char[] chars = sCode.toCharArray();
        int[]  cCodes  = new int[len];
        // loops for every character in the code array and check if it is a valid char

        for (int i = 0; i < len; i++)
        {

            cCodes[i] = (int) chars[i];

            if ( ( (cCodes[i] >= '0') && (cCodes[i] <= '9')) ||
                 ( (cCodes[i] <= 'Z') && (cCodes[i] >= 'A')) ||
                 ( (cCodes[i] >= 'a') && (cCodes[i] <= 'z')))
            {

                // Positions are passed 1-based, so the first character is checked with index 1.
                if (isValidCheckDigit(cCodes[i], i + 1))
                {
                    continue;
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }

        return true;
    }

    /**
     * stores registration infomation
     * @return boolean true if done
     */
    private boolean saveRegistration()
    {
    RecordStore rs = null;
        try
        {
            // Opens the "FinanceCalc" store, creating it if needed, and writes "1" as record 1.
            rs = RecordStore.openRecordStore("FinanceCalc", true);

            byte[] rec = "1".getBytes();
            rs.setRecord(1, rec, 0, rec.length);
            rs.closeRecordStore();
            // The registered flag is set only after the write and the close both succeed.
            MainPage.midInstance.registered = true;
            return true;
        }

        catch (RecordStoreException rse)
        {
            DialogUtil.showAlert(
                    "Record Registration info failed!",
                    "Can not record infomation! Maybe,your phone does not surpport this function.",
                    this);
            System.out.println(rse.toString());
            // Closes the store if it was opened before the failure; errors from closing are
            // ignored.
            try { if (rs != null) rs.closeRecordStore(); } catch (RecordStoreException e) { }
            return false;
        }
    }

}
