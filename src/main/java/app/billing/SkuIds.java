/*
 * Subscription product ids, held as mutable static strings shared app-wide.
 */
package app.billing;

/**
 * Subscription SKU ids.
 */
public class SkuIds {
    public static String weeklySku = "storysaverforins.week";
    public static String monthlySku = "storysaverforins.month.3";
}
