package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Stands in wherever a DisposableEffectResult is required but no action is wanted.
 */
public final class NoOpCallback implements DisposableEffectResult {

    @Override
    public void dispose() {
        // Intentionally does nothing.
    }

}
