// Stand-in for the app's API server, which can't be had here: HTTP on 127.0.0.1 serving the
// routes of APIServices. Mantras come from a JSON data file (an array of mantras, each meaning an
// array that is sent as the JSON text the app parses); users and expenses are kept while it runs.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class MantraServer(dataFile: File, port: Int = 0) {
    private val mantras = JsonParser().parse(dataFile.readText()).asJsonArray.onEach {
        val mantra = it.asJsonObject
        if (mantra["meaning"].isJsonArray) mantra.addProperty("meaning", mantra["meaning"].toString())
    }
    private val users = ArrayList<Map<String, String>>()
    private val expenses = ArrayList<Map<String, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val form = params(exchange.requestURI.rawQuery) + params(exchange.requestBody.reader().readText())
            val (code, body) = when ("${exchange.requestMethod} ${exchange.requestURI.path}") {
                "GET /mantras" -> 200 to JsonObject().apply { add("mantraData", mantras) }
                "POST /users" -> register(form["username"] ?: "", form["email"] ?: "")
                "GET /users" -> users.find { it["email"] == form["email"] }
                    ?.let { 200 to reply(false, "User found", it) } ?: (404 to reply(true, "Unknown email"))
                "POST /expenses" -> addExpense(form)
                else -> 404 to reply(true, "Not found")
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    private fun register(username: String, email: String): Pair<Int, JsonObject> {
        if (users.any { it["email"] == email }) return 409 to reply(true, "Email already registered")
        val user = mapOf("id" to "${users.size + 1}", "name" to username, "email" to email)
        users.add(user)
        return 201 to reply(false, "User registered", user)
    }

    @Synchronized
    private fun addExpense(form: Map<String, String>): Pair<Int, JsonObject> {
        if (users.none { it["id"] == form["user_id"] }) return 422 to reply(true, "Unknown user")
        if (form["amount"]?.toDoubleOrNull() == null) return 422 to reply(true, "Amount is not a number")
        expenses.add(form)
        return 201 to reply(false, "Expense created")
    }

    private fun reply(error: Boolean, message: String, vararg users: Map<String, String>) = JsonObject().apply {
        addProperty("error", error)
        addProperty("message", message)
        add("users", Gson().toJsonTree(users).asJsonArray)
    }

    private fun params(text: String?) = (text ?: "").split("&").filter { "=" in it }.associate {
        val (key, value) = it.split("=", limit = 2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }
}
