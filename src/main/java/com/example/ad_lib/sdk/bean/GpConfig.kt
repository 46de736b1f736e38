/*
 * Holds the Google Play billing settings the app gives the SDK; each id list may be null when that
 * kind of product is not sold.
 */
package com.example.ad_lib.sdk.bean

/** Google Play billing: the products on sale, the licence key and the Adjust event for revenue. */
data class GpConfig(
    var isNeedPurchase: Boolean,
    var consumableIds: List<ProductIdBean>? = null,
    var nonConsumableIds: List<ProductIdBean>? = null,
    var subscribeIds: List<ProductIdBean>? = null,
    var license_key: String? = null,
    var adjust_event_key: String? = null,
)

/**
 * The price is kept as the text it was given and is not parsed here.
 */
data class ProductIdBean(var productId: String, var dollar_price: String)
