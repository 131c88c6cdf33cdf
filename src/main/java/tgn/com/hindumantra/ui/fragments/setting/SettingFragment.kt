/*
 * Settings screen with two controls. A seek bar previews a text size on tvExample while dragging
 * and writes it to the "fontSize" preference only when released. A radio group writes a language
 * code under "lang", calls setLocale and restarts the host activity. Each access builds a new
 * PreferenceManager from the current context rather than holding one.
 */
package tgn.com.hindumantra.ui.fragments.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt
import tgn.com.hindumantra.R
import tgn.com.hindumantra.utils.LocaleManager
import tgn.com.hindumantra.utils.PreferenceManager

class SettingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvExample = requireView().findViewById<AppCompatTextView>(R.id.tvExample)
        // A stored "fontSize" must exist before this screen opens; the !! throws
        // NullPointerException when getFloat returns null, and the same holds in
        // onStartTrackingTouch.
        val fontSize = PreferenceManager(requireContext()).getFloat("fontSize")
        // The float setter behind textSize works in scaled pixels, so a stored 20f shows as 20sp.
        tvExample.textSize = fontSize!!

        // Seek progress maps to a text size of progress / 5 + 16
        requireView().findViewById<AppCompatSeekBar>(R.id.seekFontSize)?.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                    val tvExample =
                        requireView().findViewById<AppCompatTextView>(R.id.tvExample)
                    // Progress 20 gives 20 / 5 + 16 = 20sp. The division is done in float, so
                    // steps between multiples of five give fractions: progress 7 gives 17.4sp.
                    val newFontSize: Float = (seek.progress.toFloat() / 5) + 16
                    tvExample.textSize = newFontSize
                }

                override fun onStartTrackingTouch(seek: SeekBar) {
                    val defaultFontSize =
                        PreferenceManager(requireContext()).getFloat("fontSize")
                    // Sets progress from the inverse of the size formula, (size - 16) * 5, so a
                    // touch without a drag keeps the stored size.
                    seek.progress = ((defaultFontSize!! - 16) * 5).roundToInt()
                }

                override fun onStopTrackingTouch(seek: SeekBar) {
                    // Only the release is persisted, so a size previewed mid-drag is not saved if
                    // the screen closes before the finger lifts.
                    PreferenceManager(requireContext()).setFloat(
                        "fontSize",
                        ((seek.progress.toFloat() / 5) + 16)
                    )
                    val tvExample =
                        requireView().findViewById<AppCompatTextView>(R.id.tvExample)

                    val newFontSize: Float = (seek.progress.toFloat() / 5) + 16f
                    tvExample.textSize = newFontSize
                }

            }
        )

        val radGroup = requireView().findViewById<RadioGroup>(R.id.rgLanguage)
        radGroup.setOnCheckedChangeListener { _, checkedId ->
            languageSelected(checkedId)
        }


    }

    private fun languageSelected(id: Int) {
        // Each branch writes the code before calling setLocale. An id that matches no button
        // writes nothing but still falls through to the restart below.
        when (id) {
            R.id.rbEnglish -> {
                val preference = PreferenceManager(requireContext())
                preference.setString("lang", "en")
                LocaleManager().setLocale(requireContext())
            }
            R.id.rbHindi -> {
                val preference = PreferenceManager(requireContext())
                preference.setString("lang", "hi")
                LocaleManager().setLocale(requireContext())

            }
            R.id.rbNepali -> {
                val preference = PreferenceManager(requireContext())
                preference.setString("lang", "ne")
                LocaleManager().setLocale(requireContext())
            }
        }

        // Restart the activity so the chosen locale takes effect
        activity!!.apply {
            // The current intent is read before finish, so the new instance starts with the same
            // action and extras.
            val intent = intent
            finish()
            startActivity(intent)
        }

    }

}
