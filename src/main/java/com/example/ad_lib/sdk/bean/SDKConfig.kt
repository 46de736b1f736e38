package com.example.ad_lib.sdk.bean

/**
 * What the app starts the SDK with.
 * @param isAppKey the ironSource app key
 * @param adjustAppToken the Adjust app token
 */
data class SDKConfig(
    var isAppKey: String,
    var gpConfig: GpConfig? = null,
    var requestConfig: RequestConfig? = null,
    var thConfig: ThinkingConfig? = null,
    var adjustAppToken: String = "",
)

/** The app's name, sent when the SDK asks for its remote config. */
data class RequestConfig(var app_name: String)

/** The ThinkingData project to report to. */
data class ThinkingConfig(var app_id: String, var server_url: String)
