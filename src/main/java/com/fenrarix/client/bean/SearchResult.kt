/*
 * Carries a policy count and DataBean list under capitalised, unannotated property names.
 */
package com.fenrarix.client.bean

class SearchResult {
    var PolicyCount = 0
    var Policys = emptyList<DataBean>()
}
