/*
 * Mutable per-SKU state: identity, displayed price and title, type, fetched details and two flags;
 * status starts at 0.
 */
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class SkuState {
    public boolean finished;
    public String price;
    public String sku;
    public String title;
    public String skuType;
    public ArrayList<SkuDetails> skuDetails;
    public boolean ready;
    public int status = 0;
}
