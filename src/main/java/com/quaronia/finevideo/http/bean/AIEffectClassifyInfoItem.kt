/*
 * Gson-mapped AI effect template that can travel through a Parcel. writeToParcel writes the twelve
 * properties in declaration order, and CREATOR reads them back in that same order into the
 * constructor.
 */
package com.quaronia.finevideo.http.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One AI effect template; classifyUrl holds the effect code, redirectJson extra settings;
 * itemType_2 is the list item type (45 redirects to the tab in redirectUrl).
 */
@Keep
data class AIEffectClassifyInfoItem(
    val actionType: Int = 0,
    val bgUrl: String? = null,
    val bgUrlSmall: String? = null,
    val id: String = "",
    val classifyUrl: String = "",
    val redirectJson: String? = null,
    val lockType: Int = 0,
    val name: String = "",
    val needAd: Int = 0,
    val type: Int = 0,
    val redirectUrl: String? = null,
    @SerializedName("itemType") val itemType_2: Int = 0
) : Parcelable {
    /**
     * The order here must match createFromParcel exactly; swapping two writes would shift every
     * later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(actionType)
        dest.writeString(bgUrl)
        dest.writeString(bgUrlSmall)
        dest.writeString(id)
        dest.writeString(classifyUrl)
        dest.writeString(redirectJson)
        dest.writeInt(lockType)
        dest.writeString(name)
        dest.writeInt(needAd)
        dest.writeInt(type)
        dest.writeString(redirectUrl)
        dest.writeInt(itemType_2)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so the companion appears as the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<AIEffectClassifyInfoItem> {
        /**
         * id, classifyUrl and name are read with !!, which holds because their non-null values
         * were written. A parcel with nulls in those positions throws NullPointerException.
         */
        override fun createFromParcel(source: Parcel) = AIEffectClassifyInfoItem(
            source.readInt(), source.readString(), source.readString(), source.readString()!!,
            source.readString()!!, source.readString(), source.readInt(), source.readString()!!,
            source.readInt(), source.readInt(), source.readString(), source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<AIEffectClassifyInfoItem>(size)
    }
}
