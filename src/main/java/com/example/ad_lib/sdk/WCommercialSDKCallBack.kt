package com.example.ad_lib.sdk

import com.example.ad_lib.ad.ADType
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

interface WCommercialSDKCallBack {

    /**
     * fcm token 拉取回调
     * @param isSuccess true 成功  false失败
     *  @param token token字符串
     *  @param errorMsg isSuccess=false 的返回失败信息
     */
    fun onFCMTokenCallBack(isSuccess: Boolean, token: String, errorMsg: String)


    /**
     * bms配置拉取回调
     * @param isSuccess true 成功  false失败
     *  @param configJsonStr 配置json字符串
     */
    fun onBMSConfigCallBack(isSuccess: Boolean, configJsonStr: String)

    /**
     * Banner 广告展示
     */
    fun onBannerShow()

    /**
     * Banner 广告展示失败
     */
    fun onBannerShowFail(msg: String)

    /**
     * Banner 广告移除
     */
    fun onBannerRemoved()

    /**
     * 卡片广告展示
     */
    fun onCardAdShow()

    fun onCardAdShowFail(msg: String)

    /**
     * 卡片广告移除
     */
    fun onCardAdRemoved()


    /**
     * 插屏广告展示
     * @param actualAdType 实际展示的广告类型
     */
    fun onInterstitialShow(actualAdType: Int = ADType.INTERSTITIAL)

    /**
     * 插屏广告展示失败
     * @param msg 失败原因
     * @param actualAdType 实际展示的广告类型
     */
    fun onInterstitialShowFail(msg: String,actualAdType: Int = ADType.INTERSTITIAL)

    /**
     * 插屏广告关闭
     * @param actualAdType 实际展示的广告类型
     */
    fun onInterstitialClose(actualAdType: Int = ADType.INTERSTITIAL)

    /**
     * 激励广告展示
     * @param actualAdType 实际展示的广告类型
     */
    fun onRewardVideoShow(actualAdType: Int = ADType.REWARD_VIDEO)

    /**
     * 激励广告展示失败
     * @param msg 失败原因
     * @param actualAdType 实际展示的广告类型
     */
    fun onRewardVideoShowFail(msg: String,actualAdType: Int = ADType.REWARD_VIDEO)

    /**
     * 激励广告完成
     * @param actualAdType 实际展示的广告类型
     */
    fun onRewardVideoFinish(actualAdType: Int = ADType.REWARD_VIDEO)

    /**
     * 激励广告关闭
     * @param actualAdType 实际展示的广告类型
     */
    fun onRewardVideoClose(actualAdType: Int = ADType.REWARD_VIDEO)

    /**
     * 分享回调
     * @param isSuccess true 成功  false 失败
     * @param errorMsg 失败原因
     */
    fun onShareCallBack(isSuccess: Boolean, errorMsg: String)

    /**
     * 调用FB Login 触发的回调
     * @param msg 需要用到FB授权后的各种数据
     * [FaceBookInfo]
     */
    fun onFbSuccess(msg: FaceBookInfo)

    /**
     * 调用FB Login 触发的取消回调
     */
    fun onFbCancel()

    /**
     * 调用FB Login 触发的错误回调
     * @param msg 错误原因
     */
    fun onFbError(msg: String)


    /**
     * 拉取所有的购买套餐回调
     * @param productList 套餐list
     */
    fun onProductsFetched(productList: List<ProductInfo>)

    /**
     * 拉取所有购买成功的套餐回调
     * @param productType 见 [ProductType]
     * @param purchases 购买记录list
     */
    fun onPurchasedProductsFetched(
        productType: ProductType,
        purchases: List<PurchaseInfo>
    )

    /**
     * google 购买请求返回 成功
     * @param purchases 购买的信息，后续可做校验用
     */
    fun onPurchaseSuccess(purchases: PurchaseInfo)

    /**
     * google 购买请求返回 失败
     */
    fun onPurchaseFail(productId: String,errorCode:Int,errorTypeName: String,errorMsg: String)

    /**
     * google 应用评分引导提示框触发失败
     */
    fun onReviewTriggerFail(errorMsg:String)

    /**
     * Adjust 初始化回调触发
     */
    fun onAdjustCallBack( isSuccess: Boolean){}

}
