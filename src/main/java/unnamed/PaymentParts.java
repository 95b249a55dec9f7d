package unnamed;

public final class PaymentParts{
    public double amount=0.0D;
    public PaymentParts() {
    }
}
