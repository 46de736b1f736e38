package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.ErrorType

/** A billing failure: its kind, Play Billing's response code and its message. */
data class BillingResponse(val errorType: ErrorType, val debugMessage: String, val responseCode: Int)
