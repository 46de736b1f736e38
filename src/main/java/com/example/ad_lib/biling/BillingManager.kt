/*
 * Wraps a BillingConnector as a process-wide singleton. initConfig reads product ids and prices
 * from a GpConfig, builds and connects the connector with auto-acknowledge and auto-consume, and
 * registers one listener. That listener turns billing events into shared state, analytics, Adjust
 * revenue events and calls on WSDKImpl.mWCommercialAdCallBack. purchase and subscribe only work
 * after initConfig has set isInit; before that they report failure straight away. Owned in-app and
 * subscription purchases sit in two lists that are refreshed from the purchased-products callback
 * and extended on acknowledgement, and currentProductId ties a started flow to a later billing
 * error.
 */
package com.example.ad_lib.biling

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.example.ad_lib.StringFog
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.enums.SupportState
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import com.example.ad_lib.utils.log
import com.example.ad_lib.utils.SpUtils
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import com.example.ad_lib.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap

object BillingManager {
    /**
     * Set true only as the last step of a completed initConfig. It guards every use of the
     * lateinit billingConnector and makes later initConfig calls return without doing anything.
     */
    private var isInit = false
    /**
     * Holds acknowledged non-consumable purchases, with at most one entry per product id when
     * added from onPurchaseAcknowledged. The whole list is replaced when the INAPP purchased list
     * arrives.
     */
    internal val nonConsumePurchasedInfoList = mutableListOf<PurchaseInfo>()
    internal val subPurchasedInfoList = mutableListOf<PurchaseInfo>()
    /**
     * Product details accumulated across onProductsFetched callbacks. Nothing in this object
     * clears it, and getProductList hands out this same mutable list rather than a copy.
     */
    internal val fetchedProductInfoList: MutableList<ProductInfo> = mutableListOf()
    /**
     * Maps each configured product id to its trimmed dollar_price string, filled for all three
     * product groups in initConfig.
     */
    val mPriceHashMap = HashMap<String, String>()
    /**
     * Readiness flags checked in onProductsFetched. A flag is set either when its product group is
     * empty in the config or when its fetch callback arrives, so the SDK callback fires only once
     * both looked-up flags are true.
     */
    private val mProductListStateMap = HashMap<String, Boolean>()
    /**
     * Product of the most recent purchase or subscribe call. onBillingError uses it to attribute
     * failures, and it is not reset when a flow ends.
     */
    internal var currentProductId: String? = null

    //校验应用签名是否在配置的签名列表中，不在则抛出异常
    private fun checkYou() {
        // With no sign list configured the check is skipped entirely. Otherwise at least one
        // trimmed entry must pass FoolTools.isYou for the application, or an
        // IllegalArgumentException propagates to the caller of purchase or subscribe.
        WSDKImpl.checkSignList?.let {
            val any = it.any {
                FoolTools.isYou(WSDKImpl.mApplication, it.trim())
            }
            if (!any) {
                throw IllegalArgumentException(StringFog.decrypt("", ""))
            }
            log(StringFog.decrypt("", ""))
        }
    }

    /**
     * Assigned only inside initConfig. Reading it before that throws
     * UninitializedPropertyAccessException, which the isInit checks prevent.
     */
    private lateinit var billingConnector: BillingConnector

    //设置非消耗内购商品是否购买
    internal fun setNonConsumablePurchased(productId: String) {
        // Persisted through SpUtils under a fixed prefix plus the product id, so the flag survives
        // restarts; isNonConsumablePurchased reads it back with a default of false.
        SpUtils.obtain().save(StringFog.decrypt("", "") + productId, true)
    }

    //获取非消耗内购商品是否购买
    fun isNonConsumablePurchased(productId: String): Boolean =
        SpUtils.obtain().getBoolean(StringFog.decrypt("", "") + productId, false)

    fun getProductList(): MutableList<ProductInfo> {
        return fetchedProductInfoList
    }

