/*
 * Lists three content categories: policy, news and article, in that declared order.
 */
package com.fenrarix.client.bean

enum class DataType {
    TYPE_POLICY, TYPE_NEWS, TYPE_ARTICLE
}
