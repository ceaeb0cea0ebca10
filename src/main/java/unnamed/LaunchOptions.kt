package unnamed

import android.app.ActivityOptions
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat

/** Platform [ActivityOptions] handed to an activity-result launcher; [kind] names the caller's use. */
class LaunchOptions(@JvmField val kind: Int, @JvmField val options: ActivityOptions) : ActivityOptionsCompat() {
    override fun toBundle(): Bundle? = options.toBundle()
}
