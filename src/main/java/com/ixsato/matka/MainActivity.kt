/*
 * Runs the whole app as one Compose activity, with every screen chosen by a route string. Before
 * the activity is created, the saved language is applied to its base context. After that, one
 * composable owns a back stack of routes, saved as a single comma-joined string, and a saveable
 * state holder keeps each route's UI state until that route leaves the stack. Root routes replace
 * the stack, other routes are pushed, and back either pops a route or opens a quit dialog. Effects
 * started with the navigation run a token task, a balance task and a version check, which can show
 * an update dialog or replace all screens with a maintenance screen.
 */
package com.ixsato.matka

import android.Manifest
import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import com.sara777online.matka1.result.R
import java.util.Locale
import unnamed.AddBankScreen
import unnamed.AddFundHistoryScreen
import unnamed.AddFundScreen
import unnamed.AddGpayScreen
import unnamed.AddPaytmScreen
import unnamed.AddPhonePeScreen
import unnamed.AppPreferences
import unnamed.AppSession
import unnamed.AppTheme
import unnamed.BettingScreen
import unnamed.BidHistoryScreen
import unnamed.BrandPrimary
import unnamed.ChartScreen
import unnamed.ContactUsScreen
import unnamed.DashboardScreen
import unnamed.ExitButton
import unnamed.GaliBettingScreen
import unnamed.GaliBidHistoryScreen
import unnamed.GaliWinHistoryScreen
import unnamed.GameRatesScreen
import unnamed.HowToPlayScreen
import unnamed.JackpotScreen
import unnamed.LanguageScreen
import unnamed.LightSurface
import unnamed.LoginScreen
import unnamed.MaintenanceBackground
import unnamed.MyBidsScreen
import unnamed.NotificationsScreen
import unnamed.OtpScreen
import unnamed.PassbookScreen
import unnamed.PhoneInputScreen
import unnamed.PlayGaliScreen
import unnamed.PlayGameScreen
import unnamed.PlayStarlineScreen
import unnamed.ProfileScreen
import unnamed.RegisterScreen
import unnamed.SecondaryButton
import unnamed.SplashScreen
import unnamed.StarlineBettingScreen
import unnamed.StarlineBidHistoryScreen
import unnamed.StarlineScreen
import unnamed.StarlineWinHistoryScreen
import unnamed.TextPrimary
import unnamed.TextSecondary
import unnamed.WalletScreen
import unnamed.WinHistoryScreen
import unnamed.WithdrawHistoryScreen
import unnamed.WithdrawScreen
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning

/**
 * Single activity whose content is drawn entirely by AppNavigation. Callbacks inside it call
 * recreate(), finish() and startActivity() on this instance directly.
 */
class MainActivity : ComponentActivity() {
    // The activity's states, as the com.ixsato.matka tasks read and write them.
    companion object {
        /**
         * Each helper only reads or writes the holder's value and keeps no state of its own, so
         * whoever passes the holder owns the value.
         */
        fun setAppLink(state: unnamed.StateHolder<String>, value: String) { state.value = value }
        fun setAppMessage(state: unnamed.StateHolder<String>, value: String) { state.value = value }
        fun setUpdateAvailable(state: unnamed.StateHolder<Boolean>, value: Boolean) { state.value = value }
        fun setMaintenance(state: unnamed.StateHolder<Boolean>, value: Boolean) { state.value = value }
        fun setMaintenanceMessage(state: unnamed.StateHolder<String>, value: String) { state.value = value }
        fun getRoute(state: unnamed.StateHolder<String>) = state.value
        fun setRoute(state: unnamed.StateHolder<String>, value: String) { state.value = value }
    }

