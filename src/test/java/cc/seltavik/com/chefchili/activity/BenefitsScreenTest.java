/*
 * Runs the splash's data set-up and loads base ingredient 1's benefits from the recipe database.
 * They are passed to the benefits screen together with the ingredient's name and id as extras. The
 * test checks that the list has two rows and that the first row's picture was set. The after-hook
 * resets shared statics for the next test.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.GuestStart;

import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Benefits: a base ingredient's benefits, as the ingredient list hands them on, with their pictures from assets. */
@RunWith(RobolectricTestRunner.class)
public class BenefitsScreenTest {

    @After
    public void leaveAFreshInstall() {
        GuestStart.freshInstall();
    }

    @Test
    public void anIngredientsBenefitsShowWithTheirPictures() throws Exception {
        ContentJobsStart.startApp();
        Bundle bundle = new Bundle();
        bundle.putString("baseIngredientName", "tomato");
        bundle.putInt("baseingredientid", 1);
        // The benefits are read from the database the splash has just filled, so this step depends
        // on startApp having finished.
        bundle.putParcelableArrayList("benefit_list", RecipeDatabase.getInstance(RuntimeEnvironment.getApplication()).loadBenefits(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BenefitsActivity.class);
        intent.putExtras(bundle);
        BenefitsActivity benefits = Robolectric.buildActivity(BenefitsActivity.class, intent).setup().get();
        RecyclerView list = benefits.findViewById(R.id.benefits_list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Measuring and laying out the list at 1080 by 1920 binds its rows, so a holder exists for
        // position 0.
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A drawable on the left image shows that the row's picture was set by the time layout
        // returned.
        assertNotNull(((ImageView) row.findViewById(R.id.left_image)).getDrawable());
    }
}
