package com.drariro.app

import android.app.Activity
import android.app.Service
import android.content.Intent
import androidx.datastore.preferences.core.edit
import app.data.AuthStore
import app.data.SettingsDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * The screens and services a test opens, ended when the test ends (use as a @Rule), so that none of them receives the
 * next test's data. Then it waits until every save made so far has landed in the two stores: a screen's save runs its
 * edit on the main thread, and one left queued there when the test ends would hold up every later edit.
 */
class Screens : ExternalResource() {

    override fun after() {
        activities.asReversed().forEach { it.close() }
        services.asReversed().forEach { it.destroy() }
        activities.clear()
        services.clear()
        val app = RuntimeEnvironment.getApplication()
        for (store in listOf(SettingsDataStore.getSettingsStore(app), AuthStore.getTokenStore(app))) {
            // The store handles edits in order, so this empty one ends after the saves queued before it.
            val emptyEdit = CoroutineScope(Dispatchers.IO).async { store.edit { } }
            Await.until("earlier saves stored") { emptyEdit.isCompleted }
            runBlocking { emptyEdit.await() }
        }
    }

    companion object {
        private val activities = mutableListOf<ActivityController<*>>()
        private val services = mutableListOf<ServiceController<*>>()

        /**
         * Builds the activity, as the system would start it with the intent, and takes it to resumed. It waits for
         * the app start first: the saved theme it applies recreates a screen already open, which cancels its work.
         */
        @JvmStatic
        @JvmOverloads
        fun <T : Activity> open(type: Class<T>, intent: Intent? = null): ActivityController<T> {
            awaitAppStart()
            return Robolectric.buildActivity(type, intent).also { activities += it }.setup()
        }

        /** Waits until the app start has applied the saved theme. */
        @JvmStatic
        fun awaitAppStart() {
            val start = (RuntimeEnvironment.getApplication() as DrariroApp).scope.coroutineContext[Job]!!
            Await.until("app start") { start.children.none() }
        }

        /** Builds the service and creates it. */
        @JvmStatic
        @JvmOverloads
        fun <T : Service> service(type: Class<T>, intent: Intent? = null): ServiceController<T> =
            Robolectric.buildService(type, intent).also { services += it }.create()
    }
}
