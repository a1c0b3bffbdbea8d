package app.internal

import android.content.Context
import android.database.Cursor
import android.location.Address
import android.location.Geocoder
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.IOException
import java.util.Locale
import com.drariro.app.model.PlannedRoute
import com.drariro.app.model.RideAnalysis
import com.drariro.app.model.RideOffer
import com.drariro.app.model.RideRating
import com.drariro.app.model.UserSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import android.os.Build
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** Geocoding helpers backed by the platform [Geocoder]. */
class AddressFinder(context: Context) {

    /**
     * The Geocoder is created with a pt-BR locale, so returned address fields come back in that
     * locale's wording.
     */
    private val geocoder = Geocoder(context, Locale("pt", "BR"))

    @Suppress("DEPRECATION") // blocking overload, run on the IO dispatcher
    suspend fun geocodeAddresses(query: String, maxResults: Int): List<Address> {
        // orEmpty turns a null answer from the geocoder into an empty list, so the filters below
        // simply yield no results.
        val results = withContext(Dispatchers.IO) {
            geocoder.findByName(query, maxResults).orEmpty()
        }
        // maxResults limits what the geocoder returns before filtering, so fewer than maxResults
        // results, or none, may survive.
        return results
            .asSequence()
            .filter { it.hasLatitude() && it.hasLongitude() }
            // without a street, keep a result only when its feature name adds something
            // beyond the area fields (sub-locality, city, region, country, postal code).
            .filter {
                it.thoroughfare != null || (it.featureName != null &&
                    it.featureName !in setOf(it.subLocality, it.locality, it.subAdminArea, it.adminArea, it.countryName, it.postalCode))
            }
            .toList()
    }

    /**
     * Straight-line distance in km between the route's coordinates and the first geocoded match
     * for [address]; retries up to three times on I/O errors.
     */
    suspend fun distanceToRouteKm(
        address: String,
        route: PlannedRoute
    ): Double? {
        // Only IOException is retried; with three attempts and a 400 ms pause after the first two,
        // a persistent failure costs about 800 ms of waiting before null is returned.
        repeat(3) { attempt ->
            try {
                // When there is no usable match, the method returns null at once without retrying,
                // because an empty answer is not an I/O failure.
                val match = geocodeAddresses(address, maxResults = 1).firstOrNull() ?: return null
                val resultArr = FloatArray(1)
                android.location.Location.distanceBetween(
                    route.latitude, route.longitude,
                    match.latitude, match.longitude,
                    resultArr
                )
                // distanceBetween writes metres into the first slot, so for example 2500 m becomes
                // 2.5 km.
                return resultArr[0] / 1000.0
            } catch (e: IOException) {
                if (attempt < 2) delay(400)
            }
        }
        return null
    }
}

/**
 * Looks [query] up by name. From API 33 the blocking overload is deprecated and only waits (up to
 * 15 s, then IOException) for the listener overload's answer, so this asks the listener overload
 * directly, with the same 15 s limit and an error answer as IOException; older systems block.
 */
@Suppress("DEPRECATION")
private suspend fun Geocoder.findByName(query: String, maxResults: Int): List<Address>? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return getFromLocationName(query, maxResults)
    return withTimeoutOrNull(15_000) {
        suspendCancellableCoroutine { answer ->
            getFromLocationName(query, maxResults, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) = answer.resume(addresses)
                override fun onError(errorMessage: String?) = answer.resumeWithException(IOException(errorMessage))
            })
        }
    } ?: throw IOException(TimeoutException())
}

/**
 * Each offer is scored on three axes: pay per km, pay per hour and passenger rating. The three
 * scores are then merged into one overall rating.
 */
class RideAnalyzer(private val settings: UserSettings) {

