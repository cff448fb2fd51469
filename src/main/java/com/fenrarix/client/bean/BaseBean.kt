package com.fenrarix.client.bean

import java.io.Serializable

/**
 * bean基类
 */
open class BaseBean : Serializable
