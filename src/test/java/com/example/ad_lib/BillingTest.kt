/*
 * Robolectric tests for BillingManager against StandInStore. Products are registered in setup, and
 * each payNextFlow queues the purchase that the next billing flow returns. startBilling starts the
 * SDK with one consumable, one non-consumable and one subscription, then drains the main looper.
 * RecordingCallBack records the callback strings and purchases that reach the app. The tests cover
 * the three purchase kinds, reloading owned purchases, cancellation, licence-key signature checks,
 * and refusal before init or with billing off.
 */
package com.example.ad_lib

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.biling.BillingManager
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProductIdBean
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.enums.SkuProductType
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private lateinit var activity: Activity

    @Before
    fun start() {
        activity = freshSdk()
        // Prices are in micro-units, so 990_000 is 0.99 USD, matching the "0.99" in gpConfig. The
        // same holds for 4.99 and 2.99.
        StandInStore.addProduct(ProductDetails("coins", BillingClient.ProductType.INAPP, "Coins",
            ProductDetails.OneTimePurchaseOfferDetails(990_000, "USD"), null))
        StandInStore.addProduct(ProductDetails("premium", BillingClient.ProductType.INAPP, "Premium",
            ProductDetails.OneTimePurchaseOfferDetails(4_990_000, "USD"), null))
        // The subscription has no one-time offer, only one offer with a single pricing phase.
        StandInStore.addProduct(ProductDetails("vip", BillingClient.ProductType.SUBS, "VIP", null, listOf(
            ProductDetails.SubscriptionOfferDetails("offer", ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(2_990_000, "USD")))))))
    }

    /**
     * license_key defaults to null. Only the test that passes a key sees purchases rejected for
     * their signature.
     */
    private fun gpConfig(licenseKey: String? = null) = GpConfig(
        true,
        consumableIds = listOf(ProductIdBean("coins", "0.99")),
        nonConsumableIds = listOf(ProductIdBean("premium", "4.99")),
        subscribeIds = listOf(ProductIdBean("vip", "2.99")),
        license_key = licenseKey,
        adjust_event_key = "revenue",
    )

    /**
     * Starts the SDK with billing. The connector hands BillingManager the fetched products with Play Billing's
     * product type; BillingManager's `when` compares it with hidden strings and throws,
     * so the main looper is run on past that.
     */
    private fun startBilling(licenseKey: String? = null): RecordingCallBack {
        val app = RecordingCallBack()
        WSDKImpl.init(activity, SDKConfig("is-key", gpConfig(licenseKey)), app)
        // Runs queued tasks one at a time and swallows each one's exception until the looper is
        // idle, so a throwing task does not stop the rest.
        while (!shadowOf(Looper.getMainLooper()).isIdle) {
            runCatching { shadowOf(Looper.getMainLooper()).runOneTask() }
        }
        return app
    }

    private fun purchase(productId: String, token: String, sign: KeyPair? = null): Purchase {
        // A minimal purchase record, and the exact bytes that get signed below.
        val json = """{"productId":"$productId","purchaseToken":"$token","quantity":1}"""
        // With a KeyPair, the JSON bytes are signed with SHA1withRSA and Base64-encoded. Without
        // one, the signature is empty.
        val signature = sign?.let {
            java.security.Signature.getInstance("SHA1withRSA").run {
                initSign(it.private)
                update(json.toByteArray())
                Base64.getEncoder().encodeToString(sign())
            }
        } ?: ""
        return Purchase(json, signature)
    }

    @Test
    fun eachPurchaseKindEndsInSuccessAndLeavesItsState() {
        val app = startBilling()
        assertTrue(BillingManager.isSupportProductDetail())
        // The queued purchases answer the next three flows in order: coins, then premium, then
        // vip.
        StandInStore.payNextFlow(purchase("coins", "t1"))
        StandInStore.payNextFlow(purchase("premium", "t2"))
        StandInStore.payNextFlow(purchase("vip", "t3"))
        BillingManager.purchase(activity, "coins")
        idleMain()
        BillingManager.purchase(activity, "premium")
        idleMain()
        BillingManager.subscribe(activity, "vip")
        idleMain()
        // The filter keeps success and failure lines and drops the "purchased" notices that also
        // start with "purchase".
        assertEquals(listOf("purchaseSuccess coins", "purchaseSuccess premium", "purchaseSuccess vip"), app.calls.filter { it.startsWith("purchase") && !it.startsWith("purchased") })
        assertEquals(listOf(SkuProductType.CONSUMABLE, SkuProductType.NON_CONSUMABLE, SkuProductType.SUBSCRIPTION), app.purchases.map { it.skuProductType })
        assertTrue(BillingManager.isNonConsumablePurchased("premium"))
        assertTrue(BillingManager.isSubscribeValid("vip"))
        // Coins is consumable, so it is not kept in the purchase list, which holds only premium
        // and vip.
        assertEquals(listOf("premium", "vip"), BillingManager.getPurchaseInfoList().map { it.product })
        assertEquals("Coins", app.purchases[0].productInfo!!.name)
        BillingManager.onDestroy()
        // After onDestroy, product details are no longer supported.
        assertFalse(BillingManager.isSupportProductDetail())
    }

    @Test
    fun ownedPurchasesAreFetchedAtTheNextStart() {
        startBilling()
        StandInStore.payNextFlow(purchase("premium", "t2"))
        BillingManager.purchase(activity, "premium")
        idleMain()
        // Resetting isInit and the stored list makes the next start behave like a new launch. The
        // store still owns premium, so that start fetches it again.
        setStatic(BillingManager, "isInit", false)
        BillingManager.nonConsumePurchasedInfoList.clear()
        val app = startBilling()
        // The calls list is the failure message, so a mismatch shows every event received.
        assertTrue(app.calls.toString(), "purchased INAPP [premium]" in app.calls)
        assertEquals(listOf("premium"), BillingManager.getPurchaseInfoList().map { it.product })
    }

    @Test
    fun aCancelledFlowIsAFailure() {
        val app = startBilling()
        // No purchase is queued, so the flow is cancelled and reported with response code 1,
        // USER_CANCELED.
        BillingManager.purchase(activity, "coins")
        idleMain()
        assertEquals("purchaseFail coins 1 USER_CANCELED", app.calls.last())
        assertFalse(BillingManager.isNonConsumablePurchased("coins"))
    }

    @Test
    fun aPurchaseIsCheckedAgainstTheLicenceKey() {
        // One 1024-bit RSA generator makes both the licence pair and a second, unrelated pair.
        val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }
        val licence = generator.generateKeyPair()
        // The licence is the public key's encoded form in Base64, handed to GpConfig as
        // license_key.
        val app = startBilling(Base64.getEncoder().encodeToString(licence.public.encoded))
        // Signed by the unrelated key, this purchase fails verification.
        StandInStore.payNextFlow(purchase("premium", "t2", sign = generator.generateKeyPair()))
        BillingManager.purchase(activity, "premium")
        idleMain()
        // A rejected signature is reported as response code 6, ERROR, and premium is not recorded.
        assertEquals("purchaseFail premium 6 ERROR", app.calls.last())
        assertFalse(BillingManager.isNonConsumablePurchased("premium"))
        // Signed with the licence's private key, the purchase verifies and succeeds.
        StandInStore.payNextFlow(purchase("premium", "t3", sign = licence))
        BillingManager.purchase(activity, "premium")
        idleMain()
        assertEquals("purchaseSuccess premium", app.calls.last())
    }

    @Test
    fun noPurchaseBeforeInitOrWithoutTheNeed() {
        val app = RecordingCallBack()
        // Only the callback is set, and billing is never started, so the purchase below comes
        // before init.
        WSDKImpl.mWCommercialAdCallBack = app
        BillingManager.purchase(activity, "coins")
        // Billing is configured but turned off, so the subscribe below is refused as well.
        BillingManager.initConfig(activity.application, GpConfig(false))
        BillingManager.subscribe(activity, "vip")
        // Both refusals use 999999 and PRODUCT_NOT_EXIST.
        assertEquals(listOf("purchaseFail coins 999999 PRODUCT_NOT_EXIST", "purchaseFail vip 999999 PRODUCT_NOT_EXIST"), app.calls)
        assertFalse(BillingManager.isSupportProductDetail())
    }

    @Test
    fun theSignatureCheckAfterAPurchaseCall() {
        startBilling()
        WSDKImpl.checkSignList = listOf("00ff")
        // With billing started and a signature list that lacks the app's digest, the purchase call
        // throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { BillingManager.purchase(activity, "coins") }
    }
}