    /**
     * Builds a fresh list on each call, non-consumables first and then subscriptions, so callers
     * can change it without touching the internal lists.
     */
    fun getPurchaseInfoList(): List<PurchaseInfo> {
        val mutableListOf: MutableList<PurchaseInfo> = mutableListOf()
        if (nonConsumePurchasedInfoList.isNotEmpty()) mutableListOf.addAll(
            nonConsumePurchasedInfoList
        )
        if (subPurchasedInfoList.isNotEmpty()) mutableListOf.addAll(
            subPurchasedInfoList
        )
        return mutableListOf
    }

    /**
     * True only if an entry in subPurchasedInfoList has exactly this product id. That list holds
     * only acknowledged subscriptions, so a pending one returns false.
     */
    fun isSubscribeValid(productId: String): Boolean {
        if (subPurchasedInfoList.isEmpty()) return false
        subPurchasedInfoList.forEach {
            if (productId == it.product) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false before initialization rather than touching the unset connector.
     */
    fun isSupportProductDetail(): Boolean {
        var isConnected = false
        if (isInit) {
            isConnected = billingConnector.isSupportProductDetail() == SupportState.SUPPORTED
        }
        return isConnected
    }


    /**
     * Reports revenue to ThinkingAnalyticsSDKUtils and, when an Adjust event key is configured, to
     * Adjust. The price comes from the attached ProductInfo, and a missing price becomes 0.0.
     */
    internal fun trackBillingRevenue(purchaseInfo: PurchaseInfo) {
        // Subscriptions take the first pricing phase of the first offer; the get(0) calls throw if
        // either list is empty.
        if (purchaseInfo.skuProductType == SkuProductType.SUBSCRIPTION) {
            val microsAmount: Long? =
                purchaseInfo.productInfo?.subscriptionOfferDetails?.get(
                    0
                )?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
            val currencyCode =
                purchaseInfo.productInfo?.subscriptionOfferDetails?.get(
                    0
                )?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
            // Analytics type code 3 marks a subscription. The amount is micros divided by 1E6 and
            // then multiplied by 1000: 4,990,000 micros gives 4.99 and is sent as 4990.0.
            ThinkingAnalyticsSDKUtils.trackBillingPurchaseRevenue(
                purchaseInfo.product,
                purchaseInfo.productInfo?.name ?: purchaseInfo.product,
                3,
                (microsAmount?.div(1E6) ?: 0.0) * 1000,
                currencyCode ?: StringFog.decrypt("", "")
            )
            // Adjust gets the plain currency value, which is 4.99 in the same example, not the
            // scaled one. A blank or missing key sends nothing.
            WSDKImpl.sdkConfig?.gpConfig?.adjust_event_key?.trim()?.let {
                if (!TextUtils.isEmpty(it)) {
                    val adjustEvent = AdjustEvent(it)
                    adjustEvent.setRevenue(
                        microsAmount?.div(1E6) ?: 0.0,
                        currencyCode ?: StringFog.decrypt("", "")
                    )
                    Adjust.trackEvent(adjustEvent)
                }
            }
        } else {
            val microsAmount: Long? =
                purchaseInfo.productInfo?.oneTimePurchaseOfferDetails?.priceAmountMicros
            val currencyCode: String? =
                purchaseInfo.productInfo?.oneTimePurchaseOfferDetails?.priceCurrencyCode
            // The type code is 1 for consumables and 2 for any other one-time product.
            ThinkingAnalyticsSDKUtils.trackBillingPurchaseRevenue(
                purchaseInfo.product,
                purchaseInfo.productInfo?.name ?: purchaseInfo.product,
                if (purchaseInfo.skuProductType == SkuProductType.CONSUMABLE) 1 else 2,
                (microsAmount?.div(1E6) ?: 0.0) * 1000,
                currencyCode ?: StringFog.decrypt("", "")
            )
            WSDKImpl.sdkConfig?.gpConfig?.adjust_event_key?.trim()?.let {
                if (!TextUtils.isEmpty(it)) {
                    val adjustEvent = AdjustEvent(it)
                    adjustEvent.setRevenue(
                        microsAmount?.div(1E6) ?: 0.0,
                        currencyCode ?: StringFog.decrypt("", "")
                    )
                    Adjust.trackEvent(adjustEvent)
                }
            }
        }
    }

    /**
     * Returns early, leaving isInit false, when the config is null, initialization already ran, or
     * isNeedPurchase is false. In those cases purchase and subscribe later report failure.
     */
    fun initConfig(application: Application, gpConfig: GpConfig?) {
        if (gpConfig == null) {
            log(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
            return
        }
        if (isInit) return
        if (!gpConfig.isNeedPurchase) {
            log(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
            return
        }
        // Product ids are trimmed before they go to the connector, while the price entries use the
        // id as given.
        val consumableList = ArrayList<String>().apply {
            gpConfig.consumableIds?.forEach {
                mPriceHashMap[it.productId] = it.dollar_price.trim()
                add(it.productId.trim())
            }
        }
        val nonConsumableList = ArrayList<String>().apply {
            gpConfig.nonConsumableIds?.forEach {
                mPriceHashMap[it.productId] = it.dollar_price.trim()
                add(it.productId.trim())
            }
        }
        // With no in-app ids there is no fetch callback to wait for, so that readiness flag is set
        // here up front.
        if (consumableList.isEmpty() && nonConsumableList.isEmpty()) {
            mProductListStateMap[StringFog.decrypt("", "")] = true
        }
        val subscriptionIdList = ArrayList<String>().apply {
            gpConfig.subscribeIds?.forEach {
                mPriceHashMap[it.productId] = it.dollar_price.trim()
                add(it.productId.trim())
            }
        }
        // Sets the same up-front flag for the subscription group when no subscription ids are
        // configured.
        if (subscriptionIdList.isEmpty()) mProductListStateMap[StringFog.decrypt("", "")] = true

        // Acknowledgement and consumption are automatic, so grants happen in
        // onPurchaseAcknowledged and onPurchaseConsumed rather than in onProductsPurchased.
        billingConnector = BillingConnector(
            application,
            gpConfig.license_key?.trim()
        ).setConsumableIds(consumableList).setNonConsumableIds(nonConsumableList)
            .setSubscriptionIds(subscriptionIdList)
            .autoAcknowledge()
            .autoConsume()
            //启用日志
            .enableLogging().connect()
        // The listener is registered after connect() returns. Events are handled here before
        // isInit becomes true at the end of this method.
        billingConnector.setBillingEventListener(object : BillingEventListener {
            override fun onProductsFetched(
                productType: String,
                productDetails: MutableList<ProductInfo>,
            ) {
                // Any product type string other than the two expected ones throws
                // IllegalStateException from inside the callback.
                when (productType) {
                    StringFog.decrypt("", "") -> mProductListStateMap[StringFog.decrypt("", "")] = true
                    StringFog.decrypt("", "") -> mProductListStateMap[StringFog.decrypt("", "")] = true
                    else -> throw IllegalStateException(StringFog.decrypt("", ""))
                }
                productDetails.forEach {
                    fetchedProductInfoList.add(it)
                }
                // Forwards the whole accumulated list, so with two groups the SDK callback fires
                // once, after the second group arrives. A later fetch of either group fires it
                // again with the grown list.
                if (mProductListStateMap[StringFog.decrypt("", "")] == true && mProductListStateMap[StringFog.decrypt("", "")] == true) {
                    fetchedProductInfoList.forEach {
                        log(
                            StringFog.decrypt("", ""),
                            StringFog.decrypt("", "") + it.product + StringFog.decrypt("", "") + it.skuProductType
                        )
                    }
                    WSDKImpl.mWCommercialAdCallBack?.onProductsFetched(
                        fetchedProductInfoList
                    )
                }
            }

            override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
                log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + purchase.product)
                //购买确认成功发放商品
                if (purchase.skuProductType == SkuProductType.NON_CONSUMABLE) {
                    var isContains = false
                    for (purchaseInfo in nonConsumePurchasedInfoList) {
                        if (purchaseInfo.product == purchase.product) {
                            isContains = true
                            break
                        }
                    }
                    if (!isContains) {
                        nonConsumePurchasedInfoList.add(purchase)
                    }
                    setNonConsumablePurchased(purchase.product)
                } else {
                    if (purchase.skuProductType == SkuProductType.SUBSCRIPTION) {
                        var isContains = false
                        for (purchaseInfo in subPurchasedInfoList) {
                            if (purchaseInfo.product == purchase.product) {
                                isContains = true
                                break
                            }
                        }
                        if (!isContains) {
                            subPurchasedInfoList.add(purchase)
                        }
                    }
                }
                // Success, analytics and revenue run for every acknowledged type, including
                // duplicates already in a list.
                WSDKImpl.mWCommercialAdCallBack?.onPurchaseSuccess(
                    purchase
                )
                ThinkingAnalyticsSDKUtils.trackBillingPurchaseSuccess(
                    purchase.product,
                )
                trackBillingRevenue(purchase)
            }

            // Only logs and hides the loading dialog; granting waits for the acknowledge or
            // consume callback.
            override fun onProductsPurchased(purchases: MutableList<PurchaseInfo>) {
                log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + purchases.size)
                purchases.forEach {
                    log(
                        StringFog.decrypt("", ""),
                        StringFog.decrypt("", "") + it.product + StringFog.decrypt("", "") + it.quantity
                    )
                }
                WSDKImpl.hideLoadingDialog()
            }


            override fun onPurchasedProductsFetched(
                productType: ProductType,
                purchases: MutableList<PurchaseInfo>,
            ) {
                // INAPP and SUBS rebuild their list from scratch and keep only acknowledged
                // purchases, so a purchase missing from the next fetch drops out. COMBINED only
                // logs.
                when (productType) {
                    ProductType.INAPP -> {
                        nonConsumePurchasedInfoList.clear()
                        log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + purchases.size)
                        purchases.forEach {
                            log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + it.originalJson)

                            // Acknowledged in-app purchases also get the persisted flag.
                            // Unacknowledged ones are left out of the list but are still forwarded
                            // below.
                            if (it.isAcknowledged) {
                                setNonConsumablePurchased(it.product)
                                nonConsumePurchasedInfoList.add(it)
                            }
                        }
                    }

                    ProductType.SUBS -> {
                        subPurchasedInfoList.clear()
                        log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + purchases.size)
                        purchases.forEach {
                            log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + it.originalJson)

                            if (it.isAcknowledged) {
                                subPurchasedInfoList.add(it)
                            }
                        }
                    }

                    ProductType.COMBINED -> {
                        log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + purchases.size)
                    }

                    else -> {}
                }
                // The SDK callback receives the raw list, acknowledged or not.
                WSDKImpl.mWCommercialAdCallBack?.onPurchasedProductsFetched(
                    productType, purchases
                )
            }

            // Consumed purchases also write the persisted flag through setNonConsumablePurchased
            // and are not added to any in-memory list.
            override fun onPurchaseConsumed(purchase: PurchaseInfo) {
                //购买消耗成功，在这里发放商品
                log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + purchase.product)
                setNonConsumablePurchased(purchase.product)
                WSDKImpl.mWCommercialAdCallBack?.onPurchaseSuccess(purchase)
                ThinkingAnalyticsSDKUtils.trackBillingPurchaseSuccess(
                    purchase.product
                )
                trackBillingRevenue(purchase)
            }

            /*
            购买发起或者购买结果异常都会在这里注册监听
             */
            override fun onBillingError(
                billingConnector: BillingConnector,
                response: BillingResponse,
            ) {
                // Every listed type falls through with no action; only types outside this list get
                // the extra log line.
                when (response.errorType) {
                    ErrorType.CLIENT_NOT_READY,
                    ErrorType.CLIENT_DISCONNECTED,
                    ErrorType.PRODUCT_NOT_EXIST,
                    ErrorType.CONSUME_ERROR,
                    ErrorType.CONSUME_WARNING,
                    ErrorType.ACKNOWLEDGE_ERROR,
                    ErrorType.ACKNOWLEDGE_WARNING,
                    ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR,
                    ErrorType.BILLING_ERROR,
                    ErrorType.USER_CANCELED,

                    ErrorType.SERVICE_UNAVAILABLE,
                    ErrorType.BILLING_UNAVAILABLE,
                    ErrorType.ITEM_UNAVAILABLE,
                    ErrorType.DEVELOPER_ERROR,
                    ErrorType.ERROR,
                    ErrorType.ITEM_ALREADY_OWNED,
                    ErrorType.ITEM_NOT_OWNED -> {

                    }

                    else -> {
                        log(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                    }
                }
                log(
                    StringFog.decrypt("", ""),
                    StringFog.decrypt("", "") + response.errorType +
                        StringFog.decrypt("", "") + response.responseCode +
                        StringFog.decrypt("", "") + response.debugMessage
                )

                // BILLING_ERROR is only logged. Any other type is tracked against currentProductId
                // when it is set and shown as a toast, using debugMessage or the type name when
                // the message is empty. It is then reported through onPurchaseFail, with an empty
                // id if no flow started, and the loading dialog is closed.
                if (ErrorType.BILLING_ERROR != response.errorType) {
                    currentProductId?.let {
                        ThinkingAnalyticsSDKUtils.trackBillingPurchaseFailed(
                            it,
                            "${response.errorType}",
                            response.debugMessage
                        )
                    }
                    if (TextUtils.isEmpty(response.debugMessage)) {
                        ToastUtils.showToast("${response.errorType}")
                    } else {
                        ToastUtils.showToast(response.debugMessage)
                    }
                    WSDKImpl.mWCommercialAdCallBack?.onPurchaseFail(
                        currentProductId ?: "", response.responseCode,
                        "${response.errorType}",
                        response.debugMessage
                    )
                    WSDKImpl.hideLoadingDialog()
                }
            }
        })
        isInit = true
    }


    /**
     * Records the product and starts the flow, then runs checkYou, so its exception reaches this
     * caller after the flow has been requested. Without initialization it reports
     * PRODUCT_NOT_EXIST with code 999999.
     */
    fun subscribe(activity: Activity, productId: String) {
        if (isInit) {
            currentProductId = productId
            billingConnector.subscribe(activity, productId)
            checkYou()
        } else {
            WSDKImpl.hideLoadingDialog()
            WSDKImpl.mWCommercialAdCallBack?.onPurchaseFail(
                productId, 999999, "${ErrorType.PRODUCT_NOT_EXIST}",
                StringFog.decrypt("", "")
            )
        }
    }

    /**
     * Releases the connector only when initialization completed; isInit is not reset here.
     */
    fun onDestroy() {
        if (isInit) {
            billingConnector.release()
        }
    }


    /**
     * Works the same way as subscribe, but for one-time products through the connector's purchase
     * call.
     */
    fun purchase(activity: Activity, productId: String) {
        if (isInit) {
            currentProductId = productId
            billingConnector.purchase(activity, productId)
            checkYou()
        } else {
            WSDKImpl.hideLoadingDialog()
            WSDKImpl.mWCommercialAdCallBack?.onPurchaseFail(
                productId, 999999, "${ErrorType.PRODUCT_NOT_EXIST}",
                StringFog.decrypt("", "")
            )
        }
    }

}
