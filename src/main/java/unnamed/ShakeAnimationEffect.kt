/*
 * Shakes a horizontal offset through four 50 ms swings between 15 and -15, then back to 0, about
 * 250 ms in all.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun ShakeAnimationEffect(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.animateTo(15f, tween(50))
    offsetX.animateTo(-15f, tween(50))
    offsetX.animateTo(15f, tween(50))
    offsetX.animateTo(-15f, tween(50))
    offsetX.animateTo(0f, tween(50))
}
