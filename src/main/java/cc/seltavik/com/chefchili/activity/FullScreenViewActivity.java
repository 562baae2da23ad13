/*
 * Shows an image full screen and, when the extras give the thumbnail's screen position and size,
 * animates the image view out of that rectangle. onCreate first loads the image, then posts
 * growFromThumbnail so that it runs after layout, once the view has a size and a position on
 * screen.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.ImageDisplayBinding;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

/**
 * Shows one recipe or ingredient image ("bk_image_name", a file of the image pack) on the whole
 * screen, zoomable. It grows out of the tapped thumbnail, whose screen position ("loc") and size
 * ("width", "height") come with the extras.
 */
public class FullScreenViewActivity extends AppCompatActivity {

    private ImageDisplayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
        Bundle extras = getIntent().getExtras();
        // Without extras there is no image name, so the screen closes at once.
        if (extras == null) {
            finish();
            return;
        }
        AppUtils.loadImageFromCacheOrUrl(this, null, extras.getString("bk_image_name"), binding.imageDisplay, false);
        int[] location = extras.getIntArray("loc");
        int width = extras.getInt("width");
        int height = extras.getInt("height");
        // The grow animation needs all three values; with a missing location or a zero size the
        // image simply appears at full size.
        if (location != null && width > 0 && height > 0) {
            // post delays the call until after the first layout pass, when getWidth and
            // getLocationOnScreen return real values instead of zero.
            binding.imageDisplay.post(() -> growFromThumbnail(location, width, height));
        }
    }

    private void growFromThumbnail(int[] location, int width, int height) {
        int[] own = new int[2];
        binding.imageDisplay.getLocationOnScreen(own);
        // A zero size would make the scale factors below divide by zero, so the animation is
        // skipped.
        if (binding.imageDisplay.getWidth() == 0 || binding.imageDisplay.getHeight() == 0) return;
        // The pivot goes to the top-left corner, so scale and translation together put that corner
        // on the thumbnail's corner.
        binding.imageDisplay.setPivotX(0);
        binding.imageDisplay.setPivotY(0);
        // For example, a 200x150 thumbnail at (40, 600) and a 1080x1920 view at (0, 0) give scales
        // of about 0.185 and 0.078 and translations of 40 and 600, which then animate back to 1
        // and 0 over 300 ms.
        binding.imageDisplay.setScaleX((float) width / binding.imageDisplay.getWidth());
        binding.imageDisplay.setScaleY((float) height / binding.imageDisplay.getHeight());
        binding.imageDisplay.setTranslationX(location[0] - own[0]);
        binding.imageDisplay.setTranslationY(location[1] - own[1]);
        binding.imageDisplay.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300);
    }
}
