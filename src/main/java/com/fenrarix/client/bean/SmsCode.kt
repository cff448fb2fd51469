/*
 * Adds no fields to BaseBean, so its instances hold only what BaseBean declares.
 */
package com.fenrarix.client.bean

class SmsCode : BaseBean()
