/*
 * Logs in the seed's user by writing its id, nickname and photo to SpUtils, opens the home
 * activity and waits for its anchor list. It then lays out and draws the whole window at 480x800
 * into target/screen.png and prints the texts found on it. seed() is a file path here, so the test
 * parses the same file itself to learn the user and the anchor names it must find. GraphicsMode
 * NATIVE makes Robolectric render real pixels, which the PNG depends on.
 */
package com.briralix.date;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.server.BackendStub;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: the stand-in with the default seed (or -Dseed=<file>), the seed's user logged in,
 * the launcher activity in Robolectric; prints the screen's texts and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Override
    protected String seed() {
        // This override returns a file path, unlike VideoTabTest, whose override returns the JSON
        // text itself.
        return System.getProperty("seed", BackendStub.DEFAULT_SEED);
    }

    @Test
    public void homeTabShowsTheSeedsAnchors() throws Exception {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed())), StandardCharsets.UTF_8));
        JSONObject user = seed.getJSONObject("user");
        // The seed's keys differ from the app's: nickName is stored as userName and photo as
        // photoUrl. All three are written before the activity is built, so the home screen is
        // created with a logged-in user.
        SpUtils.putString(app, "userid", user.getString("userid"));
        SpUtils.putString(app, "userName", user.getString("nickName"));
        SpUtils.putString(app, "photoUrl", user.getString("photo"));
        ZimHomeActivity_keyuan activity = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_msg);
        await(() -> list.getAdapter().getItemCount() > 0);

        View root = activity.getWindow().getDecorView();
        // Measure and layout are forced to exactly the bitmap's 480x800, so the drawing matches
        // the size of the PNG.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts transparent, so white is painted first.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false when it fails to write. PNG is lossless, so the quality of
            // 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        List<String> texts = texts(root);
        System.out.println("screen: " + png.getAbsolutePath());
        System.out.println("texts: " + String.join(" | ", texts));
        String firstAnchor = seed.getJSONArray("anchors").getJSONObject(0).getString("name");
        // Passes when the first anchor's name appears inside any text, or when any anchor's name
        // equals a text exactly. The failure message lists every text found.
        assertTrue(firstAnchor + " in " + texts, texts.stream().anyMatch(t -> t.contains(firstAnchor)) || anyNameShown(seed, texts));
    }

    private static boolean anyNameShown(JSONObject seed, List<String> texts) {
        for (int i = 0; i < seed.getJSONArray("anchors").size(); i++) {
            if (texts.contains(seed.getJSONArray("anchors").getJSONObject(i).getString("name"))) return true;
        }
        return false;
    }
}
