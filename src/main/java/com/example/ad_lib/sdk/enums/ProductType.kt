/*
 * Lists the product kinds used when fetched purchases are reported; BillingConnector reports only
 * INAPP and SUBS.
 */
package com.example.ad_lib.sdk.enums

enum class ProductType { INAPP, SUBS, COMBINED }
