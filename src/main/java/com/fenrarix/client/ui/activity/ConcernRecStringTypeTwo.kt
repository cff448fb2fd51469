/*
 * Named TypeReference subclass bound to String, taking a Class<String> argument.
 */
package com.fenrarix.client.ui.activity

import com.fenrarix.client.util.TypeReference

class ConcernRecStringTypeTwo(c: Class<String>): TypeReference<String>(c)
