package com.example.ad_lib.sdk.bean

/** What a Facebook login hands the app. */
data class FaceBookInfo(var userId: String, var accessToken: String)
