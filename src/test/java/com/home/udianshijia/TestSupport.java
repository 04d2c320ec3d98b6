/*
 * Shared helpers for the Robolectric tests. One ContentApiServer per JVM is held in a static
 * field, and its address goes into the api.base_url system property. The other helpers launch
 * MainActivity, run the main looper, find the visible fragment and read or tap RecyclerView rows.
 * A test that stops the server must restart it on the same port and reassign server, because the
 * property is set only on the first start.
 */
package com.home.udianshijia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ContentApiServer;

/** Starts the stub API server once and drives MainActivity as a user would. */
public final class TestSupport {
    static ContentApiServer server;

    static void startServer() throws IOException {
        if (server == null) {
            server = ContentApiServer.start(0);
            System.setProperty("api.base_url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    static MainActivity launch() throws IOException {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (results arrive from the io thread). */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds. Each pass runs 50 ms of main-looper time, then sleeps 10 ms
        // of real time so io-thread work can post its result.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds lets callbacks posted in the same pass finish.
        idle();
    }

    static void idle() {
        // idleFor advances the paused main looper's clock by 50 ms and runs whatever falls due, so
        // posts delayed by up to 50 ms run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The fragment a user sees on top: the last shown one of the activity's, then of its children. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // Scans from the end because the last added fragment sits on top. Returns null when there
        // are no fragments or every one is hidden.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden()) {
                return (T) fragments.get(i);
            }
        }
        return null;
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    static void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    /** Texts of a list's rows: the text of each row's first TextView with the given id. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView list, int position) {
        // Measures the list 1080 px wide with free height and lays it out, so rows get view
        // holders without a real window. A position without a holder makes itemView throw a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }
}
