/*
 * Mutable picker options with defaults: max 9, showNum, needPreview and isLight off, both colour
 * resources colorPrimary, and an empty pickerData list.
 */
package com.zendarel.media.picker.model

import com.zendarel.media.picker.R

class MediaPickerParameter {
    var pickerData: ArrayList<MediaModel> = arrayListOf()
    var max = 9
    var showNum = false
    var needPreview = false
    var isLight = false
    var audioIconColorRes = R.color.colorPrimary
    var numBorderColorRes = R.color.colorPrimary
}
