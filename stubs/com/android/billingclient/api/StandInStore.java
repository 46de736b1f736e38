// Stand-in for Google Play Billing (an app-store billing service, not rebuilt): called members only.
// It answers unpaid: it sells nothing and owns nothing until a test's own call to StandInStore says so.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the stand-in sells and what the user owns: empty until a test's own call fills it. */
public final class StandInStore {
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Map<String, Purchase> paidFlows = new LinkedHashMap<>();

    public static synchronized void addProduct(ProductDetails details) {
        products.put(details.getProductId(), details);
    }

    /** The next purchase flow for the purchase's product ends paid, with this purchase. */
    public static synchronized void payNextFlow(Purchase purchase) {
        paidFlows.put(purchase.getProducts().get(0), purchase);
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        paidFlows.clear();
    }

    static synchronized ProductDetails product(String productId) {
        return products.get(productId);
    }

    static synchronized Purchase takePaidFlow(String productId) {
        Purchase purchase = paidFlows.remove(productId);
        if (purchase != null) {
            owned.put(purchase.getPurchaseToken(), purchase);
        }
        return purchase;
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : owned.values()) {
            ProductDetails details = products.get(purchase.getProducts().get(0));
            if (details != null && details.getProductType().equals(productType)) {
                result.add(purchase);
            }
        }
        return result;
    }

    static synchronized boolean acknowledge(String token) {
        Purchase purchase = owned.get(token);
        if (purchase == null) {
            return false;
        }
        owned.put(token, purchase.acknowledged());
        return true;
    }

    static synchronized boolean consume(String token) {
        return owned.remove(token) != null;
    }

    private StandInStore() {
    }
}
