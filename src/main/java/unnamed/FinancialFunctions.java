/*
 * Financial math on doubles: time value of money (future value, present value, payment, period
 * count, rate per period), cash-flow present value, future value and internal rate of return, plus
 * depreciation and amortization schedules. annuityFactors is the shared core: it gives the growth
 * factor (1+rate)^n and the annuity factor, where pay 1 means payments at period start and any
 * other pay means period end. The rate and return solvers run Newton steps on a logarithm, stop
 * through isNearZero and throw CalcException after 126 steps without converging. The schedule
 * builders return a Vector with one row per period, filled from the per-period helpers.
 */
package unnamed;

import java.util.Vector;

public final class FinancialFunctions
{
    /**
     * Always throws, so a caller that ends in fail still needs a return statement to compile.
     */
    private static void fail( String message ) throws CalcException
    {
        throw new CalcException( message );
    }

    /**
     * Raises 1 + rate to n through MathUtil.intPower; for example, rate 0.05 and n 2 give 1.1025.
     */
    private static double compoundFactor( double rate, int n )
    {
        return MathUtil.intPower( 1 + rate, n );
    }
    
    /**
     * Convergence test: an absolute floor of 1e-15 plus a tolerance relative to value, so value
     * 0.05 accepts any delta below about 6.1e-14.
     */
    private static boolean isNearZero( double delta, double value )
    {
        return ( Math.abs( delta ) < 1e-15 + 1e-12 * Math.abs( value ));
    }
    
    /**
     * For rate 0.1 and n 2: growth 1.21 and annuity (1.21-1)/0.1 = 2.1, or 2.31 when pay is 1. A
     * zero rate takes the limit values, which avoids dividing by zero.
     */
    private static DoublePair annuityFactors( double rate, int n, int pay )
    {
        DoublePair result = new DoublePair();
        
        if ( rate == 0.0 )
        {
            result.annuityFactor = n;
            result.growthFactor = 1.0;
        }
        else
        {
            if ( Math.abs( rate ) < 0.000061 )
            {
                // small rate: compute the growth via the logarithm
                result.growthFactor = MathUtil.exp( n * MathUtil.logOnePlus( rate ));
            }
            else
            {
                result.growthFactor = compoundFactor( rate, n );
            }
            result.annuityFactor = (result.growthFactor - 1.0) / rate;

            if ( pay == 1 )
                // if at beginning of period, future value is higher
                result.annuityFactor *= (1.0 + rate);
        }

        return result;
    }
    
    /**
     * Amounts paid out are negative: rate 0.1, n 2, pmt -100, pv 0, pay 0 gives 100*2.1 = 210.
     * Fails for a rate below -1 or for growth above 1e16.
     */
    public static double futureValue( double rate, int n, double pmt, double pv, int pay ) throws CalcException
    {
        if ( rate < -1.0 )
            fail( "FutureValue" );
        
        DoublePair factors;
        
        if (( factors = annuityFactors( rate, n, pay )).growthFactor > 1e16 )      // avoid errors
            fail( "FutureValue" );

        return -pv * factors.growthFactor - pmt * factors.annuityFactor;
    }

    /**
     * Interest part of payment k, with F = (1+rate)^(k-1). For rate 0.1, n 2, pv 1000, fv 0, pay
     * 0, k 1: (0 - 1000*(1.21-1))/2.1 = -100, and k 2 gives -52.38.
     */
    private static double interestPortion( double rate, int k, int n, double pv, double fv, int pay ) throws CalcException
    {
        if ( rate <= -1.0 || k < 1 || k > n )
            fail( "InterestPayment" );
            
        double factor = compoundFactor( rate, k - 1 );
        DoublePair factors = annuityFactors( rate, n, pay );

        return (fv * (factor - 1.0) - pv * (factors.growthFactor - factor)) / factors.annuityFactor;
    }
    
