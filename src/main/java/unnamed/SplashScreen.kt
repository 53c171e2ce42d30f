/*
 * Shows a centred logo on a white screen while, at the same time, it loads settings, contacts,
 * merchant info, notice, slider and game data, plus the user profile when a token is stored.
 * Results go into AppState, and the games response is also cached in shared preferences. One
 * LaunchedEffect runs the network job and two intro animations side by side. It then waits up to 5
 * s for the network job, pads the wait to at least 2 s, plays a short exit animation, starts a
 * sound and calls onFinished. The Image reads both Animatable values on every frame: scaleUp sets
 * the scale and scaleDown sets the alpha.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import com.sara777online.matka1.result.R
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

@Composable
fun SplashScreen(onFinished: () -> Unit) {
    val context = LocalContext.current
    // Scale goes from 0.5 to 1.1 while loading, then to 1.3 on exit.
    val scaleUp = remember { Animatable(0.5f) }
    // Despite its name, this is the logo's alpha: it fades in from 0 to 1 and later fades out from
    // 1 to 0.
    val scaleDown = remember { Animatable(0.0f) }

    // Keyed on a constant, so it runs once per entry into composition; leaving composition cancels
    // it along with its child jobs.
    LaunchedEffect(true) {
        // The requests inside run one after another, so this job's duration is the sum of all six
        // calls plus the profile call.
        val apiJob = launch {
            val success = ApiClient.get("https://backend.example/api/app/get-settings")
            val success2 = ApiClient.get("https://backend.example/api/app/get-contacts")
            val success3 = ApiClient.get("https://backend.example/api/app/get-merchant-info")
            val success4 = ApiClient.get("https://backend.example/api/app/get-notice")
            val success5 = ApiClient.get("https://backend.example/api/app/get-slider")
            // Each call returns a Result; failures are kept here and become null later through
            // getOrNull.
            val success6 = ApiClient.get("https://backend.example/api/app/get-games")
            
            // A failed request, or a body whose success flag is false, leaves AppState.games and
            // the cache unchanged.
            if (success6.isSuccess) {
                val gamesStr = success6.getOrThrow()
                try {
                    val gamesList = mutableListOf<Game>()
                    val json = JSONObject(gamesStr)
                    if (json.getBoolean("success")) {
                        val data = json.getJSONArray("data")
                        for (i in 0 until data.length()) {
                            val obj = data.getJSONObject(i)
                            gamesList.add(
                                Game(
                                    id = obj.optInt("id"),
                                    gameName = obj.optString("gameName"),
                                    openTime = obj.optString("openTime"),
                                    closeTime = obj.optString("closeTime"),
                                    result = obj.optString("result"),
                                    bettingStatus = obj.optString("bettingStatus") == "1" || obj.optInt("bettingStatus") == 1,
                                    status = obj.optString("status") == "1" || obj.optInt("status") == 1,
                                    msg = obj.optString("msg", "")
                                )
                            )
                        }
                        // The list is assigned only after the whole array parses; an exception in
                        // the loop skips this and the cache write.
                        AppState.games.value = gamesList
                        
                        val prefs = context.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
                        // Stores the raw response string, not the parsed list.
                        prefs.edit().putString("dashboard_games", gamesStr).apply()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            
            // Prefetch Profile
            val sessionManager = SessionManager(context)
            val token = sessionManager.getToken()
            // The profile is fetched only when a non-blank token exists, posting an empty JSON
            // object with it.
            if (!token.isNullOrBlank()) {
                val profileResult = ApiClient.post("https://backend.example/api/app/get-profile", "{}", token)
                if (profileResult.isSuccess) {
                    val profileStr = profileResult.getOrThrow()
                    // The raw profile string is stored even if its success flag is false or
                    // parsing fails below.
                    AppState.profileJson.value = profileStr
                    try {
                        val json2 = JSONObject(profileStr)
                        if (json2.getBoolean("success")) {
                            val data = json2.getJSONObject("data")
                            AppState.setBalance("\u20b9${data.optString("balance", "0.00")}")
                            // Falls back to "name", then to "User", and upper-cases the result.
                            AppState.setUserName(data.optString("username", data.optString("name", "User")).uppercase())
                            // For example, a mobile of "9876543210" becomes "+91 9876543210"; a
                            // blank mobile becomes an empty string.
                            AppState.setMobile(if (data.optString("mobile", "").isNotBlank()) "+91 ${data.optString("mobile", "")}" else "")
                            val newStatus = data.optString("betting_status", "1")
                            AppState.bettingStatus.value = newStatus
                            // Persists the values just written to AppState through the session
                            // manager.
                            sessionManager.saveBalance(AppState.getBalance())
                            sessionManager.saveBettingStatus(AppState.bettingStatus.value)
                        }
                    } catch (e: Exception) {}
                }
            }
            
            // A failed call writes null here, replacing any earlier value.
            AppState.settingsJson.value = success.getOrNull()
            AppState.contactsJson.value = success2.getOrNull()
            AppState.merchantInfoJson.value = success3.getOrNull()
            AppState.noticeJson.value = success4.getOrNull()
            AppState.sliderJson.value = success5.getOrNull()
            
            // Prefetch slider images
            val sliderJson = AppState.sliderJson.value
            // Queues every non-empty slider "img" URL in Coil's image loader so the images are
            // fetched before they are shown.
            if (sliderJson != null) {
                try {
                    val json = JSONObject(sliderJson)
                    if (json.getBoolean("success")) {
                        val dataArray = json.getJSONArray("data")
                        for (i in 0 until dataArray.length()) {
                            val item = dataArray.getJSONObject(i)
                            val imgUrl = item.optString("img", "")
                            if (imgUrl.isNotEmpty()) {
                                val req = ImageRequest.Builder(context).data(imgUrl).build()
                                context.imageLoader.enqueue(req)
                            }
                        }
                    }
                } catch (e: Exception) {}
            }
        }

        // Both intro animations run for 1500 ms alongside the API job and finish before the 2 s
        // minimum ends.
        val animJob1 = launch {
            scaleUp.animateTo(
                targetValue = 1.1f,
                animationSpec = tween(1500, easing = FastOutSlowInEasing)
            )
        }
        
        val animJob2 = launch {
            scaleDown.animateTo(
                targetValue = 1.0f,
                animationSpec = tween(1500, easing = FastOutLinearInEasing)
            )
        }

        // Keep the splash visible for at least minimumDuration, waiting at most 5 s for the API calls
        val minimumDuration = 2000L
        // The clock starts after the jobs are launched, so the animation time counts toward the
        // minimum.
        val startTime = System.currentTimeMillis()
        try {
            // On timeout, withTimeout throws after 5000 ms and the catch lets the splash go on.
            // Only the join is cancelled, so apiJob keeps running in the effect's scope.
            withTimeout(5000) { apiJob.join() }
        } catch (e: Exception) {}
        val elapsed = System.currentTimeMillis() - startTime
        // For example, if the calls finish in 800 ms, the splash waits 1200 ms more; at 5000 ms
        // there is no extra wait.
        if (elapsed < minimumDuration) delay(minimumDuration - elapsed)

        // Explosion effect phase - the logo expands, then fades out
        scaleUp.animateTo(
            targetValue = 1.3f,
            animationSpec = tween(200, easing = LinearOutSlowInEasing)
        )
        
        // Runs after the scale-up completes, so the exit takes about 400 ms in total.
        scaleDown.animateTo(
            targetValue = 0f,
            animationSpec = tween(200, easing = FastOutLinearInEasing)
        )
        
        // Runs in its own scope so it is not cancelled when this effect ends
        CoroutineScope(Dispatchers.Main).launch(
            block = RawSoundTask(context, R.raw.flash_screen_complate, null) as suspend CoroutineScope.() -> Unit
        )
        
        // Called from inside the effect; if the caller then removes this composable, the effect
        // and any unfinished apiJob are cancelled.
        onFinished()
    }

    // The logo is 260 dp; graphicsLayer applies the animated scale and alpha without changing the
    // layout size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.main_logo),
            contentDescription = "Acme Logo",
            modifier = Modifier
                .size(260.dp)
                .graphicsLayer(
                    scaleX = scaleUp.value,
                    scaleY = scaleUp.value,
                    alpha = scaleDown.value
                ),
            contentScale = ContentScale.Fit
        )
    }
}
