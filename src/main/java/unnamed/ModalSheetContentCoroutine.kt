package unnamed

/**
 * Completes only when sheetState.f() completes; its exceptions propagate unchanged.
 */
suspend fun modalSheetContentCoroutine(sheetState: qt3) {
    sheetState.f()
}
