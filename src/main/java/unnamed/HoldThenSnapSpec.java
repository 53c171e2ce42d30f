package unnamed;

/**
 * Holds the initial value until durationMs has passed, then jumps to the target value.
 */
public final class HoldThenSnapSpec<V extends rk> implements zi4<V> {
    public final int durationMs;

    public HoldThenSnapSpec(int durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public final int d() {
        return this.durationMs;
    }

    @Override
    public final int e() {
        return 0;
    }

    @Override
    public final V f(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
        // The product is computed as a long, e.g. 300 ms gives 300,000,000 ns without int
        // overflow.
        return playTimeNanos < this.durationMs * 1000000L ? initialValue : targetValue;
    }

    @Override
    public final V c(long playTimeNanos, V initialValue, V targetValue, V initialVelocity) {
        // Velocity is returned unchanged for any play time.
        return initialVelocity;
    }
}
