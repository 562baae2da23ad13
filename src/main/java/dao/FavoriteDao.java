package dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import app.data.model.BlockedUser;

/**
 * Reads the locally stored blocked and reported users. Rows are added through
 * RecipeDao.insertBlockedUser.
 */
@Dao
public interface FavoriteDao {
    /**
     * Returns every stored row, blocked and reported alike. An empty table gives an empty list.
     */
    @Query("SELECT * FROM blocked_user")
    List<BlockedUser> getAll();

    /**
     * Empties the table before the list is fetched again from the server.
     */
    @Query("DELETE FROM blocked_user")
    void refresh();
}
