/*
 * Opens the given drawer, suspending until its open animation finishes.
 */
package unnamed

import androidx.compose.material3.DrawerState

internal suspend fun DrawerOpenEffect(drawerState: DrawerState) {
    drawerState.open()
}
