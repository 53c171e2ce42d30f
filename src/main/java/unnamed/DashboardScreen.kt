/*
 * Builds the signed-in home screen: a side-menu drawer wrapping a header, welcome and maintenance
 * text, a rotating pager strip and a pull-to-refresh list of market cards. DashboardScreen keeps
 * its data in remembered mutable states, seeded from DashboardCache, and fills them by launching
 * dashboardDataLoader on every ON_RESUME and on each pull, while the messages load once per entry
 * into composition. The aliases and small extensions above it give the drawer, pager and lifecycle
 * state other names and plain-function access. MarketCard draws one market, and closedGame, handed
 * to the card factory, shows an AlertDialog whenever it is non-null.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import coil.compose.AsyncImage
import com.sara777online.matka1.result.R
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The side menu's state: MarketOpenStarter opens it, the menu entries' refreshers close it. */
typealias MarketController = DrawerState
/**
 * Used for the drawer's starting value, so the menu always opens closed.
 */
typealias ControllerValue = DrawerValue

/**
 * Declared on the companion, so the state is passed as an argument rather than as the receiver; it
 * suspends until the member animateTo finishes.
 */
suspend fun DrawerState.Companion.animateTo(controller: DrawerState, value: DrawerValue, spec: AnimationSpec<Float>) =
    controller.animateTo(value, spec)

/** The drawer's own motion (Material's 256 ms tween). */
val DrawerState.animationSpec: AnimationSpec<Float> get() = tween(256)

/** The rotating strip: a pager, one page per item. */
typealias ResultsRotation = PagerState

/**
 * The page count is whatever the lambda given to rememberPagerState returns, which here is the
 * strip's size.
 */
fun PagerState.size() = pageCount
fun PagerState.currentIndex() = currentPage

object RotationHelper {
    /**
     * animateScrollToPage suspends until the pager settles, so a caller stepping through pages
     * waits out each slide.
     */
    suspend fun scrollTo(rotation: ResultsRotation, index: Int) = rotation.animateScrollToPage(index)
}

/** What the market cards read of the dashboard: `status.isActive()` while it is resumed. */
class StatusHolder(val status: State<Lifecycle.State>)

/**
 * RESUMED is the highest lifecycle state, so this is true only while resumed and turns false as
 * soon as ON_PAUSE drops the state to STARTED.
 */
fun State<Lifecycle.State>.isActive() = value.isAtLeast(Lifecycle.State.RESUMED)

/**
 * A main market: name, result, running or closed, its times, Chart,
 * and Play when the user may play ([playStatus] "1"), usable while the dashboard is [active].
 */
