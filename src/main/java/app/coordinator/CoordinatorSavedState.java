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
    public SparseArray childStates;

    public CoordinatorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int i = parcel.readInt();
        int[] iArr = new int[i];
        parcel.readIntArray(iArr);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        this.childStates = new SparseArray(i);
        for (int i2 = 0; i2 < i; i2++) {
            // append fits here because keys come back in the order keyAt wrote them, which is
            // ascending.
            this.childStates.append(iArr[i2], readParcelableArray[i2]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SparseArray sparseArray = this.childStates;
        // A null map is written as size 0, so reading it back yields an empty map rather than
        // null.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i2 = 0; i2 < size; i2++) {
            iArr[i2] = this.childStates.keyAt(i2);
            parcelableArr[i2] = (Parcelable) this.childStates.valueAt(i2);
        }
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, i);
    }

    public CoordinatorSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
