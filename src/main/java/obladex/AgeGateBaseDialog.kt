package obladex

import android.content.Context
import com.bytedance.ttgame.framework.module.widget.LifecycleDialog

/**
 * Base of the age gate dialogs: a lifecycle-bound dialog (dismissed when its activity is
 * destroyed) built with the given theme, normally R.style.lifecycle_dialog.
 */
open class AgeGateBaseDialog(context: Context, themeResId: Int) : LifecycleDialog(context, themeResId)
