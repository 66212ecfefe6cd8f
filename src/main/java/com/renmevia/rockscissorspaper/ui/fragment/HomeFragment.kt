/*
 * Runs the home screen of a rock-scissors-paper game. The play button picks one of three elements
 * at random, shows its image in a dialog and plays its sound. The share button sends a text
 * message through the system chooser. A banner is loaded once the view exists, and an interstitial
 * is requested in onCreate and attempted after a run of dialog dismissals. The fragment keeps one
 * MediaPlayer and one dismissal counter across all turns for as long as it lives.
 */
package com.renmevia.rockscissorspaper.ui.fragment

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.renmevia.rockscissorspaper.R
import com.renmevia.rockscissorspaper.model.GameElement

class HomeFragment : Fragment(R.layout.home_fragment) {
    /**
     * Starts as an idle player, so the first showGameElement can release it without a null check.
     */
    private var mediaPlayer = MediaPlayer()
    /**
     * Assigned in onViewCreated, so the play button cannot read it before it is set.
     */
    private lateinit var classicGameElements: List<GameElement>
    private val interstitialAdUnitID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    /**
     * Counts dismissals since the last interstitial attempt.
     */
    private var interstitialCounter: Int = 0
    private val interstitialIteration = 5

    /**
     * Set in onCreate and replaced after each show, so showInterstitial can use it on any
     * dismissal.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onViewCreated, so the ad object exists before any dialog can be
        // dismissed.
        loadInterstitial()
        MobileAds.initialize(
            context
        ) {}
    }

    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        classicGameElements = listOf(
            GameElement (
                R.drawable.rock,
                R.raw.rock
            ),
            GameElement (
                R.drawable.scissors,
                R.raw.scissors
            ),
            GameElement (
                R.drawable.paper,
                R.raw.paper
            )
        )

        requireView().findViewById<Button>(R.id.letsPlayButton).setOnClickListener {
            showGameElement(getRandomGameElement())
        }
        requireView().findViewById<Button>(R.id.share).setOnClickListener {
            shareApplication()
        }

         loadBanner()
    }

    private fun loadBanner() {
        MobileAds.initialize(context) {}
        //For banner
        val adBanner = requireView().findViewById<AdView>(R.id.adViewBanner)
        val adRequest = AdRequest.Builder().build()
        adBanner.loadAd(adRequest)
    }
    private fun loadInterstitial() {
        //For full screen ads
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId = interstitialAdUnitID
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    private fun showGameElement(gameElement: GameElement) {
        val pop= this.requireView()
        val builder: AlertDialog.Builder = AlertDialog.Builder(pop.context)
        val dialogView: ImageView = ImageView(pop.context)
        dialogView.setImageResource(gameElement.imageResourceId)
        builder.setView(dialogView)
        // show() creates and displays the dialog and returns it, so the dismiss listener is
        // attached afterwards.
        val dialog = builder.show()

        // Show an interstitial once enough dialogs have been dismissed
        dialog.setOnDismissListener {
            // Dismissals 1 to 6 raise the counter to 6; the 7th tries the ad and resets it.
            if (interstitialCounter > interstitialIteration) {
                showInterstitial()
                interstitialCounter = 0
            } else {
                interstitialCounter++
            }
        }

        // Each turn releases the previous player and creates a new one.
        mediaPlayer.release()
        // create prepares the player from the raw resource, so start can follow at once.
        mediaPlayer = MediaPlayer.create(context, gameElement.soundResourceId)
        mediaPlayer.start()
    }

    private fun shareApplication() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        // The message is the share_text string, a newline and the store link.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "\n" + "https://play.google.com/store/apps/details?id=com.example.game")
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    private fun getRandomGameElement(): GameElement {
        // random() uses the default Random, so each of the three elements is equally likely.
        return classicGameElements.random()
    }

    private fun showInterstitial() {
        // The ad is requested in onCreate and after each show; if not ready, this turn only logs.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
            // Requests the next interstitial right after showing, so a later attempt can find one
            // loaded.
            loadInterstitial()
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
    }

}
