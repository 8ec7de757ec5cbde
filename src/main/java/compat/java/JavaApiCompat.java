/*
 * Static helpers around Optional, StringJoiner and LocaleList. The two joiner factories build
 * comma-separated lists in parentheses; for example, items "a" and "b" join to "(one of: a, b)" or
 * " conversion category (one of: a, b)".
 */
package compat.java;

import android.os.LocaleList;

import java.util.Optional;
import java.util.StringJoiner;

public final class JavaApiCompat {
    public static Object unwrapOrNull(Optional<?> optional) {
        return optional.orElse(null);
    }

    public static StringJoiner newConversionJoiner() {
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }

    public static StringJoiner newOneOfJoiner() {
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static void addJoinerItem(StringJoiner stringJoiner, String item) {
        stringJoiner.add(item);
    }

    public static boolean localeListEquals(Object other, LocaleList localeList) {
        return localeList.equals(other);
    }
}
