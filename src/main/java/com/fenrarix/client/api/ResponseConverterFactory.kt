package com.fenrarix.client.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.parser.deserializer.JavaBeanDeserializer
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer
import com.alibaba.fastjson.util.JavaBeanInfo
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

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        Converter<ResponseBody, Any?> { body -> body.use { JSON.parseObject<Any?>(it.string(), type, beans) } }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> =
        Converter<Any?, RequestBody> { value -> RequestBody.create(JSON_TYPE, JSON.toJSONString(value)) }

    companion object {
        private val JSON_TYPE = MediaType.parse("application/json; charset=UTF-8")

        /**
         * Beans with a cache-row constructor beside the no-arg one (BigDep, SmallDep, DataBean...):
         * fastjson takes a Kotlin class with two constructors for one built by its parameters, so
         * these are built by the no-arg constructor and filled field by field.
         */
        private val beans = object : ParserConfig() {
            override fun createJavaBeanDeserializer(clazz: Class<*>, type: Type): ObjectDeserializer {
                val noArg = clazz.constructors.find { it.parameterTypes.isEmpty() }
                if (!TypeUtils.isKotlin(clazz) || clazz.declaredConstructors.size < 2 || noArg == null) return super.createJavaBeanDeserializer(clazz, type)
                val fields = JavaBeanInfo.build(clazz, type, propertyNamingStrategy, true, TypeUtils.compatibleWithJavaBean, isJacksonCompatible).fields
                return JavaBeanDeserializer(this, JavaBeanInfo(clazz, null, noArg, null, null, null, null, fields.toList()))
            }
        }

        @JvmStatic
        fun create() = ResponseConverterFactory()
    }
}
