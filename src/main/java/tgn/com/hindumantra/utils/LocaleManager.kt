package tgn.com.hindumantra.utils

import android.content.Context
import java.util.Locale

/**
 * Applies the stored "lang" to the context's resources; with none stored the system's stays.
 */
class LocaleManager {
    fun setLocale(context: Context) {
        val lang = PreferenceManager(context).getString("lang") ?: return
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // This changes the resources of this context in place; views already inflated keep their
        // old text.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
