/*
 * Rebuilds ReverseDrawerLayout.SavedState from a Parcel through its Parcel constructor, and
 * allocates typed arrays for the Parcelable framework.
 */
package com.alrimex.reversedrawerlayout.library;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<ReverseDrawerLayout.SavedState> {

    public ReverseDrawerLayout.SavedState createFromParcel(Parcel in) {
        return new ReverseDrawerLayout.SavedState(in);
    }

    public ReverseDrawerLayout.SavedState[] newArray(int size) {
        return new ReverseDrawerLayout.SavedState[size];
    }
}
