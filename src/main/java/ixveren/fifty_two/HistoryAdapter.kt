/*
 * Adapts a list of History records to ListView rows. getView inflates a new history row for each
 * position and ignores convertView. It fills in the rank, score and date.
 */
package ixveren.fifty_two

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import ixveren.fifty_two.models.History

class HistoryAdapter(val context: Context,
                     var historyList : List<History>):BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        // The rank is counted from position, so position 0 shows "1". The ListView header is kept
        // apart from the adapter, so it does not shift this count.
        val rank = (position + 1).toString()
        val score = historyList[position].score.toString()
        val date = historyList[position].date

        val view = inflater.inflate(R.layout.history,null)

        val tvRank = view.findViewById<TextView>(R.id.rank)
        tvRank.text = rank
        val tvScore = view.findViewById<TextView>(R.id.score)
        tvScore.text = score
        val tvDate = view.findViewById<TextView>(R.id.date)
        tvDate.text = date

        return view
    }

    override fun getItem(position: Int): Any {
        return historyList[position]
    }

    override fun getItemId(position: Int): Long {

        // Every item gets id 0, so rows cannot be told apart by id.
        return 0
    }

    override fun getCount(): Int {
        return historyList.size
    }
}
