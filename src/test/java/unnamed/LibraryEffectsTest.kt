/*
 * Checks two helpers in isolation: withTimeoutOrNull's results for a zero limit, an expired limit
 * and a block that finishes in time, and DrawerOpenEffect opening a Material 3 drawer from a
 * launched effect.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryEffectsTest {
    @Test
    fun withTimeoutOrNullGivesNullForNoLimitAndOnExpiry() = runBlocking {
        // A limit of 0 gives null even for a block that would return at once.
        assertNull(withTimeoutOrNull(0) { 1 })
        // A 20 ms limit expires during the 1 s delay, so the result is null rather than 1.
        assertNull(withTimeoutOrNull(20) { delay(1_000); 1 })
        assertEquals(7, withTimeoutOrNull(1_000) { 7 })
    }

    @Test
    fun drawerOpenEffectOpensTheDrawer() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var open = false
        activity.setContent {
            val state = rememberDrawerState(DrawerValue.Closed)
            ModalNavigationDrawer(drawerContent = { ModalDrawerSheet { Text("Menu") } }, drawerState = state) { Text("Body") }
            LaunchedEffect(Unit) {
                DrawerOpenEffect(state)
                // Read after DrawerOpenEffect returns, so it records the drawer's state once the
                // effect has finished.
                open = state.isOpen
            }
        }
        Ui.waitUntil { open }
        assertTrue(Ui.has("Menu"))
    }
}
