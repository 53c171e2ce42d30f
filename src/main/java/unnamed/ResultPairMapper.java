package unnamed;

import java.util.List;

/**
 * Builds a uk from a two-element list: the converted second element and the first as a String.
 */
public final class ResultPairMapper implements vd1 {
    @Override
    public final Object invoke(Object obj) {
        List listOrNull;
        List list = (List) obj;
        Object value = list.get(1);
        dk3 key = ml3.a_4;
        // Boolean.FALSE is treated as absent, the same as null.
        if (ms1.a(value, Boolean.FALSE) || value == null) {
            listOrNull = null;
        } else {
            listOrNull = (List) key.b.invoke(value);
        }
        Object valueOrNull = list.get(0);
        String str = null;
        // A non-String first element throws ClassCastException.
        if (valueOrNull != null) {
            str = (String) valueOrNull;
        }
        return new uk(listOrNull, str);
    }
}
