/*
 * Carries the four text fields of one verification entry and makes them Parcelable through
 * CREATOR. The fields start as empty strings, but a value read back from a Parcel can be null if
 * null was written.
 */
package com.fenravan.sdk.verification;

import android.os.Parcel;
import android.os.Parcelable;

public final class VerificationData implements Parcelable {
	public static final Parcelable.Creator<VerificationData> CREATOR = new VerificationCreator();

	public String apiFramework = "";
	public String vendorKey = "";
	public String vendorParams = "";
	public String vendorUrl = "";

	@Override
	public final String toString() {
		// Builds a brace-delimited block indented two tabs, with one name : value line per field
		// at three tabs.
		StringBuilder result = new StringBuilder();
		result.append("\t\tverification {\n");
		result.append("\t\t\tapiFramework : ").append(this.apiFramework).append("\n");
		result.append("\t\t\tvendorKey : ").append(this.vendorKey).append("\n");
		result.append("\t\t\tvendorParams : ").append(this.vendorParams).append("\n");
		result.append("\t\t\tvendorUrl : ").append(this.vendorUrl).append("\n");
		result.append("\t\t}\n");
		return result.toString();
	}

	@Override
	public final int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.apiFramework);
		dest.writeString(this.vendorKey);
		dest.writeString(this.vendorParams);
		dest.writeString(this.vendorUrl);
	}
}
