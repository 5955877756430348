// Stand-in for the host framework that loads this plug-in: currency codes; the bank takes them unchanged.
package kd.ebg.receipt.common.framework.utils;

public class CurrencyUtils {
    public static String convert2Bank(String currency) {
        return currency;
    }
}
