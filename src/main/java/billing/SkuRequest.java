/*
 * Plain holder for a SKU type and the SKU identifiers to request.
 */
package billing;

import java.util.List;

public class SkuRequest {
    public String skuType;
    public List<String> skus;
}
