/*
 * Exception that carries a numeric response code together with its message.
 */
package com.fenrarix.client.api

class ApiException(val code: Int,message: String) : Exception(message)
