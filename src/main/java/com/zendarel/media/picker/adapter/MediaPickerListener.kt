/*
 * Callbacks for the picker: a preview with the tapped view and its MediaModel, and onMaxSelected.
 */
package com.zendarel.media.picker.adapter

import android.view.View
import com.zendarel.media.picker.model.MediaModel

interface MediaPickerListener {
    fun onPreview(view: View, item: MediaModel)
    fun onMaxSelected()
}
