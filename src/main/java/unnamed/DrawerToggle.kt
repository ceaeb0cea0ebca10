package unnamed

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.galrenor.R

/** The toolbar's drawer toggle (hamburger icon) of a screen with a navigation drawer; its accessibility label is the app's "close" string. */
class DrawerToggle(activity: Activity, drawerLayout: DrawerLayout, toolbar: Toolbar) :
    ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.close, R.string.close)