    fun analyzeRide(offer: RideOffer): RideAnalysis {
        // The totals include the pickup leg, so deadhead kilometres and minutes lower every
        // per-unit figure.
        val totalKm = offer.distanceKm + offer.pickupDistanceKm
        val totalMinutes = offer.estimatedMinutes + offer.pickupMinutes
        // Example: 8 km trip plus 2 km pickup gives 10 km; at 0.5 per km the cost is 5.0, and a
        // price of 20.0 leaves a net profit of 15.0.
        val estimatedCost = totalKm * settings.vehicleCostPerKm
        val estimatedNetProfit = offer.price - estimatedCost
        // The zero guards return 0.0 instead of dividing by zero. With the example above, 20.0 /
        // 10 km is 2.0 per km, and 15 + 5 minutes gives 1.0 per minute and 60.0 per hour.
        val earningsPerKm = if (totalKm > 0) offer.price / totalKm else 0.0
        val earningsPerHour = if (totalMinutes > 0) {
            (offer.price / totalMinutes.toDouble()) * 60.0
        } else 0.0
        val earningsPerMinute = if (totalMinutes > 0) offer.price / totalMinutes.toDouble() else 0.0
        // With the example numbers, the margin is 15.0 / 20.0 * 100 = 75%. A negative net profit
        // gives a negative margin.
        val profitMarginPercentage = if (offer.price > 0) (estimatedNetProfit / offer.price) * 100.0 else 0.0

        // The good threshold is checked first, so a value meeting both thresholds rates GOOD.
        val kmRating = when {
            earningsPerKm >= settings.goodEarningsPerKm -> RideRating.GOOD
            earningsPerKm >= settings.minEarningsPerKm -> RideRating.AVERAGE
            else -> RideRating.BAD
        }

        val hourRating = when {
            earningsPerHour >= settings.goodEarningsPerHour -> RideRating.GOOD
            earningsPerHour >= settings.minEarningsPerHour -> RideRating.AVERAGE
            else -> RideRating.BAD
        }

        val passengerRatingVal = offer.passengerRating
        val passengerRating = when {
            // The GOOD cutoff for passengers is fixed at 4.8 rather than coming from settings, so
            // any rating of 4.8 or above is GOOD even when minPassengerRating is set higher.
            passengerRatingVal >= 4.8 -> RideRating.GOOD
            passengerRatingVal >= settings.minPassengerRating -> RideRating.AVERAGE
            else -> RideRating.BAD
        }

        // This averages the enum ordinals of the three ratings. For example, ordinals 0, 0 and 2
        // average about 0.67, which the bands below place in AVERAGE.
        val ratingsAvg = listOf(kmRating, hourRating, passengerRating).map { it.ordinal }.average()

        val globalRating = when {
            ratingsAvg <= 0.5 -> RideRating.GOOD
            ratingsAvg <= 1.5 -> RideRating.AVERAGE
            else -> RideRating.BAD
        }

        return RideAnalysis(
            offer = offer,
            earningsPerKm = earningsPerKm,
            earningsPerHour = earningsPerHour,
            earningsPerMinute = earningsPerMinute,
            totalDistanceKm = totalKm,
            totalMinutes = totalMinutes,
            vehicleCost = estimatedCost,
            netProfit = estimatedNetProfit,
            profitMargin = profitMarginPercentage,
            rating = globalRating,
            ratingPerKm = kmRating,
            ratingPerHour = hourRating,
            ratingPassenger = passengerRating
        )
    }
}

/** PRAGMA-backed schema validation + column/foreign-key/index parsing. */
internal object DbSchemaInspector {

