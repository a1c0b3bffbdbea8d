/*
 * Runs camera recording as a started service. onStartCommand either handles a "stop" action or, on
 * the first other start, posts an ongoing notification, enters the foreground and hands
 * CameraSettingsLoader to BuildersKt.launch. bindCamera configures a fixed-quality, fixed-bitrate recorder
 * and rebinds the camera provider with only that capture use case. It then calls startRecording,
 * which writes a timestamped MP4 into MediaStore and keeps the handle in activeRecording. A stop
 * request closes that handle, or stops the service when there is none.
 * The block comments marked "Inlined by R8" hold library internals (CameraX, NotificationCompat) that
 * R8 had copied in here; they are kept only as comments, and the public call right after each one
 * does that work.
 */
package com.drariro.app.camera;

import androidx.camera.video.QualitySelector;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;

import androidx.camera.video.Quality;

import androidx.camera.video.FallbackStrategy;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;

import kotlin.jvm.internal.Intrinsics;

import androidx.camera.video.PendingRecording;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.camera.lifecycle.ProcessCameraProvider;

import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.Recording;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.core.content.ContextCompat;
import com.drariro.app.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.view.Display;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleService;

import app.camera.CameraSettingsLoader;
import app.camera.CameraStoreCollector;
import app.camera.RecordingRepository;

import com.drariro.app.model.CameraSettings;


import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Executor;

import android.graphics.drawable.Icon;

public final class CameraRecordingService extends LifecycleService {
    /**
     * Static and shared by every instance; onDestroy sets it back to FALSE. observableRunningState
     * is assigned this same object, not a copy.
     */
    public static final MutableStateFlow<Boolean> runningState;
    public static final StateFlow<Boolean> observableRunningState;
    /**
     * Created in onCreate; if it is still null when startRecording runs, that method reaches
     * Intrinsics.throwUninitializedPropertyAccessException("store") and throw null.
     */
    public RecordingRepository store;
    /**
     * Set by bindCamera just before it calls startRecording; while it is null, startRecording
     * creates no recording.
     */
    public VideoCapture<Recorder> videoCapture;
    /**
     * Handle of the current recording, assigned only by startRecording and closed by the stop
     * branch of onStartCommand; nothing in this class resets it.
     */
    public Recording activeRecording;
    /**
     * Ensures the notification and foreground start happen only once per service instance, however
     * many non-stop start intents arrive.
     */
    public boolean notificationShown;
    /**
     * Set by the stop branch of onStartCommand.
     */
    public boolean stopRequested;
    /**
     * Holds these defaults until replaced; bindCamera reads frontCamera and startRecording reads
     * recordAudio from whatever value is current when each runs.
     */
    public CameraSettings settings = new CameraSettings();

    static {
        runningState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        observableRunningState = runningState;
    }

