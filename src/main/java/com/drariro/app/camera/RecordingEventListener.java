/*
 * Recording events of CameraRecordingService, delivered on its main executor. Start publishes the
 * running state. Finalize ends the recording handle; then a requested stop stops the service, a full
 * 5-minute segment (the duration limit) starts the next one at once, and any other error is reported,
 * which also stops the service.
 */
package com.drariro.app.camera;

import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;

public final class RecordingEventListener implements Consumer<VideoRecordEvent> {
    public final CameraRecordingService service;

    public RecordingEventListener(CameraRecordingService service) {
        this.service = service;
    }

    @Override
    public final void accept(VideoRecordEvent event) {
        if (event instanceof VideoRecordEvent.Start) {
            CameraRecordingService.runningState.setValue(Boolean.TRUE);
        } else if (event instanceof VideoRecordEvent.Finalize) {
            VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize) event;
            this.service.activeRecording = null;
            if (this.service.stopRequested) {
                this.service.stopSelf();
            } else if (finalize.getError() == VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) {
                this.service.startRecording();
            } else if (finalize.hasError()) {
                this.service.reportError("A gravação da câmera parou (erro " + finalize.getError() + ")",
                        finalize.getCause());
            } else {
                this.service.stopSelf();
            }
        }
    }
}
