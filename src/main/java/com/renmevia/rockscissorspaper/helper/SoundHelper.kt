/*
 * Creates a MediaPlayer for a raw sound resource, plays it once and releases it when playback
 * ends.
 */
package com.renmevia.rockscissorspaper.helper

import android.content.Context
import android.media.MediaPlayer

class SoundHelper {
    fun playSound(context: Context, resourceId: Int) {
        val mediaPlayer: MediaPlayer? = MediaPlayer.create(context, resourceId)
        // If create returns null, both safe calls are skipped and nothing plays.
        mediaPlayer?.setOnCompletionListener { it.release() }
        mediaPlayer?.start()
    }
}
