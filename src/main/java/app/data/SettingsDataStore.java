/*
 * Supplies the settings store for a Context through one static delegate. The static block builds a
 * property reference for a dataStore getter and creates the delegate with a fixed name.
 * getDataStore2 passes the context and that reference to the delegate's getValue.
 */
package app.data;

import android.content.Context;
import F2.PropertyReference1Impl;
import F2.Reflection;
import I0.DataStore;
import J2.KProperty;
import K0.PreferenceDataStoreSingletonDelegate;

public abstract class SettingsDataStore {
    public static final KProperty[] delegates;
    public static final PreferenceDataStoreSingletonDelegate dataStoreDelegate;

    static {
        PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(SettingsDataStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        Reflection.factory.getClass();
        delegates = new KProperty[]{propertyReference1Impl};
        dataStoreDelegate = d3.d_2.C("Drariro_settings");
    }

    public static final DataStore getDataStore2(Context context) {
        // Index 0 is the only entry, filled in by the static block.
        KProperty property = delegates[0];
        return dataStoreDelegate.getValue(context, property);
    }
}
