/*
 * Declares the callbacks through which BillingConnector reports fetched products, purchases,
 * acknowledgement, consumption and errors; each is called only while the connector holds a
 * listener.
 */
package com.example.ad_lib.biling

import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/** What BillingConnector reports. */
interface BillingEventListener {
    /** The products of one Play Billing product type ("inapp" or "subs") were fetched. */
    fun onProductsFetched(productType: String, productDetails: MutableList<ProductInfo>)

    /**
     * Called per product type with the purchases that passed the signature check; BillingConnector
     * passes only INAPP or SUBS.
     */
    fun onPurchasedProductsFetched(productType: ProductType, purchases: MutableList<PurchaseInfo>)

    fun onProductsPurchased(purchases: MutableList<PurchaseInfo>)

    /**
     * The PurchaseInfo is built before acknowledging, so its isAcknowledged reads false.
     */
    fun onPurchaseAcknowledged(purchase: PurchaseInfo)

    fun onPurchaseConsumed(purchase: PurchaseInfo)

    fun onBillingError(billingConnector: BillingConnector, response: BillingResponse)
}
