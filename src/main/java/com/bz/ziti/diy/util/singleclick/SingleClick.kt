/*
 * Keeps one click time per view as a tag; a view without the tag, or with a non-Long value there,
 * reads 0.
 */
package com.bz.ziti.diy.util.singleclick

import android.view.View
import com.skfbu.xinohw.kgir.R

/** The last accepted click time, kept on the view itself. */
fun View.getClickTime() = getTag(R.id.single_click_time) as? Long ?: 0L

fun View.setClickTime(time: Long) = setTag(R.id.single_click_time, time)
