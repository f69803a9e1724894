/*
 * Wires up the about section of a settings screen, or sends the user to this app's page in system
 * settings, depending on the kind chosen at construction. The class is a one-argument function, so
 * it can be passed wherever a callback taking a view or a dialog is expected. The caller must pair
 * the kind with a matching target and argument, because both are cast without any check. In the
 * link branch each text row gets an underline and a listener that opens a page through the
 * fragment.
 */
package app.settings.backup

import settings.MainSettingsFragment
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textview.MaterialTextView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.splash.SplashActivity
import app.ui.util.gone

/**
 * kind 0 binds about page links in a MainSettingsFragment view; any other kind opens app settings from
 * a SplashActivity dialog.
 */
internal class AboutPageBinder(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null view ends the call quietly and nothing is bound, while an argument that
                // is not a view throws at the cast.
                val view = arg as android.view.View? ?: return
                val versionView = view.findViewById<MaterialTextView>(R.id.tvActionPageVersion)
                // OR-ing in the underline flag keeps any paint flags that are already set.
                versionView.paintFlags = versionView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                versionView.text = "Version 2.6.3 (350206030)"

                val fragment = target as MainSettingsFragment
                // Kind 0 selects the branch of AppLinkClickListener that needs this fragment and
                // opens the update history page.
                versionView.setOnClickListener(AppLinkClickListener(fragment, 0))

                val ossView = view.findViewById<MaterialTextView>(R.id.tvActionPageOssLicense)
                ossView.paintFlags = ossView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                ossView.setOnClickListener(OssNoticeClickListener(fragment))

                val privacyView = view.findViewById<MaterialTextView>(R.id.tvActionPagePrivacyPolicy)
                privacyView.paintFlags = privacyView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                privacyView.setOnClickListener(PrivacyPolicyClickListener(fragment))

                val termsView = view.findViewById<MaterialTextView>(R.id.tvActionPageTerms)
                // An empty terms label hides the row, so a blank label never gets a click target.
                if (termsView.text.isEmpty()) {
                    termsView.gone()
                } else {
                    termsView.paintFlags = termsView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    termsView.setOnClickListener(TermsClickListener(fragment))
                }

                view.findViewById<android.view.View>(R.id.llBtnContact)
                    .setOnClickListener(ContactClickListener(fragment))
                view.findViewById<android.view.View>(R.id.llBtnInstagram)
                    .setOnClickListener(InstagramClickListener(fragment))
            }
            else -> {
                // The dialog is only cast and never read, and the settings page is opened from the
                // activity alone.
                val dialog = arg as MaterialDialog
                val activity = target as SplashActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package:" URI tells the details screen which app to show, which here is the
                // running activity's own package.
                intent.data = Uri.parse("package:" + activity.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        }
    }
}
