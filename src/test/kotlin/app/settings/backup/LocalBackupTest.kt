/*
 * Drives the local backup screen reached from the settings tab. Rows that launch a document picker
 * get their answer from the pick helper: a RESULT_OK carrying a file URI under the activity's
 * files directory, so the same file serves for writing and reading. Cards are compared as title
 * and sort pairs, which lets the merge check the renumbered sorts.
 */
package app.settings.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import app.category.data.CodeBackup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import settings.SettingsStart.openSettings
import java.io.File

/** P10: local backup from the settings tab's row: back up, delete all, restore (replace, merge). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class LocalBackupTest {

    private fun cards() = runBlocking(Dispatchers.IO) {
        AppApplication.INSTANCE.getDatabase().codeDao().getAll(CodeOrder.SORT).map { it.title to it.sort }
    }

    /** The settings row, then the local backup screen. */
    private fun openBackup(): Pair<Activity, BackupSettingsFragment2> {
        val (main, settings) = openSettings()
        settings.findPreference<Preference>(main.getString(R.string.setting_backup))!!.performClick()
        // nextStartedActivity removes the backup screen's intent from the queue before it is
        // opened.
        val screen = Screens.open(shadowOf(main).nextStartedActivity)
        // single() fails unless exactly one BackupSettingsFragment2 is attached.
        val fragment = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<BackupSettingsFragment2>().single()
        return screen to fragment
    }

    /** Taps a row; the picker it opens answers with [file]. */
    private fun pick(screen: Activity, fragment: BackupSettingsFragment2, row: Int, file: File) {
        fragment.findPreference<Preference>(screen.getString(row))!!.performClick()
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        // The picker is never shown; its result is delivered straight to the screen with the file
        // as data.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Screens.settle()
    }

    private fun answer(button: WhichButton) {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(button).performClick()
        Screens.settle()
    }

    @Test
    fun backUpDeleteAllRestoreReplaceAndMerge() {
        // Codes 100, 101 and 102 get sorts 0, 1 and 2.
        runBlocking { listOf("Coffee Club", "City Library", "Gym").forEachIndexed { i, title ->
            CodeBackup().insertCode(Code(code = "10$i", title = title, sort = i))
        } }
        val three = cards()
        val (screen, fragment) = openBackup()
        val file = File(screen.filesDir, "cards.own")

        pick(screen, fragment, R.string.preference_key_backup_settings_backup_data, file)
        // The backup is text in which the titles can be found.
        assertTrue(file.readText().let { it.contains("Coffee Club") && it.contains("Gym") })

        fragment.findPreference<Preference>(screen.getString(R.string.preference_key_backup_settings_delete_data))!!.performClick()
        answer(WhichButton.POSITIVE)
        // The positive answer deleted every code.
        assertEquals(emptyList<Pair<String, Int>>(), cards())

        pick(screen, fragment, R.string.preference_key_backup_settings_restore_data, file)
        // The positive answer replaces, so the table holds the original three again, sorts
        // included.
        answer(WhichButton.POSITIVE)
        assertEquals(three, cards())

        pick(screen, fragment, R.string.preference_key_backup_settings_restore_data, file)
        // The negative answer appends: sorts 0, 1 and 2 come back as 3, 4 and 5, so Coffee Club
        // goes from 0 to 3.
        answer(WhichButton.NEGATIVE)
        // Merged cards come after the existing ones.
        assertEquals(three + three.map { (title, sort) -> title to sort + 3 }, cards())
        Screens.dump(screen, "LocalBackup")
    }

    @Test
    fun aMalformedFileReportsTheFailureAndKeepsTheCards() {
        runBlocking { CodeBackup().insertCode(Code(code = "1", title = "Kept")) }
        val (screen, fragment) = openBackup()
        // Text that is not a backup, fed through the same restore path.
        val file = File(screen.filesDir, "broken.own").apply { writeText("not a backup") }
        pick(screen, fragment, R.string.preference_key_backup_settings_restore_data, file)
        answer(WhichButton.POSITIVE)
        Screens.settle()
        // The failure message must appear on the screen, and the one stored card must stay.
        assertTrue(Screens.dump(screen, "LocalBackup-fail").contains(screen.getString(R.string.data_load_fail)))
        assertEquals(listOf("Kept"), cards().map { it.first })
    }
}
