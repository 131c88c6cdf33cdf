/*
 * Holds a response carrying only an error flag and message.
 */
package tgn.com.hindumantra.network.response

data class BaseResponse(
    val error: Boolean,
    val message: String
)