    /**
     * Works in a fixed order: video spec, recorder, capture use case with the display rotation,
     * unbind everything, bind only this capture, then start recording. cameraMode stays 0 when
     * cameraProvider.mCameraX is null, which lets the bind go ahead.
     */
    public static final void bindCamera(CameraRecordingService service, ProcessCameraProvider cameraProvider) {
        /* Inlined by R8 (Recorder.Builder and QualitySelector.from), kept as it was:
        int cameraMode = 0;
        service.getClass();
        // The same executor is passed twice to the recorder constructor below.
        d_2 recorderExecutor = E_2.j0;
        a_2 mediaSpec = a_2.a().d();
        k_2 defaultVideoSpec = k_2.a().c();
        g_2 quality = g_2.e;
        c_2 fallbackStrategy = new c_2(quality, 3);
        // The requested quality must be listed in g_2.k; the result goes to l_2.e together with
        // the message built next to it.
        boolean contains = g_2.k.contains(quality);
        l_2.e("Invalid quality: " + quality, contains);
        g0_2 qualitySelector = new g0_2(Collections.singletonList(quality), fallbackStrategy);
        f_2 qualityBuilder = new f_2();
        qualityBuilder.I = defaultVideoSpec.a;
        qualityBuilder.J = defaultVideoSpec.b;
        qualityBuilder.K = defaultVideoSpec.c;
        qualityBuilder.L = defaultVideoSpec.d;
        qualityBuilder.I = qualitySelector;
        k_2 qualityVideoSpec = qualityBuilder.c();
        // The second copy starts from qualityVideoSpec and replaces only K, so the quality
        // selector set above is kept.
        f_2 bitrateBuilder = new f_2();
        bitrateBuilder.I = qualityVideoSpec.a;
        bitrateBuilder.J = qualityVideoSpec.b;
        bitrateBuilder.K = qualityVideoSpec.c;
        bitrateBuilder.L = qualityVideoSpec.d;
        // Fixed bitrate of 2.5 Mbps
        bitrateBuilder.K = new Range<>(2500000, 2500000);
        k_2 videoSpec = bitrateBuilder.c();
        E_2 recorder = new E_2(new S.d_2(videoSpec, mediaSpec, -1), recorderExecutor, recorderExecutor);
        */
        service.getClass();
        // Quality HD with a lower-or-higher fallback, fixed bitrate of 2.5 Mbps
        Recorder recorder = new Recorder.Builder()
                .setQualitySelector(QualitySelector.from(Quality.HD, FallbackStrategy.lowerQualityOrHigherThan(Quality.HD)))
                .setTargetVideoEncodingBitRate(2500000).build();
        // Rotation is read from display 0 once per bind and stored as the capture's target
        // rotation.
        Display display = service.getSystemService(DisplayManager.class).getDisplay(0);
        VideoCapture.Builder<Recorder> captureBuilder = new VideoCapture.Builder<>(recorder);
        int rotation = display.getRotation();
        /* Inlined by R8 (VideoCapture.Builder.setTargetRotation), kept as it was:
        D.c_2 targetRotationOption = b0_2.j;
        Integer targetRotation = rotation;
        j0_2 captureConfig = captureBuilder.b;
        */
        captureBuilder.setTargetRotation(rotation);
        // The capture is built from the configuration that now holds the rotation, on top of the
        // recorder given to captureBuilder.
        VideoCapture<Recorder> capture = captureBuilder.build();
        CameraSelector cameraSelector;
        // The frontCamera setting alone picks between the selectors DEFAULT_FRONT_CAMERA and DEFAULT_BACK_CAMERA.
        if (service.settings.getFrontCamera()) {
            cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
        } else {
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        }
        Intrinsics.checkNotNull(cameraSelector);
        // Unbinding runs first, so the bind below starts with no bound use cases; each Trace
        // section is closed in finally even when a step throws.
        /* Inlined by R8 (body of ProcessCameraProvider.unbindAll), kept as it was:
        Trace.beginSection(F.f_2.R("CX:unbindAll"));
        try {
            d3.d_2.g();
            e.b(cameraProvider, 0);
            cameraProvider.c.v();
        } finally {
            Trace.endSection();
        }
        */
        cameraProvider.unbindAll();
        UseCase[] useCases = {capture};
        /* Inlined by R8 (body of ProcessCameraProvider.bindToLifecycle), kept as it was:
        Trace.beginSection(F.f_2.R("CX:bindToLifecycle"));
        try {
            w_2 cameraX = cameraProvider.d;
            if (cameraX != null) {
                u.l_2 cameraFactory = cameraX.f;
                if (cameraFactory == null) {
                    throw new IllegalStateException("CameraX not initialized yet.");
                }
                // A mode value of 2 makes the single-camera bind below throw
                // UnsupportedOperationException.
                cameraMode = cameraFactory.b.I;
            }
            if (cameraMode == 2) {
                throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
            }
            e.b(cameraProvider, 1);
            // Passes this service, the selector and a copy of the one-element use-case array.
            cameraProvider.c(service, cameraSelector, Arrays.copyOf(useCases, 1));
        } finally {
            Trace.endSection();
        }
        */
        cameraProvider.bindToLifecycle(service, cameraSelector, useCases);
        // Assigned only after the bind returns without throwing, because startRecording reads this
        // field and creates nothing while it is null.
        service.videoCapture = capture;
        service.startRecording();
    }

    /**
     * Logs under the tag DrariroCamera, shows the message as a toast on the application context,
     * then stops the service; the throwable goes only to the log.
     */
    public final void reportError(String message, Throwable throwable) {
        Log.w("DrariroCamera", message, throwable);
        Toast.makeText(getApplicationContext(), message, 1).show();
        stopSelf();
    }

