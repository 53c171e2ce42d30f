package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

public final class SkipRetryCheck implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Stays true once the first argument is true; otherwise true only when the second argument
        // is a CopyableThreadContextElement.
        return Boolean.valueOf(((Boolean) obj).booleanValue() || ((CoroutineContext.Element) obj2) instanceof CopyableThreadContextElement);
    }
}
