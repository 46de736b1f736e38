/*
 * Holds a business name, with appKey optional when constructing.
 */
package com.example.ad_lib.sdk.bean

data class BusinessBean(var name: String, var appKey: String = "") {
}