    /**
     * The expected table has every column NOT NULL with no default, id as the only primary-key
     * column, and no foreign keys or indices. Any schema change to trip_records must be mirrored
     * here.
     */
    fun validateTripRecordSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val expected = TableInfo(
            "trip_records",
            mapOf(
                "id" to TableInfo.Column("id", "INTEGER", true, 1, null, 1),
                "appSource" to TableInfo.Column("appSource", "TEXT", true, 0, null, 1),
                "price" to TableInfo.Column("price", "REAL", true, 0, null, 1),
                "distanceKm" to TableInfo.Column("distanceKm", "REAL", true, 0, null, 1),
                "durationMinutes" to TableInfo.Column("durationMinutes", "INTEGER", true, 0, null, 1),
                "pickupDistanceKm" to TableInfo.Column("pickupDistanceKm", "REAL", true, 0, null, 1),
                "earningsPerKm" to TableInfo.Column("earningsPerKm", "REAL", true, 0, null, 1),
                "earningsPerHour" to TableInfo.Column("earningsPerHour", "REAL", true, 0, null, 1),
                "earningsPerMinute" to TableInfo.Column("earningsPerMinute", "REAL", true, 0, null, 1),
                "netProfit" to TableInfo.Column("netProfit", "REAL", true, 0, null, 1),
                "rating" to TableInfo.Column("rating", "TEXT", true, 0, null, 1),
                "passengerRating" to TableInfo.Column("passengerRating", "REAL", true, 0, null, 1),
                "pickupAddress" to TableInfo.Column("pickupAddress", "TEXT", true, 0, null, 1),
                "dropoffAddress" to TableInfo.Column("dropoffAddress", "TEXT", true, 0, null, 1),
                "accepted" to TableInfo.Column("accepted", "INTEGER", true, 0, null, 1),
                "timestamp" to TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
            ),
            emptySet(),
            emptySet()
        )

        // Read table information from the database
        val existing = readTableInfo(db, expected.name)

        // Comparison uses TableInfo equality. On a mismatch, the message prints both descriptions
        // so the differing column can be spotted.
        if (expected != existing) {
            return RoomOpenHelper.ValidationResult(
                false,
                "${expected.name}(com.drariro.app.model.TripRecord).\n" +
                        " Expected:\n$expected" + "\n" +
                        " Found:\n$existing"
            )
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    private fun readTableInfo(db: SupportSQLiteDatabase, tableName: String): TableInfo {
        // Read columns
        var columns = emptyMap<String, TableInfo.Column>()
        db.query("PRAGMA table_info(`$tableName`)").use { cursor ->
            // Check non-empty cursor
            if (cursor.columnCount > 0) {
                val nameIndex = cursor.getColumnIndex("name")
                val typeIndex = cursor.getColumnIndex("type")
                val notNullIndex = cursor.getColumnIndex("notnull")
                val pkIndex = cursor.getColumnIndex("pk")
                val defaultValueIndex = cursor.getColumnIndex("dflt_value")

                val columnMap = mutableMapOf<String, TableInfo.Column>()
                while (cursor.moveToNext()) {
                    val columnName = cursor.getString(nameIndex)
                    columnMap[columnName] = TableInfo.Column(
                        columnName,
                        cursor.getString(typeIndex),
                        cursor.getInt(notNullIndex) != 0,
                        cursor.getInt(pkIndex),
                        cursor.getString(defaultValueIndex),
                        2 // created from the database
                    )
                }
                columns = columnMap
            }
        }

        // Read foreign keys
        var foreignKeys = emptySet<TableInfo.ForeignKey>()
        db.query("PRAGMA foreign_key_list(`$tableName`)").use { cursor ->
            val idIndex = cursor.getColumnIndex("id")
            val seqIndex = cursor.getColumnIndex("seq")
            val tableIndex = cursor.getColumnIndex("table")
            val onDeleteIndex = cursor.getColumnIndex("on_delete")
            val onUpdateIndex = cursor.getColumnIndex("on_update")

            val ordered = foreignKeysList(cursor)
            // This rewinds the cursor so the loop starts at the first row wherever foreignKeysList
            // left it.
            cursor.moveToPosition(-1)
            val fkSet = mutableSetOf<TableInfo.ForeignKey>()
            while (cursor.moveToNext()) {
                val seq = cursor.getInt(seqIndex)
                // Only the seq 0 row of each key builds a ForeignKey, so a multi-column key is
                // added once. Its column lists come from the ordered entries with the same id.
                if (seq != 0) {
                    continue
                }
                val id = cursor.getInt(idIndex)
                val columns = mutableListOf<String>()
                val referenceColumns = mutableListOf<String>()
                val rows = ordered.filter { it.id == id }
                rows.forEach { row ->
                    columns.add(row.from)
                    referenceColumns.add(row.to)
                }
                fkSet.add(
                    TableInfo.ForeignKey(
                        cursor.getString(tableIndex),
                        cursor.getString(onDeleteIndex),
                        cursor.getString(onUpdateIndex),
                        columns,
                        referenceColumns
                    )
                )
            }
            foreignKeys = fkSet
        }

        // Read indices; stays null when the index list or one of its indices can't be read
        var indices: Set<TableInfo.Index>? = null
        db.query("PRAGMA index_list(`$tableName`)").use { cursor ->
            val nameIndex = cursor.getColumnIndex("name")
            val originIndex = cursor.getColumnIndex("origin")
            val uniqueIndex = cursor.getColumnIndex("unique")
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                return@use
            }
            val indicesSet = mutableSetOf<TableInfo.Index>()
            while (cursor.moveToNext()) {
                val origin = cursor.getString(originIndex)
                // Origin "c" marks indexes made by CREATE INDEX. Indexes SQLite creates for UNIQUE
                // or PRIMARY KEY constraints are skipped, so only explicit indexes are compared.
                if ("c" != origin) {
                    continue
                }
                val indexName = cursor.getString(nameIndex)
                val unique = cursor.getInt(uniqueIndex) == 1

                // Returning from use here leaves indices null rather than a partial set, whenever
                // any index cannot be read.
                val index = readIndexInfo(db, indexName, unique) ?: return@use
                indicesSet.add(index)
            }
            indices = indicesSet
        }

        return TableInfo(
            tableName,
            columns,
            foreignKeys,
            indices
        )
    }

