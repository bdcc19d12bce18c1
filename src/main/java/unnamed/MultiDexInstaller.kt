package unnamed

import android.content.Context
import java.io.File

/**
 * Legacy multidex support (androidx.multidex, which this build does not carry). Runtimes from
 * Dalvik 2.1 on (ART) load every dex file of the APK themselves, so they need nothing.
 */
object MultiDexInstaller {

    /**
     * True when java.vm.version is 2.1 or later, as MultiDex checks it.
     */
    @JvmField
    val vmHasMultidexSupport: Boolean = run {
        val match = Regex("(\\d+)\\.(\\d+)(\\.\\d+)?").find(System.getProperty("java.vm.version") ?: "")
        if (match == null) {
            false
        } else {
            val major = match.groupValues[1].toIntOrNull() ?: 0
            val minor = match.groupValues[2].toIntOrNull() ?: 0
            major > 2 || (major == 2 && minor >= 1)
        }
    }

    /**
     * Patching the class loader of a pre-2.1 Dalvik VM needs the multidex library's loader, which
     * is not in this build; the failure is reported to the caller.
     */
    fun installFromApk(context: Context, sourceApk: File, dataDir: File) {
        throw IllegalStateException("Legacy multidex is not supported (" + sourceApk.name + ")")
    }
}