    /**
     * Each call first hands a new CameraStoreCollector to BuildersKt.launch on LifecycleOwnerKt.getLifecycleScope(this), even when no
     * capture is bound. With a capture, it builds the MediaStore output options, decides on audio
     * and reserves a recording id under the recorder lock. The recorder's state at that moment
     * decides the outcome: a free state queues a pending recording, and a busy state ends in
     * IllegalStateException.
     */
    public final void startRecording() {
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
        /* Inlined by R8 (PendingRecording.start), kept as it was:
        S.h_2 existingRecording = null;
        */
        CameraStoreCollector collector = new CameraStoreCollector(this);
        int errorCode = 0;
        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> collector.run(continuation));
        VideoCapture<Recorder> capture = this.videoCapture;
        if (capture != null) {
            Recorder recorder = capture.getOutput();
            RecordingRepository recordingRepository = this.store;
            if (recordingRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            // Names use local time to the second with Locale.US formatting, so two starts within
            // the same second produce the same display name.
            String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", "Drariro_" + timestamp + ".mp4");
            contentValues.put("mime_type", "video/mp4");
            // Recordings are written as video/mp4 under RecordingRepository.recordingsFolder in
            // the external video collection.
            contentValues.put("relative_path", RecordingRepository.recordingsFolder);
            ContentResolver contentResolver = recordingRepository.context.getContentResolver();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            /* Inlined by R8 (MediaStoreOutputOptions.Builder), kept as it was:
            l_2.i(contentResolver, "Content resolver can't be null.");
            l_2.i(uri, "Collection Uri can't be null.");
            if (m_2.c == null) {
                throw new NullPointerException("Null contentValues");
            }
            m_2 outputOptions = new m_2(new S.e(0L, 300000L, contentResolver, uri, contentValues));
            */
            MediaStoreOutputOptions outputOptions = new MediaStoreOutputOptions.Builder(contentResolver, uri)
                    .setContentValues(contentValues).setDurationLimitMillis(300000L).build();
            PendingRecording pendingRecording = recorder.prepareRecording(this, outputOptions);
            // withAudio needs both the recordAudio setting and a 0 result from ContextCompat.checkSelfPermission for
            // RECORD_AUDIO. A later -1 from PermissionChecker.checkSelfPermission throws SecurityException instead of falling
            // back to video without audio.
            boolean recordAudio = this.settings.getRecordAudio();
            boolean idle = true;
            boolean withAudio;
            if (recordAudio && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                /* Inlined by R8 (body of PendingRecording.withAudioEnabled), kept as it was:
                if (q0.e.a(context, "android.permission.RECORD_AUDIO") == -1) {
                    throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
                }
                // With audio requested, the recorder's stored spec must pass this non-zero check,
                // or l_2.j receives the message.
                l_2.j("The Recorder this recording is associated to doesn't support audio.",
                        ((S.d_2) E_2.l(recorder.B_3)).b.e != 0);
                */
                pendingRecording = pendingRecording.withAudioEnabled();
                withAudio = true;
            } else {
                withAudio = false;
            }
            Executor mainExecutor = getMainExecutor();
            // Recording events go to a RecordingEventListener built around this service and are delivered through
            // the main executor.
            RecordingEventListener eventListener = new RecordingEventListener(this);
            /* Inlined by R8 (body of PendingRecording.start: Recorder's private state machine), kept as it was:
            l_2.i(mainExecutor, "Listener Executor can't be null.");
            long recordingId;
            IOException startError;
            // Id allocation and the state switch both hold recorder.g, so ids handed out through
            // this path are distinct. For example, n = 4 gives id 5 and leaves n at 5.
            synchronized (recorder.g) {
                recordingId = recorder.n + 1L;
                recorder.n = recordingId;
                // Ordinals 0, 3, 6, 7 and 8 accept a new recording. 1 and 2 report recorder.m as
                // already pending, and 4 and 5 report recorder.l as in progress. Any other ordinal
                // changes nothing and still yields a handle below.
                switch (recorder.i_2.ordinal()) {
                    case 0:
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        {
                            D_2 currentState = recorder.i_2;
                            D_2 idlingState = D_2.IDLING;
                            // In IDLING, neither l nor m may be set; the flag passed to l_2.j is
                            // false when either of them exists.
                            if (currentState == idlingState) {
                                l_2.j("Expected recorder to be idle but a recording is either pending or in progress.",
                                        recorder.l != null || recorder.m != null ? false : idle);
                            }
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                S.h_2 pendingRecording = new S.h_2(outputOptions, mainExecutor, eventListener, withAudio, recordingId);
                                pendingRecording.e(context);
                                // The pending recording is stored in m before the state changes.
                                // From IDLING or ERROR, an r_2 task with argument 0 or 1 is also
                                // posted to recorder.d; the other accepted states only change
                                // state.
                                recorder.m = pendingRecording;
                                D_2 stateBeforeStart = recorder.i_2;
                                if (stateBeforeStart == idlingState) {
                                    recorder.B(D_2.PENDING_RECORDING);
                                    recorder.d.execute(new r_2(recorder, 0));
                                    startError = null;
                                    break;
                                }
                                if (stateBeforeStart == D_2.ERROR) {
                                    recorder.B(D_2.PENDING_RECORDING);
                                    recorder.d.execute(new r_2(recorder, 1));
                                    startError = null;
                                    break;
                                }
                                recorder.B(D_2.PENDING_RECORDING);
                                startError = null;
                                break;
                            } catch (IOException e) {
                                startError = e;
                                errorCode = 5;
                                break;
                            }
                        }
                    case 1:
                    case 2:
                        {
                            existingRecording = recorder.m;
                            existingRecording.getClass();
                            startError = null;
                            break;
                        }
                    case 4:
                    case 5:
                        existingRecording = recorder.l;
                        startError = null;
                        break;
                    default:
                        startError = null;
                        break;
                }
            }
            // Checked after leaving the synchronized block, so this exception is thrown without
            // holding recorder.g.
            if (existingRecording != null) {
                throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
            }
            G_2 recording;
            // On a start error, recorder.j gets a fresh S.h_2 carrying the same id, and the
            // returned G_2 gets true as its last argument; otherwise it gets false.
            if (errorCode != 0) {
                d3.d_2.m("Recorder", "Recording was started when the Recorder had encountered error " + startError);
                recorder.j(new S.h_2(outputOptions, mainExecutor, eventListener, withAudio, recordingId), errorCode, startError);
                recording = new G_2(recorder, recordingId, outputOptions, true);
            } else {
                recording = new G_2(recorder, recordingId, outputOptions, false);
            }
            */
            Recording recording = pendingRecording.start(mainExecutor, eventListener);
            this.activeRecording = recording;
            return;
        }
    }

