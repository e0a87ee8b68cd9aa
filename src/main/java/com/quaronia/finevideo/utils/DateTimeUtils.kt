/*
 * Formats times with SimpleDateFormat in the default locale and time zone, and turns a day into a
 * yyyyMMdd integer so days compare as numbers. formatCountDown does not wrap hours at a day: 90061
 * seconds gives 25:01:01.
 */
package com.quaronia.finevideo.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期、时长的格式化
 */
object DateTimeUtils {

    enum class FormatTimeType(val pattern: String) {
        yyyyMMdd_en("yyyyMMdd")
    }

    fun getFormatTimeStamp(timeMillis: Long, type: FormatTimeType): String =
        SimpleDateFormat(type.pattern, Locale.getDefault()).format(Date(timeMillis))

    /** 今天的日期数字，例如 20240315 */
    fun getToday(): Int = getFormatTimeStamp(System.currentTimeMillis(), FormatTimeType.yyyyMMdd_en).toInt()

    fun isToday(timeMillis: Long): Boolean =
        getFormatTimeStamp(timeMillis, FormatTimeType.yyyyMMdd_en).toInt() == getToday()

    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()

    /** 毫秒时长转为 分:秒，例如 65000 -> 01:05 */
    fun formatDuration(durationMillis: Number): String {
        // Whole seconds only, so 65999 ms also gives 01:05; minutes are not capped, so 6000000 ms
        // gives 100:00.
        val seconds = durationMillis.toLong() / 1000
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** 倒计时秒数转为 时:分:秒，例如 3725 -> 01:02:05 */
    fun formatCountDown(seconds: Long): String =
        String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}
