package unnamed;

import android.view.View;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.customview.poolingcontainer.PoolingContainer;
import androidx.customview.poolingcontainer.PoolingContainerListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Removes the attach-state listener from the view and unregisters the observer.
 */
public final class ViewListenerRemover extends Lambda implements Function0 {
    public final AbstractComposeView view;
    public final View.OnAttachStateChangeListener attachListener;
    public final PoolingContainerListener observer;

    public ViewListenerRemover(AbstractComposeView layoutNode, View.OnAttachStateChangeListener attachListener, PoolingContainerListener observer) {
        super(0);
        this.view = layoutNode;
        this.attachListener = attachListener;
        this.observer = observer;
    }

    @Override
    public final Object invoke() {
        // Undoes both registrations: the attach-state listener on the view and the observer in
        // the view's pooling-container listeners.
        this.view.removeOnAttachStateChangeListener(this.attachListener);
        PoolingContainer.removePoolingContainerListener(this.view, this.observer);
        return Unit.INSTANCE;
    }
}
