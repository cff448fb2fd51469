/*
 * Named TypeReference subclass fixed to String, taking a Class<String>.
 */
package com.fenrarix.client.ui.activity

import com.fenrarix.client.util.TypeReference

class SearchStringType(c: Class<String>): TypeReference<String>(c)
