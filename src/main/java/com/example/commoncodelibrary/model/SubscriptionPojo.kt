/*
 * Holds one subscription item: an icon resource, a title, a subtitle and a premium flag. It is
 * Parcelable, so it flows between Android components through a Parcel.
 */
package com.example.commoncodelibrary.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SubscriptionPojo (val icon:Int, var title:String, val subTitle:String, var isPremium:Boolean) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them: int, two strings, then one
     * byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(icon)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        // The boolean is written as a single byte because this code writes it with writeByte, not
        // as a boolean value.
        parcel.writeByte(if (isPremium) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionPojo> {
        override fun createFromParcel(parcel: Parcel): SubscriptionPojo {
            return SubscriptionPojo(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionPojo?> {
            return arrayOfNulls(size)
        }
    }

}
