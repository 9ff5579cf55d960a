package app.util2

import android.content.Context
import android.util.DisplayMetrics
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.veldevio.lib_base.db.bean.RelatedDataModel
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Start-page and avatar images.
 *
 * The start-page configuration (RelatedDataModel rows of kind APP_START) names per screen density
 * a loading page (confTypeCode "LOADING_PAGE_<density>") and guide pages
 * ("GUIDE_PAGE..._<density>", ordered by sortOrder), each with its image URL in confImage.
 * [downloadStartPages] stores them in the language folder as
 * "<density><sortOrder>.png" (guide pages) and "LOADING_PAGE<density><confLanguage>.png"
 * (loading page), the names the launcher reads back.
 */
object StartPageImages {
    const val guidePagePrefix = "GUIDE_PAGE"
    const val loadingPagePrefix = "LOADING_PAGE"
    const val pathSeparator = "/"
    const val pngSuffix = ".png"

    /** Density bucket of the screen: mdpi, hdpi, xhdpi, xxhdpi or xxxhdpi. */
    @JvmStatic
    fun getDensity(context: Context): String {
        val dpi = context.resources.displayMetrics.densityDpi
        return when {
            dpi <= DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
            dpi <= DisplayMetrics.DENSITY_HIGH -> "hdpi"
            dpi <= DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
            dpi <= DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
            else -> "xxxhdpi"
        }
    }

    @JvmStatic
    fun getDensityName(context: Context): String = getDensity(context)

    /**
     * Downloads the images of the loading and guide pages made for [densityName] into [saveDir]
     * and returns the entries that were stored. Entries of other densities, without an image URL,
     * or whose download fails are left out.
     */
    @JvmStatic
    fun downloadStartPages(densityName: String, saveDir: String, list: List<RelatedDataModel>?): List<RelatedDataModel> {
        val stored = ArrayList<RelatedDataModel>()
        if (list == null) return stored
        val dir = File(saveDir)
        if (!dir.exists()) dir.mkdirs()
        for (model in list) {
            val code = model.confTypeCode ?: continue
            val url = model.confImage
            if (url.isNullOrEmpty() || !code.endsWith("_$densityName")) continue
            val name = when {
                code.startsWith(loadingPagePrefix) -> loadingPagePrefix + densityName + (model.confLanguage ?: "") + pngSuffix
                code.startsWith(guidePagePrefix) -> densityName + model.sortOrder + pngSuffix
                else -> continue
            }
            if (download(url, File(dir, name))) stored.add(model)
        }
        return stored
    }

    private fun download(url: String, target: File): Boolean {
        val tmp = File(target.path + ".tmp")
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
                connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            tmp.renameTo(target)
        } catch (e: Exception) {
            tmp.delete()
            false
        }
    }

    /** Loads the image at [url] into [view], showing [placeholder] until and unless it loads. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView, placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view)
    }

    /** Loads the local image [uri] into [view], scaled to [width] x [height] pixels. */
    @JvmStatic
    fun loadUri(context: Context, uri: Any?, view: ImageView, width: Int, height: Int) {
        Glide.with(context).load(uri).override(width, height).into(view)
    }
}
