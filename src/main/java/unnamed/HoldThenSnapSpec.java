/*
 * A step-shaped duration animation spec with no start delay: the value changes only once, at
 * durationMs, and the velocity is never interpolated.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

/**
 * Holds the initial value until durationMs has passed, then jumps to the target value.
 */
public final class HoldThenSnapSpec<V extends AnimationVector> implements VectorizedDurationBasedAnimationSpec<V> {
    public final int durationMs;

    public HoldThenSnapSpec(int durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public final int getDurationMillis() {
        return this.durationMs;
    }

    @Override
    public final int getDelayMillis() {
        return 0;
    }

    @Override
    public final V getValueFromNanos(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
        // The product is computed in long, so large durations do not overflow int; with durationMs
        // 300 the switch is at 300000000 ns, where initialValue gives way to targetValue.
        return playTimeNanos < this.durationMs * 1000000L ? initialValue : targetValue;
    }

    @Override
    public final V getVelocityFromNanos(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
        return initialVelocity;
    }
}
