/*
 * Named TypeReference subclass fixed to String, built from a Class<String>.
 */
package com.fenrarix.client.ui.activity

import com.fenrarix.client.util.TypeReference

class ConcernRecStringTypeOne(c: Class<String>): TypeReference<String>(c)
