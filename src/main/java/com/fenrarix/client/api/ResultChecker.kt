/*
 * Treats any code other than 200 as an error and, only for errors with a non-empty action, passes
 * action, message and extra to ActionHandler.
 */
package com.fenrarix.client.api

import com.fenrarix.client.bean.BaseRspBean

/**
 * 判断响应是否出错：状态码不是200即为错误；出错的响应带有Action时交给ActionHandler处理
 */
object ResultChecker {
    const val SUCCESS = 200

    @JvmStatic
    fun isError(bean: BaseRspBean<*>): Boolean {
        val error = bean.code != SUCCESS
        if (error && bean.action.isNotEmpty()) {
            ActionHandler.handleAction(bean.action, bean.message, bean.extra)
        }
        return error
    }
}
