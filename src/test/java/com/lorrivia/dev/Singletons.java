package com.lorrivia.dev;

import java.lang.reflect.Field;

/** Drops cached manager singletons so the next getManager binds to this test's stand-in. */
public final class Singletons {
    private Singletons() {
    }

    public static void clear(Class<?> type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
