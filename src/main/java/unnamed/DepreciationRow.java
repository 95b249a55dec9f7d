/*
 * One schedule entry, whose three values showRow displays as depreciation, total depreciation and
 * book value.
 */
package unnamed;

public final class DepreciationRow{

    public double depreciation = 0.0D;
    public double totalDepreciation = 0.0D;
    public double bookValue = 0.0D;
}
