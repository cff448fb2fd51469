/*
 * Keeps parameters in insertion order, so a key that is set again replaces its value but keeps its
 * first position in the JSON.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONAware

/**
 * 请求体实体：参数按给定的键名写成一个平铺的JSON对象，值为null的键不写出
 */
class BaseRequestBean : BaseBean(), JSONAware {

    private val params = LinkedHashMap<String, Any?>()

    fun setParam(key: String, value: Any?) {
        params[key] = value
    }

    override fun toJSONString(): String = JSON.toJSONString(params)
}
