/*
 * Shows one mantra handed over in the launching Intent: its title, cover image, HTML text and
 * meanings in three languages. It also streams the mantra's audio and adds it to or removes it
 * from the local favourites database. onCreate does all the wiring: it starts loading an
 * interstitial ad, reads the extras, fills the views, sets the button listeners, checks
 * connectivity and adds a banner ad. The player field mp is shared by the Play, Stop, completion
 * and onDestroy paths and exists only after the first Play tap. Database work runs on a background
 * thread through AsyncTask.execute, and the toasts are posted back with runOnUiThread.
 */
package tgn.com.hindumantra.ui.activity

import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

import kotlinx.android.synthetic.main.activity_mantra_detail.*

import org.json.JSONArray
import org.json.JSONObject

import tgn.com.hindumantra.R
import tgn.com.hindumantra.network.NetworkUtilsImpl
import tgn.com.hindumantra.network.data.local.MantraDb
import tgn.com.hindumantra.network.data.local.MantraFav.MantraFavEntryEntity
import tgn.com.hindumantra.network.response.mantraResponse.MantraData
import tgn.com.hindumantra.utils.PreferenceManager

class MantraDetailActivity : AppCompatActivity() {


    private val TAG = MantraDetailActivity::class.java.simpleName
    /**
     * Assigned only inside the Play listener. The Play listener and onDestroy check isInitialized
     * before releasing it.
     */
    lateinit var mp: MediaPlayer
    /*ads declare*/
    lateinit var interstitialAd: InterstitialAd
    lateinit var adView: AdView
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_mantra_detail)
        /*ads set up*/


        interstitialPlay()
        // The caller must put a MantraData under "mantraData". The non-null cast throws if the
        // extra is absent or of another type.
        val data = intent.getSerializableExtra("mantraData") as MantraData
        // Defaults to false, so the Add button stays visible unless the caller marks the mantra as
        // a favourite.
        val isFav = intent.getBooleanExtra("fav", false)

        // The title is prefixed with the localized R.string.mantra label, for example "<label>:
        // <title>".
        tv_mantra_title.text = "${this.resources.getString(R.string.mantra)}: ${data.title}"

        // Both null and empty audio hide the whole audio row, so Play can't be tapped for a mantra
        // without audio.
        if (data.audio == null || data.audio == "") {
            llAudio.visibility = View.GONE
        }
        showHTMLText(tv_mantra, data.mantra)
        // Stop stays disabled until onPrepared enables it, and it is disabled again on completion
        // or after Stop.
        btn_stop.isEnabled = false
        if (isFav) {
            btnAddToFav.visibility = View.GONE
            btndeleteFav.visibility = View.VISIBLE
        }
        // The image path from the data is appended to the fixed host prefix. The launcher icon is
        // shown while loading and if loading fails.
        Glide.with(this)
            .load("http://mantra.example" + data.image)
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
            .into(iv_mantra_cover)

        btn_play.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The progress indicator stays up while the stream prepares. onPrepared, the
                // completion listener or the catch block hides it.
                progressData.visibility = View.VISIBLE
                try {
                    // A new player is built on every Play tap, after the previous one is released;
                    // the field then points at this one, and Stop acts only on the latest instance.
                    if (::mp.isInitialized) mp.release()
                    mp = MediaPlayer()
                    mp.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    mp.setDataSource(
                        this@MantraDetailActivity,
                        Uri.parse("http://mantra.example" + data.audio)
                    )
                    // prepareAsync returns at once. Callbacks for a player created on the main
                    // thread are delivered through that thread's looper, so the listeners set
                    // below are registered before any of them can fire.
                    mp.prepareAsync()
                    mp.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override fun onPrepared(player: MediaPlayer?) {
                            btn_play.visibility = View.GONE
                            btn_stop.visibility = View.VISIBLE
                            progressData.visibility = View.GONE
                            btn_play.isEnabled = false
                            btn_stop.isEnabled = true
                            // Runs only after prepareAsync finishes; starting before this point
                            // would throw IllegalStateException, so every UI switch to the playing
                            // state is done here. The prepared player is started, not the field,
                            // which a later Play tap may have pointed at a newer one.
                            player?.start()

                        }

                    })
                    // The callback works on the field rather than on its parameter. reset()
                    // returns the latest player to the idle state without releasing it, and the
                    // buttons go back to the Play state.
                    mp.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                        override fun onCompletion(player: MediaPlayer?) {
                            Toast.makeText(this@MantraDetailActivity, "End", Toast.LENGTH_SHORT)
                                .show()
                            mp.reset()
                            btn_play.visibility = View.VISIBLE
                            btn_stop.visibility = View.GONE
                            progressData.visibility = View.GONE
                            btn_play.isEnabled = true
                            btn_stop.isEnabled = false
                        }

                    })
                    // Returning false makes MediaPlayer call the OnCompletionListener after an
                    // error. A failed stream therefore restores the Play button through the
                    // completion path.
                    mp.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                            return false
                        }

                    })
                    mp.setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {
                        override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

                        }

                    })
                } catch (e: Exception) {
                    progressData.visibility = View.GONE
                    Toast.makeText(this@MantraDetailActivity, R.string.error_went_wrong, Toast.LENGTH_SHORT)
                        .show()
                }
            }

        })
        btn_stop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // After release the field still refers to this player, so the next Play tap
                // releases it again before building a fresh one.
                mp.stop()
                mp.release()
                btn_play.visibility = View.VISIBLE
                btn_stop.visibility = View.GONE
                progressData.visibility = View.GONE
                btn_play.isEnabled = true
                btn_stop.isEnabled = false
            }

        })
        // data.meaning must be a JSON array string whose elements are objects with a "meaning"
        // key. Element 0 is shown by default.
        val meaning = JSONArray(data.meaning)
        showHTMLText(tvMeaning, JSONObject(meaning.get(0).toString()).getString("meaning"))
        // The three language buttons pick array elements 0, 1 and 2. For
        // [{"meaning":"a"},{"meaning":"b"},{"meaning":"c"}], btnNp shows "b". An array shorter
        // than the index throws JSONException on tap.
        btnEng.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showHTMLText(
                    tvMeaning,
                    JSONObject(meaning.get(0).toString()).getString("meaning")
                )
            }

        })
        btnNp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showHTMLText(
                    tvMeaning,
                    JSONObject(meaning.get(1).toString()).getString("meaning")
                )
            }

        })
        btnIn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showHTMLText(
                    tvMeaning,
                    JSONObject(meaning.get(2).toString()).getString("meaning")
                )
            }

        })

        btnAddToFav.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addToFav(data)
            }

        })
        btndeleteFav.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deleteFromFav(data)
            }

        })
        // The connectivity check runs here and again on every onResume.
        NetworkUtilsImpl(this).openNoInternetActivity(this)
        adViewSetUp()
    }

    /**
     * The row is deleted by mantra id off the main thread. Only after that does the UI thread show
     * a toast, open MainActivity and finish this screen.
     */
    private fun deleteFromFav(mantraData: MantraData) {
        AsyncTask.execute(object : Runnable {
            override fun run() {
                MantraDb(this@MantraDetailActivity).mantraFavDao().deleteByMantraID(mantraData.id)
                this@MantraDetailActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        Toast.makeText(
                            this@MantraDetailActivity,
                            "Deleted",
                            Toast.LENGTH_SHORT
                        ).show()
                        startActivity(
                            Intent(
                                this@MantraDetailActivity,
                                MainActivity::class.java
                            )
                        )
                        finish()
                    }

                })

            }

        })
    }

    /**
     * id and mantra_id both take the mantra's id. Any exception from insertAll, not only a
     * duplicate key, produces the "Already In Your Favourite List" toast. The Add and Delete
     * buttons are not switched after an insert.
     */
    fun addToFav(mantraData: MantraData) {
        AsyncTask.execute(object : Runnable {
            override fun run() {
                val db = MantraDb(this@MantraDetailActivity)
                val mantraFav = MantraFavEntryEntity()
                mantraFav.id = mantraData.id
                mantraFav.mantra_id = mantraData.id
                mantraFav.mantra = mantraData.mantra
                mantraFav.meaning = mantraData.meaning
                // Audio is copied only when non-null, so the entity keeps its own default for
                // mantras without audio.
                mantraData.audio?.let { mantraFav.audio = it }
                mantraFav.image = mantraData.image
                mantraFav.title = mantraData.title
                mantraFav.updatedAt = mantraData.updatedAt
                mantraFav.createdAt = mantraData.createdAt
                try {
                    db.mantraFavDao().insertAll(mantraFav)
                    this@MantraDetailActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(
                                this@MantraDetailActivity,
                                "Added In Your Favourite List",
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    })
                } catch (e: Exception) {
                    this@MantraDetailActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(
                                this@MantraDetailActivity,
                                "Already In Your Favourite List",
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    })

                }

            }

        })
    }

    /**
     * On API 24 and later, the stored "fontSize" preference is applied first and the text is
     * parsed in legacy mode. Older versions use the one-argument fromHtml and keep the layout's
     * text size.
     */
    fun showHTMLText(tv: AppCompatTextView, value: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The !! requires PreferenceManager to return a non-null value for "fontSize". A null
            // result throws here.
            val fontSize = PreferenceManager(this).getFloat("fontSize")!!
            tv.textSize = fontSize
            tv.text = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)
        } else {

            tv.text = Html.fromHtml(value)


        }
    }

    /**
     * Coming back to the screen repeats the connectivity check, which may open the no-internet
     * activity.
     */
    override fun onResume() {
        super.onResume()
        NetworkUtilsImpl(this).openNoInternetActivity(this)
    }

    /**
     * super.onBackPressed runs first, so the interstitial is shown while this activity is already
     * finishing. It is shown only if it has finished loading.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (interstitialAd.isAdLoaded)
            interstitialAd.show()
    }

    /*setup Add*/
    fun adViewSetUp() {
        // A 250-high rectangle banner is placed into banner_container, which the layout must
        // provide.
        adView = AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        val adContainer =
            findViewById<LinearLayout>(R.id.banner_container)
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // All callbacks are empty, so banner load errors and clicks have no effect on the screen.
        val adListener: AdListener = object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
            }

            override fun onAdLoaded(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }

        adView.setAdListener(adListener)
        // Request an ad
        adView.loadAd();
    }

    /**
     * Called before the extras are read, so ad loading starts in parallel with filling the views.
     */
    private fun interstitialPlay() {
        // Instantiate an InterstitialAd object.
        interstitialAd = InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                Log.e(
                    TAG,
                    "Interstitial ad failed to load: " + adError.getErrorMessage()
                );
            }

            // The interstitial is shown as soon as it loads, in addition to the attempt made on
            // back press.
            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        })
        interstitialAd.loadAd();
    }

    /**
     * Both ads are created in onCreate, so both fields are initialized here and are released
     * before the activity is torn down, as is the player if Play was ever tapped.
     */
    override fun onDestroy() {
        interstitialAd.destroy()
        adView.destroy()
        if (::mp.isInitialized) mp.release()
        super.onDestroy()
    }

}
