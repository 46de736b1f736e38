/*
 * Plain holders for weighted ad ids and promotion values, and the raw lists of strings Gson reads
 * before they become those holders.
 */
package com.example.ad_lib.sdk.bean

data class SplashIdBean(var weight: Float, var id: String) {
    fun getSplashId(): String = id
}

data class NativeIdBean(var weight: Float, var id: String)

data class PromotionBean(var weight: Double, var value: String)

/** Lists of [weight, text] pairs, as Gson reads them from the remote config. */
class SplashIdList : ArrayList<List<String>>()

class NativeIdList : ArrayList<List<String>>()

class PromotionWeightList : ArrayList<List<String>>()
