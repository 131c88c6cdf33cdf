/*
 * Groups an error flag and message with the returned user list.
 */
package tgn.com.hindumantra.network.response.loginResponse

data class LoginResponse(
    val error: Boolean,
    val message: String,
    val users: List<User>
)
