/*
 * Starts MainActivity through its full setup under Robolectric and lets queued main-thread work
 * drain. It then reports what resulted: whether the activity is finishing, how many reminders the
 * list adapter holds, the fields of each laid-out row, and a PNG of the whole window. Nothing is
 * asserted, so the test fails only when a step throws, and its output is meant to be read.
 */
package com.telmerel.shfloatdao;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telmerel.shfloatdao.Activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, as Android would (mvn -q test -Dtest=RunApp):
 * prints what the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of a 20 ms sleep (about 400 ms) give work finishing off the main thread
        // time to post back, and each idle() runs whatever the main looper then holds.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("closed by the signature check: " + activity.isFinishing());
        ListView list = activity.findViewById(R.id.id_listview);
        System.out.println("reminders: " + list.getAdapter().getCount()
                + (activity.findViewById(R.id.id_empty).getVisibility() == View.VISIBLE ? " (empty view shown)" : ""));
        // getChildCount() counts only rows the ListView has laid out as views, so it can be lower
        // than the adapter count printed above.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.id_name) + " | " + text(row, R.id.tv_dao) + " | "
                    + text(row, R.id.id_time) + " | " + text(row, R.id.id_date) + " " + text(row, R.id.id_week));
        }
        View decor = activity.getWindow().getDecorView();
        // The size comes from the layout done by setup(); a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static String text(View row, int id) {
        // Expects a TextView under that id in every row; any other view type fails the cast.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
