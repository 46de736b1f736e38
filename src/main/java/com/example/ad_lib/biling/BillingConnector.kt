/*
 * Connects a Play Billing client for the SDK and drives its purchase flow. The builder-style
 * setters record product ids and flags, and connect() starts the client. When setup succeeds, one
 * query per product type fills fetchedProducts and then fetches the user's existing purchases.
 * Purchases from that query, and from flows launched by purchase() or subscribe() (which come back
 * through onPurchasesUpdated), pass the signature check before they reach the listener and
 * processPurchase. Every failure goes through reportError, which logs it and hands the listener a
 * BillingResponse.
 */
package com.example.ad_lib.biling

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.enums.SupportState
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import com.example.ad_lib.utils.log
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/**
 * Play Billing for the SDK: once connected it fetches the details of its products and the user's
 * purchases, launches purchase flows, acknowledges and consumes as configured, checks each purchase's
 * signature against the licence key when there is one, and reports all of it to its listener.
 */
class BillingConnector(context: Context, private val base64Key: String?) {
    /**
     * Besides being queried as in-app products, these ids decide in skuProductTypeOf which
     * purchases are consumed rather than acknowledged.
     */
    private val consumableIds = mutableListOf<String>()
    private val nonConsumableIds = mutableListOf<String>()
    private val subscriptionIds = mutableListOf<String>()
    /**
     * Both stay off until autoAcknowledge() or autoConsume() is called; while off, processPurchase
     * leaves purchases untouched.
     */
    private var shouldAutoAcknowledge = false
    private var shouldAutoConsume = false
    private var shouldEnableLogging = false
    /**
     * Filled only by successful detail queries, keyed by product id. launchBillingFlow refuses any
     * id missing here, and purchaseInfoOf leaves productInfo null for one.
     */
    private val fetchedProducts = mutableMapOf<String, ProductDetails>()
    /**
     * Every report goes through a safe call, so events that arrive before a listener is set are
     * dropped.
     */
    private var billingEventListener: BillingEventListener? = null

