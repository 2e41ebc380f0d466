package com.seltenix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the library's and the stand-ins' static state put back as it was before
 * the first test, the online values and meta-data that a game gives, its activity started, the
 * main looper's clock moved on, and the events that reached the game.
 */
public final class TestSupport {
    private static final Map<Field, Object> SNAPSHOT = snapshot();

    private TestSupport() {
    }

    /** Every non-final static field of the main and stand-in classes, as first loaded. */
    private static Map<Field, Object> snapshot() {
        Map<Field, Object> values = new HashMap<>();
        Path root = Paths.get("target", "classes");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (!name.endsWith(".class") || name.contains("/R$") || name.endsWith("/R.class")) {
                    continue;
                }
                Class<?> type = Class.forName(name.replace(".class", "").replace(File.separatorChar, '.'),
                        true, TestSupport.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        Object value = field.get(null);
                        if (value instanceof Collection) {
                            value = new Object[] {value, new ArrayList<>((Collection<?>) value)};
                        } else if (value instanceof Map) {
                            value = new Object[] {value, new HashMap<>((Map<?, ?>) value)};
                        } else if (Modifier.isFinal(field.getModifiers())) {
                            continue;
                        }
                        values.put(field, value);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Puts the static state back, clears the online values and gives the device 1 GB of free memory; call first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void reset() throws Exception {
        for (Map.Entry<Field, Object> entry : SNAPSHOT.entrySet()) {
            Field field = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Object[]) {
                Object[] kept = (Object[]) value;
                value = kept[0];
                if (value instanceof Collection) {
                    ((Collection) value).clear();
                    ((Collection) value).addAll((Collection) kept[1]);
                } else {
                    ((Map) value).clear();
                    ((Map) value).putAll((Map) kept[1]);
                }
            }
            if (!Modifier.isFinal(field.getModifiers())) {
                field.set(null, value);
            }
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1024L * 1024 * 1024;
        memory.totalMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        System.getProperties().stringPropertyNames().stream()
                .filter(key -> key.startsWith("umeng."))
                .forEach(System::clearProperty);
    }

    /** Sets online values, given as key, value, key, value... */
    public static void online(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            System.setProperty("umeng." + pairs[i], pairs[i + 1]);
        }
    }

    /** Sets the app's manifest meta-data, given as key, value, key, value... */
    public static void metaData(String... pairs) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        shadowOf(pm).getInternalMutablePackageInfo(pkg).applicationInfo.metaData = bundle;
    }

    /** Starts the game's activity, whose onCreate starts the library. */
    public static ExampleGame.GameActivity startGame() {
        return Robolectric.buildActivity(ExampleGame.GameActivity.class).setup().get();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The events that reached the game so far, in order, as "event" or "event argument". */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxHelper")) {
            if (item.type == Log.INFO) {
                events.add(item.msg);
            }
        }
        return events;
    }
}
