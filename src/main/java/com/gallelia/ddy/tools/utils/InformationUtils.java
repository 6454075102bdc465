package com.gallelia.ddy.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads device information (system properties, GPU, SIM, ROM) for the device report.
 */
public class InformationUtils {

    /** ROM name and the property that holds its version, checked in this order. */
    private static final String[][] ROMS = {
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"MagicOS", "ro.build.version.magic"},
            {"ColorOS", "ro.build.version.opporom"},
            {"FuntouchOS", "ro.vivo.os.version"},
            {"Flyme", "ro.flyme.version.id"},
            {"OneUI", "ro.build.version.oneui"},
    };

    /**
     * The value of an Android system property, "" when it is not set.
     */
    public static String getSystemProperty(String key) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The GPU's renderer string, read from a throwaway 1x1 OpenGL ES 2 context; "" when no context
     * can be made.
     */
    public static String checkOpenglRender() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            return "";
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return "";
        }
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        try {
            int[] configAttribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return "";
            }
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            if (context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE
                    || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
                return "";
            }
            String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
            return renderer == null ? "" : renderer;
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
    }

    /**
     * The SIM card's serial number (ICCID); "" without a SIM or without the phone-state
     * permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getICCID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String iccid = tm == null ? null : tm.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The vendor ROM's name (MIUI, EMUI, ...), or "Android" for others.
     */
    public static String getRomName() {
        for (String[] rom : ROMS) {
            if (!getSystemProperty(rom[1]).isEmpty()) {
                return rom[0];
            }
        }
        return "Android";
    }

    /**
     * The vendor ROM's version, or the build's display id for others.
     */
    public static String getRomVersion() {
        for (String[] rom : ROMS) {
            String version = getSystemProperty(rom[1]);
            if (!version.isEmpty()) {
                return version;
            }
        }
        return Build.DISPLAY;
    }

    /**
     * All system properties as listed by "getprop" (a new, changeable map; empty when the command
     * can't run).
     */
    public static Map<String, String> getAllProp() {
        Map<String, String> props = new HashMap<>();
        Pattern line = Pattern.compile("^\\[(.+?)\\]: \\[(.*)\\]$");
        try {
            Process process = Runtime.getRuntime().exec("getprop");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            try {
                String text;
                while ((text = reader.readLine()) != null) {
                    Matcher m = line.matcher(text);
                    if (m.matches()) {
                        props.put(m.group(1), m.group(2));
                    }
                }
            } finally {
                reader.close();
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return props;
    }
}
