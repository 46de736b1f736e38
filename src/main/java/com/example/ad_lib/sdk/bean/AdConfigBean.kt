/*
 * Mutable data holder naming an ad entry with its type, business and position.
 */
package com.example.ad_lib.sdk.bean

data class AdConfigBean(
        var name: String,
        var type: String,  //广告类型
        var business: String, //业务类型
        var adPosition: String  //广告位id
)
