/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, binds views with
 * ButterKnife, then calls init, so subclasses can use their views inside init. Back presses are
 * routed through doOnBackPressed, which a subclass overrides to handle back itself.
 */
package com.bz.ziti.diy.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity : AppCompatActivity() {
    protected lateinit var mContext: Context
    private var progressDlg: QMUITipDialog? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(getLayoutId())
        // Binds the generated <Activity>_ViewBinding, where the activity has one.
        ButterKnife.bind(this)
        init()
    }

    fun showProgressDlg(text: String) {
        // Dismisses the previous dialog first, so repeated calls keep at most one progress dialog.
        hideProgressDlg()
        progressDlg = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(text).create()
        progressDlg?.show()
    }

    fun hideProgressDlg() {
        progressDlg?.dismiss()
        progressDlg = null
    }

    open fun doOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        doOnBackPressed()
    }
}
