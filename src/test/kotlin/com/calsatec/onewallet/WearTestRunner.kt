package com.calsatec.onewallet

import org.robolectric.RobolectricTestRunner
import java.util.Properties

/**
 * Runs the watch app: its own manifest (src/wear/AndroidManifest.xml: no Application class, its own
 * launcher) over the resource table built for it (target/wear.ap_, tools/aapt.sh step 5), in place
 * of the phone's test_config.properties.
 */
class WearTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        setProperty("android_merged_manifest", "src/wear/AndroidManifest.xml")
        setProperty("android_resource_apk", "target/wear.ap_")
        setProperty("android_custom_package", "com.calsatec.onewallet")
    }
}
