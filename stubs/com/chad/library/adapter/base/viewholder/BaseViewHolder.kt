// Stand-in for BaseRecyclerViewAdapterHelper's view holder (not served here): cached view lookup.
package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes viewId: Int): T = (views[viewId]
        ?: checkNotNull(itemView.findViewById<View>(viewId)) { "No view with id $viewId" }.also { views.put(viewId, it) }) as T

    fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder = apply { getView<TextView>(viewId).text = value }

    fun setTextColor(@IdRes viewId: Int, @ColorInt color: Int): BaseViewHolder =
        apply { getView<TextView>(viewId).setTextColor(color) }
}
