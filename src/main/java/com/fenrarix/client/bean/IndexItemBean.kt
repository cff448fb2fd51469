/*
 * Empty BaseBean subclass that adds no fields of its own.
 */
package com.fenrarix.client.bean

class IndexItemBean : BaseBean()
