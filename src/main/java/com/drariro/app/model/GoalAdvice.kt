package com.drariro.app.model

/** Avaliação do ritmo em relação à meta diária. */
data class GoalAdvice(
    val level: GoalLevel,
    val title: String,
    val detail: String,
)
