/*
 * Each test makes one endpoint throw a chosen error through server.override, fires a request
 * through the matching subscriber base, waits for onFailure and checks the error. responseFailure
 * drives Api.getConfig with a ResponseSubscriber, and resultFailure drives Api.getAds with a
 * ResultSubscriber. Each test sets three errors in turn on the same path.
 */
package com.fenrarix.client.api

import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.Config
import com.fenrarix.client.idleUntil
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * Both subscriber bases turn a Code other than 200, a missing Data and an HTTP failure into
 * onFailure, with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class ApiErrorTest {

    /**
     * Started when the test instance is made; JUnit makes a new instance for each test method, and
     * reset runs before each one.
     */
    private val server = ApiServer.start()

    @Before
    fun reset() = server.reset()

    /**
     * GET requests on path answer by throwing error. Each test calls this three times on one path
     * and expects each new error, so a later override must take over from the earlier one.
     */
    private fun failWith(path: String, error: RuntimeException) = server.override("GET", path) { throw error }

    private fun responseFailure(): Throwable {
        var failure: Throwable? = null
        Api.getConfig(object : ResponseSubscriber<BaseRspBean<Config>>() {
            // A success counts as a test failure here.
            override fun onSuccess(data: BaseRspBean<Config>?) = throw AssertionError("success")
            override fun onFailure(e: Throwable?) { failure = e }
        })
        // Answers come back on other threads, so idleUntil pumps the main looper until onFailure
        // has run, for at most 10 seconds.
        idleUntil { failure != null }
        return failure!!
    }

    private fun resultFailure(): Throwable {
        var failure: Throwable? = null
        Api.getAds(object : ResultSubscriber() {
            override fun onSuccess(data: Any?) = throw AssertionError("success")
            override fun onFailure(e: Throwable) { failure = e }
        })
        idleUntil { failure != null }
        return failure!!
    }

    @Test
    fun responseSubscriberFailsWithTheServersMessage() {
        // Three cases in turn: code 500 with a data object, code 200 with no data, and an HTTP
        // 503, which must arrive as retrofit's HttpException carrying that status.
        failWith("Other/Config", ApiServer.ApiError(500, "服务繁忙", JSONObject()))
        assertEquals("服务繁忙", responseFailure().message)
        failWith("Other/Config", ApiServer.ApiError(200, "暂无配置"))
        assertEquals("暂无配置", responseFailure().message)
        failWith("Other/Config", ApiServer.HttpError(503, "维护中"))
        // For the HTTP failure only the status code is checked, not a message.
        assertEquals(503, (responseFailure() as HttpException).code())
    }

    @Test
    fun resultSubscriberFailsWithTheServersCodeAndMessage() {
        // Here the server's code must come through as well: a 401 must arrive as an ApiException
        // with that code and the message.
        failWith("Ad/Home/List", ApiServer.ApiError(401, "请先登录", JSONArray()))
        val error = resultFailure() as ApiException
        assertEquals(401, error.code)
        assertEquals("请先登录", error.message)
        failWith("Ad/Home/List", ApiServer.ApiError(200, "暂无广告"))
        // The code 200 with no data case is checked by message only.
        assertEquals("暂无广告", resultFailure().message)
        failWith("Ad/Home/List", ApiServer.HttpError(503, "维护中"))
        assertEquals(503, (resultFailure() as HttpException).code())
    }
}
