/*
 * Holds one row of a premium feature comparison: a title and its free and premium values. It is
 * Parcelable, so it can be passed between Android components.
 */
package com.example.commoncodelibrary.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PremiumFeatureIntroPojo (var title:String,var isFree:String,var isPremium:String): Parcelable {
        /**
         * Reads the three strings in the order writeToParcel writes them, and turns a null into an
         * empty string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        ) {
        }

        /**
         * Changing the write order without changing the read order in the constructor would put
         * values into the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(isFree)
            parcel.writeString(isPremium)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android uses this named creator to rebuild instances and arrays from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<PremiumFeatureIntroPojo> {
            override fun createFromParcel(parcel: Parcel): PremiumFeatureIntroPojo {
                return PremiumFeatureIntroPojo(parcel)
            }

            override fun newArray(size: Int): Array<PremiumFeatureIntroPojo?> {
                return arrayOfNulls(size)
            }
        }


}
