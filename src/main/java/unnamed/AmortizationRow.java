/*
 * Plain mutable holder of five double amounts, each starting at zero.
 */
package unnamed;

public final class AmortizationRow{

    public double principal = 0.0D;
    public double interest = 0.0D;
    public double totalPrincipal = 0.0D;
    public double totalInterest = 0.0D;
    public double balance = 0.0D;
}
