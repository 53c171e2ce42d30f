package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** A reply other than 2xx; message is the server's "message" when it sent one. */
open class ApiException(message: String) : Exception(message)

/** HTTP 401: the token was refused. */
class SessionExpiredException(message: String) : ApiException(message)

typealias SecureApi = ApiClient
typealias NetworkHelper = ApiClient

/**
 * The app's one HTTP client: JSON bodies, `Authorization: Bearer` when a token is given, every call
 * on Dispatchers.IO answering a Result. The system property `api.base.url`, when set, takes the
 * place of each URL's scheme and host (path and query kept).
 */
object ApiClient {
    private const val LOGIN_URL = "https://api.example/api/app/login"

    suspend fun get(url: String, token: String? = null): Result<String> = request("GET", url, null, token)
    suspend fun getWithToken(url: String, token: String?) = get(url, token)
    suspend fun fetch(url: String) = get(url)

    suspend fun post(url: String, body: String, token: String? = null): Result<String> = request("POST", url, body, token)
    suspend fun postJson(url: String, body: String, token: String?) = post(url, body, token)
    suspend fun postWithToken(url: String, body: String, token: String?) = post(url, body, token)
    suspend fun postWithAuth(url: String, body: String, token: String?) = post(url, body, token)
    suspend fun postSecure(url: String, body: String, token: String?) = post(url, body, token)
    suspend fun postPlain(url: String, body: String) = post(url, body)

    suspend fun login(mobile: String, password: String): Result<JSONObject> =
        post(LOGIN_URL, JSONObject().put("mobile", mobile).put("password", password).toString())
            .mapCatching { JSONObject(it) }

    private fun target(url: String): URL {
        val base = System.getProperty("api.base.url")?.trimEnd('/')
        return if (base.isNullOrEmpty()) URL(url) else URL(base + URL(url).file)
    }

    private suspend fun request(method: String, url: String, body: String?, token: String?): Result<String> =
        withContext(Dispatchers.IO) {
            runCatching {
                val conn = target(url).openConnection() as HttpURLConnection
                try {
                    conn.requestMethod = method
                    conn.connectTimeout = 15_000
                    conn.readTimeout = 15_000
                    conn.setRequestProperty("Accept", "application/json")
                    if (!token.isNullOrEmpty()) conn.setRequestProperty("Authorization", "Bearer $token")
                    if (body != null) {
                        conn.doOutput = true
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                        conn.outputStream.use { it.write(body.toByteArray()) }
                    }
                    val code = conn.responseCode
                    val text = (if (code < 400) conn.inputStream else conn.errorStream)
                        ?.bufferedReader()?.use { it.readText() } ?: ""
                    if (code in 200..299) return@runCatching text
                    val message = runCatching { JSONObject(text).optString("message") }.getOrNull()
                        ?.takeIf { it.isNotBlank() } ?: "HTTP $code"
                    throw if (code == 401) SessionExpiredException(message) else ApiException(message)
                } finally {
                    conn.disconnect()
                }
            }
        }
}
