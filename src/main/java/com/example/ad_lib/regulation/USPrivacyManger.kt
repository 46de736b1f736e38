/*
 * Looks up the user's country from an IP-information service and, when the country is the US, sets
 * ironSource's do_not_sell metadata. requestIpInfo does nothing until ipInfoUrl is set, and the
 * answer is handled on OkHttp's callback thread.
 */
package com.example.ad_lib.regulation

import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.utils.log
import com.ironsource.mediationsdk.IronSource
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/** US privacy: a user in the US gets ironSource's do-not-sell setting. */
object USPrivacyManger {
    /** The IP-information service, answering JSON with "countryCode"; empty: nothing is asked. */
    var ipInfoUrl = ""

    fun requestIpInfo() {
        if (ipInfoUrl.isEmpty()) return
        val request = Request.Builder().url(ipInfoUrl).get().build()
        // Uses the shared OkHttp client; a network failure is only logged and leaves the
        // ironSource setting as it was.
        BMSSerViceModule.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                log("ip info failed: " + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even when reading the body fails.
                response.use {
                    val countryCode = try {
                        // A missing or non-JSON body gives an empty country, and optString also
                        // gives "" for a missing key, so nothing is set.
                        JSONObject(it.body?.string() ?: "").optString("countryCode")
                    } catch (e: Exception) {
                        ""
                    }
                    log("ip info country: $countryCode")
                    // The match is exact and case-sensitive, so "us" does not count, and no other
                    // country clears a setting made earlier.
                    if (countryCode == "US") {
                        IronSource.setMetaData("do_not_sell", "true")
                    }
                }
            }
        })
    }
}
