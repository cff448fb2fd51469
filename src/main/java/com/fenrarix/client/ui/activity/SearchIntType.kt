/*
 * Named TypeReference subclass fixed to Int, built from a Class<Int>.
 */
package com.fenrarix.client.ui.activity

import com.fenrarix.client.util.TypeReference

class SearchIntType(c: Class<Int>): TypeReference<Int>(c)
