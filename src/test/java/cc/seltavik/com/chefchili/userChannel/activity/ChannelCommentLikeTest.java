package cc.seltavik.com.chefchili.userChannel.activity;

import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.doc;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.liveChannel;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.settle;
import static cc.seltavik.com.chefchili.userChannel.activity.ChannelDirectoryFollowTest.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/** Liking a comment: another user's like counts; one's own comment can't be liked. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCommentLikeTest {

    @Test
    public void anotherUserLikesACommentButNotTheirOwn() throws Exception {
        String owner = liveChannel("Ladle Club");
        FirestoreHelper.updatePostCaptionSafely(owner, "1700000000200", "Miso soup", null);
        settle();
        String commenter = signIn("writer" + System.nanoTime() + "@example.com");
        ActivityPostComments screen = open(owner);
        ((EditText) screen.findViewById(R.id.et_add_comment)).setText("So warming");
        screen.findViewById(R.id.tv_post_comment).performClick();
        settle();
        row(open(owner)).findViewById(R.id.iv_like_comment).performClick();
        settle();
        assertEquals(screen.getString(R.string.cannot_like_your_own_comment), ShadowToast.getTextOfLatestToast());

        signIn("fan" + System.nanoTime() + "@example.com");
        row(open(owner)).findViewById(R.id.iv_like_comment).performClick();
        settle();
        assertEquals(1L, doc("channels/" + owner + "/posts/1700000000200/comments/" + commenter).get("like_count"));
    }

    /** Opens the comments as the post list does (PostsAdapter's extras). */
    private static ActivityPostComments open(String owner) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostComments.class);
        intent.putExtra("other_users_channel_name", "Ladle Club");
        intent.putExtra("other_users_user_name", "Owner");
        intent.putExtra("post_time", "1700000000200");
        intent.putParcelableArrayListExtra("post_media_url", new ArrayList<>());
        intent.putExtra("post_caption", "Miso soup");
        intent.putExtra("post_tags", "");
        intent.putExtra("other_users_user_id", owner);
        intent.putExtra("post_like_count", 0);
        intent.putExtra("post_liked_by_me", false);
        ActivityPostComments screen = Robolectric.buildActivity(ActivityPostComments.class, intent).setup().get();
        settle();
        return screen;
    }

    private static View row(ActivityPostComments screen) {
        RecyclerView list = screen.findViewById(R.id.rv_post_comments);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
