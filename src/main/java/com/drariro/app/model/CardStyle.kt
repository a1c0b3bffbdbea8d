/*
 * Holds the card's appearance: layout, theme, the metrics shown, and opacity and font scale as
 * percentages that default to 100.
 */
package com.drariro.app.model

/** Aparência do card. */
data class CardStyle(
    val layout: CardLayout = CardLayout.COMPACT,
    val theme: CardTheme = CardTheme.DARK,
    val metrics: List<CardMetric> = listOf(
        CardMetric.PER_KM, CardMetric.PER_HOUR,
        CardMetric.RATING, CardMetric.PROFIT,
    ),
    /** Opacidade do card, em %. */
    val opacityPercent: Int = 100,
    /** Escala da fonte do card, em %. */
    val fontPercent: Int = 100,
) {
    companion object {
        /**
         * The default metrics list already holds exactly this many entries.
         */
        const val MAX_METRICS = 4
    }
}