    /**
     * Solves for the rate per period. The payment is folded into start or end according to pay. If
     * start has the same sign as pmt, the two ends are swapped and neg is set. Signs are then
     * flipped so that value is negative. A zero value or a negative other has no solution and
     * fails.
     */
    public static double interestRate( int n, double pmt, double pv, double fv, int pay ) throws CalcException
    {
        if ( n <= 0 )
            fail( "InterestRate" );

        double a = pmt;
        double start, end;

        if ( pay == 0 )
        {
            start = pv;
            end = fv + pmt;
        }
        else
        {
            start = pv + pmt;
            end = fv;
        }

        double value = start;
        double other = end;
        boolean neg = false;

        if ( value * pmt > 0.0 )
        {
            neg = true;
            double tmp = value;
            value = other;
            other = tmp;
        }
        
        if ( value > 0.0 )
        {
            value = -value;
            a = -a;
            other = -other;
        }

        if ( value == 0.0 || other < 0.0 )
        {
            fail( "InterestRate" );
        }

        // Newton iteration runs in the log variable x, starting at 0 (zero rate), and drives log(f
        // / -value) to zero.
        double x = 0.0;

        for ( int k = 1; k < 127; k++ )
        {
            double c = MathUtil.exp( n * x );
            
            // Once c is so large that adding 1 no longer changes it, -a/value is the rate that
            // covers only the interest, as a perpetuity would. When neg is set, it is mapped to
            // 1/(1+res)-1.
            if ( c == c + 1.0 )
            {
                // exp( n * x ) overflowed: fall back to the simple ratio
                double res = -a / value;
                if ( neg )
                    res = MathUtil.exp( -MathUtil.logOnePlus( res )) - 1.0;
                return res;
            }
 
            double b = MathUtil.exp( x );
            double bMinusOne = b - 1.0;
            double s, ds;
            // These limit values are used when b rounds to exactly 1, where the general quotient
            // would divide by zero.
            if ( bMinusOne == 0.0 )
            {
                s = n;
                ds = s * (s - 1.0) / 2.0;
            }
            else
            {
                s = b * (MathUtil.exp( (n-1) * x ) - 1.0 ) / bMinusOne;
                ds = (n * c - b - s * b) / bMinusOne;
            }

            double f = a * s + other * c;
            double delta = MathUtil.naturalLog( f / -value ) / ((a * ds + other * n * c) / f);
            
            x -= delta;

            // x is converted back to a rate, with its sign undone unless the ends were swapped.
            if ( isNearZero( delta, x ))
            {
                if ( ! neg )
                    x = -x;
                return MathUtil.exp( x ) - 1.0;
            }
        }

        // Reached only after 126 steps without converging; the return after it exists only to
        // satisfy the compiler.
        fail( "InterestRate" );
        return 0.0;
    }
    
    /**
     * n = log1p(-(pv+fv)*rate / (pv*rate+pmt)) / log1p(rate), with pmt grown by one period when
     * pay is 1. For rate 0.1, pmt -576.19, pv 1000, fv 0: 0.21, then log 1.21 / log 1.1 = 2.
     */
    public static double periodCount( double rate, double pmt, double pv, double fv, int pay ) throws CalcException
    {
        double res;
        double value = 0.0;

        if ( rate <= -1.0 )
            fail( "NumberOfPeriods" );
        if ( pay == 1 )
            pmt *= 1.0 + rate;

        // A zero here means the payment only matches the interest, so no period count exists.
        if (( value = pv * rate + pmt ) == 0.0 )
            fail( "NumberOfPeriods" );
        if ( rate == 0.0 )
            res = -(pv + fv) / value;
        else
        {
            if (( value = -(pv + fv) * rate / value ) <= -1.0 )
                fail( "NumberOfPeriods" );
            res = MathUtil.logOnePlus( value ) / MathUtil.logOnePlus( rate );
        }

        return res;
    }
    
    /**
     * For rate 0.1, n 2, pv 1000, fv 0, pay 0: -1210/2.1 = -576.19. When growth passes 1e16, the
     * perpetuity formula is used and fv is ignored.
     */
    public static double payment( double rate, int n, double pv, double fv, int pay ) throws CalcException
    {
        if ( rate <= -1.0 )
            fail( "InterestPayment" );

        DoublePair factors;
        
        if (( factors = annuityFactors( rate, n, pay )).growthFactor > 1.0e16 )
            return -pv * rate / (1.0 + pay * rate);             // for big n
        else
            return (-pv * factors.growthFactor - fv) / factors.annuityFactor;
    }
    
