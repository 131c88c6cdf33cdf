/*
 * Maps JSON keys lang, meaning and name onto three string properties through Gson.
 */
package tgn.com.hindumantra.network.response.mantraResponse

import com.google.gson.annotations.SerializedName

data class Test(@SerializedName("lang") val lang:String, @SerializedName("meaning") val meaning:String, @SerializedName("name") val name:String)
