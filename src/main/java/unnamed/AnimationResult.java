/*
 * Immutable record of how an animation ended: the final AnimationState together with the
 * AnimationEndReason; toString prints the reason first, then the state.
 */
package unnamed;

import androidx.compose.animation.core.AnimationEndReason;
import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.AnimationVector;

public final class AnimationResult<T, V extends AnimationVector> {
    public final AnimationEndReason endReason;
    public final AnimationState<T, V> endState;

    public AnimationResult(AnimationState<T, V> endState, AnimationEndReason endReason) {
        this.endState = endState;
        this.endReason = endReason;
    }

    @Override
    public String toString() {
        return "AnimationResult(endReason=" + this.endReason + ", endState=" + this.endState + ')';
    }
}
