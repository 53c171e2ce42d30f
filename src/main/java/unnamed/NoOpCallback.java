package unnamed;

/**
 * Stands in wherever a yv0 is required but no action is wanted.
 */
public final class NoOpCallback implements yv0 {

    @Override
    public void a() {
        // Intentionally does nothing.
    }

}
