/*
 * Copies the fields of a Play purchase that the SDK reports, keyed to the purchase's first
 * product.
 */
package com.example.ad_lib.sdk.models

import com.android.billingclient.api.Purchase
import com.example.ad_lib.sdk.enums.SkuProductType

/** A purchase of one product, with the product it bought when that is known. */
class PurchaseInfo(
    val productInfo: ProductInfo?,
    val skuProductType: SkuProductType,
    purchase: Purchase,
) {
    val product: String = purchase.products[0]
    val quantity: Int = purchase.quantity
    val originalJson: String = purchase.originalJson
    /**
     * Read once at construction, so it does not change when the purchase is acknowledged
     * afterwards.
     */
    val isAcknowledged: Boolean = purchase.isAcknowledged
}
