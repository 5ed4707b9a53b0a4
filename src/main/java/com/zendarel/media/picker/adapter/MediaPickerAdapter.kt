/*
 * Holds the state both picker adapters share. The ordered selected list is seeded from pickerData.
 * The playing position is -1 for none. setPlayingPosition ignores a repeat of the current value;
 * otherwise it redraws both the previous and the new row, so one turns back to play and the other
 * shows pause.
 */
package com.zendarel.media.picker.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.g.i_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter

abstract class MediaPickerAdapter(private val pickerParameter: MediaPickerParameter, private val listener: MediaPickerListener, layoutResId: Int) : BaseQuickAdapter<MediaModel, BaseViewHolder>(layoutResId), i_2 {
    private val selectedList: ArrayList<MediaModel> = arrayListOf()
    private var playingPosition = -1

    init {
        // Selection order here sets the starting numbers: the first pickerData item shows "1".
        selectedList.addAll(pickerParameter.pickerData)
    }

    fun getSelectedItems() = selectedList

    fun getSelectedCount() = selectedList.size

    fun getPlayPosition() = playingPosition

    fun setPlayingPosition(position: Int) {
        if (position == playingPosition) {
            return
        }
        val oldPosition = playingPosition
        playingPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(playingPosition)
    }

    protected fun getListener() = listener

    protected fun getSelectedList() = selectedList

    protected fun getPlayingPosition() = playingPosition

    protected fun getPickerParameter() = pickerParameter
}
