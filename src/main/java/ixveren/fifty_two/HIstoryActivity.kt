/*
 * Shows the ten highest scores for one of two game modes in a list, under a banner ad. onCreate
 * reads the normal-mode table through LoadToSQLiteMasterSQLiteOpenHelper, turns each row into a
 * History and gives the list to HistoryAdapter, with a header row that cannot be selected. The two
 * mode buttons change colour and call setRanking, which runs the same query on the chosen table
 * and swaps in a new adapter. The ad view is paused, resumed and destroyed along with the
 * activity.
 */
package ixveren.fifty_two

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ListView

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import ixveren.fifty_two.models.Constants
import ixveren.fifty_two.models.History

class HIstoryActivity : AppCompatActivity() {

    private var mAdView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        val ctx: Context = this@HIstoryActivity
        val db = LoadToSQLiteMasterSQLiteOpenHelper(ctx).readableDatabase

        // Sorts scores highest first and keeps at most ten; an empty table gives an empty list, so
        // only the header shows.
        val c = db.rawQuery("SELECT score, scoreDate FROM " + Constants.fiftytwoHistory + " ORDER BY score DESC limit 10", null)

        val histories = ArrayList<History>()
        while (c.moveToNext()) {
            val score = c.getInt(0)
            val date = c.getString(1)
            histories.add(History(score, date))
        }
        c.close()
        db.close()

        val historyList = findViewById<ListView>(R.id.historyList)
        val adapter = HistoryAdapter(ctx, histories)

        val v = View.inflate(ctx, R.layout.history, null)
        // The header reuses the row layout and is passed as not selectable, so taps on it are
        // ignored; it is added once and stays when setRanking replaces the adapter.
        historyList.addHeaderView(v, null, false)

        historyList.adapter = adapter

        val normalBtn = findViewById<Button>(R.id.normal)
        normalBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (v as Button).setTextColor(resources.getColor(R.color.history_red))
                findViewById<Button>(R.id.easy).setTextColor(resources.getColor(R.color.progress_remain))
                setRanking(Constants.fiftytwoHistory)
            }
        })

        val easyBtn = findViewById<Button>(R.id.easy)
        easyBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (v as Button).setTextColor(resources.getColor(R.color.history_red))
                findViewById<Button>(R.id.normal).setTextColor(resources.getColor(R.color.progress_remain))
                setRanking(Constants.fiftytwoEasyHistory)
            }
        })

        mAdView = findViewById(R.id.adView)
// Create ad request.
        val extras = Bundle()
        // These network extras cap the ad content rating for the AdMob adapter, and the request is
        // also tagged for child-directed treatment.
        extras.putString("max_ad_content_rating", "G")
        val adRequest = AdRequest.Builder()
                .addTestDevice("B71E0C7B263A9A454B1F3CD50275E570")
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .tagForChildDirectedTreatment(true)
                .build()

// Start loading the ad in the background.
        mAdView?.loadAd(adRequest)



    }

    /**
     * The mode string is put straight into the SQL as the table name; the buttons only pass the
     * two Constants table names. Each call opens and closes its own database handle.
     */
    fun setRanking(mode : String){
        val ctx: Context = this@HIstoryActivity
        val db = LoadToSQLiteMasterSQLiteOpenHelper(ctx).readableDatabase

        val c = db.rawQuery("SELECT score, scoreDate FROM " + mode + " ORDER BY score DESC limit 10", null)

        val histories = ArrayList<History>()
        while (c.moveToNext()) {
            val score = c.getInt(0)
            val date = c.getString(1)
            histories.add(History(score, date))
        }
        c.close()
        db.close()

        val historyList = findViewById<ListView>(R.id.historyList)
        val adapter = HistoryAdapter(ctx, histories)

        historyList.adapter = adapter
    }

    /**
     * The ad view is paused before the activity pauses and resumed before it resumes, so it stops
     * loading while the screen is hidden.
     */
    override fun onPause() {
        mAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        mAdView?.resume()
        super.onResume()
    }

    override fun onDestroy() {
        mAdView?.destroy()
        super.onDestroy()
    }





}
