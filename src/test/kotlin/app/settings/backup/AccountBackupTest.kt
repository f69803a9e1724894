/*
 * Walks one signed-in account through FirebaseAuth and FirebaseDatabase. Each time, the account
 * screen is reached from the settings row as an activity started for a result. Every step taps a
 * preference or a MaterialDialog button and settles. It then checks either the code table in SORT
 * order or the string stored at backup/<uid>/codes.
 */
package app.settings.backup

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.test.platform.app.InstrumentationRegistry
import app.category.data.CodeBackup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.calsatec.onewallet.Jobs
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import settings.SettingsStart.openSettings

/** P11: account row, sign-in, cloud backup, the found-backup prompt, restore, delete, sign out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AccountBackupTest {

    private val dao get() = AppApplication.INSTANCE.getDatabase().codeDao()
    /**
     * Titles in SORT order, read from the DAO on Dispatchers.IO.
     */
    private fun cards() = runBlocking(Dispatchers.IO) { dao.getAll(CodeOrder.SORT).map { it.title } }

    private fun answer(button: WhichButton) {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(button).performClick()
        Screens.settle()
    }

    private fun accountScreen(from: Activity): Pair<Activity, BackupSettingsFragment> {
        // nextStartedActivityForResult removes the request from the queue, so each call opens a
        // newer account screen; single() fails unless exactly one BackupSettingsFragment is
        // attached.
        val screen = Screens.open(shadowOf(from).nextStartedActivityForResult.intent)
        return screen to (screen as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<BackupSettingsFragment>().single()
    }

    /**
     * Taps the preference whose key is the given string resource; the !! throws if the screen has
     * no such row.
     */
    private fun BackupSettingsFragment.tap(key: Int) = findPreference<Preference>(getString(key))!!.performClick()

    @Before
    fun setUp() = Jobs.freshPreferences()

    @Test
    fun signInBackUpRestoreDeleteSignOut() {
        runBlocking { listOf("Coffee Club", "City Library", "Gym").forEach { CodeBackup().insertCode(Code(code = it, title = it)) } }
        val three = cards()
        var (main, settings) = openSettings()
        var account = settings.findPreference<Preference>(main.getString(R.string.setting_account))!!

        // Signed out: the row starts the sign-in flow, whose OK opens the account screen.
        account.performClick()
        val signIn = shadowOf(main).nextStartedActivityForResult.intent
        val signInScreen = Screens.open(signIn)
        // The sign-in screen's own result code is handed back to main, and that result is what
        // starts the account screen read next.
        shadowOf(main).receiveResult(signIn, shadowOf(signInScreen).resultCode, null)
        Screens.settle()
        var (screen, backup) = accountScreen(main)
        Screens.dump(screen, "Account")

        // Back up: the cards stored under the user, the date shown.
        backup.findPreference<SwitchPreference>(main.getString(R.string.remote_backup))!!.performClick()
        Screens.settle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The stored value is a single string, and each of the three titles must occur in it.
        assertTrue(three.all { (FirebaseDatabase.getInstance().valueAt("backup/$uid/codes") as String).contains(it) })
        assertTrue(backup.findPreference<SwitchPreference>(main.getString(R.string.remote_backup))!!.summary!!.startsWith("Last backup"))

        // With no cards here, opening the account screen offers the backup; restoring brings them back.
        runBlocking(Dispatchers.IO) { dao.deleteAll() }
        // The old account screen is closed, and tapping the row again must open a new one that
        // finds the empty table and offers the backup.
        screen.finish()
        account.performClick()
        accountScreen(main).let { screen = it.first; backup = it.second }
        answer(WhichButton.POSITIVE)
        assertEquals(three, cards())

        // Merge adds the backup's cards after the existing ones.
        backup.tap(R.string.remote_backup_merge)
        // In the dialog the merge row opens, the negative button is the one checked here; the
        // table ends with the three titles twice.
        answer(WhichButton.NEGATIVE)
        assertEquals(three + three, cards())

        // The main screen backs up on close while the switch is on.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main)
        Screens.settle()
        // There are six codes now, counted by the occurrences of the title key in the stored JSON.
        assertEquals(6, Regex("\"title\"").findAll(FirebaseDatabase.getInstance().valueAt("backup/$uid/codes") as String).count())

        // Delete the backup (from a new start): the remote copy is gone and the screen closes.
        openSettings().let { main = it.first; account = it.second.findPreference(main.getString(R.string.setting_account))!! }
        account.performClick()
        accountScreen(main).let { screen = it.first; backup = it.second }
        backup.tap(R.string.remote_delete)
        answer(WhichButton.POSITIVE)
        assertNull(FirebaseDatabase.getInstance().valueAt("backup/$uid/codes"))
        assertTrue(screen.isFinishing)

        // Sign out: the screen closes and the row offers the sign-in again.
        account.performClick()
        // peek leaves the request queued for accountScreen to take, while this copy is kept to
        // return the screen's result later.
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        accountScreen(main).let { screen = it.first; backup = it.second }
        backup.tap(R.string.sign_out)
        answer(WhichButton.POSITIVE)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(request, shadowOf(screen).resultCode, null)
        // Once the result arrives, the row's title is the sign-in text again.
        assertEquals(main.getString(R.string.setting_login), account.title)
    }
}
