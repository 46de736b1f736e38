/*
 * The three answers of BillingConnector.isSupportProductDetail, where DISCONNECTED means the
 * client was not ready to be asked.
 */
package com.example.ad_lib.sdk.enums

enum class SupportState { SUPPORTED, NOT_SUPPORTED, DISCONNECTED }