    /**
     * The inverse of payment: pmt -576.19 at rate 0.1 over 2 periods gives 1210/1.21 = 1000.
     */
    public static double presentValue( double rate, int n, double pmt, double fv, int pay ) throws CalcException
    {
        if ( rate <= -1.0 )
            fail( "PresentValue" );

        DoublePair factors;
        
        if (( factors = annuityFactors( rate, n, pay )).growthFactor > 1.0e16 )   // avoid errors
            return - (pmt / rate) * (1.0 + pay * rate);         // big n
        else
            return (-pmt * factors.annuityFactor - fv) / factors.growthFactor;
    }
    
    /**
     * Only principal is filled: (-fv-pv) * (1+rate)^(k-1) / annuity factor. For k 1 in the example
     * above this is -476.19, which is the payment -576.19 minus the interest -100. No range check
     * is made on k here.
     */
    private static PaymentParts paymentParts( int k, int n, double rate, double pv, double fv, int pay ) throws CalcException
    {
        PaymentParts pp = new PaymentParts();
        double value;

        if ( rate <= -1.0 )
            fail( "PaymentParts" );

        value = compoundFactor( rate, k - 1 );
        DoublePair factors = annuityFactors( rate, n, pay );

        pp.principal = (-fv - pv) * value / factors.annuityFactor;
        return pp;
    }
    
    private static double principalPortion( double rate, int k, int n, double pv, double fv, int pay ) throws CalcException
    {
        PaymentParts pp;
        if ( rate <= -1.0 || k < 1 || k > n )
            fail( "PeriodPayment" );

        pp = paymentParts( k, n, rate, pv, fv, pay );
        return pp.principal;
    }
    
    /**
     * Finds the last negative value and takes n as its index + 1 (0 when none is negative). It
     * returns 0 if any prefix sum up to that point is non-negative, otherwise n. For example,
     * {-100, 60, 60} gives 1 and {100, -50} gives 0.
     */
    private static int countSignChanges( double[] values )
    {
        int n = 0;
        double sum = 0.0;
        
        for ( n = values.length-1; n >= 0; --n )
        {
            if ( values[n] < 0.0 )
                break;
        }
        
        if ( ++n > 0 )
        {
            for ( int i = 0; i < n; i++ )
            {
                sum += values[i];
                if ( sum >= 0.0 )
                    return 0;
            }
        }
        
        return n;
    }

    /**
     * Splits the coefficients by sign and evaluates each part at x by Horner's rule, along with x
     * times each part's derivative. For {-100, 60, 60} at x = 1: positive 120, negative -100,
     * positive derivative 60*1 + 60*2 = 180, negative derivative 0.
     */
    private static PolynomialValues polynomialDerivatives( double[] coeffs, double x )
    {
        PolynomialValues poly = new PolynomialValues();

        double sneg = 0.0;
        double spos = 0.0;
        double sneg2 = 0.0;
        double spos2 = 0.0;

        for ( int i = coeffs.length-1; i >= 0; --i )
        {
            sneg2 = sneg2 * x + sneg;
            sneg = sneg * x;

            spos2 = spos2 * x + spos;
            spos = spos * x;

            if ( coeffs[i] >= 0.0 )      // 0 belongs to positive part
                spos += coeffs[i];
            else
                sneg += coeffs[i];
        }

        poly.negative = sneg;
        poly.positive = spos;
        poly.negativeDerivative = sneg2 * x;
        poly.positiveDerivative = spos2 * x;
        return poly;
    }