    private fun readIndexInfo(db: SupportSQLiteDatabase, indexName: String, unique: Boolean): TableInfo.Index? {
        db.query("PRAGMA index_xinfo(`$indexName`)").use { cursor ->
            val seqnoIndex = cursor.getColumnIndex("seqno")
            val cidIndex = cursor.getColumnIndex("cid")
            val nameIndex = cursor.getColumnIndex("name")
            val descIndex = cursor.getColumnIndex("desc")
            val keyIndex = cursor.getColumnIndex("key")
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1 ||
                keyIndex == -1
            ) {
                // A missing result column makes the whole index unreadable. The caller then drops
                // all index information for the table.
                return null
            }

            // keyed by position in the index so columns and orders keep the index order
            val columns = sortedMapOf<Int, String>()
            val orders = sortedMapOf<Int, String>()
            while (cursor.moveToNext()) {
                val key = cursor.getInt(keyIndex)
                if (key != 1) {
                    continue
                }
                val seqno = cursor.getInt(seqnoIndex)
                columns[seqno] = cursor.getString(nameIndex)
                // A nonzero desc flag marks a descending column. Columns and orders share seqno
                // keys, so the two lists stay aligned.
                orders[seqno] = if (cursor.getInt(descIndex) > 0) "DESC" else "ASC"
            }

            return TableInfo.Index(indexName, unique, columns.values.toList(), orders.values.toList())
        }
    }

    /**
     * The rows of PRAGMA foreign_key_list as (id, seq, from, to), ordered by key id and then by
     * position in the key, so a multi-column key lists its columns in order.
     */
    private fun foreignKeysList(cursor: Cursor): List<ForeignKeyRow> {
        val idIndex = cursor.getColumnIndex("id")
        val seqIndex = cursor.getColumnIndex("seq")
        val fromIndex = cursor.getColumnIndex("from")
        val toIndex = cursor.getColumnIndex("to")
        val rows = mutableListOf<ForeignKeyRow>()
        while (cursor.moveToNext()) {
            rows.add(
                ForeignKeyRow(
                    cursor.getInt(idIndex),
                    cursor.getInt(seqIndex),
                    cursor.getString(fromIndex),
                    cursor.getString(toIndex)
                )
            )
        }
        return rows.sortedWith(compareBy({ it.id }, { it.sequence }))
    }

    /** One row of PRAGMA foreign_key_list: key id, position in the key, and the column pair. */
    private class ForeignKeyRow(val id: Int, val sequence: Int, val from: String, val to: String)
}
