package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import org.robolectric.RuntimeEnvironment;

import stubbackend.StubBackend;

/**
 * The host's part for the launcher and the tests: the stub backend on loopback, pointed to by the
 * URL settings, and the main looper run until the network answers have arrived.
 */
public class AppHost {
    private static StubBackend backend;

    public static synchronized StubBackend backend() {
        if (backend == null) {
            try {
                backend = StubBackend.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            System.setProperty("sftcut.base.url", backend.baseUrl());
            System.setProperty("sftcut.ads.url", backend.baseUrl());
        }
        return backend;
    }

    /**
     * What a new process starts with, for the statics that outlive one test's Application: the
     * backend, ButterKnife's click guard (re-enabled by a post that a test's end may drop),
     * FileProvider's roots, ORMLite's helper and the connectivity checker's receiver.
     */
    public static void freshProcess() throws Exception {
        backend();
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        OpenHelperManager.setHelper(null);
        setStatic(InternetAvailabilityChecker.class, "instance", null);
        InternetAvailabilityChecker.init(RuntimeEnvironment.getApplication());
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the visible TextViews below the view, in layout order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
