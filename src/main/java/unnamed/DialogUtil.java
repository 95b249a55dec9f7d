package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Shared display, alert and rounding helpers.
 */

public final class DialogUtil {

  public static TvmForm tvmForm;

  private static Display display;
  /**
   * One shared alert; each showAlert call replaces the title, text and return screen of the
   * previous one.
   */
  private static ErrorAlert alertHelper = new ErrorAlert();
  //最大的小数点数目
  public static int decimalPlaces = 3;

  public DialogUtil() {
  }

  /**
   * set the respected to the displayed module
   * @param d Display
   */
  public static void setDisplay(Display d) {
    display = d;
  }

  /**
   * get the current the displayed module
   * @return Display
   */
  public static Display getDisplay() {
    return display;
  }

  /**
   * Shows an error alert that returns to the given screen when dismissed.
   * @param title String title
   * @param message String message
   * @param returnScreen Displayable screen to return to
   */
  public static void showAlert(String title, String message, Displayable returnScreen) {
    alertHelper.show(title, message, returnScreen);
  }

  /**
   * Rounds the string for decimal view
   * @param s String
   * @return String
   */
      public static String roundValue(String s) {
        // Rounds half up to decimalPlaces digits by inspecting the digit text. "12.34567" becomes
        // "12.346" and "12.3441" becomes "12.344".
        int    dotIndex;

        System.out.println("s:"+s);
        /**如果是整数，直接返回s*/
        if (s.indexOf('.') == -1 || s.indexOf('E') != -1) {
          System.out.println(s);
          return s;
        }



        try {
            dotIndex = s.indexOf('.');
            System.out.println("dotIndex:"+dotIndex);
            System.out.println(s.substring(0 , dotIndex + DialogUtil.decimalPlaces + 2));

            if (s.substring(0 , dotIndex + DialogUtil.decimalPlaces + 2).charAt(dotIndex +
              DialogUtil.decimalPlaces + 1) >= '5' &&
              (s.substring(0, dotIndex + DialogUtil.decimalPlaces + 2)).charAt(dotIndex +
              DialogUtil.decimalPlaces + 1) <= '9') {
                /**进位处理*/
                if ((s.substring(0 , dotIndex + DialogUtil.decimalPlaces + 2)).charAt(dotIndex +
                  DialogUtil.decimalPlaces) == '9') {
                  /**进一位到上一位的处理*/
                  double d = (Math.floor(Double.parseDouble(s.substring(0 , dotIndex + DialogUtil.decimalPlaces + 1)) * 1000.0 + 0.5) + (s.charAt(0) == '-' ? -1.0 : 1.0)) / 1000.0;

                  return String.valueOf(d);
                } else {
                  return s.substring(0, dotIndex + DialogUtil.decimalPlaces) +
                    String.valueOf((Integer.parseInt(s.substring(dotIndex +
                    DialogUtil.decimalPlaces, dotIndex + DialogUtil.decimalPlaces + 1)) + 1));
                }
              }

              //******************返回最后的roundresult******************
              return s.substring(0, dotIndex + DialogUtil.decimalPlaces + 1);
          }


        catch (Exception e) {
            // Strings too short for the cut, such as "2.5", throw inside the try and are returned
            // as given.
            return s;
        }
      }




}