    /**
     * values are coefficients of powers of e^x = 1/(1+r). The result is exp(-x) - 1. When
     * countSignChanges returns 0, the start comes from guess; otherwise it is x = 0. For {-100,
     * 60, 60}, the first step moves x from 0 to -0.1215, giving about 0.129, close to the root
     * 0.1307.
     */
    public static double internalRateOfReturn( double guess, double[] values ) throws CalcException
    {
        int k;
        double res, delta, x = 0.0;
        PolynomialValues poly;

        if (( k = countSignChanges( values )) < 0 )
            fail( "InternalRateOfReturn" );

        if ( k == 0 )
        {
            if ( guess <= -1.0 )
                fail( "InternalRateOfReturn" );
        
            x = -MathUtil.logOnePlus( guess );
        }
        
        for ( int i = 1; i < 127; ++i )
        {
            // The positive part is never below 0 and the negative part never above 0, so this
            // fails only when both are zero.
            if (( poly = polynomialDerivatives( values, MathUtil.exp( x ))).positive <= poly.negative )
                fail( "InternalRateOfReturn" );

           // Unlike the other failures, this case returns -1.0 as a value instead of throwing.
           if ( poly.negative >= 0.0 || poly.positive <= 0.0 )
                return -1.0;          /* no solution exists */
           
           // This is a Newton step on log(-negative/positive), which is zero exactly where the
           // value sum is zero.
           delta = MathUtil.naturalLog( -poly.negative / poly.positive ) / 
             ((poly.negativeDerivative/poly.negative) - (poly.positiveDerivative/poly.positive));
           
           x -= delta;
           res = MathUtil.exp( -x ) - 1.0;

           if ( isNearZero( delta, x ))
               return res;
        }
            
        fail( "InternalRateOfReturn" );
        return 0.0;                     // need this to satisfy compiler
    }
    
    /**
     * Horner's rule in x = 1/(1+rate) gives the sum of values[i] * x^i. Pay 0 discounts once more,
     * so the first flow is one period away. For rate 0.1, {110, 121}, pay 0: (110 + 110) / 1.1 =
     * 200.
     */
    public static double netPresentValue( double rate, double[] values, int pay ) throws CalcException
    {
        double sum = 0.0;
        if ( rate <= -1.0 )
            fail( "NetPresentValue" );

        double x = 1.0 / (1.0 + rate);

        for ( int i = values.length-1; i >= 0; --i )
            sum = values[i] + x * sum;

        if ( pay == 0 )
            sum *= x;

        return sum;
    }

    public static double netFutureValue( double rate, double[] values, int pay ) throws CalcException
    {
        double sum = 0.0;

        if ( rate <= -1.0 )
            fail( "NetPresentValue" );

        int last = values.length-1;
        // Trailing zero flows are dropped, always keeping the first entry, so the last non-zero
        // flow sets the horizon.
        while ( last > 0 && values[last] == 0.0 )
            --last;
        // Each flow is compounded to that horizon. pmt is 0, so pay has no effect: rate 0.1, {100,
        // 0, 50, 0} gives 100*1.21 + 50 = 171.
        for ( int i = last; i >= 0; --i )
            sum -= FinancialFunctions.futureValue( rate, last-i, 0.0, values[i], pay );

        return sum;
    }
    
    /**
     * The book value at the start of the period is cost*(1-rate)^(period-1), and depreciation is
     * rate times that value, kept between 0 and value minus salvage. For cost 1000, salvage 100,
     * factor 2, life 5, period 2: rate 0.4, value 600, depreciation 240.
     */
    private static double decliningBalanceDepreciation( double cost, double salvage, double factor, int life, int period )
    {
        double depreciation = 0.0;

        if ( period < 1 || life < period || life < 1 ||
             cost <= salvage )
            return 0.0;
        else
        {
            if ( life <= 2 )
            {                       /* short lives: everything in the first period */
                if ( period == 1 )
                    depreciation = cost - salvage;
                else
                    depreciation = 0.0;
            }
            else
            {
                double rate = factor / life;
                double value = cost * MathUtil.intPower( 1.0 - rate, period - 1 );
                depreciation = rate * value;
                if ( depreciation > value - salvage )
                    depreciation = value - salvage;
                if ( depreciation < 0.0 )
                    depreciation = 0.0;
            }
            
            return depreciation;
        }
    }
    
    private static double straightLineDepreciation( double cost, double salvage, int life ) throws CalcException
    {
        if ( life < 1 )
            fail( "SLNDepreciation" );
        
        return (cost - salvage) / life;
    }
 
    /**
     * For cost 1000, salvage 100, life 3, period 1: 900 * 6/12 = 450.
     */
    private static double sumOfYearsDepreciation( double cost, double salvage, int life, int period ) throws CalcException
    {
        if ( period < 1 || life < period || cost <= salvage )
            return 0.0;
        else
            return (cost - salvage) * (2 * (life - period + 1)) / (life * (life + 1));
    }
    
