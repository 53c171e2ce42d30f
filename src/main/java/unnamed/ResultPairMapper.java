/*
 * Restores a saved AnnotatedString from its list form, with the text at index 0 and the saved
 * annotation ranges at index 1, which ANNOTATION_RANGE_LIST_SAVER turns back into a list.
 */
package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.text.AnnotatedString;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds an AnnotatedString from a two-element list: the converted second element and the first as a String.
 */
public final class ResultPairMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        List listOrNull;
        List list = (List) obj;
        Object value = list.get(1);
        Saver key = TextSavers.ANNOTATION_RANGE_LIST_SAVER;
        // Boolean.FALSE counts as absent like null, so restore is not called and the string gets
        // no annotations.
        if (Intrinsics.areEqual(value, Boolean.FALSE) || value == null) {
            listOrNull = null;
        } else {
            listOrNull = (List) key.restore(value);
        }
        Object valueOrNull = list.get(0);
        String str = null;
        if (valueOrNull != null) {
            str = (String) valueOrNull;
        }
        return new AnnotatedString(listOrNull, str);
    }
}
