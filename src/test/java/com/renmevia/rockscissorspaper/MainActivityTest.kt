/*
 * Robolectric tests that drive MainActivity through clicks and check its sounds, share intent and
 * ad log messages. Each MediaPlayer created after the test instance exists is recorded through a
 * shadow create listener. Ad activity is observed as messages under the "Ads" log tag. The
 * activity is built lazily, so a test's first view lookup starts it.
 */
package com.renmevia.rockscissorspaper

import android.content.Intent
import android.content.Intent.*
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renmevia.rockscissorspaper.helper.SoundHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowLog.getLogsForTag
import org.robolectric.shadows.ShadowLooper.*
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State.*
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * Filled as players are created, so list order is creation order and the last entry is the
     * newest player.
     */
    private val players = mutableListOf<ShadowMediaPlayer>().also { ShadowMediaPlayer.setCreateListener { _, p -> it += p } }
    /**
     * Maps each element's drawable to its raw sound, so the image found by play() yields the
     * expected sound.
     */
    private val soundOf = mapOf(R.drawable.rock to R.raw.rock, R.drawable.scissors to R.raw.scissors, R.drawable.paper to R.raw.paper)

    private fun sound(id: Int) = DataSource.toDataSource("android.resource://${activity.packageName}/$id")
    private fun view(id: Int) = activity.findViewById<View>(id)
    private fun logs(tag: String) = getLogsForTag(tag).map { it.msg }
    /**
     * With no media info, a player cannot be prepared and SoundHelper skips playback; this makes
     * every data source known.
     */
    private fun knowSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

    private fun play(): Int {
        view(R.id.letsPlayButton).performClick()
        // The picked element's image is the first child of the dialog's custom area, and its
        // drawable's resource id identifies the element.
        val custom = getLatestDialog().findViewById<FrameLayout>(androidx.appcompat.R.id.custom)
        return shadowOf((custom.getChildAt(0) as ImageView).drawable).createdFromResId
    }

    @Test
    fun startShowsBothButtonsAndRequestsBanner() {
        assertTrue(view(R.id.letsPlayButton).isShown && view(R.id.share).isShown)
        assertEquals(listOf("banner loaded"), logs("Ads"))
    }

    @Test
    fun playShowsAnElementAndPlaysItsSound() {
        knowSounds()
        // Plays three times and expects each picked element's sound as a data source, in the same
        // order.
        assertEquals(List(3) { sound(soundOf.getValue(play())) }, players.mapNotNull { it.dataSource })
        assertEquals(listOf(END, END, END, STARTED), players.map { it.state })
    }

    @Test
    fun shareSendsTextAndStoreLinkThroughChooser() {
        view(R.id.share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(ACTION_CHOOSER, "Share", ACTION_SEND, "text/plain",
            activity.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=com.example.game"),
            listOf(chooser.action, chooser.getStringExtra(EXTRA_TITLE), send.action, send.type, send.getStringExtra(EXTRA_TEXT)))
    }

    @Test
    fun everySeventhDismissalShowsInterstitial() {
        knowSounds()
        // Records the running count of interstitials shown after each of 14 play-and-dismiss
        // rounds.
        val shown = List(14) {
            play()
            getLatestDialog().dismiss()
            // Runs queued main-thread work, so the dismissal handling finishes before the logs are
            // read.
            idleMainLooper()
            logs("Ads").count { it == "interstitial shown" }
        }
        // Expected running counts follow (n+1)/7: the first six rounds give 0, rounds 7 to 13 give
        // 1, and round 14 gives 2.
        assertEquals(List(14) { (it + 1) / 7 }, shown)
    }

    @Test
    fun soundHelperPlaysKnownSoundAndSkipsUnpreparedOne() {
        SoundHelper().playSound(activity, R.raw.rock) // not prepared: skipped
        knowSounds()
        SoundHelper().playSound(activity, R.raw.rock)
        assertEquals(listOf(sound(R.raw.rock)), players.filter { it.state == STARTED }.map { it.dataSource })
        // Also runs delayed tasks, which lets the started player reach END.
        runUiThreadTasksIncludingDelayedTasks()
        assertEquals(END, players.last().state)
    }
}
