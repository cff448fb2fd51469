/*
 * Gathers an event id, a label and string parameters on one instance through chained setters, and
 * hands them to TCAgent.onEvent in send. The companion's four factories all call the same private
 * constructor. The alias methods call setEventId, setLabel, addParam or send, so any mix of names
 * builds the same call.
 */
package com.fenrarix.client.util

import android.content.Context
import com.tendcloud.tenddata.TCAgent

/**
 * 事件跟踪
 */
class EventTracker private constructor() {
    private val params = mutableMapOf<String, String>()
    /**
     * send does not check this value and passes whatever was set last.
     */
    private var eventId = ""
    private var label = ""

    companion object {
        fun create() = EventTracker()

        fun track() = create()

        fun builder() = create()

        fun start() = create()
    }

    fun setEventId(eventId: String): EventTracker {
        this.eventId = eventId
        return this
    }

    fun setLabel(label: String): EventTracker {
        this.label = label
        return this
    }

    fun addParam(key: String, value: String): EventTracker {
        // A repeated key overwrites the earlier value, so each key reaches onEvent once.
        this.params[key] = value
        return this
    }

    fun send(context: Context) {
        TCAgent.onEvent(context, eventId, label, params)
    }

    fun event(eventId: String) = setEventId(eventId)

    fun eventId(eventId: String) = setEventId(eventId)

    fun label(label: String) = setLabel(label)

    fun param(key: String, value: String) = addParam(key, value)

    fun put(key: String, value: String) = addParam(key, value)

    fun report(context: Context) = send(context)

    fun track(context: Context) = send(context)

}