    /**
     * Every purchase update is sent to onPurchasesUpdated, whether or not it comes from a flow
     * launched here.
     */
    private val billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }.build()

    /**
     * The id setters append, so repeated calls accumulate ids and keep duplicates. They must run
     * before setup finishes, since connect() reads the lists in its setup callback.
     */
    fun setConsumableIds(ids: List<String>) = apply { consumableIds.addAll(ids) }

    fun setNonConsumableIds(ids: List<String>) = apply { nonConsumableIds.addAll(ids) }

    fun setSubscriptionIds(ids: List<String>) = apply { subscriptionIds.addAll(ids) }

    fun autoAcknowledge() = apply { shouldAutoAcknowledge = true }

    fun autoConsume() = apply { shouldAutoConsume = true }

    fun enableLogging() = apply { shouldEnableLogging = true }

    /**
     * Unlike the setters it returns Unit, so it cannot sit inside a builder chain.
     */
    fun setBillingEventListener(listener: BillingEventListener) {
        billingEventListener = listener
    }

    /**
     * apply returns the connector itself. A non-OK setup, e.g. BILLING_UNAVAILABLE, is reported as
     * ErrorType.BILLING_UNAVAILABLE and nothing is fetched.
     */
    fun connect() = apply {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingResponseCode.OK) {
                    reportError(errorTypeOf(billingResult.responseCode), billingResult)
                    return
                }
                trace("connected")
                // Consumable and non-consumable ids share one in-app query; they differ only
                // later, in skuProductTypeOf.
                fetchProducts(BillingClient.ProductType.INAPP, consumableIds + nonConsumableIds)
                fetchProducts(BillingClient.ProductType.SUBS, subscriptionIds)
            }

            override fun onBillingServiceDisconnected() {
                // A result is built here because this callback receives none.
                reportError(ErrorType.CLIENT_DISCONNECTED, BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "disconnected"))
            }
        })
    }

    fun isSupportProductDetail(): SupportState {
        // Answers DISCONNECTED without asking the client while it is not ready, e.g. before setup
        // finishes or after release().
        if (!billingClient.isReady) return SupportState.DISCONNECTED
        val result = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        return if (result.responseCode == BillingResponseCode.OK) SupportState.SUPPORTED else SupportState.NOT_SUPPORTED
    }

    /**
     * purchase() and subscribe() run the same flow; the product's kind comes from its fetched
     * details, not from which one is called.
     */
    fun purchase(activity: Activity, productId: String) = launchBillingFlow(activity, productId)

    fun subscribe(activity: Activity, productId: String) = launchBillingFlow(activity, productId)

    /**
     * After this the client is no longer ready, so purchase flows report CLIENT_NOT_READY.
     */
    fun release() {
        billingClient.endConnection()
    }

    // Products first, so that the purchases fetched after them know their products.
    private fun fetchProducts(productType: String, ids: List<String>) {
        // With no ids configured for the type, the details query is skipped, but the user's
        // purchases of that type are still fetched.
        if (ids.isEmpty()) {
            fetchPurchases(productType)
            return
        }
        val products = ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // On a failed query the error is reported and purchases of this type are not fetched at
        // all.
        billingClient.queryProductDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingResponseCode.OK) {
                reportError(ErrorType.BILLING_ERROR, result)
                return@queryProductDetailsAsync
            }
            // A later query for the same id replaces the entry.
            detailsList.forEach { fetchedProducts[it.productId] = it }
            fetchPurchases(productType)
            trace("products fetched: " + detailsList.size)
            billingEventListener?.onProductsFetched(productType, detailsList.map { productInfoOf(it) }.toMutableList())
        }
    }

    private fun fetchPurchases(productType: String) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode != BillingResponseCode.OK) {
                reportError(ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR, result)
                return@queryPurchasesAsync
            }
            // Purchases failing the signature check are dropped here without an error report,
            // unlike in onPurchasesUpdated.
            val verified = purchases.filter { isPurchaseValid(it) }
            // Play's "subs" type maps to SUBS and every other type to INAPP, so COMBINED never
            // comes from here.
            val type = if (productType == BillingClient.ProductType.SUBS) ProductType.SUBS else ProductType.INAPP
            billingEventListener?.onPurchasedProductsFetched(type, verified.map { purchaseInfoOf(it) }.toMutableList())
            // Runs on every fetch, so a consumable still owned is consumed now if auto-consume is
            // on, while already acknowledged purchases are skipped in processPurchase.
            verified.forEach { processPurchase(it) }
        }
    }

    private fun launchBillingFlow(activity: Activity, productId: String) {
        if (!billingClient.isReady) {
            reportError(ErrorType.CLIENT_NOT_READY, BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not ready"))
            return
        }
        // Only products fetched since connect() can be bought. For example, an id absent from
        // every id list is never queried and is reported as PRODUCT_NOT_EXIST.
        val details = fetchedProducts[productId]
        if (details == null) {
            reportError(ErrorType.PRODUCT_NOT_EXIST, BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Product not fetched: $productId"))
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Only subscriptions carry offer details, so an in-app product gets no offer token, and a
        // subscription always uses its first offer.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        val result = billingClient.launchBillingFlow(activity, flowParams)
        // OK only means the flow opened; the purchase itself arrives later through
        // onPurchasesUpdated.
        if (result.responseCode != BillingResponseCode.OK) {
            reportError(errorTypeOf(result.responseCode), result)
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A null list with an OK code is reported too, and errorTypeOf turns OK into
        // ErrorType.ERROR.
        if (result.responseCode != BillingResponseCode.OK || purchases == null) {
            reportError(errorTypeOf(result.responseCode), result)
            return
        }
        // Non-PURCHASED purchases, such as pending ones, are dropped silently. Each purchase that
        // fails the signature check is reported by its first product id and dropped.
        val verified = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.filter {
            isPurchaseValid(it).also { valid ->
                if (!valid) reportError(ErrorType.ERROR, BillingResult(BillingResponseCode.ERROR, "Purchase signature is not valid: " + it.products[0]))
            }
        }
        if (verified.isEmpty()) return
        billingEventListener?.onProductsPurchased(verified.map { purchaseInfoOf(it) }.toMutableList())
        verified.forEach { processPurchase(it) }
    }

    // Consumables are consumed, the rest acknowledged, each when the connector was told to.
    private fun processPurchase(purchase: Purchase) {
        // The info is built before consuming or acknowledging, so its isAcknowledged holds the
        // value from before.
        val info = purchaseInfoOf(purchase)
        // A consumable is never acknowledged here: with auto-consume off it is left alone even if
        // auto-acknowledge is on.
        if (info.skuProductType == SkuProductType.CONSUMABLE) {
            if (!shouldAutoConsume) return
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.consumeAsync(params) { result, _ ->
                if (result.responseCode == BillingResponseCode.OK) {
                    billingEventListener?.onPurchaseConsumed(info)
                } else {
                    reportError(ErrorType.CONSUME_ERROR, result)
                }
            }
        } else if (!purchase.isAcknowledged && shouldAutoAcknowledge) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingResponseCode.OK) {
                    billingEventListener?.onPurchaseAcknowledged(info)
                } else {
                    reportError(ErrorType.ACKNOWLEDGE_ERROR, result)
                }
            }
        }
    }

    // With a licence key, a purchase counts only when its JSON bears the key's SHA1withRSA signature.
    private fun isPurchaseValid(purchase: Purchase): Boolean {
        // TextUtils.isEmpty also covers null, so a connector built without a key accepts every
        // purchase.
        if (TextUtils.isEmpty(base64Key)) return true
        return try {
            // The key is decoded and parsed on every call. A key that is not valid Base64 or not
            // an X.509 RSA key makes every purchase fail here.
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(base64Key)))
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(publicKey)
            // The signed bytes are the purchase JSON exactly as Play returned it.
            verifier.update(purchase.originalJson.toByteArray())
            verifier.verify(Base64.getDecoder().decode(purchase.signature))
        } catch (e: Exception) {
            trace("signature check failed: " + e.message)
            false
        }
    }

    /**
     * The lists are checked in order. An id in both the consumable and subscription lists counts
     * as CONSUMABLE, and an id in no list counts as NON_CONSUMABLE.
     */
    private fun skuProductTypeOf(productId: String): SkuProductType = when (productId) {
        in consumableIds -> SkuProductType.CONSUMABLE
        in subscriptionIds -> SkuProductType.SUBSCRIPTION
        else -> SkuProductType.NON_CONSUMABLE
    }

    private fun productInfoOf(details: ProductDetails) = ProductInfo(skuProductTypeOf(details.productId), details)

    private fun purchaseInfoOf(purchase: Purchase): PurchaseInfo {
        // Only the first product of a purchase is looked at.
        val productId = purchase.products[0]
        return PurchaseInfo(fetchedProducts[productId]?.let { productInfoOf(it) }, skuProductTypeOf(productId), purchase)
    }

    /**
     * Codes without a counterpart here, such as OK, ERROR or FEATURE_NOT_SUPPORTED, all become
     * ErrorType.ERROR.
     */
    private fun errorTypeOf(responseCode: Int): ErrorType = when (responseCode) {
        BillingResponseCode.SERVICE_DISCONNECTED -> ErrorType.CLIENT_DISCONNECTED
        BillingResponseCode.USER_CANCELED -> ErrorType.USER_CANCELED
        BillingResponseCode.SERVICE_UNAVAILABLE -> ErrorType.SERVICE_UNAVAILABLE
        BillingResponseCode.BILLING_UNAVAILABLE -> ErrorType.BILLING_UNAVAILABLE
        BillingResponseCode.ITEM_UNAVAILABLE -> ErrorType.ITEM_UNAVAILABLE
        BillingResponseCode.DEVELOPER_ERROR -> ErrorType.DEVELOPER_ERROR
        BillingResponseCode.ITEM_ALREADY_OWNED -> ErrorType.ITEM_ALREADY_OWNED
        BillingResponseCode.ITEM_NOT_OWNED -> ErrorType.ITEM_NOT_OWNED
        else -> ErrorType.ERROR
    }

    private fun reportError(errorType: ErrorType, result: BillingResult) {
        trace("error $errorType: " + result.debugMessage)
        billingEventListener?.onBillingError(this, BillingResponse(errorType, result.debugMessage, result.responseCode))
    }

    private fun trace(msg: String) {
        // Output needs both enableLogging() here and the SDK-wide switch that log() checks.
        if (shouldEnableLogging) log("BillingConnector", msg)
    }
}
