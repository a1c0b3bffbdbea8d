/*
 * Declares a preferences DataStore held by a property delegate, plus a one-element KProperty array
 * describing it. getTokenStore2 asks the delegate for the store using the given context and that
 * property.
 */
package app.data;

import I0.DataStore;

import J2.KProperty;

import F2.l_2;

import F2.ReflectionHelper;

import K0.DataStoreDelegate;

import d3.RequiredRateCalculator;

import h.i;

public abstract class AuthStore {
    public static final DataStoreDelegate tokenStore;
    public static final KProperty[] storeProperties;

    static {
        l_2 tokenStoreProperty = new l_2(AuthStore.class, "tokenStore", "getTokenStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        ReflectionHelper.INSTANCE.getClass();
        storeProperties = new KProperty[]{tokenStoreProperty};
        // The delegate is created once in the static initializer, so every caller shares it.
        tokenStore = RequiredRateCalculator.preferencesDataStore("Drariro_auth");
    }

    public static final DataStore getTokenStore2(i context) {
        KProperty property = storeProperties[0];
        return tokenStore.getValue(context, property);
    }
}
