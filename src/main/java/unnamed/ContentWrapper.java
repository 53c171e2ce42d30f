/*
 * Lays out caller content in a horizontal row that is at least the ButtonSizes minimum width and
 * height, padded inward by contentPadding, with children centred along the row and centred
 * vertically. invoke emits one layout node through the Composer and then calls content with
 * RowScopeImpl.INSTANCE inside that node, so everything content emits becomes a child of the row
 * until endNode closes it.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ContentWrapper implements ComposableFunction2 {
    public final PaddingValues contentPadding;
    /**
     * Stored under a cast that drops the wildcards from the constructor type; invoke only ever
     * passes RowScopeImpl.INSTANCE, a Composer and an Integer, which fit those bounds.
     */
    public final ComposableFunction3<RowScope, Composer, Integer, Unit> content;

    public ContentWrapper(PaddingValues contentPadding, ComposableFunction3<? super RowScope, ? super Composer, ? super Integer, Unit> content) {
        this.contentPadding = contentPadding;
        this.content = (ComposableFunction3<RowScope, Composer, Integer, Unit>) content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Bit 0 of the change flags, and whether bits 0 and 1 differ from the pattern 2, go to
        // shouldExecute; when it returns false the group is skipped with skipToGroupEnd and
        // nothing is emitted.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            float minWidth = ButtonSizes.MIN_WIDTH;
            float minHeight = ButtonSizes.MIN_HEIGHT;
            Modifier padded = Padding.padding(SizeModifiers.minSize(Modifier.Companion, minWidth, minHeight), contentPadding);
            RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangement.CENTER, Alignment.Companion.CENTER_VERTICALLY, composer, 54);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materializeModifier(composer, padded);
            Function0<androidx.compose.ui.node.ComposeUiNode> constructor = ComposeUiNode.Companion.CONSTRUCTOR;
            if (composer.getApplier() == null) {
                Composables.invalidApplier();
                throw null;
            }
            // The node must be open before the setters below run: it is created on first
            // composition and reused afterwards, so the same setters either initialise or update
            // it.
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, rowPolicy);
            Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, localMap);
            ComposeUiNode.Companion.KeyHashSetter setKeyHash = ComposeUiNode.Companion.SET_KEY_HASH;
            // The key hash is written only for a new node or when the remembered value differs
            // from keyHash, so an unchanged key skips the call.
            if (composer.isInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                KeyHashApplier.apply(keyHash, composer, keyHash, setKeyHash);
            }
            Updater.set(composer, ComposeUiNode.Companion.SET_MODIFIER, materialized);
            Integer flags = 6;
            // Runs after every node property is set and before endNode, so the nodes content emits
            // are nested inside this row.
            content.invoke(RowScopeImpl.INSTANCE, composer, flags);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
