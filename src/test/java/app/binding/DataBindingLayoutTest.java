/*
 * Robolectric tests of the generated data binding mapping. Inflating the settings layout through
 * DataBindingUtil must yield the SettingsBinding implementation, and its fields must point at the
 * layout's own views. The mapper must also reject a view whose tag names a layout other than the
 * id it is asked to bind.
 */
package app.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.seltavik.com.chefchili.DataBinderMapperImpl;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutTest {

    /**
     * Each call builds and sets up a fresh activity, used only as a context for inflation.
     */
    private AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void settingsLayoutInflatesToItsBindingWithTheLayoutsViews() {
        SettingsBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(activity()),
                R.layout.settings_layout, null, false);

        assertTrue(binding instanceof SettingsBinding);
        View root = binding.getRoot();
        // assertSame checks identity, so each binding field must be the exact view that
        // findViewById returns for its id.
        assertSame(root.findViewById(R.id.beef_checkbox), binding.beefSwitch);
        assertSame(root.findViewById(R.id.lps_mks_group), binding.unitSystemGroup);
        assertSame(root.findViewById(R.id.radio_mks), binding.mksRadio);
        assertSame(root.findViewById(R.id.txt_logout), binding.logoutText);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aViewTaggedForAnotherLayoutIsRefused() {
        View splash = LayoutInflater.from(activity()).inflate(R.layout.activity_splash, null, false);
        splash.setTag("layout/settings_layout_0");

        // The splash view carries the settings tag but is looked up under the splash id, so the
        // mapper must throw IllegalArgumentException instead of binding it.
        new DataBinderMapperImpl().getDataBinder(null, splash, R.layout.activity_splash);
    }
}
