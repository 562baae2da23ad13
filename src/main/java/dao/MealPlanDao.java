package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import models.LikedPostModel;

/**
 * Data access for the locally stored liked channel posts.
 */
@Dao
public interface MealPlanDao {
    /**
     * A row with the same primary key is overwritten instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LikedPostModel likedPost);

    /**
     * The liked posts of one channel, found by the channel owner's user id.
     */
    @Query("SELECT * FROM liked_post WHERE userId = :userId")
    List<LikedPostModel> getLikedPosts(String userId);

    /**
     * Removes the liked posts of every channel, not just one.
     */
    @Query("DELETE FROM liked_post")
    void deleteAll();

    /**
     * Same as deleteAll.
     */
    @Query("DELETE FROM liked_post")
    void clear();
}
