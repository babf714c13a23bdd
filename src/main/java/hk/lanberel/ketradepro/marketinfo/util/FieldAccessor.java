/*
 * Reads and writes a named field by reflection, even a private one, searching the object's class
 * and then each superclass until the access succeeds. If no class in the chain succeeds, the first
 * exception met is thrown unchecked.
 */
package hk.lanberel.ketradepro.marketinfo.util;

import java.lang.reflect.Field;

public class FieldAccessor
{
    static final String TAG = FieldAccessor.class.getSimpleName();

    public static Object getField(Object obj, String fieldName) {
        Throwable exception = null;
        // Passing a Class instead of an instance starts the search at that class. This suits
        // static fields, since get and set ignore the object argument for them.
        for (Class objClass = toClass(obj); objClass != null; objClass = objClass.getSuperclass()) {
            try {
                Field field = objClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                try {
                    return field.get(obj);
                } catch (Exception e) {
                    // Only the failure from the lowest class tried is kept.
                    if (exception == null) {
                        exception = e;
                    }
                }
            } catch (Exception e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        // The loop runs at least once, so an exception has been recorded by the time this line is
        // reached.
        throw rethrow(exception);
    }

    public static void setField(Object obj, String fieldName, Object value) {
        Throwable exception = null;
        for (Class objClass = toClass(obj); objClass != null; objClass = objClass.getSuperclass()) {
            try {
                Field field = objClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                try {
                    field.set(obj, value);
                    return;
                } catch (Exception e) {
                    if (exception == null) {
                        exception = e;
                    }
                }
            } catch (Exception e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        throw rethrow(exception);
    }

    private static Class<?> toClass(Object obj) {
        if (obj instanceof Class<?>) {
            return ((Class<?>) obj);
        } else {
            return obj.getClass();
        }
    }

    // throws the first reflection exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type variable is erased, so a checked exception passes the compiler. The
        // RuntimeException return type lets callers write throw rethrow(...) so the method visibly
        // ends.
        throw (T) thrown;
    }

}
