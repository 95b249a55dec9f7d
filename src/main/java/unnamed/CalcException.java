/*
 * Checked exception that only passes an optional message to Exception.
 */
package unnamed;

public final class CalcException extends Exception {

	public CalcException() {
		super();
	}

	public CalcException(String message) {
		super(message);
	}

}
