/*
 * Supplies the shared engine base with Android environment key/value atoms, passing them alongside
 * the caller's config atoms. Each build value is read by reflection through small helpers that
 * return null on any failure. A field or method the running platform lacks therefore leaves its
 * key out instead of throwing. PLATFORM_TYPE always comes first, and the remaining keys follow in
 * a fixed order, each only when its lookup succeeded.
 */
package com.zenrivio.engine.android;

import android.os.Build;

import com.zenrivio.engine.ConfigAtom;
import com.zenrivio.engine.ConfigEnvAtom;
import com.zenrivio.engine.MCSEngineBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MCSEngine extends MCSEngineBase {
    public MCSEngine(ConfigAtom[] atoms) {    
        // buildEnvAtoms is static, so it can run inside the super call before this instance
        // exists; it reads only platform constants.
        super(atoms, buildEnvAtoms());
    }

    /**
     * getField finds public fields only, and get(null) reads a static value. A missing field, a
     * non-static field, or a value that is not a String raises an exception, which is caught and
     * turned into null. A field that really holds null also gives null, so the caller cannot tell
     * these cases apart.
     */
    private static String getStaticString(Class<?> clazz, String name) {
        String result = null;

        try {
            Field field = clazz.getField(name);
            result = (String) field.get(null);
        }
        catch (Exception e) {
        }

        return result;
    }

    private static ConfigEnvAtom[] buildEnvAtoms() {
        // 25 slots hold PLATFORM_TYPE plus the 24 lookups below (4 version values, 19 Build values
        // and the radio version). Failed lookups are not filled, and the array is returned at full
        // length, so they show up as trailing null entries; if 3 lookups fail, slots 22 to 24 stay
        // null.
        ConfigEnvAtom[] envAtoms = new ConfigEnvAtom[25];

        envAtoms[0] = new ConfigEnvAtom("PLATFORM_TYPE", "android");

        // idx is the next free slot and advances only on success, so filled entries stay packed
        // from index 0 with no gaps between them.
        int idx = 1;

        String stringValue = getStaticString(Build.VERSION.class, "CODENAME");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_VER_CODENAME", stringValue);
        }

        stringValue = getStaticString(Build.VERSION.class, "INCREMENTAL");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_VER_INCREMENTAL", stringValue);
        }

        stringValue = getStaticString(Build.VERSION.class, "RELEASE");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_VER_RELEASE", stringValue);
        }

        // SDK_INT is an int field; Field.get boxes it to Integer, which is why it goes through
        // getStaticInteger rather than the String helper.
        Integer intValue = getStaticInteger(Build.VERSION.class, "SDK_INT");
        if (intValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_VER_SDK_INT", intValue.toString());
        }

        stringValue = getStaticString(Build.class, "BOARD");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_BOARD", stringValue);
        }

        stringValue = getStaticString(Build.class, "BOOTLOADER");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_BOOTLOADER", stringValue);
        }

        stringValue = getStaticString(Build.class, "BRAND");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_BRAND", stringValue);
        }

        stringValue = getStaticString(Build.class, "CPU_ABI");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_CPU_ABI", stringValue);
        }

        stringValue = getStaticString(Build.class, "CPU_ABI2");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_CPU_ABI2", stringValue);
        }

        stringValue = getStaticString(Build.class, "DEVICE");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_DEVICE", stringValue);
        }

        stringValue = getStaticString(Build.class, "DISPLAY");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_DISPLAY", stringValue);
        }

        stringValue = getStaticString(Build.class, "FINGERPRINT");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_FINGERPRINT", stringValue);
        }

        stringValue = getStaticString(Build.class, "HARDWARE");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_HARDWARE", stringValue);
        }

        stringValue = getStaticString(Build.class, "HOST");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_HOST", stringValue);
        }

        stringValue = getStaticString(Build.class, "ID");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_ID", stringValue);
        }

        stringValue = getStaticString(Build.class, "MANUFACTURER");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_MANUFACTURER", stringValue);
        }

        stringValue = getStaticString(Build.class, "MODEL");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_MODEL", stringValue);
        }

        stringValue = getStaticString(Build.class, "PRODUCT");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_PRODUCT", stringValue);
        }

        stringValue = getStaticString(Build.class, "SERIAL");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_SERIAL", stringValue);
        }

        stringValue = getStaticString(Build.class, "TAGS");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_TAGS", stringValue);
        }

        // TIME is a long field, boxed to Long by Field.get; toString stores it as decimal digits.
        Long longValue = getStaticLong(Build.class, "TIME");
        if (longValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_TIME", longValue.toString());
        }

        stringValue = getStaticString(Build.class, "TYPE");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_TYPE", stringValue);
        }

        stringValue = getStaticString(Build.class, "USER");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_USER", stringValue);
        }

        // The radio version is exposed as a static method rather than a field, so it is invoked
        // instead of read.
        stringValue = invokeStaticString(Build.class, "getRadioVersion");
        if (stringValue != null) {
            envAtoms[idx++] = new ConfigEnvAtom("BLD_RADIO_VERSION", stringValue);
        }

       return envAtoms;
    }

    /**
     * Same pattern as getStaticString; a field of any other boxed type fails the Integer cast and
     * yields null.
     */
    private static Integer getStaticInteger(Class<?> clazz, String name) {
        Integer result = null;

        try {
            Field field = clazz.getField(name);
            result = (Integer) field.get(null);
        }
        catch (Exception e) {
        }

        return result;
    }

    private static Long getStaticLong(Class<?> clazz, String name) {
        Long result = null;

        try {
            Field field = clazz.getField(name);
            result = (Long) field.get(null);
        }
        catch (Exception e) {
        }

        return result;
    }

    /**
     * A null parameter-types array is treated as empty, so only a no-argument method matches, and
     * invoke with a null receiver calls it as static. Any failure, including an exception thrown
     * inside the called method, yields null.
     */
    private static String invokeStaticString(Class<?> clazz, String name) {
        String result = null;

        try {
            Method method = clazz.getMethod(name, (Class<?>[])null);
            result = (String) method.invoke(null, (Object[])null);
        }
        catch (Exception e) {
        }

        return result;
    }
}
