package unnamed;

/**
 * Holds the end state of an animation together with the reason it ended.
 */
public final class AnimationResult<T, V extends rk> {
    public final ek endReason;
    public final lk<T, V> endState;

    public AnimationResult(lk<T, V> endState, ek endReason) {
        this.endState = endState;
        this.endReason = endReason;
    }

    @Override
    public String toString() {
        return "AnimationResult(endReason=" + this.endReason + ", endState=" + this.endState + ')';
    }
}
