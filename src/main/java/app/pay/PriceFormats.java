/*
 * Shares one DecimalFormat that keeps at most two decimals and cuts extra digits rather than
 * rounding them, so 12.349 formats as 12.34 and 3.10 formats as 3.1.
 */
package app.pay;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class PriceFormats {
    public static final DecimalFormat PRICE_FORMAT;

    static {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);
        PRICE_FORMAT = df;
    }
}
