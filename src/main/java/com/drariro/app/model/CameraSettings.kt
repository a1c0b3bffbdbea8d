package com.drariro.app.model

/** Configurações de captura da câmera. */
data class CameraSettings(
    val enabled: Boolean = false,
    val frontCamera: Boolean = true,
    val recordAudio: Boolean = false,
)
