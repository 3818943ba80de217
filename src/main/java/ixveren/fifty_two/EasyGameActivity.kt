/*
 * Runs an easy-mode card game on one screen: four hand slots, a field image, a next-card preview,
 * a card count and one label per card coloured by that card's state. Tapping a hand slot asks
 * deck.judge whether that card can be played. If it can, the field is updated, a card is drawn
 * into the slot and clearOverJudge decides whether the game is won, lost or goes on. The joker
 * button can put a joker on the field once per game. Play depends on three pieces of state that
 * every handler reads: deck, isFieldJoker and remainJoker. When the game ends, the score goes to
 * SQLite and a tap on the overlay opens FullscreenActivity.
 */
package ixveren.fifty_two

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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

class EasyGameActivity : Activity(), View.OnClickListener {
    /**
     * One Trump instance holds the four hand slots, fieldCard, cnt, cardList and the card count
     * for the whole activity; every handler reads it and moves it forward.
     */
    val deck = Trump()

    private var mAdView: AdView? = null

    /**
     * Set by useJoker and cleared by setImgToField, so it is true only until the next accepted
     * play; judge and goJudge both receive it.
     */
    private var isFieldJoker = false

    /**
     * One joker per game: the button calls useJoker only while this is true, and useJoker sets it
     * to false.
     */
    private var remainJoker = true

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_game)

        mAdView = findViewById(R.id.adView) as AdView

        // These network extras limit AdMob ads to the G content rating;
        // tagForChildDirectedTreatment adds child-directed handling for the same request.
        val extras = Bundle()
        extras.putString("max_ad_content_rating", "G")
        val adRequest = AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .tagForChildDirectedTreatment(true)
                .build()

        // mAdView stays nullable so the lifecycle overrides at the end of the class can check it
        // before pausing, resuming or destroying the banner.
        mAdView?.loadAd(adRequest)

        // Images are found by name: each card's resourceStr is looked up as a mipmap, and
        // getIdentifier returns 0 when no resource has that name.
        val firstImage = findViewById(R.id.imageButton) as ImageView
        firstImage.setImageResource(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "mipmap", packageName))

        val secondImage = findViewById(R.id.imageButton2) as ImageView
        secondImage.setImageResource(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "mipmap", packageName))

        val thirdImage = findViewById(R.id.imageButton3) as ImageView
        thirdImage.setImageResource(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "mipmap", packageName))

        val fourthImage = findViewById(R.id.imageButton4) as ImageView
        fourthImage.setImageResource(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "mipmap", packageName))


        // countText is rewritten after each accepted play. The same resourceStr also names a
        // TextView id; that label turns progress_hand while the card is held, progress_stage while
        // it is on the field and progress_used after another card replaces it.
        val countText = findViewById(R.id.textView15) as TextView

        (findViewById(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "id", packageName)) as TextView).setTextColor(getResources().getColor(R.color.progress_hand))

        (findViewById(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "id", packageName)) as TextView).setTextColor(getResources().getColor(R.color.progress_hand))

        (findViewById(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "id", packageName)) as TextView).setTextColor(getResources().getColor(R.color.progress_hand))

        (findViewById(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "id", packageName)) as TextView).setTextColor(getResources().getColor(R.color.progress_hand))


        // All four slot handlers are the same apart from which card they read and the index passed
        // to nextCard; a tap does nothing when judge returns false.
        firstImage.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                if (deck.judge(deck.firstCard, isFieldJoker)) {

                    (findViewById(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "id", packageName)) as TextView).setTextColor(getResources().getColor(R.color.progress_stage))

                    // fieldCard is null before the first play, so at that point there is no
                    // earlier field label to mark as used.
                    if (deck.fieldCard != null) {
                        (findViewById(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_used))

                    }
                    // Recolour the old field card to "used" before setField replaces it;
                    // afterwards fieldCard is the card just played.
                    deck.setField(deck.firstCard)

                    // setImgToField also clears isFieldJoker, so a joker placed with the button
                    // lasts for only one play.
                    setImgToField(deck.firstCard as Card)

                    // The index is the hand slot (0 to 3) and matches the card this handler
                    // reads.
                    deck.nextCard(0)

                    // This runs after nextCard so the preview shows the deck's state after the
                    // draw.
                    setNextPositionCard()

                    (findViewById(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_hand))

                    // Once nextCard has run, firstCard is read again to colour the new slot's
                    // label and to set its image.
                    countText.setText("" + deck.getCardCount() + " cards")

                    firstImage.setImageResource(getResources().getIdentifier((deck.firstCard as Card).resourceStr, "mipmap", packageName))

                    // Run last, after the count and images are up to date, so the end message
                    // appears over the final board.
                    clearOverJudge()
                }
            }
        })

        secondImage.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                if (deck.judge(deck.secondCard, isFieldJoker)) {

                    (findViewById(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "id", packageName)) as TextView).setTextColor(getResources().getColor(R.color.progress_stage))

                    if (deck.fieldCard != null) {
                        (findViewById(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_used))

                    }
                    deck.setField(deck.secondCard)

                    setImgToField(deck.secondCard as Card)

                    deck.nextCard(1)

                    setNextPositionCard()

                    (findViewById(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_hand))

                    // Same order as the first slot: field, draw, preview, count, then the slot
                    // image.
                    countText.setText("" + deck.getCardCount() + " cards")

                    secondImage.setImageResource(getResources().getIdentifier((deck.secondCard as Card).resourceStr, "mipmap", packageName))

                    clearOverJudge()
                }
            }
        })

        thirdImage.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                if (deck.judge(deck.thirdCard, isFieldJoker)) {

                    (findViewById(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "id", packageName)) as TextView).setTextColor(getResources().getColor(R.color.progress_stage))

                    if (deck.fieldCard != null) {
                        (findViewById(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_used))

                    }
                    deck.setField(deck.thirdCard)

                    setImgToField(deck.thirdCard as Card)

                    deck.nextCard(2)

                    setNextPositionCard()

                    (findViewById(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_hand))

                    countText.setText("" + deck.getCardCount() + " cards")

                    thirdImage.setImageResource(getResources().getIdentifier((deck.thirdCard as Card).resourceStr, "mipmap", packageName))

                    clearOverJudge()
                }
            }
        })

        fourthImage.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                if (deck.judge(deck.fourthCard, isFieldJoker)) {

                    (findViewById(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "id", packageName)) as TextView).setTextColor(getResources().getColor(R.color.progress_stage))

                    if (deck.fieldCard != null) {
                        (findViewById(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_used))

                    }
                    deck.setField(deck.fourthCard)

                    setImgToField(deck.fourthCard as Card)

                    deck.nextCard(3)

                    setNextPositionCard()

                    (findViewById(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_hand))

                    // If judge rejects the tap, the count, images and label colours all stay as
                    // they were.
                    countText.setText("" + deck.getCardCount() + " cards")

                    fourthImage.setImageResource(getResources().getIdentifier((deck.fourthCard as Card).resourceStr, "mipmap", packageName))

                    clearOverJudge()
                }
            }
        })

        (findViewById(R.id.button3) as Button).setOnClickListener(object : View.OnClickListener {
            // The button turns grey on every tap, even after the joker is spent. The current field
            // label is marked used before the joker is placed, and deck.fieldCard is not cleared,
            // so the next play recolours that same label again.
            public override fun onClick(view: View) {
                view.setBackgroundColor(Color.GRAY);

                if (deck.fieldCard != null) {
                    (findViewById(getResources().getIdentifier(deck.fieldCard?.resourceStr, "id", packageName)) as TextView?)?.setTextColor(getResources().getColor(R.color.progress_used))
                }
                if (remainJoker) {
                    useJoker()
                }
            }
        })
    }

    /**
     * The preview always shows the card that the next draw will produce.
     */
    fun setNextPositionCard() {
        // While cnt is below CARD_SUM - 1, the preview shows the card at index cnt. Once the
        // deck is nearly used up, it shows the Card("j","00") image instead.
        if (deck.cnt < deck.CARD_SUM - 1) {

            (findViewById(R.id.imageNext) as ImageView).setImageResource (getResources().getIdentifier(deck.cardList.get(deck.cnt).resourceStr, "mipmap", packageName))
        } else {
            (findViewById(R.id.imageNext) as ImageView).setImageResource (getResources().getIdentifier(Card("j","00").resourceStr, "mipmap", packageName))
        }
    }

    /**
     * The joker only changes the field image and the flags; deck.fieldCard keeps the last card
     * played.
     */
    fun useJoker() {
        val field = findViewById(R.id.imageField) as ImageView
        field.setImageResource(getResources().getIdentifier("x01", "mipmap", packageName))

        isFieldJoker = true

        remainJoker = false
    }

    /**
     * Every accepted play passes through here, which is what ends any joker state.
     */
    fun setImgToField(card: Card) {
        isFieldJoker = false

        val field = findViewById(R.id.imageField) as ImageView
        field.setImageResource(getResources().getIdentifier(card.resourceStr, "mipmap", packageName))
    }

    /**
     * A win is checked first: when getCardCount equals CARD_SUM, the game is cleared even if no
     * move is left. Otherwise goJudge receives true while a joker is on the field or still unused;
     * for example, remainJoker true and isFieldJoker false gives true, and if goJudge then returns
     * false the game is over.
     */
    fun clearOverJudge() {
        if (deck.getCardCount() == deck.CARD_SUM) {
            gameClear()

        } else if (!(deck.goJudge(isFieldJoker || remainJoker))) {
            gameOver()
        }
    }

    /**
     * Both end paths do the same steps in the same order: set the message, save the score, then
     * arm the overlay.
     */
    fun gameClear() {
        (findViewById(R.id.textView) as TextView).setText(R.string.gameclear_message)

        writeToDb()

        tapToTop()
    }

    /**
     * Only the message differs from gameClear; the score saved is still getCardCount.
     */
    fun gameOver() {
        (findViewById(R.id.textView) as TextView).setText(R.string.gameover_message)

        writeToDb()

        tapToTop()
    }

    /**
     * Saves getCardCount as the score in the easy-mode history table; each call opens a fresh
     * helper and database and closes the database after the insert.
     */
    fun writeToDb(){
        val handler = LoadToSQLiteMasterSQLiteOpenHelper(this)
        val db = handler.getWritableDatabase()

        val values = ContentValues()
        values.put("score", deck.getCardCount());

        db.insert(Constants.fiftytwoEasyHistory, null, values)

        db.close()
    }

    /**
     * This only installs a listener on fl_overlay; the activity stays on this screen until the
     * player taps it, and then an explicit Intent starts FullscreenActivity.
     */
    public fun tapToTop() {
        val fl = findViewById(R.id.fl_overlay) as FrameLayout

        fl.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                val intent = Intent()
                intent.setClass(getApplicationContext(), FullscreenActivity::class.java)
                startActivity(intent)
            }
        });
    }

    public override fun onClick(v: View) {

    }

    override fun onPause() {
        // mAdView is set in onCreate, and these checks keep the lifecycle calls from running on
        // null.
        if (mAdView != null) {
            mAdView!!.pause()
        }
        super.onPause()
    }

    /** Called when returning to the activity  */
    override fun onResume() {
        if (mAdView != null) {
            mAdView!!.resume()
        }
        super.onResume()
    }

    /** Called before the activity is destroyed  */
    override fun onDestroy() {
        // The banner's resources are released before super.onDestroy tears down the activity.
        if (mAdView != null) {
            mAdView!!.destroy()
        }
        super.onDestroy()
    }

}
