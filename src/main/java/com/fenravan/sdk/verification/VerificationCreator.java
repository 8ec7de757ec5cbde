/*
 * Rebuilds a VerificationData from a Parcel by reading its four strings in the same order that
 * writeToParcel writes them; if either order changes, the fields are read into the wrong places.
 * newArray supplies typed arrays for the Parcelable framework.
 */
package com.fenravan.sdk.verification;

import android.os.Parcel;
import android.os.Parcelable;

public final class VerificationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        VerificationData verificationData = new VerificationData();
        verificationData.apiFramework = parcel.readString();
        verificationData.vendorKey = parcel.readString();
        verificationData.vendorParams = parcel.readString();
        verificationData.vendorUrl = parcel.readString();
        return verificationData;
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerificationData[size];
    }
}