@Composable
fun MarketCard(game: GameData, playStatus: String, active: Boolean, onPlayClick: () -> Unit, onChartClick: () -> Unit) {
    /**
     * A new SessionStore is read on every recomposition; a null language falls back to "English".
     */
    val language = SessionStore(LocalContext.current).getLanguage() ?: "English"
    /**
     * The open flag drives only the status text and its colour; the Play button follows active
     * instead.
     */
    val open = isMarketOpen(game.closeTime, game.status)
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        shape = RoundedCornerShape(8),
        colors = CardDefaults.cardColors(containerColor = ColorWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(16.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                Text(game.name, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = TextPrimary)
                Text(game.resultNumber, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, color = TextPrimary, letterSpacing = 2.sp)
                // Open shows "status_running" in green, otherwise "status_closed" in red.
                Text(Localizer.get(if (open) "status_running" else "status_closed", language), fontSize = 13.sp, color = if (open) ColorGreen else ColorRed)
                Text("${Localizer.get("time_label", language)}: ${game.openTime} - ${game.closeTime}", fontSize = 13.sp, color = TextSecondary)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val colors = ButtonDefaults.buttonColors(containerColor = ColorGreen)
                val padding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
                Button(onClick = onChartClick, colors = colors, shape = RoundedCornerShape(4.dp), contentPadding = padding) {
                    Text(Localizer.get("Chart", language), color = ColorWhite, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
                // Only the exact string "1" shows Play; any other value, including "", leaves just
                // the Chart button.
                if (playStatus == "1") {
                    // While the dashboard is below RESUMED the button stays visible but disabled,
                    // so taps are ignored.
                    Button(onClick = onPlayClick, enabled = active, colors = colors, shape = RoundedCornerShape(4.dp), contentPadding = padding) {
                        Text(Localizer.get("Play", language), color = ColorWhite, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * The signed-in home: the header with the balance and the unread-notice badge, the side menu to
 * every signed-in route and logout, the welcome (and, while on, maintenance) message, the rotating
 * strip (the prefetched slider, else the markets' results) and the market list with
 * pull-to-refresh. Everything loads again each time the screen resumes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(onLogout: () -> Unit, onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    val session = remember { SessionStore(context) }
    val language = session.getLanguage() ?: "English"
    val scope = rememberCoroutineScope()
    val userName = remember { mutableStateOf("") }
    val userPhone = remember { mutableStateOf("") }
    // The header starts with the stored balance, with "₹0" as the fallback passed to
    // headerBalance.
    val balance = remember { mutableStateOf(headerBalance(session, "₹0")) }
    val userId = remember { mutableStateOf("") }
    // Seeding from the cache lets a return to the dashboard show the last list at once.
    val games = remember { mutableStateOf(DashboardCache.games.value) }
    // True only when the cache is empty, so the spinner appears on a cold start but not on later
    // reloads.
    val isLoading = remember { mutableStateOf(games.value.isEmpty()) }
    val refreshing = remember { mutableStateOf(false) }
    // The badge also starts from the cached notice state until the loader replaces it.
    val hasNewNotice = remember { mutableStateOf(DashboardCache.lastNoticeHasNew.value) }
    val unreadCount = remember { mutableStateOf(DashboardCache.lastNoticeCount.value) }
    val maintenance = remember { mutableStateOf("") }
    val welcome = remember { mutableStateOf("") }
    // Null means no closed-market dialog is shown.
    val closedGame = remember { mutableStateOf<GameData?>(null) }
    val drawer = rememberDrawerState(ControllerValue.Closed)
    // Each call launches a new coroutine, so a resume and a pull can run loads side by side;
    // rememberCoroutineScope cancels them when the screen leaves composition.
    val load = {
        scope.launch {
            dashboardDataLoader(session, onLogout, userName, userPhone, balance, userId, games, isLoading, refreshing, context, hasNewNotice, unreadCount)
        }
    }

    // Keyed on Unit, this runs once per entry into composition, not on each resume.
    LaunchedEffect(Unit) { DashboardMessagesLoader(session, maintenance, welcome)(this) }
    // An observer added to a resumed lifecycle gets ON_RESUME at once, so this is the first load too.
    val owner = LocalLifecycleOwner.current
    // Keyed on the owner: a new owner disposes the old effect and registers a fresh observer.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) load() }
        owner.lifecycle.addObserver(observer)
        // Returned as the effect's dispose result, it runs when the owner changes or the screen
        // leaves composition.
        LifecycleObserverDisposer(owner, observer)
    }
    // currentStateAsState recomposes the cards as the lifecycle moves, so Play enables and
    // disables with it.
    val holder = StatusHolder(owner.lifecycle.currentStateAsState())

    // Pairs of localization key and route, drawn in this order; every route except "logout" goes
    // to onNavigate.
    val menu = listOf(
        "profile_title" to "profile", "wallet_title" to "wallet", "add_fund_title" to "add_fund", "withdraw_title" to "withdraw",
        "passbook_title" to "passbook", "my_bids_title" to "my_bids", "notifications_title" to "notifications",
        "Starline" to "starline", "Jackpot" to "jackpot", "game_rates_title" to "game_rates",
        "how_to_play_title" to "how_to_play", "contact_us_title" to "contact_us", "menu_share_app" to "share_app",
        "menu_change_language" to "change_language", "logout" to "logout"
    )
    ModalNavigationDrawer(
        drawerState = drawer,
        drawerContent = {
            ModalDrawerSheet {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    Text(userName.value, modifier = Modifier.padding(start = 16.dp, top = 16.dp), fontWeight = FontWeight.Bold, fontSize = 18.sp, color = TextPrimary)
                    Text(userPhone.value, modifier = Modifier.padding(start = 16.dp, bottom = 8.dp), color = TextSecondary)
                    for ((key, route) in menu) {
                        NavigationDrawerItem(label = { Text(Localizer.get(key, language)) }, selected = false, onClick = {
                            // The menu closes before the route opens, so the dashboard comes back with it closed.
                            scope.launch {
                                // The when yields one of three refresher objects; the else branch
                                // means every other route, logout included, gets
                                // GameResultsRefresher.
                                when (route) {
                                    "my_bids", "passbook" -> BetHistoryRefresher(drawer)
                                    "starline", "jackpot", "game_rates" -> GameChartRefresher(drawer)
                                    else -> GameResultsRefresher(drawer)
                                }.invoke(this)
                                // A missing token is sent as "".
                                if (route == "logout") SessionLogoutTask(session.token() ?: "", session, onLogout)(this) else onNavigate(route)
                            }
                        })
                    }
                }
            }
        }
    ) {
        Column(Modifier.fillMaxSize().background(ScreenBackground)) {
            // The header's leading button opens the menu (the dashboard has nothing to go back to).
            Box {
                // The first callback launches MarketOpenStarter as the coroutine block; the other
                // two navigate to notifications and wallet.
                FigmaHeader(stringResource(R.string.app_name), balance.value, { scope.launch(block = MarketOpenStarter(drawer)) },
                    { onNavigate("notifications") }, { onNavigate("wallet") })
                // Shows the count even when it is 0, as long as the flag is set.
                if (hasNewNotice.value) {
                    Badge(Modifier.align(Alignment.TopEnd).padding(top = 10.dp, end = 12.dp)) { Text("${unreadCount.value}") }
                }
            }
            if (welcome.value.isNotBlank()) Text(welcome.value, Modifier.padding(12.dp, 6.dp), color = TextPrimary, fontSize = 13.sp)
            // Both conditions are needed: non-blank text and the "maintainence_msg_status" setting
            // equal to "1", read again on each recomposition.
            if (maintenance.value.isNotBlank() && AppSession.getSetting("maintainence_msg_status") == "1") {
                Text(maintenance.value, Modifier.padding(12.dp, 6.dp), color = ColorRed, fontSize = 13.sp)
            }
            // Remembered without keys, so the slider is parsed once per entry and later changes to
            // sliderJson are not seen until the screen re-enters.
            val slides = remember {
                try {
                    // A null slider becomes "", which JSONObject rejects, and a missing "data"
                    // array also throws; both end in the empty list, and entries with no "img"
                    // give "" and are filtered out.
                    val data = JSONObject(AppState.sliderJson.value ?: "").getJSONArray("data")
                    (0 until data.length()).map { data.getJSONObject(it).optString("img") }.filter { it.isNotBlank() }
                } catch (e: Exception) {
                    emptyList()
                }
            }
            // With no slides and games A showing "123", the strip is ["A: 123"]; with neither, the
            // pager has zero pages.
            val strip = slides.ifEmpty { games.value.map { "${it.name}: ${it.resultNumber}" } }
            val rotation = rememberPagerState { strip.size }
            // Keyed on the size, the loop is cancelled and restarted when the number of items
            // changes, not when their text changes.
            LaunchedEffect(strip.size) { ResultsRotationLoop(rotation)(this) }
            // Text lines get a 36 dp strip, images 150 dp.
            HorizontalPager(rotation, Modifier.fillMaxWidth().height(if (slides.isEmpty()) 36.dp else 150.dp)) { page ->
                if (slides.isEmpty()) {
                    Text(strip[page], Modifier.padding(12.dp, 8.dp), color = BrandPrimary, fontWeight = FontWeight.Bold)
                } else {
                    AsyncImage(model = strip[page], contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
            // The pull sets refreshing before loading; the flag is handed to dashboardDataLoader
            // and nothing here sets it back to false.
            PullToRefreshBox(refreshing.value, { refreshing.value = true; load() }, Modifier.fillMaxSize()) {
                // Once any games exist the list stays on screen during reloads; a finished load
                // with no games shows an empty list.
                if (isLoading.value && games.value.isEmpty()) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = BrandPrimary)
                } else {
                    // The card factory is rebuilt on every recomposition with the current games
                    // and is called once per item with the item scope and index.
                    val marketCard = MarketCardComposable(games.value, holder, context, onNavigate, closedGame)
                    LazyColumn(Modifier.fillMaxSize()) {
                        // The content type comes from IndexLookup built over the same list the
                        // index addresses.
                        items(games.value.size, contentType = IndexLookup(games.value)) { marketCard(this, it) }
                    }
                }
            }
        }
    }

    // Drawn outside the drawer; dismissing or pressing OK clears closedGame, and a blank msg falls
    // back to the localized "market_closed".
    closedGame.value?.let { game ->
        AlertDialog(
            onDismissRequest = { closedGame.value = null },
            title = { Text(game.name) },
            text = { Text(game.msg.ifBlank { Localizer.get("market_closed", language) }) },
            confirmButton = { TextButton(onClick = { closedGame.value = null }) { Text(Localizer.get("ok", language)) } }
        )
    }
}
