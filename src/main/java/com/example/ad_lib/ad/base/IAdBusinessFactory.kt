/*
 * Turns a business name into its IAdBusiness, or null when the name is unknown.
 */
package com.example.ad_lib.ad.base

fun interface IAdBusinessFactory {
    fun getAdBusiness(name: String): IAdBusiness?
}
