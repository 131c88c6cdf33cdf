/*
 * Main screen that shows one fragment at a time in fragment_container, switched by the home,
 * favourite and setting buttons. onCreate first makes sure a font size is stored, then applies the
 * stored language before inflating the layout, so the layout's strings resolve in that language.
 * Each tap builds a new fragment instance. The home fragment is shown only on a fresh start.
 */
package tgn.com.hindumantra.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.activity_main.*
import tgn.com.hindumantra.R
import tgn.com.hindumantra.ui.fragments.favourites.Favourite
import tgn.com.hindumantra.ui.fragments.home.HomeFragment
import tgn.com.hindumantra.ui.fragments.setting.SettingFragment
import tgn.com.hindumantra.utils.LocaleManager
import tgn.com.hindumantra.utils.PreferenceManager

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screens read "fontSize" with !!, so the seek bar's lowest size is stored first.
        val preference = PreferenceManager(this)
        // getFloat gives null only for a key that was never stored, so a size the user chose is
        // never overwritten.
        if (preference.getFloat("fontSize") == null) {
            preference.setFloat("fontSize", 16f)
        }
        LocaleManager().setLocale(this)
        setContentView(R.layout.activity_main)

        btnHome.setOnClickListener { show(HomeFragment()) }
        btnFavourite.setOnClickListener { show(Favourite()) }
        btnSetting.setOnClickListener { show(SettingFragment()) }
        // After recreation the fragment manager restores the fragment that was showing, so adding
        // home again would replace the user's tab.
        if (savedInstanceState == null) {
            show(HomeFragment())
        }
    }

    private fun show(fragment: Fragment) {
        // replace removes whichever fragment is present, and nothing goes on the back stack, so
        // Back leaves the activity rather than returning to the previous tab.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }
}
