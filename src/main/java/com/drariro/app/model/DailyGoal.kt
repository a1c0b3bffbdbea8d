package com.drariro.app.model

/** Meta de faturamento por dia, com horário limite. */
data class DailyGoal(
    val enabled: Boolean = false,
    val amount: Double = 200.0,
    /** Minuto do dia do fim da jornada. Padrão: 22:00. */
    val endMinute: Int = 22 * 60,
)
