package unnamed;

/**
 * Removes the attach-state listener from the view and unregisters the observer.
 */
public final class ViewListenerRemover extends aw1 implements td1 {
    public final c0 view;
    public final ik4 attachListener;
    public final gk4 observer;

    public ViewListenerRemover(c0 layoutNode, ik4 attachListener, gk4 observer) {
        super(0);
        this.view = layoutNode;
        this.attachListener = attachListener;
        this.observer = observer;
    }

    @Override
    public final Object invoke() {
        // Undoes both registrations: the attach-state listener on the view and the observer in
        // sk.d(view).a.
        this.view.removeOnAttachStateChangeListener(this.attachListener);
        sk.d(this.view).a.remove(this.observer);
        return rg4.a;
    }
}
