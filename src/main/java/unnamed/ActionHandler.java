/*
 * Holds a Function0 and, when called with a Composer and an Integer, composes NotificationScreen
 * with that function, then returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionHandler implements Function2 {
    public final Function0 action;

    public ActionHandler(Function0 function0, int i) {
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed and dropped; NotificationScreen always receives
        // updateChangedFlags(1) as its flags.
        NotificationScreenKt.NotificationScreen(this.action, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
