/*
 * Runs as a foreground service that keeps an ongoing, low-importance notification up while rides
 * are analysed. onCreate registers the "Drariro_overlay" channel, and each onStartCommand builds a
 * notification on that channel through the compat helpers, with MainActivity as its tap target,
 * then calls startForeground. The action, person and invisible-action lists begin empty, so the
 * loops and branches over them run only when the lists hold items.
 */
package com.drariro.app.service;


import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.drariro.app.R;
import com.drariro.app.ui.main.MainActivity;


import java.util.ArrayList;
import java.util.Iterator;

import androidx.core.app.NotificationCompat;



/**
 * Foreground Service que mantém uma notificação persistente enquanto a análise de corridas roda.
 */
public final class OverlayService extends Service {
    public static final int NONE = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means a bind request gets no interface, so the service works only when it
        // is started.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Low importance shows the notification without sound. The channel must exist before
        // onStartCommand posts on "Drariro_overlay", and creating it again with the same ID does not
        // add a second channel.
        NotificationChannel channel = new NotificationChannel(
                "Drariro_overlay", "Drariro Ativo", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Drariro está analisando corridas");
        channel.setShowBadge(false);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each start reuse one PendingIntent and
        // refresh its intent. FLAG_IMMUTABLE stops the receiver from altering the intent and is
        // needed on recent Android versions.
        PendingIntent contentIntent = PendingIntent.getActivity(
                this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Monta a notificação persistente do serviço em primeiro plano
        /* Inlined by R8 (body of NotificationCompat.Builder.build), kept as it was:
        ArrayList<EventAccessor> actions = new ArrayList<>();
        ArrayList<Object> persons = new ArrayList<>();
        ArrayList<EventAccessor> invisibleActions = new ArrayList<>();
        // The blank Notification only holds defaults whose fields are copied into the builder
        // below, so unset fields such as the content view, ticker, vibrate and lights pass through
        // as null or zero.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList<String> people = new ArrayList<>();
        CharSequence title = StorageHelper.limitLength("Drariro Ativo");
        CharSequence text = StorageHelper.limitLength("Analisando corridas em tempo real");
        notification.icon = 2131165346;
        // FLAG_ONGOING_EVENT is 2, so flags becomes 2. Below, (flags & 2) turns setOngoing on,
        // while the tests for 8, 0x10 and 0x80 stay false, so only-alert-once, auto-cancel and the
        // full-screen flag stay off.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        new ArrayList<>();
        Bundle extras = new Bundle();
        Notification.Builder builder = SemanticCompat.createBuilder(this, "Drariro_overlay");
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 0x80) != 0)
                .setNumber(0).setProgress(0, 0, false);
        RemoteInputCompat.setLargeIcon(builder, null);
        AddressFinder.setPriority(AddressFinder.setUsesChronometer(AddressFinder.setSubText(builder, null), false), 0);
        // For each action, copies its icon, title, intent and extras onto a platform Action. A
        // copy of the extras gets the added keys, so the action's own Bundle stays unchanged.
        for (EventAccessor action : actions) {
            IconCompat icon = action.icon;
            Notification.Action.Builder actionBuilder = RemoteInputCompat.createActionBuilder(
                    icon != null ? IconFactory.toIcon(icon, null) : null, action.title, action.actionIntent);
            Bundle sourceExtras = action.extras;
            Bundle actionExtras;
            if (sourceExtras != null) {
                actionExtras = new Bundle(sourceExtras);
            } else {
                actionExtras = new Bundle();
            }
            boolean allowGeneratedReplies = action.allowGeneratedReplies;
            actionExtras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            int apiLevel = Build.VERSION.SDK_INT;
            BuilderFactory.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies);
            actionExtras.putInt("android.support.action.semanticAction", 0);
            // Semantic actions exist from API 28, contextual flags from API 29 and the
            // authentication-required flag from API 31. The semantic action and generated-replies
            // values are written into actionExtras on every API level.
            if (apiLevel >= 28) {
                CompatFlags.setSemanticAction(actionBuilder, 0);
            }
            if (apiLevel >= 29) {
                AuthCompat.setContextual(actionBuilder, false);
            }
            if (apiLevel >= 31) {
                BuilderCompat.setAuthenticationRequired(actionBuilder, false);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
            MiscCompat.addExtras(actionBuilder, actionExtras);
            MiscCompat.addAction(builder, MiscCompat.buildAction(actionBuilder));
        }
        // setShowWhen(true) shows the time stored in notification.when.
        int sdkInt = Build.VERSION.SDK_INT;
        SettingToggleCollector.setShowWhen(builder, true);
        MiscCompat.setLocalOnly(builder, false);
        MiscCompat.setGroup(builder, null);
        MiscCompat.setSortKey(builder, null);
        MiscCompat.setGroupSummary(builder, false);
        ActionBuilderCompat.setCategory(builder, null);
        ActionBuilderCompat.setColor(builder, 0);
        ActionBuilderCompat.setVisibility(builder, 0);
        ActionBuilderCompat.setPublicVersion(builder, null);
        ActionBuilderCompat.setSound(builder, notification.sound, notification.audioAttributes);
        // Below API 28, people are plain URI strings. Person URIs go ahead of the existing people
        // entries in one merged list.
        if (sdkInt < 28) {
            ArrayList<String> personUris = new ArrayList<>(persons.size());
            Iterator<Object> iterator = persons.iterator();
            // A lista de pessoas nunca recebe elementos
            if (iterator.hasNext()) {
                throw TextHashes.unexpectedElement(iterator);
            }
            SizedList merged = new SizedList(people.size() + personUris.size());
            merged.addAll(personUris);
            merged.addAll(people);
            people = new ArrayList<>(merged);
        }
        if (!people.isEmpty()) {
            Iterator<String> iterator = people.iterator();
            while (iterator.hasNext()) {
                ActionBuilderCompat.addPerson(builder, iterator.next());
            }
        }
        Bundle builderExtras;
        // Invisible actions go in the "android.car.EXTENSIONS" bundle under "invisible_actions",
        // one bundle per action keyed by its index as a string: "0", "1" and so on.
        if (invisibleActions.size() > 0) {
            builderExtras = new Bundle();
            // builderExtras was just created empty, so this lookup returns null and carExtender
            // always starts as a new Bundle.
            Bundle carExtender = builderExtras.getBundle("android.car.EXTENSIONS");
            if (carExtender == null) {
                carExtender = new Bundle();
            }
            Bundle carExtenderCopy = new Bundle(carExtender);
            Bundle invisibleBundle = new Bundle();
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                EventAccessor action = invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                IconCompat icon = action.icon;
                actionBundle.putInt("icon", icon != null ? icon.getResId() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.actionIntent);
                Bundle sourceExtras = action.extras;
                Bundle actionExtras;
                if (sourceExtras != null) {
                    actionExtras = new Bundle(sourceExtras);
                } else {
                    actionExtras = new Bundle();
                }
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                actionBundle.putBundle("extras", actionExtras);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                invisibleBundle.putBundle(key, actionBundle);
            }
            carExtender.putBundle("invisible_actions", invisibleBundle);
            // The same invisibleBundle goes into both the car extender and its copy. The extender
            // is attached to builderExtras and the copy to the local extras.
            carExtenderCopy.putBundle("invisible_actions", invisibleBundle);
            builderExtras.putBundle("android.car.EXTENSIONS", carExtender);
            extras.putBundle("android.car.EXTENSIONS", carExtenderCopy);
        } else {
            builderExtras = null;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        ExtenderCompat.setExtras(builder, builderExtras);
        // The values are neutral: no remote-input history, settings text, shortcut or timeout;
        // badge icon type 0 is BADGE_ICON_NONE and group alert behavior 0 is GROUP_ALERT_ALL.
        BuilderFactory.setRemoteInputHistory(builder, null);
        SemanticCompat.setBadgeIconType(builder, 0);
        SemanticCompat.setSettingsText(builder, null);
        SemanticCompat.setShortcutId(builder, null);
        SemanticCompat.setTimeoutAfter(builder, 0L);
        SemanticCompat.setGroupAlertBehavior(builder, 0);
        // The literal is never empty, so this always runs. It clears the per-notification sound,
        // defaults, lights and vibration, so the channel's settings apply.
        if (!TextUtils.isEmpty("Drariro_overlay")) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        // On API 28 and up the same persons check runs, and any element throws as in the older
        // branch.
        if (sdkVersion >= 28) {
            Iterator<Object> iterator = persons.iterator();
            if (iterator.hasNext()) {
                throw TextHashes.unexpectedElement(iterator);
            }
        }
        // Both setters exist only from API 29. They allow system-generated contextual actions and
        // attach no bubble.
        if (sdkVersion >= 29) {
            AuthCompat.setAllowSystemGeneratedContextualActions(builder, true);
            AuthCompat.setBubbleMetadata(builder, null);
        }
        Notification builtNotification = AddressFinder.build(builder);
        */
        Notification builtNotification = new NotificationCompat.Builder(this, "Drariro_overlay")
                .setSmallIcon(R.drawable.ic_overlay_notification).setContentTitle("Drariro Ativo")
                .setContentText("Analisando corridas em tempo real").setContentIntent(contentIntent)
                .setOngoing(true).setShowWhen(true).build();

        // ID 1001 is fixed, so each onStartCommand replaces the same notification instead of
        // adding one, and the ID must be non-zero. START_STICKY asks the system to recreate the
        // service after it is killed, possibly calling onStartCommand with a null intent, which
        // this method never reads.
        startForeground(1001, builtNotification);
        return START_STICKY;
    }
}
