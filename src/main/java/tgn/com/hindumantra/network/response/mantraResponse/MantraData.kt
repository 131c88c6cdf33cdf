/*
 * Describes one mantra record, with SerializedName annotations tying each property to its JSON key
 * for Gson, mapping snake_case keys like created_at to camelCase names.
 */
package tgn.com.hindumantra.network.response.mantraResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable lets an instance be written with standard Java object serialization.
 */
data class MantraData(
    @SerializedName("audio")
    val audio: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("mantra")
    val mantra: String,
    @SerializedName("meaning")
    val meaning: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("updated_at")
    val updatedAt: String
) : Serializable
