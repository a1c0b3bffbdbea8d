/*
 * Kotlin face of the Java HistoryListUpdater: a suspend (List) -> Unit for collectLatest, built for
 * one HistoryActivity.
 */
package app.history

import com.drariro.app.ui.history.HistoryActivity

// The Java updater is a SuspendLambda of arity 2, which is what a suspend (T) -> Unit is at run
// time.
@Suppress("UNCHECKED_CAST")
fun HistoryListUpdater(activity: HistoryActivity): suspend (Any?) -> Unit =
    HistoryListUpdater(activity, null) as suspend (Any?) -> Unit
