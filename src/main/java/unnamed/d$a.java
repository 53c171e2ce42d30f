package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

/** The layout node factory's type, as the compiled-form files declare it (ComposeUiNode's Constructor). */
public interface d$a extends Function0<ComposeUiNode> {
}
