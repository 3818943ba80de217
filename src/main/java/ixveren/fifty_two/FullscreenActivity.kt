/*
 * Shows the launcher screen with three buttons whose click listeners each pass a target activity
 * class to start. That method builds an explicit intent and launches the screen.
 */
package ixveren.fifty_two

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button

/**
 * The top screen: one button each starts the normal game, the easy game and the history.
 */
class FullscreenActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen)

        findViewById<Button>(R.id.game).setOnClickListener { start(GameActivity::class.java) }
        findViewById<Button>(R.id.easy_game).setOnClickListener { start(EasyGameActivity::class.java) }
        findViewById<Button>(R.id.history).setOnClickListener { start(HIstoryActivity::class.java) }
    }

    fun start(screen: Class<out Activity>) {
        val intent = Intent()
        // The intent names its target class directly, so no intent filter is consulted; the
        // application context supplies only the package for the component.
        intent.setClass(getApplicationContext(), screen)
        startActivity(intent)
    }
}
