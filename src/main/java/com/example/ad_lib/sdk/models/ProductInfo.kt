/*
 * Copies what the SDK needs from Play Billing's product details, together with how the connector
 * treats the product.
 */
package com.example.ad_lib.sdk.models

import com.android.billingclient.api.ProductDetails
import com.example.ad_lib.sdk.enums.SkuProductType

/** A product on sale, as Play Billing describes it. */
class ProductInfo(val skuProductType: SkuProductType, productDetails: ProductDetails) {
    val product: String = productDetails.productId
    val name: String = productDetails.name
    /**
     * Null for in-app products, which carry oneTimePurchaseOfferDetails instead; for subscriptions
     * it is the other way round.
     */
    val subscriptionOfferDetails: List<ProductDetails.SubscriptionOfferDetails>? =
        productDetails.subscriptionOfferDetails
    val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails? =
        productDetails.oneTimePurchaseOfferDetails
}
