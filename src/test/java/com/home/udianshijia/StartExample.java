/*
 * Launches MainActivity with native graphics and waits until the decor view is laid out. It then
 * prints the text of every visible TextView in tree order and draws the view into a PNG file.
 */
package com.home.udianshijia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's example (README): starts the stub API server, launches MainActivity as the
 * launcher would, prints the texts the first screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        View screen = TestSupport.launch().getWindow().getDecorView();
        // A width above 0 shows layout has run, and Bitmap.createBitmap throws on a zero size.
        TestSupport.waitFor(() -> screen.getWidth() > 0);
        StringBuilder shown = new StringBuilder();
        collect(screen, shown);
        System.out.println("The screen shows:" + shown);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Walks the tree depth first. isShown also requires every ancestor to be visible, so texts
     * inside hidden layouts are skipped.
     */
    private static void collect(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
