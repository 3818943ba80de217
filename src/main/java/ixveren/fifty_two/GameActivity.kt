/*
 * Runs one round of a card game on top of a Trump deck. Four hand slots show deck.firstCard to
 * deck.fourthCard, and tapping a slot asks deck.judge whether that card may be played. A playable
 * card moves to the field image, and its slot is refilled through deck.nextCard with the slot
 * index. A grid of per-card TextViews is recolored so each card reads as in hand, on the field or
 * used. One joker can be laid once, and after each play clearOverJudge can end the round, save the
 * score to SQLite and make the screen tap back to FullscreenActivity.
 */
package ixveren.fifty_two

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import ixveren.fifty_two.models.Card
import ixveren.fifty_two.models.Constants
import ixveren.fifty_two.models.Trump

class GameActivity : Activity(), View.OnClickListener {
    private var mAdView: AdView? = null

    /**
     * True only while the joker image is on the field; passed to deck.judge and deck.goJudge, and
     * reset to false by setImgToField when a real card is played.
     */
    private var isFieldJoker: Boolean = false
    /**
     * Starts true and is cleared by useJoker, so the joker button lays the joker at most once per
     * activity.
     */
    private var remainJoker = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)

        mAdView = findViewById(R.id.adView)

        // 配信対象コンテンツのレーティングを G まで制限する
        val extras = Bundle()
        extras.putString("max_ad_content_rating", "G")

        //テストデバイスの追加
        val adReq = AdRequest
                .Builder()
                .addTestDevice("B71E0C7B263A9A454B1F3CD50275E570")
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .tagForChildDirectedTreatment(true)
                .build()
        // findViewById returns null when the layout has no adView, so the ad is loaded only when
        // the view exists.
        if(mAdView != null)
            mAdView!!.loadAd(adReq)

        // Each card's resourceStr is looked up at runtime as a mipmap drawable name, so the four
        // hand images show the first four cards of the deck.
        findViewById<ImageView>(R.id.image).setImageResource(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "mipmap", packageName))
        findViewById<ImageView>(R.id.image2).setImageResource(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "mipmap", packageName))
        findViewById<ImageView>(R.id.image3).setImageResource(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "mipmap", packageName))
        findViewById<ImageView>(R.id.image4).setImageResource(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "mipmap", packageName))

        // The same resourceStr also names a TextView id, giving every card its own label; the four
        // cards in hand start in the progress_hand color.
        findViewById<TextView>(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "id", packageName)).setTextColor(getResources().getColor(R.color.progress_hand))
        findViewById<TextView>(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "id", packageName)).setTextColor(getResources().getColor(R.color.progress_hand))
        findViewById<TextView>(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "id", packageName)).setTextColor(getResources().getColor(R.color.progress_hand))
        findViewById<TextView>(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "id", packageName)).setTextColor(getResources().getColor(R.color.progress_hand))

        // Slot 0 handler: nothing happens unless deck.judge accepts the card together with the
        // current joker flag.
        findViewById<ImageView>(R.id.image)!!.setOnClickListener {
            if (deck.judge(deck.firstCard, isFieldJoker)) {
                // The played card's label turns progress_stage, and the card it covers turns
                // progress_used; fieldCard is read here before setField, so it is still the old
                // field card.
                findViewById<TextView>(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "id", packageName)).setTextColor(getResources().getColor(R.color.progress_stage))
                if(deck.fieldCard != null) {
                    findViewById<TextView>(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_used))
                }
                deck.setField(deck.firstCard)
                // The field image is set from deck.firstCard before nextCard(0) refills the slot,
                // so it shows the card just played.
                setImgToField(deck.firstCard as Card)
                deck.nextCard(0)
                // deck.firstCard is read again after nextCard(0), so the label color, count text
                // and slot image all reflect the card that now fills slot 0.
                findViewById<TextView>(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_hand))
                findViewById<TextView>(R.id.card_count).setText(deck.getCardCount().toString()+" cards")
                findViewById<ImageView>(R.id.image).setImageResource(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "mipmap", packageName))
                clearOverJudge()
            }
        }

        // Same steps as slot 0, with slot index 1 passed to nextCard.
        findViewById<ImageView>(R.id.image2)!!.setOnClickListener {
            if (deck.judge(deck.secondCard, isFieldJoker)) {
                findViewById<TextView>(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "id", packageName)).setTextColor(getResources().getColor(R.color.progress_stage))
                if(deck.fieldCard != null) {
                    findViewById<TextView>(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_used))
                }
                deck.setField(deck.secondCard)
                setImgToField(deck.secondCard as Card)
                deck.nextCard(1)
                findViewById<TextView>(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_hand))
                findViewById<TextView>(R.id.card_count).setText(deck.getCardCount().toString()+" cards")
                findViewById<ImageView>(R.id.image2).setImageResource(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "mipmap", packageName))
                clearOverJudge()
            }
        }

        // Same steps as slot 0, with slot index 2.
        findViewById<ImageView>(R.id.image3)!!.setOnClickListener {
            if (deck.judge(deck.thirdCard, isFieldJoker)) {
                findViewById<TextView>(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "id", packageName)).setTextColor(getResources().getColor(R.color.progress_stage))
                if(deck.fieldCard != null) {
                    findViewById<TextView>(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_used))
                }
                deck.setField(deck.thirdCard)
                setImgToField(deck.thirdCard as Card)
                deck.nextCard(2)
                findViewById<TextView>(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_hand))
                findViewById<TextView>(R.id.card_count).setText(deck.getCardCount().toString()+" cards")
                findViewById<ImageView>(R.id.image3).setImageResource(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "mipmap", packageName))
                clearOverJudge()
            }
        }

        // Same steps as slot 0, with slot index 3.
        findViewById<ImageView>(R.id.image4)!!.setOnClickListener {
            if (deck.judge(deck.fourthCard, isFieldJoker)) {
                findViewById<TextView>(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "id", packageName)).setTextColor(getResources().getColor(R.color.progress_stage))
                if(deck.fieldCard != null) {
                    findViewById<TextView>(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_used))
                }
                deck.setField(deck.fourthCard)
                setImgToField(deck.fourthCard as Card)
                deck.nextCard(3)
                findViewById<TextView>(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_hand))
                findViewById<TextView>(R.id.card_count).setText(deck.getCardCount().toString()+" cards")
                findViewById<ImageView>(R.id.image4).setImageResource(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "mipmap", packageName))
                clearOverJudge()
            }
        }

        // Each press grays the button and marks the current field card's label as used, even after
        // the joker is spent; only the first press lays the joker.
        findViewById<Button>(R.id.use_joker)!!.setOnClickListener {
            // it is the clicked Button.
            it.setBackgroundColor(Color.GRAY)
            if(deck.fieldCard != null) {
                findViewById<TextView>(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName))?.setTextColor(getResources().getColor(R.color.progress_used))
            }
            if(remainJoker) {
                useJoker()
            }
        }
    }

    /**
     * Shows the joker image x01 on the field without calling deck.setField, so deck.fieldCard
     * stays the card underneath. Only the isFieldJoker flag tells judge and goJudge that a joker
     * is showing.
     */
    fun useJoker() {
        findViewById<ImageView>(R.id.image5).setImageResource(getResources().getIdentifier("x01", "mipmap", packageName))
        isFieldJoker = true
        remainJoker = false
    }

    /**
     * The body is a lambda that is invoked at once, so it runs on every call and the function
     * returns Unit.
     */
    fun setImgToField(card: Card) = {
        isFieldJoker = false
        findViewById<ImageView>(R.id.image5).setImageResource(getResources().getIdentifier(card.resourceStr, "mipmap", packageName))
    }()

    // 全カードを出し切ればクリア、出せるカードが無ければゲームオーバー
    fun clearOverJudge() = {
        if (deck.getCardCount() == deck.CARD_SUM) {
            // Example: if deck.getCardCount() equals deck.CARD_SUM after a play, the round ends as
            // a clear before any playability check.
            gameClear()
        } else if (!deck.goJudge(isFieldJoker || remainJoker)) {
            gameOver()
        }
    }()

    /**
     * Shows the clear message, stores the score, then makes a tap on the game area open
     * FullscreenActivity; like setImgToField, its body is an immediately invoked lambda.
     */
    fun gameClear() = {
        val contentTxt = findViewById<AppCompatTextView>(R.id.gameover_content)
        contentTxt.setText(R.string.gameclear_message)
        writeToDb()
        findViewById<FrameLayout>(R.id.game_content).setOnClickListener({
            // An explicit Intent names the target class through the application context.
            val intent = Intent()
            intent.setClass(getApplicationContext(), FullscreenActivity::class.java)
            startActivity(intent)
        })
    }()

    /**
     * Same as gameClear except for the message shown.
     */
    fun gameOver() = {
        val contentTxt = findViewById<AppCompatTextView>(R.id.gameover_content)
        contentTxt.setText(R.string.gameover_message)
        writeToDb()
        findViewById<FrameLayout>(R.id.game_content).setOnClickListener({
            val intent = Intent()
            intent.setClass(getApplicationContext(), FullscreenActivity::class.java)
            startActivity(intent)
        })
    }()
    /**
     * Required by View.OnClickListener but empty, because every view here gets its own lambda
     * listener.
     */
    override fun onClick(v: View) {
    }

    /**
     * Inserts one row into the Constants.fiftytwoHistory table with score set to
     * deck.getCardCount(), then closes the database; it runs once for each clear or game over.
     */
    fun writeToDb() {
        var db: SQLiteDatabase = LoadToSQLiteMasterSQLiteOpenHelper(this).getWritableDatabase()
        var values = ContentValues()
        values.put("score", deck.getCardCount())
        db.insert(Constants.fiftytwoHistory, null, values)
        db.close()
    }

    /**
     * The initializer runs when the activity is constructed, so deck is ready before onCreate
     * reads its cards.
     */
    val deck: Trump = Trump()

    /**
     * The banner is paused before super.onPause, and resumed and destroyed in the same order in
     * the two overrides below.
     */
    override fun onPause() {
        if (mAdView != null) {
            mAdView!!.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (mAdView != null) {
            mAdView!!.resume()
        }
        super.onResume()
    }

    override fun onDestroy() {
        if (mAdView != null) {
            mAdView!!.destroy()
        }
        super.onDestroy()
    }
}