    /**
     * Runs before onCreate and before any resource lookup, so the activity's resources come from a
     * context already set to the saved language. This is what makes recreate() after a language
     * change show the new strings.
     */
    override fun attachBaseContext(context: Context) {

        // Reads the same preference file and key that applyAppLanguage writes. A missing key, or a
        // stored null, falls back to English, which maps to en.
        val prefs = context.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
        val savedLang = prefs.getString("language", "English") ?: "English"

        // Example: a stored "Hindi" gives hi, while an unknown name gives en.
        val languageCode = getLanguageCode(savedLang)

        val locale = java.util.Locale(languageCode)
        // Also sets the JVM default, so formatting that relies on Locale.getDefault() follows the
        // chosen language from the first frame.
        java.util.Locale.setDefault(locale)

        // Copies the incoming configuration instead of changing it, so screen size, density and
        // other fields stay as the system set them.
        val config = android.content.res.Configuration(context.resources.configuration)

        config.setLocale(locale)

        // Layout direction is taken from the same locale, so text direction and layout direction
        // never disagree.
        config.setLayoutDirection(locale)

        // The wrapped context becomes the activity's base context, so every resource lookup on
        // this activity resolves against the new locale.
        super.attachBaseContext(
            context.createConfigurationContext(config)
        )
    }

