package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.text.SaversKt;
import java.lang.reflect.Field;

/**
 * The text library's saver of annotation ranges (AnnotationRangeListSaver), private in SaversKt,
 * reached by reflection so that restored ranges are the library's own.
 */
final class TextSavers {
    static final Saver ANNOTATION_RANGE_LIST_SAVER;

    static {
        try {
            Field field = SaversKt.class.getDeclaredField("AnnotationRangeListSaver");
            field.setAccessible(true);
            ANNOTATION_RANGE_LIST_SAVER = (Saver) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
