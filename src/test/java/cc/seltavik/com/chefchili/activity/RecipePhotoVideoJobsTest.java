/*
 * Tests adding a photo to a recipe from the library. Before each test a session is set up: a fixed
 * ANDROID_ID, an anonymous sign-in and granted media permissions. The test opens
 * RecipePhotoVideoActivity with a recipe's extras, picks the library source from the add_photo
 * dialog and answers the chooser with a real JPEG file. It then expects photo_recycler to be
 * visible and a tap on the first tile to show a dialog. settle() advances the main looper and also
 * sleeps, so work on other threads can post back before assertions.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.ma.cc.soups.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.utils.SessionUtils;

/** Photos and videos of a recipe, opened as the recipe's detail screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecipePhotoVideoJobsTest {

    @Before
    public void signIn() {
        SessionUtils.sessionState = 1;
        // A fixed ANDROID_ID is written into secure settings so the device id read during the test
        // has a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        FirebaseAuth.getInstance().signInAnonymously();
        // Granting the read permissions up front means the screen never stops to ask for them
        // during the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void photoPickedFromTheLibraryIsUploadedListedAndOpened() throws Exception {
        RecipePhotoVideoActivity screen = open();
        screen.findViewById(R.id.add_photo).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the source list is the library choice; it must start an ACTION_CHOOSER for
        // a result.
        sources.getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        File photo = new File(screen.getCacheDir(), "soup.jpg");
        // A real 40 by 30 JPEG is written to the cache so the returned Uri points at a file that
        // decodes.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult hands the chooser's request back with RESULT_OK and the file Uri, as a
        // picker returning would.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();

        RecyclerView list = screen.findViewById(R.id.photo_recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Measuring and laying out the list creates its view holders; without this, position 0
        // would have none to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        settle();
        // The tile opens once its file is found in storage.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
    }

    private RecipePhotoVideoActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipePhotoVideoActivity.class);
        // The screen is opened with a recipe's term_id, term_name and imageName extras.
        intent.putExtra("term_id", 1);
        intent.putExtra("term_name", "Cream of Mushroom Soup");
        intent.putExtra("imageName", "soup");
        RecipePhotoVideoActivity screen = Robolectric.buildActivity(RecipePhotoVideoActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    private static void settle() throws InterruptedException {
        // Ten rounds each advance the main looper by 200 ms and sleep 50 ms, which is about two
        // seconds of looper time and half a second of real time.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
