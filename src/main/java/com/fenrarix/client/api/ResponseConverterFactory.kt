package com.fenrarix.client.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.TypeUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * fastjson转换：请求体写成JSON，响应体按接口声明的类型（BaseRspBean<T>）解析
 */
class ResponseConverterFactory private constructor() : Converter.Factory() {

    /**
     * The whole body is parsed as the declared type, generic arguments included; body.use closes
     * the body even when parsing throws.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        Converter<ResponseBody, Any?> { body -> body.use { JSON.parseObject<Any?>(it.string(), type) } }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> =
        Converter<Any?, RequestBody> { value -> RequestBody.create(JSON_TYPE, JSON.toJSONString(value)) }

    companion object {
        private val JSON_TYPE = MediaType.parse("application/json; charset=UTF-8")

        /**
         * Runs once, when the companion is first used. If fastjson renames these private fields,
         * getDeclaredField throws and the factory cannot be created.
         */
        init {
            // The release build carries no Kotlin metadata, so fastjson reads every bean as a JavaBean through its
            // no-arg constructor; seen as Kotlin, beans with a second constructor (DataBean, ArticleBean) fail to parse
            TypeUtils::class.java.getDeclaredField("kotlin_metadata_error").apply { isAccessible = true }.setBoolean(null, true)
            TypeUtils::class.java.getDeclaredField("kotlin_metadata").apply { isAccessible = true }.set(null, null)
        }

        @JvmStatic
        fun create() = ResponseConverterFactory()
    }
}
