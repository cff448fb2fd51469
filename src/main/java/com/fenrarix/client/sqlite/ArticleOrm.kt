/*
 * Serializable article row whose fields default to empty or false, so the no-arg instance is
 * already complete.
 */
package com.fenrarix.client.sqlite

import java.io.Serializable

/**
 * 文章的缓存行
 */
class ArticleOrm : Serializable {
    var title = ""
    var image = ""
    var author = ""
    var isNeedPay = false
    var isOrg = false
    var route = ""
    var releaseDate = ""
}
