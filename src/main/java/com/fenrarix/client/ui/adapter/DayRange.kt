/*
 * Enumerates two selectable spans of days: seven and thirty.
 */
package com.fenrarix.client.ui.adapter

enum class DayRange {
    SEVEN_DAY,
    THIRTY_DAY,
}