    /**
     * Builds the UI once per activity instance. A language change calls recreate(), which runs
     * this again on a new instance that has the updated base context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContent, so the content draws behind the system bars from the first
        // frame.
        enableEdgeToEdge()

        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Declared as a member of the activity rather than top-level so its handlers
                    // can reach recreate(), finish() and startActivity().
                    AppContent()
                }
            }
        }
    }

    /**
     * Persists the choice, then pushes the locale into the JVM default, the application resources
     * and, on API 33 and later, the system per-app locale setting. The activity's own resources do
     * not change until the caller runs recreate().
     */
    private fun applyAppLanguage(language: String) {

        val prefs = getSharedPreferences("laksh365_prefs", MODE_PRIVATE)

        // apply() writes to disk later, but the in-memory preferences hold the new value at once,
        // so attachBaseContext reads it during the recreate() that follows.
        prefs.edit()
            .putString("language", language)
            .apply()

        // An unrecognised name is still stored as given but maps to en, here and in
        // attachBaseContext alike.
        val languageCode = getLanguageCode(language)

        val locale = java.util.Locale(languageCode)

        java.util.Locale.setDefault(locale)

        val config = android.content.res.Configuration(
            resources.configuration
        )

        config.setLocale(locale)

        config.setLayoutDirection(locale)

        // Updates only the application resources, so strings fetched from the application
        // context before recreate() (such as the toast on the change-language screen) use the
        // chosen locale. The activity's own resources get it through attachBaseContext on recreate().
        applicationContext.resources.updateConfiguration(
            config,
            applicationContext.resources.displayMetrics
        )

        // LocaleManager exists only from API 33 (TIRAMISU). Older devices rely on the stored
        // preference and attachBaseContext alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {

            try {

                val localeManager =
                    getSystemService(android.app.LocaleManager::class.java)

                // forLanguageTags takes a comma-separated tag list, so a single code such as hi
                // yields a one-entry list. The ?. skips the assignment if getSystemService returns
                // null.
                localeManager?.applicationLocales =
                    android.os.LocaleList.forLanguageTags(languageCode)

            } catch (e: Exception) {
                // A failure here is printed and then ignored. The stored preference still applies
                // on the next attachBaseContext.
                e.printStackTrace()
            }
        }
    }

    /**
     * Accepts an English display name, a native-script name or a bare two-letter code. The input
     * is trimmed first, so " Hindi " gives hi, but matching is case-sensitive, so "english" falls
     * through to else and also gives en.
     */
    private fun getLanguageCode(language: String): String {

        return when (language.trim()) {

            "English" -> "en"

            "Hindi",
            "हिंदी",
            "hi" -> "hi"

            "Bengali",
            "বাংলা",
            "bn" -> "bn"

            "Telugu",
            "తెలుగు",
            "te" -> "te"

            "Marathi",
            "मराठी",
            "mr" -> "mr"

            "Tamil",
            "தமிழ்",
            "ta" -> "ta"

            "Gujarati",
            "ગુજરાતી",
            "gu" -> "gu"

            "Kannada",
            "ಕನ್ನಡ",
            "kn" -> "kn"

            else -> "en"
        }
    }

    /**
     * Provides, to everything beneath it, a copy of the current configuration carrying the chosen
     * locale. Composables that read LocalConfiguration see that locale even before recreate()
     * runs.
     */
    @Composable
    private fun AppContent() {

        val context = LocalContext.current

        // remember keeps one AppPreferences for the life of this composition instead of building a
        // new one on every recomposition.
        val dataStore = remember {
            AppPreferences(context)
        }

        // A null from getLanguage() means no language has been chosen yet. English is then used
        // for display, and nothing is written back.
        val savedLang =
            dataStore.getLanguage() ?: "English"

        // The stored value is taken only on first composition. Later changes arrive from the
        // language screens writing language.value.
        val language = remember {
            mutableStateOf(savedLang)
        }

        // Recomputed on every recomposition. The remember keys below make the Locale and
        // Configuration objects change only when the code or the base configuration changes.
        val languageCode =
            getLanguageCode(language.value)

        val locale =
            remember(languageCode) {
                java.util.Locale(languageCode)
            }

        // Runs on each recomposition, keeping the JVM default locale equal to the current language
        // value.
        java.util.Locale.setDefault(locale)

        val baseConfiguration =
            LocalConfiguration.current

        // Keyed on both inputs, so a rotation (a new base configuration) or a language change
        // builds a fresh copy. Otherwise the same object is reused and readers are not
        // invalidated.
        val localizedConfiguration =
            remember(baseConfiguration, locale) {

                android.content.res.Configuration(
                    baseConfiguration
                ).apply {

                    setLocale(locale)
                    setLayoutDirection(locale)
                }
            }

        // Wrapping AppNavigation here means every screen composed below it reads the localized
        // configuration.
        CompositionLocalProvider(
            LocalConfiguration provides localizedConfiguration
        ) {

            AppNavigation(
                context = context,
                dataStore = dataStore,
                language = language
            )
        }
    }

    /**
     * Owns the route stack and all navigation UI. routeState is the working list and savedStack
     * its saved string form, and updateStack is the one place that changes both together and drops
     * saved UI state for routes that leave.
     */
    @Composable
    private fun AppNavigation(
        context: Context,
        dataStore: AppPreferences,
        language: androidx.compose.runtime.MutableState<String>
    ) {

        // The back stack is saved as a comma-joined list of routes
        val savedStackHolder = rememberSaveable {
            // Starts at splash on a fresh launch. After recreation or a restore, the saved string
            // is used instead, and the language handlers overwrite it before recreate() to choose
            // where the new activity opens. A route must never contain a comma, since the string
            // is split on commas to rebuild the list.
            mutableStateOf("splash")
        }
        var savedStack by savedStackHolder

        // Keyed on savedStack, so the list is rebuilt whenever the saved string changes, including
        // direct writes from the language handlers. Writes through updateStack set both sides to
        // matching values, so the rebuild yields the same list.
        var routeState by remember(savedStack) {
            mutableStateOf(savedStack.split(","))
        }

        // split always returns at least one element, so last() does not throw. The top of the
        // stack is the last entry.
        val currentScreen =
            routeState.last()

        // Stores each route's rememberSaveable values under the route string as the key, so a
        // screen still on the stack gets its fields back when it is on top again.
        val stateHolder = rememberSaveableStateHolder()

        // Clears saved state for every route missing from the new stack before replacing the
        // stack, so a route pushed again later starts fresh. Example: going from [dashboard,
        // wallet, withdraw] to [dashboard] removes the state for wallet and withdraw.
        val updateStack = { newStack: List<String> ->
            routeState.filter { it !in newStack }.forEach { stateHolder.removeState(it) }
            routeState = newStack
            savedStack = newStack.joinToString(",")
        }

        // The result callback does nothing. The launcher is passed to TokenRegistrationTask below.
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }

        // The notification permission is runtime-only from API 33. The result is ignored, and a
        // denial does not block navigation; the FCM token is fetched and sent either way.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it runs once each time AppNavigation enters composition, which
            // includes every recreate().
            TokenRegistrationTask(context, permissionLauncher, dataStore).run()
        }

        // Uses plain remember, not rememberSaveable, so it is empty again after recreation. It
        // carries the number from phone_input to the login, register and verify_otp screens.
        var phoneNumber by remember {
            mutableStateOf("")
        }

        var showExitDialogState by remember {
            mutableStateOf(false)
        }

        // Four routes are roots and replace the whole stack; any other route is pushed. Example:
        // from [dashboard, wallet], navigateTo("withdraw") gives [dashboard, wallet, withdraw],
        // while navigateTo("login") gives just [login].
        val navigateTo = { route: String ->
            when (route) {
                "language", "dashboard", "splash", "login" -> updateStack(listOf(route))
                else -> updateStack(routeState + route)
            }
        }

        // Pops one route while more than one remains. At a single remaining route it opens the
        // quit dialog instead of leaving.
        fun handleBack() {
            if (routeState.size > 1) {
                updateStack(routeState.dropLast(1))
            } else {
                showExitDialogState = true
            }
        }

        // Runs once. If the restored stack is anything other than the splash default and no token
        // is stored, the stack is reset to phone_input. A fresh launch is left to SplashScreen,
        // which makes its own token check.
        LaunchedEffect(Unit) {
            if (savedStack != "splash" && dataStore.getToken() == null) {
                updateStack(listOf("phone_input"))
            }
        }

        // Polls the balance while the navigation lives; a refused session goes to phone_input.
        val currentUpdateStack by androidx.compose.runtime.rememberUpdatedState(updateStack)
        // rememberUpdatedState lets this long-running task always call the latest updateStack
        // lambda, which captures the current routeState, instead of the one present at launch.
        LaunchedEffect(Unit) {
            BalanceRefreshTask(dataStore, savedStackHolder) { currentUpdateStack(it) }.run(this)
        }

        // Intercepts system back on every route, so back never finishes the activity directly. It
        // either pops or asks first.
        BackHandler {
            handleBack()
        }

        // Drawn above whatever screen is current. Tapping outside or pressing No only clears the
        // flag and leaves the stack untouched.
        if (showExitDialogState) {

            Dialog(
                onDismissRequest = {
                    showExitDialogState = false
                }
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = LightSurface)
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(BrandPrimary)
                                .padding(vertical = 12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.quit_title),
                                color = LightSurface,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                        Icon(
                            imageVector = Icons.Filled.Warning,
                            contentDescription = stringResource(R.string.quit_cd),
                            modifier = Modifier.size(64.dp),
                            tint = BrandPrimary
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.quit_confirm_msg),
                            color = TextPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Declining keeps the activity and its stack exactly as they were.
                            Button(
                                onClick = { showExitDialogState = false },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp),
                                shape = RoundedCornerShape(24.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = BrandPrimary)
                            ) {
                                Text(stringResource(R.string.no))
                            }
                            // Clears the flag, then finish() ends this activity.
                            Button(
                                onClick = {
                                    showExitDialogState = false
                                    finish()
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp),
                                shape = RoundedCornerShape(24.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = BrandPrimary)
                            ) {
                                Text(stringResource(R.string.exit_app))
                            }
                        }
                    }
                }
            }
        }

        // These states are filled only by the version-check callback below. The update dialog and
        // the maintenance screen read them.
        var showUpdateDialogState by remember {
            mutableStateOf(false)
        }
        var updateUrlState by remember {
            mutableStateOf("")
        }
        var updateMessageState by remember {
            mutableStateOf("")
        }
        var isMaintenanceState by remember {
            mutableStateOf(false)
        }
        var maintenanceMessageState by remember {
            mutableStateOf("")
        }

        val packageManager = context.packageManager
        // Read once per composition. If the package lookup throws or returns no versionName, 1.0.0
        // is what gets compared.
        val currentVersionName = remember {
            try {
                val info = packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
                info.versionName ?: "1.0.0"
            } catch (e: Exception) {
                "1.0.0"
            }
        }

        // Keyed on AppSession.getSessionKey(), so the check runs again whenever that key differs
        // on a recomposition.
        LaunchedEffect(AppSession.getSessionKey()) {
            // The callback overwrites all five states together, so a later answer with maintenance
            // false brings the normal screens back.
            AppSession.checkAppVersion(currentVersionName) { updateAvailable, url, message, maintenance, maintenanceMessage ->
                updateUrlState = url
                updateMessageState = message
                showUpdateDialogState = updateAvailable
                isMaintenanceState = maintenance
                maintenanceMessageState = maintenanceMessage
            }
        }

        // Independent of the quit dialog; both can be open at once.
        if (showUpdateDialogState) {
            Dialog(
                onDismissRequest = { showUpdateDialogState = false }
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = LightSurface)
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Update Available",
                            color = TextPrimary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = updateMessageState,
                            color = TextSecondary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Later only hides the dialog until the next check sets the flag
                            // again.
                            Button(
                                onClick = { showUpdateDialogState = false },
                                modifier = Modifier.weight(1f),
                                colors = ButtonDefaults.buttonColors(containerColor = SecondaryButton)
                            ) {
                                Text("Later")
                            }
                            // Opens the update URL in whatever app handles ACTION_VIEW. If
                            // startActivity throws, for instance because no app can handle it, the
                            // exception is swallowed and the dialog stays open.
                            Button(
                                onClick = {
                                    try {
                                        val browserIntent = android.content.Intent(
                                            android.content.Intent.ACTION_VIEW
                                        )
                                        browserIntent.data = android.net.Uri.parse(updateUrlState)
                                        startActivity(browserIntent)
                                    } catch (e: Exception) {
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                colors = ButtonDefaults.buttonColors(containerColor = BrandPrimary)
                            ) {
                                Text("Update Now")
                            }
                        }
                    }
                }
            }
        }

        // While in maintenance, only the maintenance screen is shown
        if (isMaintenanceState) {
            // Replaces every route while the flag is set. The stack and state holder are kept, so
            // clearing the flag shows the previous top route again.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaintenanceBackground),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .padding(32.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = "Maintenance",
                        modifier = Modifier.size(80.dp),
                        tint = BrandPrimary
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = "Maintenance Break",
                        color = BrandPrimary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = maintenanceMessageState,
                        color = TextPrimary,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    // finishAffinity closes this activity and those below it in the same task. The
                    // as? cast turns the call into a no-op if the context is not an Activity.
                    Button(
                        onClick = {
                            (context as? Activity)?.finishAffinity()
                        },
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .height(50.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = ExitButton)
                    ) {
                        Text("Exit App")
                    }
                }
            }
        } else {

            // Only the top route is composed. Routes lower in the stack are out of composition,
            // and their values live only in stateHolder.
            stateHolder.SaveableStateProvider(currentScreen) {

                val targetScreen = currentScreen

                // Branches are tried top to bottom. A route that matches none of them draws
                // nothing, leaving only the Surface background.
                when {

                    targetScreen == "splash" ->
                        SplashScreen {
                            // Picks the first screen: a stored token goes to dashboard, otherwise
                            // a stored language goes to phone_input, otherwise to the language
                            // picker. Dashboard and language replace the stack, but phone_input is
                            // pushed above splash, so back from it shows splash.
                            if (dataStore.getToken() != null) {
                                navigateTo("dashboard")
                            } else if (dataStore.getLanguage() != null) {
                                navigateTo("phone_input")
                            } else {
                                navigateTo("language")
                            }
                        }

                    targetScreen == "phone_input" ->
                        PhoneInputScreen(
                            { phone, isRegistered, _, _ ->
                                phoneNumber = phone
                                // login is a root and replaces the stack, whereas register is
                                // pushed, so back from register returns to phone_input.
                                if (isRegistered) {
                                    navigateTo("login")
                                } else {
                                    navigateTo("register")
                                }
                            },
                            {
                                navigateTo("login")
                            }
                        )

                    // Success goes to dashboard, a root, so the sign-in screens leave the stack
                    // and back at dashboard opens the quit dialog.
                    targetScreen == "login" ->
                        LoginScreen(
                            phoneNumber,
                            { _, _ ->
                                navigateTo("dashboard")
                            },
                            {
                                // Pushes register on top of login, so back from register returns
                                // here.
                                navigateTo("register")
                            },
                            { },
                            { handleBack() }
                        )

                    // Success replaces the stack with dashboard, and the login link replaces it
                    // with login; only the back callback pops.
                    targetScreen == "register" ->
                        RegisterScreen(
                            phoneNumber,
                            { _, _, _, _ ->
                                navigateTo("dashboard")
                            },
                            { handleBack() },
                            { navigateTo("login") }
                        )

                    // The first callback (logout) resets the stack to phone_input, which is not a
                    // root route; back from it then opens the exit dialog.
                    targetScreen == "dashboard" ->
                        DashboardScreen(
                            { updateStack(listOf("phone_input")) },
                            { navigateTo(it) }
                        )

                    // Its second callback pushes whatever route the wallet asks for.
                    targetScreen == "wallet" ->
                        WalletScreen(
                            { handleBack() },
                            { navigateTo(it) }
                        )

                    // The second callback resets the stack to phone_input, in the same way as the
                    // dashboard's first callback.
                    targetScreen == "profile" ->
                        ProfileScreen(
                            { handleBack() },
                            { updateStack(listOf("phone_input")) }
                        )

                    targetScreen == "jackpot" ->
                        JackpotScreen(
                            { handleBack() },
                            { navigateTo(it) }
                        )

                    targetScreen == "starline" ->
                        StarlineScreen(
                            { handleBack() },
                            { navigateTo(it) }
                        )

                    targetScreen == "my_bids" ->
                        MyBidsScreen(
                            { handleBack() },
                            { navigateTo(it) }
                        )

                    // Route format is betting/phone/marketId/gameType/marketName/source, and
                    // missing segments become empty strings. Example: betting/p/12/single/Day
                    // gives market 12, game single, name Day and an empty source. No segment may
                    // contain a slash, or the later fields shift.
                    targetScreen.startsWith("betting/") -> {

                        val parts = targetScreen.split("/")

                        val phone =
                            parts.getOrNull(1) ?: ""

                        val marketId =
                            parts.getOrNull(2) ?: ""

                        val gameType =
                            parts.getOrNull(3) ?: ""

                        val marketName =
                            parts.getOrNull(4) ?: ""

                        val source =
                            parts.getOrNull(5) ?: ""

                        // Prefers the session balance; if that is empty, the stored balance; and
                        // if that is null too, a fixed zero-balance string. The same chain appears
                        // in each betting and play route below.
                        val activePal = AppSession.getBalance().ifEmpty { dataStore.getBalance() ?: "\u20b90" }
                        BettingScreen(
                            phone,
                            marketId,
                            gameType,
                            marketName,
                            source,
                            activePal,
                            { handleBack() }
                        )
                    }

                    // Route format is betting_gali/phone/galiId/marketName, with absent segments
                    // becoming empty strings.
                    targetScreen.startsWith("betting_gali/") -> {

                        val parts = targetScreen.split("/")

                        val phone =
                            parts.getOrNull(1) ?: ""

                        val galiId =
                            parts.getOrNull(2) ?: ""

                        val marketName =
                            parts.getOrNull(3) ?: ""

                        val activePal = AppSession.getBalance().ifEmpty { dataStore.getBalance() ?: "\u20b90" }
                        GaliBettingScreen(
                            phone,
                            galiId,
                            marketName,
                            activePal,
                            { handleBack() }
                        )
                    }

                    // Route format is betting_starline/phone/slOfferId/marketName, read the same
                    // way as the gali route.
                    targetScreen.startsWith("betting_starline/") -> {

                        val parts = targetScreen.split("/")

                        val phone =
                            parts.getOrNull(1) ?: ""

                        val slOfferId =
                            parts.getOrNull(2) ?: ""

                        val marketName =
                            parts.getOrNull(3) ?: ""

                        val activePal = AppSession.getBalance().ifEmpty { dataStore.getBalance() ?: "\u20b90" }
                        StarlineBettingScreen(
                            phone,
                            slOfferId,
                            marketName,
                            activePal,
                            { handleBack() }
                        )
                    }

                    // Route format is play_game/phone/marketId/gameId/marketName. The last
                    // callback pushes further routes, such as a betting route built from these
                    // fields.
                    targetScreen.startsWith("play_game/") -> {
                        val target = targetScreen.split("/")
                        val phone = target.getOrNull(1) ?: ""
                        val marketId = target.getOrNull(2) ?: ""
                        val gameId = target.getOrNull(3) ?: ""
                        val marketName = target.getOrNull(4) ?: ""
                        val activePal = AppSession.getBalance().ifEmpty { dataStore.getBalance() ?: "\u20b90" }
                        PlayGameScreen(phone, marketId, gameId, marketName, activePal, { handleBack() }, { navigateTo(it) })
                    }

                    // Route format is play_starline/phone/marketId/marketName, with missing parts
                    // becoming empty strings.
                    targetScreen.startsWith("play_starline/") -> {
                        val target = targetScreen.split("/")
                        val phone = target.getOrNull(1) ?: ""
                        val marketId = target.getOrNull(2) ?: ""
                        val marketName = target.getOrNull(3) ?: ""
                        val activePal = AppSession.getBalance().ifEmpty { dataStore.getBalance() ?: "\u20b90" }
                        PlayStarlineScreen(phone, marketId, marketName, activePal, { handleBack() }, { navigateTo(it) })
                    }

                    // Route format is play_gali/phone/galiId/marketName, parsed like
                    // play_starline.
                    targetScreen.startsWith("play_gali/") -> {
                        val target = targetScreen.split("/")
                        val phone = target.getOrNull(1) ?: ""
                        val galiId = target.getOrNull(2) ?: ""
                        val marketName = target.getOrNull(3) ?: ""
                        val activePal = AppSession.getBalance().ifEmpty { dataStore.getBalance() ?: "\u20b90" }
                        PlayGaliScreen(phone, galiId, marketName, activePal, { handleBack() }, { navigateTo(it) })
                    }

                    // The history screens below take only a back callback, and each one pops
                    // itself.
                    targetScreen == "bid_history" ->
                        BidHistoryScreen(
                            { handleBack() }
                        )

                    targetScreen == "win_history" ->
                        WinHistoryScreen(
                            { handleBack() }
                        )

                    targetScreen == "gali_bid_history" ->
                        GaliBidHistoryScreen(
                            { handleBack() }
                        )

                    targetScreen == "gali_win_history" ->
                        GaliWinHistoryScreen(
                            { handleBack() }
                        )

                    targetScreen == "starline_bid_history" ->
                        StarlineBidHistoryScreen(
                            { handleBack() }
                        )

                    targetScreen == "starline_win_history" ->
                        StarlineWinHistoryScreen(
                            { handleBack() }
                        )

                    // First-run picker. It stores the language, then sets savedStack to
                    // phone_input before recreate(), so the new activity restores straight into
                    // phone_input instead of the picker.
                    targetScreen == "language" ->
                        LanguageScreen(
                            dataStore.getLanguage()
                        ) { selectedLang ->
                            applyAppLanguage(selectedLang)
                            // Updates AppContent's configuration at once, for anything that
                            // recomposes before recreate() takes effect.
                            language.value = selectedLang
                            savedStack = "phone_input"
                            recreate()
                        }

                    targetScreen == "change_language" ->
                        LanguageScreen(
                            dataStore.getLanguage()
                        ) { selectedLang ->
                            applyAppLanguage(selectedLang)
                            language.value = selectedLang
                            // The string comes from applicationContext, whose resources
                            // applyAppLanguage has already switched, so the toast appears in the
                            // new language.
                            Toast.makeText(
                                this@MainActivity,
                                applicationContext.getString(R.string.language_changed),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Sets the screen under change_language as the top route after
                            // recreation, and falls back to dashboard when change_language is
                            // alone. Example: [dashboard, profile, change_language] restores as
                            // [dashboard, profile].
                            if (routeState.size > 1) {
                                savedStack = routeState.dropLast(1).joinToString(",")
                            } else {
                                savedStack = "dashboard"
                            }
                            recreate()
                        }

                    targetScreen == "share_app" -> {
                        // This route has no screen of its own. The effect shares the settings'
                        // message and link once each time the route becomes current and then pops
                        // itself, so back from the chooser lands on the screen that asked for it.
                        LaunchedEffect(Unit) {
                            // The coroutine scope passed in is cancelled if share_app stops being
                            // the top route before the work ends.
                            SettingsShareLauncher({ handleBack() }, this@MainActivity).run(this)
                        }
                    }

                    // The information screens below take only a back callback.
                    targetScreen == "how_to_play" ->
                        HowToPlayScreen(
                            { handleBack() }
                        )

                    targetScreen == "game_rates" ->
                        GameRatesScreen(
                            { handleBack() }
                        )

                    targetScreen == "contact_us" ->
                        ContactUsScreen(
                            { handleBack() }
                        )

                    targetScreen == "passbook" ->
                        PassbookScreen(
                            { handleBack() }
                        )

                    // Unlike the betting routes, this falls straight to a fixed two-decimal zero
                    // string without checking the stored balance. The two trailing arguments are
                    // passed as null.
                    targetScreen == "add_fund" ->
                        AddFundScreen(
                            AppSession.getBalance().ifEmpty { "\u20b90.00" },
                            { handleBack() },
                            null,
                            null
                        )

                    targetScreen == "add_fund_history" ->
                        AddFundHistoryScreen(
                            { handleBack() }
                        )

                    // Its second callback pushes a route chosen by the withdraw screen.
                    targetScreen == "withdraw" ->
                        WithdrawScreen(
                            { handleBack() },
                            { navigateTo(it) }
                        )

                    targetScreen == "withdraw_history" ->
                        WithdrawHistoryScreen(
                            { handleBack() }
                        )

                    // Each of the four account screens below only pops itself when done.
                    targetScreen == "add_bank" ->
                        AddBankScreen(
                            { handleBack() }
                        )

                    targetScreen == "add_gpay" ->
                        AddGpayScreen(
                            { handleBack() }
                        )

                    targetScreen == "add_phonepe" ->
                        AddPhonePeScreen(
                            { handleBack() }
                        )

                    targetScreen == "add_paytm" ->
                        AddPaytmScreen(
                            { handleBack() }
                        )

                    // The first callback pushes register; the second does nothing, and back pops.
                    targetScreen == "verify_otp" ->
                        OtpScreen(
                            phoneNumber,
                            { navigateTo("register") },
                            { },
                            { handleBack() }
                        )

                    // Only the back callback is passed.
                    targetScreen == "notifications" ->
                        NotificationsScreen(
                            { handleBack() }
                        )

                    // Two formats are accepted: chart/gameId/marketId/marketName (four or more
                    // parts) and chart/marketId/marketName (three parts, with gameId main).
                    // Example: chart/7/Day gives market 7, name Day and game main, and fewer than
                    // three parts draws nothing.
                    targetScreen.startsWith("chart/") -> {

                        val parts =
                            targetScreen.split("/")

                        // The four-part check comes first, so chart/a/b/c reads a as the game id
                        // and never as a market id.
                        if (parts.size >= 4) {

                            ChartScreen(
                                market_id = parts[2],
                                market_name = parts[3],
                                gameId = parts[1],
                                onBack = { handleBack() }
                            )

                        } else if (parts.size >= 3) {

                            ChartScreen(
                                market_id = parts[1],
                                market_name = parts[2],
                                gameId = "main",
                                onBack = { handleBack() }
                            )
                        }
                    }
                }
            }
        }
    }
}
