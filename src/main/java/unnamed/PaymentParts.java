/*
 * Carries a single principal amount, starting at zero.
 */
package unnamed;

public final class PaymentParts{
    public double principal=0.0D;
    public PaymentParts() {
    }
}
