package unnamed

import android.app.Activity
import android.view.View

/** A toolbar's navigation (back) button; kind 6: the search results screen closes. */
class NavClickHandler(@JvmField val kind: Int, @JvmField val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
