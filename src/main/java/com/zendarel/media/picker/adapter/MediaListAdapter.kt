/*
 * Binds MediaModel items into list rows for a media picker, showing a cover, name and info line,
 * and handles selection taps. It shares the selected list, playing position and picker parameters
 * held by MediaPickerAdapter. convert hides every selection widget and then shows the check box or
 * numbered oval for the current mode. Row taps either preview or toggle selection, depending on
 * needPreview. The selection handlers keep numbers in selection order and redraw rows whose number
 * shifts after a removal. At the max, a limit of 1 replaces the single pick; any other limit calls
 * onMaxSelected.
 */
package com.zendarel.media.picker.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.R
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaListAdapter(pickerParameter: MediaPickerParameter, listener: MediaPickerListener) :
    MediaPickerAdapter(pickerParameter, listener, R.layout.media_picker_item_row) {
    /**
     * Pattern gives a four-digit year, then two-digit month and day, joined by dots.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
        // Audio (type 3) gets no Glide load and any earlier load is cleared; the tint is applied
        // only when audioIconColorRes differs from colorPrimary, and other types clear it.
        if (item.type == 3) { // audio
            Glide.with(context).clear(cover)
            if (getPickerParameter().audioIconColorRes != R.color.colorPrimary) {
                cover.setColorFilter(ContextCompat.getColor(context, getPickerParameter().audioIconColorRes))
            }
        } else {
            cover.clearColorFilter()
            Glide.with(context).load(item.path).into(cover)
        }

        holder.setText(R.id.mediaPicker_name, item.name)

        // For a 1920 by 1080 image this builds "1920x1080", a double tab, the date, a double tab
        // and sizeTransform; types 2 and 3 start with durationTransform instead.
        val info = StringBuffer()
        if (item.type != 2 && item.type != 3) {
            info.append(item.width)
            info.append("x")
            info.append(item.height)
            info.append("\t\t")
        } else {
            info.append(item.durationTransform)
            info.append("\t\t")
        }
        // lastModifed is passed to Date, so it is read as milliseconds since the epoch.
        info.append(dateFormat.format(Date(item.lastModifed)))
        info.append("\t\t")
        info.append(item.sizeTransform)
        holder.setText(R.id.mediaPicker_info, info.toString())

        val itemLayout = holder.getView<ConstraintLayout>(R.id.mediaPicker_item)
        val checkBox = holder.getView<CheckBox>(R.id.mediaPicker_check)
        val checkMask = holder.getView<View>(R.id.mediaPicker_check_mask)
        val numOval = holder.getView<TextView>(R.id.mediaPicker_num_oval)
        val audioOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)

        // When isLight is set, the name text, check box tint and oval background switch to white
        // styling.
        if (getPickerParameter().isLight) { // 白色主体
            holder.setTextColor(R.id.mediaPicker_name, Color.WHITE) // 白色主体
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE)) // 白色主体
            numOval.setBackgroundResource(R.drawable.media_picker_bg_check_num_oval) // 白色主体

        }

        // Every bind resets these widgets, so a recycled row keeps nothing from its previous item.
        checkBox.visibility = View.GONE
        checkMask.visibility = View.GONE
        audioOp.visibility = View.GONE
        checkBox.isChecked = getSelectedList().contains(item)
        numOval.visibility = View.GONE
        val index = getSelectedList().indexOf(item)
        // Shows index+1 in selection order, or an empty string for an unselected item (index -1).
        numOval.text = if (index < 0) {
            ""
        } else {
            (index + 1).toString()
        }
        if (item.type == 3) {
            audioOp.visibility = View.VISIBLE
            // Only the row at the playing position shows pause; all other audio rows show play.
            if (getPlayingPosition() == getItemPosition(item)) {
                audioOp.setImageResource(R.drawable.media_picker_pause)
            } else {
                audioOp.setImageResource(R.drawable.media_picker_play)
            }
        }

        // With preview on, a tap anywhere on the row previews, and selection goes through the oval
        // or the check mask.
        if (getPickerParameter().needPreview) {
            itemLayout.setOnClickListener { onCoverClick(cover, item, it) }
            if (getPickerParameter().showNum) {
                numOval.visibility = View.VISIBLE
                numOval.setOnClickListener { onNumOvalClick(item, numOval, it) }
            } else {
                checkBox.visibility = View.VISIBLE
                checkMask.visibility = View.VISIBLE
                checkMask.setOnClickListener { onCheckBoxClick(item, checkBox, it) }
            }
        } else {
            // Without preview the oval stays visible in showNum mode and is simply blank for
            // unselected rows; a tap on the row toggles selection.
            if (getPickerParameter().showNum) {
                numOval.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.VISIBLE
            }
            itemLayout.setOnClickListener { onCheckAndNumClick(item, checkBox, numOval, it) }
        }
    }

    /**
     * Hands the cover view and item to the listener's onPreview; nothing in the selection changes.
     */
    private fun onCoverClick(cover: QMUIRadiusImageView2, item: MediaModel, v: View) {
        getListener().onPreview(cover, item)
    }

    /**
     * Toggles selection in check box mode. After a removal, rows from the removed index to the end
     * are redrawn so their numbers move down by one.
     */
    private fun onCheckBoxClick(item: MediaModel, checkBox: CheckBox, v: View) {
        if (getSelectedList().contains(item)) { // 移除
            val index = getSelectedList().indexOf(item)
            getSelectedList().removeAt(index)

            val size = getSelectedList().size
            // 更新之后的序号
            for (i in index until size) {
                notifyItemChanged(getItemPosition(getSelectedList()[i]))
            }

            checkBox.isChecked = false
        } else { // 添加
            if (getSelectedList().size < getPickerParameter().max) {
                getSelectedList().add(item)
                checkBox.isChecked = true
            } else { // 超出限制
                // With max 1 the old pick is replaced: its row is redrawn to uncheck it, and this
                // row's check box is set directly.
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
     * Same rules as onCheckBoxClick, but the oval text is written directly; after an add, the list
     * size equals this item's number.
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
     * Row-tap handler used when preview is off. It updates both the check box and the oval; on
     * removal the oval is blanked rather than hidden, because convert keeps it visible in showNum
     * mode.
     */
    private fun onCheckAndNumClick(item: MediaModel, checkBox: CheckBox, numOval: TextView, v: View) {
        if (getSelectedList().contains(item)) { // 移除
            val index = getSelectedList().indexOf(item)
            getSelectedList().removeAt(index)

            val size = getSelectedList().size
            // 更新之后的序号
            for (i in index until size) {
                notifyItemChanged(getItemPosition(getSelectedList()[i]))
            }

            checkBox.isChecked = false
            numOval.text = ""
        } else { // 添加
            if (getSelectedList().size < getPickerParameter().max) {
                getSelectedList().add(item)
                checkBox.isChecked = true
                numOval.text = getSelectedList().size.toString()
            } else { // 超出限制
                if (getPickerParameter().max == 1) { // 单张选择，顶替
                    val lastModelIndex = getItemPosition(getSelectedList()[0])
                    getSelectedList().clear()
                    getSelectedList().add(item)
                    notifyItemChanged(lastModelIndex)
                    checkBox.isChecked = true
                    numOval.text = getSelectedList().size.toString()
                } else {
                    // 超出选择数量
                    getListener().onMaxSelected()
                }
            }
        }
    }
}
