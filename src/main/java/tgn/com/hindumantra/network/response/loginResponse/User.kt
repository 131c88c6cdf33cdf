/*
 * Holds one user's email, id and name, all as strings.
 */
package tgn.com.hindumantra.network.response.loginResponse

data class User(
    val email: String,
    val id: String,
    val name: String
)
