/*
 * One media item with display strings. sizeTransform shows MB to one decimal from 1048576 bytes,
 * whole KB from 1024, and bytes below that. durationTransform turns milliseconds into mm:ss, or
 * h:mm:ss from one hour up.
 */
package com.zendarel.media.picker.model

import java.util.Locale

class MediaModel(
    var type: Int = 1,
    var path: String = "",
    var name: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var lastModifed: Long = 0,
    var size: Long = 0,
    var duration: Long = 0
) {
    val sizeTransform: String
        get() = when {
            size >= 1048576 -> String.format(Locale.US, "%.1fMB", size / 1048576.0)
            // Integer division: 1536 bytes shows 1KB.
            size >= 1024 -> "${size / 1024}KB"
            else -> "${size}B"
        }

    val durationTransform: String
        get() {
            val s = duration / 1000
            // 3725000 ms is 3725 s, giving 1:02:05.
            return if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
            else String.format("%02d:%02d", s / 60, s % 60)
        }
}
