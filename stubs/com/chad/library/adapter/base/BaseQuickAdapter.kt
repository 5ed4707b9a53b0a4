// Stand-in for BaseRecyclerViewAdapterHelper's adapter (not served here): one layout per item.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(@LayoutRes private val layoutResId: Int) :
    RecyclerView.Adapter<VH>() {
    var data: MutableList<T> = ArrayList()
    lateinit var context: Context
        private set

    /** Replaces the items and rebinds all. */
    fun setList(list: Collection<T>?) {
        data = ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    fun getItemPosition(item: T?): Int = item?.let { data.indexOf(it) } ?: -1

    override fun getItemCount() = data.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * Builds a plain BaseViewHolder and casts it to VH; the library creates the declared VH
     * subclass by reflection.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        return BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false)) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])

    protected abstract fun convert(holder: VH, item: T)
}
