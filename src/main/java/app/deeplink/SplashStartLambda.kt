/*
 * Imports a pass from the splash activity's intent URI and then opens its detail screen. The pass
 * file is read into JSON and image paths, and the JSON is parsed into a code. If a stored code has
 * the same title and code value, the import updates that stored entry. Otherwise the icon and
 * strip images are uploaded, a colour may be taken from the icon, and the code is inserted as new.
 * Work runs on the IO dispatcher, and any exception, or JSON that is missing or fails to parse,
 * takes the failure path, which shows a toast and opens the main screen instead.
 */
package app.deeplink

import android.net.Uri
import android.widget.Toast
import androidx.palette.graphics.Palette
import app.category.data.CodeBackup
import app.category.data.CodeInsertJob
import app.category.data.CodeSearchLambda
import app.code.dao.AppPreference
import app.image.ImageUploader
import app.image.PassJsonParser
import app.pkpass.PkPassReader
import app.ui.util.AnalyticsLogger
import app.ui.util.PassStreamOpener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun CoroutineScope.SplashStartLambda(
    activity: SplashActivity
) {
        // Wraps the failure exit in a launch on the receiver scope so plain, non-suspending code
        // paths below can start it; the launch is queued, not awaited.
        val onDone = { launch { FailureExitLambda(activity) } }

        withContext(Dispatchers.IO) {
            try {
                // Both the intent and its data are asserted non-null, so a missing URI throws and
                // the outer catch takes the failure path.
                val uri: Uri = activity.intent!!.data!!

                val passJson: String?
                val iconPath: String?
                val backgroundPath: String?
                val stripPath: String?

                run {
                    // A null stream or a null read result leaves all four values null, and a null
                    // passJson then ends the import just below.
                    val stream = PassStreamOpener.open(activity.applicationContext, uri)
                    val pass = stream?.let {
                        PkPassReader.read(PkPassReader.PassReadRequest(it, activity.applicationContext))

                    }
                    passJson = pass?.passJson
                    iconPath = pass?.iconPath
                    backgroundPath = pass?.backgroundPath
                    stripPath = pass?.stripPath
                }

                val parser = PassJsonParser()
                // Parse errors are recorded and turned into null, so missing and malformed JSON
                // both reach the elvis branch, which starts the failure exit and returns from
                // withContext without opening the detail screen.
                val code = passJson?.let {
                    try {
                        parser.parseCode(JSONObject(it))
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        null
                    }
                } ?: run { onDone(); return@withContext }

                val codeBackup = CodeBackup()
                // A non-empty result here means a code with this title and code value is already
                // stored.
                val stored = withContext(Dispatchers.IO) { CodeSearchLambda(code.title, code.code) }

                // Existing code: the parsed pass takes the stored id and logo URL and is marked
                // not deleted before insertCode, and a stored strip image is kept by copying it
                // into the extend1 JSON under strip_image.
                if (stored.isNotEmpty() && stored.first() != null) {
                    val found = stored.first()
                    val image = found.stripImage
                    code.id = found.id
                    code.logoUrl = found.logoUrl
                    code.deleted = 0
                    if (!image.isNullOrEmpty()) {
                        // extend1 must hold a JSON object string; otherwise JSONObject throws and
                        // the outer catch takes the failure path.
                        val ex1 = JSONObject(code.extend1).put("strip_image", image!!).toString()
                        code.extend1 = ex1
                    }
                    val codeBackup = CodeBackup()
                    codeBackup.insertCode(code)
                    launch(Dispatchers.Main.immediate) {
                        Toast.makeText(activity.applicationContext, "Update...", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // New code: the icon is uploaded only when the pass has no background image,
                    // and its uploaded URL becomes the logo.
                    if (backgroundPath == null) {
                        val uploaded = withContext(Dispatchers.IO) { with(PassIconUploader(iconPath, code.title)) { uploadIcon() } }
                        if (!uploaded.isNullOrEmpty()) {
                            code.logoUrl = uploaded
                            // A colour is derived only when backgroundColor equals -1; runCatching
                            // drops any load or palette error, and both that and a null swatch
                            // leave -1 unchanged.
                            if (code.backgroundColor == -1) {
                                runCatching {
                                    val color = withContext(Dispatchers.IO) {
                                        // Int.MIN_VALUE is Glide's original-size value, so the
                                        // full icon is decoded; get() blocks until the bitmap is
                                        // ready, which is why this runs on IO.
                                        val bmp = Glide.with(AppApplication.INSTANCE)
                                            .asBitmap()
                                            .load(uploaded)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                                            .get()
                                        Palette.Builder(bmp).generate().dominantSwatch?.rgb
                                    }
                                    if (color != null) {
                                        code.backgroundColor = color
                                    }
                                }

                            }
                        }
                    }

                    // A strip image is uploaded whenever the pass has one, and its URL goes into
                    // extend1 under strip_image, as in the update branch.
                    val stripUploaded = stripPath?.let {
                        withContext(Dispatchers.IO) {
                            with(PassStripUploader(
                                it,
                                code.title
                            )) { uploadStrip() }
                        }
                    }
                    if (stripUploaded != null) {
                        val ex1 =
                            JSONObject(code.extend1).put("strip_image", stripUploaded).toString()
                        code.extend1 = ex1
                    }

                    val codeBackup = CodeBackup()
                    // The insert result is converted to Int and becomes the code's id, so the
                    // analytics call and the detail screen see the stored id.
                    val newId = withContext(Dispatchers.IO) { CodeInsertJob(code).toInt() }
                    code.id = newId

                    AnalyticsLogger.logCode(code, false)

                    // uploads the pass file when the pkpass_upload remote config flag is set
                    val pref =
                        AppPreference.getInstance(
                            activity.applicationContext
                        )
                    val isPkpassUploadEnabled =
                        FirebaseRemoteConfig.getInstance().getBoolean("pkpass_upload")
                    // The random id is created once and kept in preferences, so all uploads from
                    // this install share it; files are named pkpass/<title>_<id>_<millis>.pkpass.
                    if (isPkpassUploadEnabled) {
                        try {
                            var userRandomUuid = pref.getString("user_random_uuid", "")
                            if (userRandomUuid.isNullOrEmpty()) {
                                userRandomUuid = UUID.randomUUID().toString()
                                pref.putString("user_random_uuid", userRandomUuid)
                            }
                            // A fresh stream is opened from the same URI for the upload, and a
                            // null result skips the upload.
                            val resolved =
                                PassStreamOpener.open(
                                    activity.applicationContext,
                                    uri
                                )
                            resolved?.inputStream?.let { stream ->
                                val fileName =
                                    "pkpass/${code.title}_${userRandomUuid}_${System.currentTimeMillis()}.pkpass"
                                ImageUploader().uploadImage(stream, fileName, -1)

                            }
                        } catch (e: Exception) {
                            // an upload failure does not stop the pass from opening
                        }
                    }
                }
                // Both branches end here: the detail screen for the code is started on the main
                // thread and the splash activity finishes, so back does not return to it.
                withContext(Dispatchers.Main.immediate) {
                    val intent = MainActivity.DetailIntentFactory.createIntent(
                        activity.applicationContext,
                        code
                    )

                    activity.startActivity(intent)
                    activity.finish()
                }
            } catch (e: Exception) {
                // Any exception in the steps above is recorded and leads to the failure exit.
                FirebaseCrashlytics.getInstance().recordException(e)
                onDone()
            }
        }
    }
