/*
 * Boots the app the way Robolectric reads the manifest: its Application first, then MainActivity.
 * It checks that the fragment container shows the record-list tab with no data, then draws the
 * decor view into a PNG. NATIVE graphics mode makes draw() produce real pixels, and the fixed
 * qualifier sets the bitmap's size.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyApplication;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.ui.activity.MainActivity;
import com.lordenia.tally.ui.fragment.TallyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start as Android does it: the manifest's Application, then the launcher activity. Also
 * README's start command: it writes the screen to target/screenshots/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends TallyTestBase {

    @Test
    public void startShowsTheRecordListTab() throws Exception {
        // Robolectric instantiates the Application class the manifest names, and that is what this
        // checks.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TallyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the tab's layout has been inflated into the activity.
        waitFor(() -> activity.findViewById(R.id.rl_top_month) != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(shown instanceof TallyFragment);
        assertTrue(shown.isVisible());
        // no records yet: the month header is hidden
        waitFor(() -> activity.findViewById(R.id.rl_top_month).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_add).getVisibility());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the 360 by 640 dp
        // xhdpi screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/main.png");
        // mkdirs creates the folder if needed and its result is ignored; a failure then surfaces
        // when FileOutputStream opens the file.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream. PNG is lossless, so the quality value of 100 has
        // no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
