package app.image

import android.content.Context
import androidx.annotation.StringRes
import app.code.dao.AppPreference
import com.calsatec.onewallet.AppApplication

/**
 * Base URL of a remote host the app reads. The string resource holds the real host; a preference
 * named like the resource (e.g. "image_search_base_url") points it elsewhere, such as a local server.
 */
fun remoteBaseUrl(@StringRes hostRes: Int, context: Context = AppApplication.INSTANCE): String =
    AppPreference.getInstance(context)
        .getString(context.resources.getResourceEntryName(hostRes), context.getString(hostRes))
        ?: context.getString(hostRes)