    /**
     * For nominal 0.12 and 12 compoundings, this gives about 0.1268; nominalRate inverts it.
     */
    public static double effectiveRate( double nominal, int compoundings ) throws CalcException
    {
        return MathUtil.intPower( 1.0 + nominal / compoundings, compoundings ) - 1.0;
    }
    
    public static double nominalRate( double effective, int compoundings ) throws CalcException
    {
        return (MathUtil.power( 1.0 + effective, 1.0 / compoundings ) - 1.0) * compoundings;
    }
    
    /**
     * The balance starts at pv and adds each principal part, which is negative for a positive pv.
     * Rate 0.1, n 2, pv 1000 gives balance 523.81 and then 0. An n of 0 or less gives an empty
     * Vector.
     */
    public static Vector amortizationTable( double rate, int n, double pv, double fv, int pay ) throws CalcException
    {
        Vector result = new Vector();
        double pSum = 0.0;
        double iSum = 0.0;
        double pmtPrincipal, pmtInterest, balance;
        
        balance = pv;
        for ( int i = 1; i <= n; ++i )
        {
            AmortizationRow row = new AmortizationRow();

            pmtInterest = interestPortion( rate, i, n, pv, fv, pay );
            pmtPrincipal = principalPortion( rate, i, n, pv, fv, pay );

            pSum += pmtPrincipal;
            iSum += pmtInterest;
            balance += pmtPrincipal;

            row.balance = balance;
            row.interest = pmtInterest;
            row.principal = pmtPrincipal;
            row.totalInterest = iSum;
            row.totalPrincipal = pSum;

            result.addElement( row );
        }

        return result;
    }
 
    public static Vector straightLineSchedule( double cost, double salvage, int life ) throws CalcException
    {
        Vector result = new Vector();
        double accumulated = 0.0;
        double depreciation;

        // If life is below 1, the loop does not run, so an empty Vector is returned and
        // straightLineDepreciation's check is never reached.
        for ( int i = 1; i <= life; i++ )
        {
            DepreciationRow row = new DepreciationRow();
            depreciation = straightLineDepreciation( cost, salvage, life );
            accumulated += depreciation;
           
            row.bookValue = cost - accumulated;
            row.depreciation = depreciation;
            row.totalDepreciation = accumulated;
            result.addElement( row );
        }

        return result;
    }

    public static Vector sumOfYearsSchedule( double cost, double salvage, int life ) throws CalcException
    {
        Vector result = new Vector();
        double accumulated = 0.0;
        double depreciation;

        for ( int i = 1; i <= life; i++ )
        {
            DepreciationRow row = new DepreciationRow();

            // Life 3, cost 1000, salvage 100 gives 450, 300, then the remainder 150, so the final
            // book value equals salvage.
            if ( i != life )
                depreciation = sumOfYearsDepreciation( cost, salvage, life, i );
            else                             /* avoid rounding errors */
                depreciation = cost - salvage - accumulated;
            accumulated += depreciation;
           
            row.bookValue = cost - accumulated;
            row.depreciation = depreciation;
            row.totalDepreciation = accumulated;
            result.addElement( row );
        }

        return result;
    }

    /**
     * factor comes first here, while the helper takes it third. Cost 1000, salvage 100, factor 2,
     * life 5 gives 400, 240, 144, 86.4, and finally the remainder 29.6.
     */
    public static Vector decliningBalanceSchedule( double factor, double cost, double salvage, int life ) throws CalcException
    {
        Vector result = new Vector();
        double accumulated = 0.0;
        double depreciation;

        for ( int i = 1; i <= life; i++ )
        {
            DepreciationRow row = new DepreciationRow();

            if ( i != life )
                depreciation = decliningBalanceDepreciation( cost, salvage, factor, life, i );
            else                             /* avoid rounding errors */
                depreciation = cost - salvage - accumulated;
            accumulated += depreciation;
           
            row.bookValue = cost - accumulated;
            row.depreciation = depreciation;
            row.totalDepreciation = accumulated;

            result.addElement( row );
        }

        return result;
    }
    
}
