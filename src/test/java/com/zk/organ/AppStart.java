package com.zk.organ;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zk.organ.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stub.server.StubServer;

/**
 * The start (README): the host's part only. Starts the backend stand-in, saves the state a former run left
 * (-Dzk.state=first|parent|organ|loggedout), lets Robolectric create ZkApplication from the manifest, launches the
 * launcher activity, follows its route and prints the screen reached with its visible texts, and saves a PNG of it.
 * Not a test of its own: run it by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String state = System.getProperty("zk.state", "first");
        StubServer server = StubBackend.start();
        try {
            StubBackend.saveState(state);
            Activity welcome = Screens.open(WelcomeActivity.class);
            Intent next = Screens.next(welcome);
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Screens.open(screen, next);
            long until = System.currentTimeMillis() + 2000;
            StubBackend.await(() -> System.currentTimeMillis() > until);
            View decor = shown.getWindow().getDecorView();
            List<String> texts = Screens.texts(decor);
            System.out.println("State: " + state + "\nShowing: " + screen.getName() + "\nTexts: " + texts);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("zk.dir", "target"), "start-" + state + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
