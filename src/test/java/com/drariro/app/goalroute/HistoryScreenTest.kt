/*
 * Robolectric tests of HistoryActivity. Each test writes rows straight into the trip_records table
 * through the app database's writable helper, opens the screen, and waits until the adapter holds
 * the expected count. It then lays out the RecyclerView and reads the views of the bound
 * HistoryViewHolder. The helpers all read the lateinit screen, so open must run before list,
 * emptyText, row or any assertion on the screen.
 */
package com.drariro.app.goalroute

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryViewHolder
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.R
import com.drariro.app.data.local.AppDatabase
import com.drariro.app.goalroute.GoalRouteScreens.context
import com.drariro.app.ui.history.HistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    @get:Rule val screens = Screens()

    /**
     * This is a getter, so each use asks AppDatabase.getInstance for the writable database again
     * instead of keeping one in a field.
     */
    private val db get() = AppDatabase.getInstance(context).openHelper.writableDatabase
    private lateinit var screen: HistoryActivity
    /**
     * The view is looked up on every access and forced non-null with !!, so reading it before open
     * has set screen throws.
     */
    private val list: RecyclerView get() = screen.findViewById<RecyclerView>(R.id.history_recycler)!!
    private val emptyText: TextView get() = screen.findViewById<TextView>(R.id.empty_text)!!

    @Before
    fun clear() = GoalRouteScreens.clearAll()

    /**
     * Distance 7.46 km, 18 minutes, 2.5 per km, net profit 14.25 and the two addresses are fixed
     * here. Only the source, price, rating, accepted and timestamp vary. Accepted is written as 1
     * or 0. The insert's row id is returned so the tap test can read the same row back.
     */
    private fun insertTrip(source: String, price: Double, rating: String, accepted: Boolean, timestamp: Long): Long =
        db.insert("trip_records", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            put("appSource", source); put("price", price); put("distanceKm", 7.46); put("durationMinutes", 18)
            put("pickupDistanceKm", 1.0); put("earningsPerKm", 2.5); put("earningsPerHour", 40.0)
            put("earningsPerMinute", 0.67); put("netProfit", 14.25); put("rating", rating); put("passengerRating", 4.9)
            put("pickupAddress", "Rua A"); put("dropoffAddress", "Rua B"); put("accepted", if (accepted) 1 else 0)
            put("timestamp", timestamp)
        })

    /**
     * The code reads the accepted column of the row with this id and treats only the value 1 as
     * accepted. It does not check the result of moveToFirst, so it relies on the row existing.
     */
    private fun acceptedInDb(id: Long): Boolean =
        db.query("SELECT accepted FROM trip_records WHERE id = ?", arrayOf<Any>(id)).use { it.moveToFirst(); it.getInt(0) == 1 }

    /**
     * Two things are waited for: the activity's adapter reporting exactly rows items, and the
     * RecyclerView having an adapter set. Only then can row lay the list out.
     */
    private fun open(rows: Int) {
        screen = Screens.open(HistoryActivity::class.java).get()
        Await.until("$rows trips loaded") { screen.adapter.itemCount == rows && list.adapter != null }
    }

    /**
     * Measuring and laying out the list at 1080 by 4000 pixels makes it bind holders for the rows
     * that fit before findViewHolderForAdapterPosition is called. A position with no bound holder
     * returns null, and the cast then throws.
     */
    private fun row(position: Int): HistoryViewHolder {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position) as HistoryViewHolder
    }

    @Test
    fun listsTripsNewestFirstWithFiguresAndColours() {
        insertTrip("Uber", 25.0, "GOOD", accepted = true, timestamp = 1_700_000_000_000)
        // This trip is 600_000 ms (ten minutes) later than the Uber one, so a newest-first list
        // must show it at position 0.
        insertTrip("99", 12.5, "BAD", accepted = false, timestamp = 1_700_000_600_000)
        open(2)
        assertEquals(View.GONE, emptyText.visibility)

        val newest = row(0)
        assertEquals("99", newest.sourceText.text.toString())
        // A price of 12.5 is expected with two decimals.
        assertEquals("R$ 12.50", newest.priceText.text.toString())
        assertEquals("Não marcada", newest.acceptedText.text.toString())
        assertEquals(context.getColor(R.color.rejectedText), newest.acceptedText.currentTextColor)
        // The stripe colour is compared as an int: toInt on the Long literal keeps its low 32
        // bits, which is the form ColorDrawable.color returns.
        assertEquals(0xFFF44336.toInt(), (newest.colorStripe.background as ColorDrawable).color)
        assertEquals("Lucro: R$ 14.25", newest.profitText.text.toString())
        // The stored 7.46 km is expected rounded to one decimal, 7.5, and is joined to the 18
        // minutes.
        assertEquals("7.5 km · 18 min", newest.distanceText.text.toString())
        assertEquals("R$/km\n2.50", newest.kmEarningsText.text.toString())
        assertEquals("Rua A\nRua B", newest.addressText.text.toString())

        val older = row(1)
        assertEquals("Uber", older.sourceText.text.toString())
        assertEquals("Aceita", older.acceptedText.text.toString())
        assertEquals(context.getColor(R.color.acceptedText), older.acceptedText.currentTextColor)
        assertEquals(0xFF4CAF50.toInt(), (older.colorStripe.background as ColorDrawable).color)
    }

    @Test
    fun noTripsShowsTheEmptyText() {
        open(0)
        // Open only waited for zero items, so the empty text's visibility is awaited on its own.
        Await.until("empty text shown") { emptyText.visibility == View.VISIBLE }
        assertEquals("Nenhuma corrida registrada ainda", emptyText.text.toString())
    }

    @Test
    fun tappingATripTogglesAcceptedBackAndForth() {
        // The trip starts unaccepted, so the first tap should accept it and the second should
        // unmark it.
        val id = insertTrip("Uber", 25.0, "AVERAGE", accepted = false, timestamp = 1_700_000_000_000)
        open(1)
        row(0).itemView.performClick()
        // The stored flag and the row text are each awaited. row(0) is looked up on every check
        // because the holder for position 0 can be rebound after the change.
        Await.until("trip accepted in the database") { acceptedInDb(id) }
        Await.until("row shows Aceita") { row(0).acceptedText.text.toString() == "Aceita" }

        row(0).itemView.performClick()
        Await.until("trip unmarked in the database") { !acceptedInDb(id) }
        Await.until("row shows Não marcada") { row(0).acceptedText.text.toString() == "Não marcada" }
    }
}
