package com.fenrarix.client.sqlite

/**
 * 缓存的文章行（ArticleBean）
 */
class ArticleOrm {
    var title = ""
    var image = ""
    var author = ""
    var isNeedPay = false
    var isOrg = false
    var route = ""
    var releaseDate = ""
}
