/*
 * Implements Function1 so a single instance can serve as a one-argument callback. The constructor
 * fixes both the captured value and the branch, and invoke casts both of them to the types that
 * branch expects.
 */
package app.codelist

import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat

// One class serving several lambdas; classId selects which body runs.
class ActionLambda(val captured: Any?, val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                o as View
                val fragment: Fragment = captured as HomeFragment
                // Without the permission, nothing is attempted and Unit is still returned. Any
                // exception from the reflective lookup or call is caught and dropped by
                // runCatching.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.EXPAND_STATUS_BAR") == PackageManager.PERMISSION_GRANTED) {
                    // Opens the notification panel through the hidden StatusBarManager API
                    runCatching {
                        val systemService = fragment.requireContext().getSystemService("statusbar")
                        Class.forName("android.app.StatusBarManager")
                            .getMethod("expandNotificationsPanel")
                            .invoke(systemService)
                    }
                }
                return Unit
            }
            // Returns the Boolean from ArrayList.add, which is always true. Any classId other than
            // 0 or 1 falls to the else branch.
            1 -> return (captured as ArrayList<String>).add(o as String)
            else -> return app.code.dao.FindCodesByCode(captured as String).invoke(o as androidx.sqlite.SQLiteConnection)
        }
    }
}
