/*
 * Lists how BillingConnector treats a product: consumables are consumed, the other two kinds
 * acknowledged.
 */
package com.example.ad_lib.sdk.enums

enum class SkuProductType { CONSUMABLE, NON_CONSUMABLE, SUBSCRIPTION }
