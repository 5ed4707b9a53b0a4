/*
 * Binds MediaModel items into grid cells for a media picker and handles selection taps. It shares
 * the selected list, the playing position and the picker parameters held by MediaPickerAdapter.
 * convert resets every selection widget to GONE, then shows the check box, the numbered oval or
 * the numbered text as needPreview and showNum decide, and wires the matching click handler. Each
 * handler adds the item to the ordered selected list or removes it. On removal it redraws the
 * cells whose 1-based number shifted. When the list is full, max 1 swaps the single pick and any
 * other max calls onMaxSelected.
 */
package com.zendarel.media.picker.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.R
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class MediaGridAdapter(pickerParameter: MediaPickerParameter, listener: MediaPickerListener) :
    MediaPickerAdapter(pickerParameter, listener, R.layout.media_picker_item) {

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        // Adapter position of this cell, compared with the playing position to pick the audio
        // icon.
        val position = getItemPosition(item)
        val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)

        // Audio (type 3) gets no Glide load, and a load left from a recycled cell is cleared. The
        // cover is tinted only when audioIconColorRes differs from colorPrimary; other types clear
        // the tint.
        if (item.type == 3) { // audio
            Glide.with(context).clear(cover)
            if (getPickerParameter().audioIconColorRes != R.color.colorPrimary) {
                cover.setColorFilter(ContextCompat.getColor(context, getPickerParameter().audioIconColorRes))
            }
        } else {
            cover.clearColorFilter()
            Glide.with(context).load(item.path).into(cover)
        }

        // Types 2 and 3 show durationTransform; every other type gets an empty string so a
        // recycled cell drops an old duration.
        when (item.type) {
            2, 3 -> holder.setText(R.id.mediaPicker_duration, item.durationTransform)
            else -> holder.setText(R.id.mediaPicker_duration, "")
        }

        val checkBox = holder.getView<CheckBox>(R.id.mediaPicker_check)
        val checkMask = holder.getView<View>(R.id.mediaPicker_check_mask)
        val numText = holder.getView<TextView>(R.id.mediaPicker_num)
        val numOval = holder.getView<TextView>(R.id.mediaPicker_num_oval)
        val audioOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)
        // Every selection widget starts hidden on each bind, so a recycled cell carries no state
        // from its previous item; the branches below show only what the current mode needs.
        checkBox.visibility = View.GONE
        checkMask.visibility = View.GONE
        audioOp.visibility = View.GONE
        checkBox.isChecked = getSelectedList().contains(item)
        numText.visibility = View.GONE
        numOval.visibility = View.GONE
        // Numbers follow selection order: an item at index 2 of the selected list shows "3", and
        // an unselected item (index -1) shows an empty string.
        val index = getSelectedList().indexOf(item)
        numText.text = if (index < 0) {
            ""
        } else {
            (index + 1).toString()
        }
        numOval.text = if (index < 0) {
            ""
        } else {
            (index + 1).toString()
        }
        // The number badge background is expected to be a GradientDrawable; its stroke is 1 dp
        // converted to pixels, in the numBorderColorRes color.
        val corner = numText.background as GradientDrawable
        corner.setStroke(QMUIDisplayHelper.dp2px(context, 1), ContextCompat.getColor(context, getPickerParameter().numBorderColorRes))
        numText.background = corner

        if (item.type == 3) {
            audioOp.visibility = View.VISIBLE
            // Only the cell at the playing position shows the pause icon; all other audio cells
            // show play.
            if (getPlayingPosition() == position) {
                audioOp.setImageResource(R.drawable.media_picker_pause)
            } else {
                audioOp.setImageResource(R.drawable.media_picker_play)
            }
        }

        // With preview on, a cover tap opens the preview and selection goes through the oval or
        // the check mask; with it off, a cover tap toggles selection.
        if (getPickerParameter().needPreview) {
            cover.setOnClickListener { onCoverClick(cover, item, it) }
            if (getPickerParameter().showNum) {
                numOval.visibility = View.VISIBLE
                numOval.setOnClickListener { onNumOvalClick(item, numOval, it) }
            } else {
                checkBox.visibility = View.VISIBLE
                checkMask.visibility = View.VISIBLE
                checkMask.setOnClickListener { onCheckBoxClick(item, checkBox, it) }
            }
        } else {
            if (getPickerParameter().showNum) {
                // In this mode the number text appears only on selected cells.
                if (getSelectedList().contains(item)) {
                    numText.visibility = View.VISIBLE
                } else {
                    numText.visibility = View.GONE
                }
            } else {
                checkBox.visibility = View.VISIBLE
            }
            cover.setOnClickListener { onCheckAndNumClick(item, checkBox, numText, it) }
        }
    }

    /**
     * Hands the cover view and item to the listener's onPreview; nothing in the selection changes.
     */
    private fun onCoverClick(cover: QMUIRadiusImageView2, item: MediaModel, v: View) {
        getListener().onPreview(cover, item)
    }

    /**
     * Toggles selection for check box mode. Removing from [A, B, C] at index 0 leaves B and C at
     * indices 0 and 1, so their cells are redrawn; adding is refused or replaced once the list
     * holds max items.
     */
    private fun onCheckBoxClick(item: MediaModel, checkBox: CheckBox, v: View) {
        if (getSelectedList().contains(item)) { // 移除
            val index = getSelectedList().indexOf(item)
            getSelectedList().removeAt(index)

            val size = getSelectedList().size
            // 更新之后的序号
            for (i in index until size) {
                // After removeAt, indices index through size-1 hold exactly the items whose number
                // dropped by one.
                notifyItemChanged(getItemPosition(getSelectedList()[i]))
            }

            checkBox.isChecked = false
        } else { // 添加
            // max is the cap on the selected list's size.
            if (getSelectedList().size < getPickerParameter().max) {
                getSelectedList().add(item)
                checkBox.isChecked = true
            } else { // 超出限制
                // With max 1 the new pick replaces the old one: the old cell is redrawn to clear
                // its check, and this cell's check box is set directly.
                if (getPickerParameter().max == 1) { // 单张选择，顶替
                    val lastModelIndex = getItemPosition(getSelectedList()[0])
                    getSelectedList().clear()
                    getSelectedList().add(item)
                    notifyItemChanged(lastModelIndex)
                    checkBox.isChecked = true
                } else {
                    // 超出选择数量
                    getListener().onMaxSelected()
                }
            }
        }
    }

    /**
     * Same selection rules as onCheckBoxClick, but the oval text is written directly: after an
     * add, the list size is this item's number, so a third pick shows "3".
     */
    private fun onNumOvalClick(item: MediaModel, numOval: TextView, v: View) {
        if (getSelectedList().contains(item)) { // 移除
            val index = getSelectedList().indexOf(item)
            getSelectedList().removeAt(index)

            val size = getSelectedList().size
            // 更新之后的序号
            for (i in index until size) {
                notifyItemChanged(getItemPosition(getSelectedList()[i]))
            }

            numOval.text = ""
        } else { // 添加
            if (getSelectedList().size < getPickerParameter().max) {
                getSelectedList().add(item)
                numOval.text = getSelectedList().size.toString()
            } else { // 超出限制
                if (getPickerParameter().max == 1) { // 单张选择，顶替
                    val lastModelIndex = getItemPosition(getSelectedList()[0])
                    getSelectedList().clear()
                    getSelectedList().add(item)
                    notifyItemChanged(lastModelIndex)
                    numOval.text = getSelectedList().size.toString()
                } else {
                    // 超出选择数量
                    getListener().onMaxSelected()
                }
            }
        }
    }

    /**
     * Cover-tap handler used when preview is off. It updates both the check box and the number
     * text, but makes the number visible only when showNum is set.
     */
    private fun onCheckAndNumClick(item: MediaModel, checkBox: CheckBox, numText: TextView, v: View) {
        if (getSelectedList().contains(item)) { // 移除
            val index = getSelectedList().indexOf(item)
            getSelectedList().removeAt(index)

            val size = getSelectedList().size
            // 更新之后的序号
            for (i in index until size) {
                notifyItemChanged(getItemPosition(getSelectedList()[i]))
            }

            checkBox.isChecked = false
            // Hidden rather than blanked, matching convert, which shows numText only on selected
            // items.
            numText.visibility = View.GONE
        } else { // 添加
            if (getSelectedList().size < getPickerParameter().max) {
                getSelectedList().add(item)
                checkBox.isChecked = true
                numText.text = getSelectedList().size.toString()
                if (getPickerParameter().showNum) {
                    numText.visibility = View.VISIBLE
                }
            } else { // 超出限制
                if (getPickerParameter().max == 1) { // 单张选择，顶替
                    val lastModelIndex = getItemPosition(getSelectedList()[0])
                    getSelectedList().clear()
                    getSelectedList().add(item)
                    notifyItemChanged(lastModelIndex)
                    checkBox.isChecked = true
                    numText.text = getSelectedList().size.toString()
                    if (getPickerParameter().showNum) {
                        numText.visibility = View.VISIBLE
                    }
                } else {
                    // 超出选择数量
                    getListener().onMaxSelected()
                }
            }
        }
    }
}
