package com.fenrarix.client.api

import com.fenrarix.client.bean.BaseRspBean

/**
 * 判断响应是否出错：状态码不是200即为错误
 */
object ResultChecker {
    const val SUCCESS = 200

    @JvmStatic
    fun isError(bean: BaseRspBean<*>): Boolean = bean.code != SUCCESS
}

/**
 * ResponseSubscriber使用的名字，同ResultChecker
 */
object ErrorCodeChecker {
    @JvmStatic
    fun isError(bean: BaseRspBean<*>): Boolean = ResultChecker.isError(bean)
}
