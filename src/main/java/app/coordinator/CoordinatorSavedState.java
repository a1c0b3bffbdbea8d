/*
 * Parcels a CoordinatorLayout's saved state together with a sparse map from int keys to child
 * Parcelables. writeToParcel writes the count, then all keys as one int array, then all values as
 * one Parcelable array. The Parcel constructor reads them back in that same order and rebuilds the
 * map.
 */
package app.coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

public final class CoordinatorSavedState extends AbsSavedState {
    public static final Parcelable.Creator<CoordinatorSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<CoordinatorSavedState>() {
                @Override
                public CoordinatorSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                    return new CoordinatorSavedState(parcel, classLoader);
                }

                @Override
                public CoordinatorSavedState createFromParcel(Parcel parcel) {
                    return new CoordinatorSavedState(parcel, null);
                }

                @Override
                public CoordinatorSavedState[] newArray(int size) {
                    return new CoordinatorSavedState[size];
                }
            };
    public SparseArray behaviorStates;

    public CoordinatorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int size = parcel.readInt();
        int[] ids = new int[size];
        parcel.readIntArray(ids);
        Parcelable[] states = parcel.readParcelableArray(classLoader);
        this.behaviorStates = new SparseArray(size);
        for (int i = 0; i < size; i++) {
            // append fits here because keys come back in the order keyAt wrote them, which is
            // ascending.
            this.behaviorStates.append(ids[i], states[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SparseArray sparseArray = this.behaviorStates;
        // A null map is written as size 0, so reading it back yields an empty map rather than
        // null.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] ids = new int[size];
        Parcelable[] states = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            ids[i] = this.behaviorStates.keyAt(i);
            states[i] = (Parcelable) this.behaviorStates.valueAt(i);
        }
        parcel.writeIntArray(ids);
        parcel.writeParcelableArray(states, flags);
    }

    public CoordinatorSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
