/*
 * Parses timestamp strings with one shared pattern into a 24-hour HH:mm time or an a.m./p.m.
 * label; blank or unparseable input gives null or an empty string, never an exception.
 */
package com.app.chasquido.core.utils

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

object DateTimeUtils {

    private val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]")
    private val outputFormatter = DateTimeFormatter.ofPattern("HH:mm")
    /**
     * English locale fixes the marker as AM or PM, so the comparison below ignores device
     * language.
     */
    private val ampmFormatter = DateTimeFormatter.ofPattern("a", Locale.ENGLISH)

    fun formatTime(timeStr: String?): String? {
        if (timeStr.isNullOrBlank()) return null
        return runCatching {
            val dateTime = LocalDateTime.parse(timeStr, inputFormatter)
            dateTime.format(outputFormatter)
        }.getOrNull()
    }

    fun getAmPmPeriod(timeStr: String?): String {
        if (timeStr.isNullOrBlank()) return ""
        return runCatching {
            val dateTime = LocalDateTime.parse(timeStr, inputFormatter)
            val ap = dateTime.format(ampmFormatter).lowercase()
            if (ap == "am") "a.m." else "p.m."
        }.getOrDefault("")
    }
}
