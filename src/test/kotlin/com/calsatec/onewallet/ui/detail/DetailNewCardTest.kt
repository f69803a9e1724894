/*
 * Covers the card screen opened with no card, as the list's FAB opens it, across three paths. In
 * the first, a card typed in by hand is refused while its number is empty and asks before leaving,
 * then saves with a number. In the second, a back photo picked from the gallery and returned by
 * the crop screen lands in the back slot only. In the third, a refused camera permission for the
 * back photo brings up the camera explanation. The activity results are fed back by hand, each
 * with the intent the screen itself started, so the results reach the same request.
 */
package com.calsatec.onewallet.ui.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import com.calsatec.onewallet.AppApplication
import java.io.File
import com.calsatec.onewallet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// P3: a new card typed in by hand, as the list's FAB opens the card screen.
@RunWith(RobolectricTestRunner::class)
class DetailNewCardTest {

    @Test
    fun manualCardRefusesAnEmptyNumberAsksBeforeLeavingAndSaves() {
        // This action string makes the screen open on the type chooser sheet.
        val activity = openDetail(null, "action_new_input_type")
        val sheet = latestSheet()
        assertTrue(sheet.shows(activity.getString(R.string.title_choose_type)))
        // The type at position 3 is the one stored as "CODE_128", checked below.
        pick(sheet, 3)
        activity.contentBinding.editTitle.setText("Coffee club")

        tap(activity.binding.actionSave)
        // A title alone is not enough: an empty number stops the save with a toast.
        assertEquals(activity.getString(R.string.empty_toast), ShadowToast.getTextOfLatestToast())

        activity.onBackPressed()
        idle()
        val ask = latestSheet()
        // Leaving with typed changes asks whether to save; dismissing the sheet keeps the screen
        // open.
        assertTrue(ask.shows(activity.getString(R.string.save_dialog_title)))
        ask.dismiss()

        activity.contentBinding.editCodeNumber.setText("12345678")
        tap(activity.binding.actionSave)
        idleUntil { codes().any { it.title == "Coffee club" && it.code == "12345678" && it.codeType == "CODE_128" } }
        // The caller gets RESULT_OK once the row is stored.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun backPhotoFromTheGalleryGoesToTheBackSlot() {
        val activity = openDetail(null, "")
        val picture = File(AppApplication.INSTANCE.cacheDir, "back.png")
        // A 40×25 PNG in the cache stands as the gallery's picked file.
        Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        tap(activity.contentBinding.containerEditOriginalImage2)
        // Position 1 of the photo sheet is the gallery, and it starts an activity for a result.
        pick(latestSheet(), 1)
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // The gallery result carries the file's URI as data, which sends the screen on to crop it.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        // the crop screen's result, as uCrop returns it
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The crop screen would write its output to the URI in its request, so the file is copied
        // there first.
        picture.copyTo(File(crop.intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!.path!!))
        // The crop result carries back the request's own extras, so the output URI extra is
        // present.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtras(crop.intent))
        idleUntil { activity.codeInputViewModel.inputCode.Image2Url.isNotEmpty() }
        // The front slot stays empty, so the picture went only to the back.
        assertEquals("", activity.codeInputViewModel.inputCode.ImageUrl)
    }

    @Test
    fun aCameraRefusedForTheBackPhotoIsExplainedAsTheCamera() {
        val activity = openDetail(null, "")
        tap(activity.contentBinding.containerEditOriginalImage2)
        // Position 0 of the photo sheet is the camera, which asks for the camera permission.
        pick(latestSheet(), 0)
        // the system's answer for the back photo's request (7): the camera refused for good
        activity.onRequestPermissionsResult(7, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertTrue(latestSheet().shows(activity.getString(R.string.msg_permission_camera_w)))
    }
}
