/*
 * Supplies the settings store for a Context through one static delegate. The static block builds a
 * property reference for a dataStore getter and creates the delegate with a fixed name.
 * getSettingsStore passes the context and that reference to the delegate's getValue.
 */
package app.data;

import android.content.Context;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import kotlin.reflect.KProperty;
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate;

public abstract class SettingsDataStore {
    public static final KProperty[] storeProperties;
    public static final PreferenceDataStoreSingletonDelegate dataStoreDelegate;

    static {
        PropertyReference1Impl storeProperty = new PropertyReference1Impl(SettingsDataStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        Reflection.property1(storeProperty);
        storeProperties = new KProperty[]{storeProperty};
        dataStoreDelegate = (PreferenceDataStoreSingletonDelegate) androidx.datastore.preferences.PreferenceDataStoreDelegateKt.preferencesDataStore("Drariro_settings", null, context -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    public static final DataStore<Preferences> getSettingsStore(Context context) {
        // Index 0 is the only entry, filled in by the static block.
        KProperty property = storeProperties[0];
        return dataStoreDelegate.getValue(context, property);
    }
}