    @Override
    public final void onCreate() {
        // store needs the application context, so it is created here, before any start command can
        // reach startRecording.
        super.onCreate();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.store = new RecordingRepository(applicationContext);
    }

    @Override
    public final void onDestroy() {
        // Clears the shared flag before the superclass teardown, so readers see FALSE from this
        // point on.
        runningState.setValue(Boolean.FALSE);
        super.onDestroy();
    }

    /**
     * When Intrinsics.areEqual matches the intent's action against "stop", the active recording is closed, or
     * the service stops at once if nothing is recording. Any other intent, including a null one,
     * builds the notification and enters the foreground, but only on the first such call.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "stop")) {
            this.stopRequested = true;
            Recording recording = this.activeRecording;
            // With a recording open, only close() is called here; this method does not stop the
            // service in that case.
            if (recording != null) {
                recording.close();
            } else {
                stopSelf();
            }
        } else if (!this.notificationShown) {
            this.notificationShown = true;
            // The 128 bit is set only when ContextCompat.checkSelfPermission reports 0 for RECORD_AUDIO. From API 30 it is
            // combined with 0x40; below that serviceType stays 0. For example, granted on API 34
            // gives 128 | 64 = 192.
            int audioType = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE : 0;
            int sdk = Build.VERSION.SDK_INT;
            int serviceType;
            if (sdk >= 30) {
                serviceType = audioType | 0x40;
            } else {
                serviceType = 0;
            }
            // This channel id must match the one passed to Notification.Builder when the builder is created
            // below.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("Drariro_camera", "Câmera de segurança", 2));
            // The notification action sends this intent back to onStartCommand, where the "stop"
            // action closes the recording.
            Intent stopIntent = new Intent(this, CameraRecordingService.class).setAction("stop");
            Intrinsics.checkNotNullExpressionValue(stopIntent, "setAction(...)");
            PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, 201326592);

            /* Inlined by R8 (body of NotificationCompat.Builder.build), kept as it was:
            // Notification Config
            ArrayList actions = new ArrayList<>();
            ArrayList people = new ArrayList<>();
            ArrayList invisibleActions = new ArrayList<>();
            // This Notification only carries default field values that are copied into the
            // builder; it is never posted itself.
            Notification notification = new Notification();
            notification.when = System.currentTimeMillis();
            notification.audioStreamType = -1;
            ArrayList personUris = new ArrayList<>();
            CharSequence title = a.a_2.p("Câmera gravando");
            CharSequence text = a.a_2.p("O vídeo fica salvo só neste celular");
            notification.icon = 2131165329;
            // Bit 2 is what setOngoing reads from these flags below, so the built notification is
            // ongoing.
            notification.flags |= 2;
            // The only action added, built around the stop PendingIntent.
            actions.add(new p0.i(service));

            // Build notification
            new ArrayList<>();
            Bundle extras = new Bundle();
            Notification.Builder builder = q_2.a(this, "Drariro_camera");
            builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                    .setContent(notification.contentView).setTicker(notification.tickerText, null)
                    .setVibrate(notification.vibrate)
                    .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                    .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                    .setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults)
                    .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(null)
                    .setDeleteIntent(notification.deleteIntent)
                    .setFullScreenIntent(null, (notification.flags & 128) != 0).setNumber(0).setProgress(0, 0, false);
            o_2.b(builder, null);
            j.b(j.d(j.c(builder, null), true), 0);
            // Each action's extras are copied into a new Bundle before flags are added, so
            // action.a_3 is not modified; each setter is applied only on the API level checked
            // next to it.
            for (p0.i action : (ArrayList<p0.i>) actions) {
                IconCompat icon = action.b;
                IconCompat actionIcon = action.b;
                Notification.Action.Builder actionBuilder = o_2.a(actionIcon != null ? t0.d_2.c(actionIcon, null) : null, action.e, action.f);
                Bundle actionExtras = action.a_3;
                Bundle actionBundle;
                if (actionExtras != null) {
                    actionBundle = new Bundle(actionExtras);
                } else {
                    actionBundle = new Bundle();
                }
                boolean allowGeneratedReplies = action.c;
                actionBundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
                int actionSdk = Build.VERSION.SDK_INT;
                p0.p_2.a(actionBuilder, allowGeneratedReplies);
                actionBundle.putInt("android.support.action.semanticAction", 0);
                if (actionSdk >= 28) {
                    p0.r_2.b(actionBuilder, 0);
                }
                if (actionSdk >= 29) {
                    p0.s_2.c(actionBuilder, false);
                }
                if (actionSdk >= 31) {
                    t_2.a(actionBuilder, false);
                }
                actionBundle.putBoolean("android.support.action.showsUserInterface", action.d);
                p0.m_2.b(actionBuilder, actionBundle);
                p0.m_2.a(builder, p0.m_2.d(actionBuilder));
            }
            int sdkVersion = Build.VERSION.SDK_INT;
            p0.k_2.a(builder, true);
            p0.m_2.i(builder, false);
            p0.m_2.g(builder, null);
            p0.m_2.j(builder, null);
            p0.m_2.h(builder, false);
            p0.n_2.b(builder, null);
            p0.n_2.c(builder, 0);
            p0.n_2.f(builder, 0);
            p0.n_2.d(builder, null);
            p0.n_2.e(builder, notification.sound, notification.audioAttributes);
            // Below API 28, people entries are placed before personUris in a combined collection
            // sized for both, and the result replaces personUris.
            if (sdkVersion < 28) {
                int size = people.size();
                ArrayList peopleUris = new ArrayList<>(size);
                Iterator iterator = people.iterator();
                if (iterator.hasNext()) {
                    throw B.t_2.d(iterator);
                }
                int capacity = personUris.size() + peopleUris.size();
                e0.c_2 combined = new e0.c_2(capacity);
                combined.addAll(peopleUris);
                combined.addAll(personUris);
                personUris = new ArrayList<>(combined);
            }
            if (!personUris.isEmpty()) {
                Iterator iterator = personUris.iterator();
                while (iterator.hasNext()) {
                    p0.n_2.a(builder, (String) iterator.next());
                }
            }
            Bundle carExtras;
            // Invisible actions are written under "android.car.EXTENSIONS" both into carExtras,
            // which goes to p0.l_2.a, and into extras. Each is keyed by its index as a string,
            // e.g. "0" for the first.
            if (invisibleActions.size() > 0) {
                carExtras = new Bundle();
                Bundle carExtensions = carExtras.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle carExtensionsCopy = new Bundle(carExtensions);
                Bundle invisibleBundle = new Bundle();
                for (int index = 0; index < invisibleActions.size(); index++) {
                    String key = Integer.toString(index);
                    p0.i invisibleAction = (p0.i) invisibleActions.get(index);
                    Bundle actionData = new Bundle();
                    IconCompat icon = invisibleAction.b;
                    IconCompat actionIcon = invisibleAction.b;
                    int iconId;
                    if (actionIcon != null) {
                        iconId = actionIcon.b();
                    } else {
                        iconId = 0;
                    }
                    actionData.putInt("icon", iconId);
                    actionData.putCharSequence("title", invisibleAction.e);
                    actionData.putParcelable("actionIntent", invisibleAction.f);
                    Bundle actionExtras = invisibleAction.a_3;
                    Bundle actionBundle;
                    if (actionExtras != null) {
                        actionBundle = new Bundle(actionExtras);
                    } else {
                        actionBundle = new Bundle();
                    }
                    actionBundle.putBoolean("android.support.allowGeneratedReplies", invisibleAction.c);
                    actionData.putBundle("extras", actionBundle);
                    actionData.putParcelableArray("remoteInputs", null);
                    actionData.putBoolean("showsUserInterface", invisibleAction.d);
                    actionData.putInt("semanticAction", 0);
                    invisibleBundle.putBundle(key, actionData);
                }
                carExtensions.putBundle("invisible_actions", invisibleBundle);
                carExtensionsCopy.putBundle("invisible_actions", invisibleBundle);
                carExtras.putBundle("android.car.EXTENSIONS", carExtensions);
                extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
            } else {
                carExtras = null;
            }
            int buildSdk = Build.VERSION.SDK_INT;
            p0.l_2.a(builder, carExtras);
            p0.p_2.e(builder, null);
            q_2.b(builder, 0);
            q_2.e(builder, null);
            q_2.f(builder, null);
            q_2.g(builder, 0L);
            q_2.d(builder, 0);
            // The literal channel id is non-empty, so this always runs and clears sound, defaults,
            // lights and vibration on the builder.
            if (!TextUtils.isEmpty("Drariro_camera")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
            if (buildSdk >= 28) {
                Iterator iterator = people.iterator();
                if (iterator.hasNext()) {
                    throw B.t_2.d(iterator);
                }
            }
            if (buildSdk >= 29) {
                p0.s_2.a(builder, true);
                p0.s_2.b(builder, null);
            }
            if (buildSdk >= 31) {
                t_2.b(builder, 1);
            }
            Notification built = j.a(builder);
            */
            // An ongoing notification with a chronometer and one "Parar" action sending the stop intent.
            Notification.Builder builder = new Notification.Builder(this, "Drariro_camera")
                    .setSmallIcon(R.drawable.ic_camera_recording).setContentTitle("Câmera gravando")
                    .setContentText("O vídeo fica salvo só neste celular").setOngoing(true)
                    .setUsesChronometer(true).setShowWhen(true).setPriority(Notification.PRIORITY_DEFAULT)
                    .addAction(new Notification.Action.Builder(
                            Icon.createWithResource(this, R.drawable.ic_camera_stop), "Parar", stopPendingIntent).build());
            if (Build.VERSION.SDK_INT >= 31) {
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }
            Notification built = builder.build();
            Intrinsics.checkNotNullExpressionValue(built, "build(...)");
            // All three paths post notification id 1002; serviceType is passed only from API 29,
            // and plain startForeground is used below that.
            if (sdk >= 34) {
                startForeground(1002, built, serviceType);
            } else if (sdk >= 29) {
                startForeground(1002, built, serviceType);
            } else {
                startForeground(1002, built);
            }
            // Settings loading starts only after the service is in the foreground, and only on
            // this first non-stop start.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CameraSettingsLoader(this).run(continuation));
        }
        // The same value is returned for the stop path and the start path.
        return 2;
    }
}
