package app.util

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Compat methods for checking [Build.VERSION].
 */
object BuildCompat {
    /**
     * Runs once, on first access to the object. SdkExtensions exists only from API 30, so each
     * lookup is guarded by that check, and the returned versions are discarded.
     */
    init {
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsHelper.checkExtensionVersion(Build.VERSION_CODES.R)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsHelper.checkExtensionVersion(Build.VERSION_CODES.S)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsHelper.checkExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsHelper.checkExtensionVersion(1000000)
        }
    }
    @JvmField
    val BASE = 0

    /**
     * Check if device is running given pre-release, or newer.
     * <p>
     * Comparisons are done lexicographically. If both input and target SDK
     * int are null or non-null, then values are directly compared to
     * determine the result. If only one value is non-null, then non-null value
     * directly determines the result.
     *
     * @param codename The target codename to check.
     * @return {@code true} if device is running given codename, or newer.
     */
    @JvmStatic
    fun isCodenameAtLeast(codename: String): Boolean {
        val current = Build.VERSION.CODENAME
        // A release build reports "REL", so on release builds this always returns false, whatever
        // the codename.
        if ("REL" == current) {
            return false
        }

        val targetSdkInt = targetCodenameInt(codename)
        val currentSdkInt = targetCodenameInt(current)
        // A known SDK int is compared numerically.
        if (targetSdkInt != null && currentSdkInt != null) {
            return currentSdkInt >= targetSdkInt
        } else if (targetSdkInt == null && currentSdkInt == null) {
            // When neither codename maps to an SDK int, the check is an uppercase string
            // comparison, e.g. "UPSIDEDOWNCAKE" >= "TIRAMISU" is true.
            return current.uppercase(Locale.ROOT) >= codename.uppercase(Locale.ROOT)
        } else {
            // A known current codename counts as reaching any unknown target. An unknown current
            // codename never reaches a known target.
            if (currentSdkInt != null) {
                return true
            }
            return false
        }
    }

    /**
     * Helper for transforming a specific pre-release build codename into its
     * initial SDK int.
     *
     * @param targetCodename the codename to transform
     * @return the SDK int corresponding to the provided codename, or
     *         {@code null} if the codename has not been finalized
     */
    private fun targetCodenameInt(targetCodename: String): Int? {
        // Locale.ROOT keeps uppercasing the same under every device locale, so the match does not
        // change with the user's language.
        val upperCaseCodename: String = targetCodename.uppercase(Locale.ROOT)
        // pre-release baklava codename
        return if ("BAKLAVA" == upperCaseCodename) {
            0
        } else {
            null
        }
    }

    /**
     * Helper class for checking the version of extension SDKs.
     */
    object SdkExtensionsHelper {
        @JvmStatic
        fun checkExtensionVersion(version: Int) {
            SdkExtensions.getExtensionVersion(version)
        }
    }
}
