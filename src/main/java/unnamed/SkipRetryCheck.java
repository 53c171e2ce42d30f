package unnamed;

public final class SkipRetryCheck implements je1 {
    @Override
    public final Object j(Object obj, Object obj2) {
        // Stays true once the first argument is true; otherwise true only when the second argument
        // is an hj0.
        return Boolean.valueOf(((Boolean) obj).booleanValue() || ((gl0.b) obj2) instanceof hj0);
    }
}
