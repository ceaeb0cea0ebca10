package com.galrenor;

import com.galrenor.database.AppDatabase;

import java.lang.reflect.Field;

/** Tests start on an empty database: the process's one AppDatabase would otherwise outlive the test that opened it. */
public final class FreshDatabase {
    private FreshDatabase() {
    }

    public static void reset() throws ReflectiveOperationException {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase db = (AppDatabase) instance.get(null);
        if (db != null) {
            db.close();
        }
        instance.set(null, null);
    }
}
