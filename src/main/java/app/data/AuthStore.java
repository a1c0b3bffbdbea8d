/*
 * Declares a preferences DataStore held by a property delegate, plus a one-element KProperty array
 * describing it. getTokenStore asks the delegate for the store using the given context and that
 * property.
 */
package app.data;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.jvm.internal.Reflection;

import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate;

import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;

import android.content.Context;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class AuthStore {
    public static final PreferenceDataStoreSingletonDelegate tokenStore;
    public static final KProperty[] storeProperties;

    static {
        PropertyReference1Impl tokenStoreProperty = new PropertyReference1Impl(AuthStore.class, "tokenStore", "getTokenStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        Reflection.property1(tokenStoreProperty);
        storeProperties = new KProperty[]{tokenStoreProperty};
        // The delegate is created once in the static initializer, so every caller shares it.
        tokenStore = (PreferenceDataStoreSingletonDelegate) PreferenceDataStoreDelegateKt.preferencesDataStore("Drariro_auth", null, context -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    public static final DataStore<Preferences> getTokenStore(Context context) {
        KProperty property = storeProperties[0];
        return tokenStore.getValue(context, property);
    }
}
