package unnamed

import android.app.Activity
import android.view.View

/** A toolbar's navigation (back) button: the screen closes (kind 6: search results, 8: a document page). */
class NavClickHandler(@JvmField val kind: Int, @JvmField val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
