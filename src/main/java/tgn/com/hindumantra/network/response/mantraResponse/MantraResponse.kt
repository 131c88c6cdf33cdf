/*
 * Gson fills mantraData from the JSON array under key mantraData.
 */
package tgn.com.hindumantra.network.response.mantraResponse

import com.google.gson.annotations.SerializedName

data class MantraResponse(@SerializedName("mantraData") val mantraData: ArrayList<MantraData>)
