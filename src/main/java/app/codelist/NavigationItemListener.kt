/*
 * Switches MainActivity's fragment when a bottom navigation item is picked.
 */
package app.codelist

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calsatec.onewallet.ui.main.MainActivity

class NavigationItemListener(val activity: MainActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Reselecting the current item changes nothing. Returning true in every case marks the
        // item as selected.
        if (activity.binding.bottomNavigation.selectedItemId != item.itemId) {
            activity.showFragment(item.itemId)
        }
        return true
    }
}
