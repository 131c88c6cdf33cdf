/*
 * Keeps the user on a no-connection screen until a retry tap finds the network up, then hands over
 * to MainActivity.
 */
package tgn.com.hindumantra.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_no_internet.*
import tgn.com.hindumantra.R
import tgn.com.hindumantra.network.NetworkUtilsImpl

class NoInternet : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)

        btnRetry.setOnClickListener {
            // Taps while offline do nothing, and finish() drops this screen so going back from
            // MainActivity does not return here.
            if (NetworkUtilsImpl(this).isNetworkConnected()){
                startActivity(Intent(this,MainActivity::class.java))
                finish()
            }
        }
    }
}
