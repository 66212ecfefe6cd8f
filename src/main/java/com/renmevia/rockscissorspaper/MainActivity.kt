/*
 * Puts a HomeFragment into the activity's content view when it is first created.
 */
package com.renmevia.rockscissorspaper

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renmevia.rockscissorspaper.ui.fragment.HomeFragment

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment, so adding it again would
        // duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commit()
        }
    }
}
