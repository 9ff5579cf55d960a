package app.util2

import android.util.Base64
import java.io.File
import java.security.MessageDigest

/**
 * MD5 of a downloaded file, Base64-encoded as the server gives it for update files.
 */
class FileMd5 private constructor() {

    companion object {
        @JvmStatic
        val instance = FileMd5()
    }

    /** Null when the file can't be read. */
    fun md5Base64(file: File): String? {
        if (!file.isFile) return null
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
    }
}
