/*
 * Generic response wrapper holding a status code, an optional message and a typed data payload,
 * all mutable.
 */
package com.example.ad_lib.sdk.bean

import com.example.ad_lib.StringFog

open class BaseResponseBean<T> {

    constructor()

    /**
     * 状态码
     */
    var code = 0

    /**
     * 描述
     */
    var message: String? = null

    /**
     * 数据对象
     */
    var data: T? = null

    /**
     * Sets only code and message, so data stays null until assigned.
     */
    constructor(code: Int, msg: String?) {
        this.code = code
        message = msg
    }

    override fun toString(): String {
        return StringFog.decrypt("", "") + code + StringFog.decrypt("", "") + message + StringFog.decrypt("", "") + data + ")"
    }

}
