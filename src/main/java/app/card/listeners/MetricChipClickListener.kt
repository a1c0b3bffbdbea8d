/*
 * Handles clicks for two hosts: on the card style screen it toggles one CardMetric in the style's
 * metric set, keeping between one and four entries, and in the history list it passes the clicked
 * TripRecord to the adapter's listener.
 */
package app.card.listeners

import android.view.View
import android.widget.Toast
import com.drariro.app.model.CardMetric
import com.drariro.app.model.CardStyle
import com.drariro.app.model.TripRecord
import com.drariro.app.ui.card.CardStyleActivity
import app.history.HistoryAdapter

/** Alterna uma métrica do cartão ou repassa o clique de um item do histórico. */
internal class MetricChipClickListener(
    private val host: Any,
    private val kind: Int,
    private val item: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            KIND_METRIC -> {
                // The bare cast smart-casts host for the rest of this branch and throws if host is
                // another type.
                host as CardStyleActivity
                val current = host.cardStyle.metrics
                val metric = item as CardMetric
                // Branch order matters: removing the last metric is refused first, then a selected
                // metric is removed, then adding a fifth is refused; with A, B, C and D selected,
                // clicking A leaves three and clicking E only shows a toast.
                when {
                    metric in current && current.size == 1 -> {
                        Toast
                            .makeText(
                                host,
                                "Deixe pelo menos uma métrica",
                                Toast.LENGTH_SHORT,
                            ).show()
                    }

                    metric in current -> {
                        host.cardStyle = host.cardStyle.copy(metrics = current.minus(metric))
                    }

                    current.size == CardStyle.MAX_METRICS -> {
                        Toast
                            .makeText(
                                host,
                                "Desmarque uma métrica antes de escolher outra",
                                Toast.LENGTH_SHORT,
                            ).show()
                    }

                    else ->
                        host.cardStyle =
                            host.cardStyle.copy(metrics = current.plus(metric))
                }
                // Runs on every outcome, including the refusals that left cardStyle unchanged.
                host.applyStyle(host.cardStyle)
            }
            else -> {
                (host as HistoryAdapter)
                    .run { listener }
                    .invoke(item as TripRecord)
            }
        }
    }

    companion object {
        const val KIND_METRIC: Int = 0
        const val KIND_TRIP_ROW: Int = 1
    }
}
