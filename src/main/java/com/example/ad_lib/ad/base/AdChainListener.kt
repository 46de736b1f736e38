/*
 * Callbacks for an ad chain's lifecycle: request, load, fill or fill failure, show or show
 * failure, completion, click and close.
 */
package com.example.ad_lib.ad.base

interface AdChainListener {
    fun onRequest()
    fun onLoad()
    fun onFill(ad: IAd?, adFillTime: Float?)
    /**
     * Defaults let a failure be reported without detail: errorCode 0, empty msg and fill time 0f.
     */
    fun onFillFailed(errorCode: Int? = 0, msg: String = "", adFillTime: Float? = 0f)
    fun onShow(fromAdType: String = "")
    fun onShowFailed(errorCode: Int? = 0, msg: String = "", fromAdType: String = "")
    fun onCompleted(fromAdType: String = "")
    fun onClick(fromAdType: String = "")
    fun onClose(isUserRewarded: Boolean, fromAdType: String = "")
}
