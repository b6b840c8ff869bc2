/*
 * Stands in for LitePal's org.litepal.crud.DataSupport (the LitePal ORM library, which Maven Central
 * does not serve). Only the members that the app calls, doing the real work: each subclass is one
 * SQLite table named after the class, with one column per stored field (String, numbers, booleans)
 * and an "id" key. Tables are made on first use. The database is "litepal.db" of the running
 * Application.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String DB_NAME = "litepal.db";
    private static SQLiteDatabase db;
    private static Context dbContext;
    private static final Set<String> tables = new HashSet<String>();

    /** The row id; 0 until the row is saved. Gson and the table columns leave it out. */
    private transient long baseObjId;

    /** Inserts this object as a new row, or updates its row when it was saved or read before. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase d = table(getClass());
            ContentValues values = values(this);
            if (baseObjId > 0 && d.update(getClass().getSimpleName(), values, "id = ?",
                    new String[] {String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            if (baseObjId > 0) {
                // its row was deleted meanwhile (deleteAll, then saveAll of the rows read before): stored again
                values.put("id", baseObjId);
            }
            long id = d.insert(getClass().getSimpleName(), null, values);
            if (id > 0) {
                baseObjId = id;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void saveAll(Collection<? extends DataSupport> collection) {
        if (collection == null) {
            return;
        }
        for (DataSupport row : collection) {
            row.save();
        }
    }

    /** Deletes the rows of modelClass that match conditions (a where clause and its values); all rows without. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids != null && ids.length > 0) {
            StringBuilder sb = new StringBuilder("id in (");
            for (int i = 0; i < ids.length; i++) {
                sb.append(i == 0 ? "" : ",").append(ids[i]);
            }
            return query(modelClass, new String[] {sb.append(")").toString()}, null);
        }
        return query(modelClass, null, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** isEager loads associated models in LitePal; these tables have none. */
    public static <T> T findFirst(Class<T> modelClass, boolean isEager) {
        return findFirst(modelClass);
    }

    public static synchronized int count(Class<?> modelClass) {
        return new ClusterQuery(null).count(modelClass);
    }

    /** Updates the columns in values of the rows that match conditions; all rows without. */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return table(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** A query limited by a where clause and its values. */
    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, conditions, null);
        }

        public int count(Class<?> modelClass) {
            synchronized (DataSupport.class) {
                Cursor c = table(modelClass).query(modelClass.getSimpleName(), new String[] {"count(*)"},
                        clause(conditions), args(conditions), null, null, null);
                try {
                    return c.moveToFirst() ? c.getInt(0) : 0;
                } finally {
                    c.close();
                }
            }
        }
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        List<T> list = new ArrayList<T>();
        Cursor c = table(modelClass).query(modelClass.getSimpleName(), null, clause(conditions), args(conditions),
                null, null, "id", limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T row = constructor.newInstance();
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName().toLowerCase());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(row, read(c, i, f.getType()));
                    }
                }
                ((DataSupport) row).baseObjId = c.getLong(c.getColumnIndex("id"));
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) {
            return c.getString(i);
        } else if (type == int.class || type == Integer.class) {
            return c.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return c.getLong(i);
        } else if (type == short.class || type == Short.class) {
            return c.getShort(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (type == float.class || type == Float.class) {
            return c.getFloat(i);
        }
        return c.getDouble(i);
    }

    private static ContentValues values(Object row) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(row.getClass())) {
            String column = f.getName().toLowerCase();
            Object v = f.get(row);
            if (v == null) {
                values.putNull(column);
            } else if (v instanceof Boolean) {
                values.put(column, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Number) {
                values.put(column, v.toString());
            } else {
                values.put(column, v.toString());
            }
        }
        return values;
    }

    /** The stored fields of a model: its own and its superclasses' below DataSupport, of simple types. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || !isSimple(f.getType())
                        || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static boolean isSimple(Class<?> t) {
        return t.isPrimitive() && t != char.class && t != byte.class || t == String.class || t == Integer.class
                || t == Long.class || t == Short.class || t == Boolean.class || t == Float.class || t == Double.class;
    }

    private static String type(Class<?> t) {
        if (t == String.class) {
            return "text";
        } else if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        return "integer";
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /** The database, with the table of modelClass made or widened to its fields. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        Context context = context();
        if (db == null || dbContext != context) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            dbContext = context;
            tables.clear();
        }
        String name = modelClass.getSimpleName();
        if (tables.add(name)) {
            db.execSQL("create table if not exists " + name + " (id integer primary key autoincrement)");
            Set<String> have = new HashSet<String>();
            Cursor c = db.rawQuery("pragma table_info(" + name + ")", null);
            while (c.moveToNext()) {
                have.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
            c.close();
            for (Field f : fields(modelClass)) {
                String column = f.getName().toLowerCase();
                if (!have.contains(column)) {
                    db.execSQL("alter table " + name + " add column " + column + " " + type(f.getType()));
                }
            }
        }
        return db;
    }

    /** The running Application, as LitePal's own LitePalApplication holds it. */
    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application", e);
        }
    }
}
