package cc.seltavik.com.chefchili.utils;

import android.content.Context;

import app.data.model.Tile;

import cc.seltavik.com.chefchili.application.GlobalApplication;

/**
 * Hands a package download to the system DownloadManager and stores what the completion receiver,
 * the unzip service and the retry screen read back: the download id and the tile's fields.
 * The tile carries the URL as its title, the file name as its subtitle, the notification text as
 * its image URL, the version as its link, the ebook id as its position and the ebook mode as its
 * enabled flag.
 */
public class FileDownloader {

    private final Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void download(Tile tile) {
        long downloadId = AppUtils.enqueueDownload(context, tile.getTitle(), tile.getImageUrl(), tile.getSubtitle());
        GlobalApplication.getPreferences(context).edit()
                .putLong("downLoadId", downloadId)
                .putInt("packageNumber", tile.getId())
                .putString("url", tile.getTitle())
                .putString("fileName", tile.getSubtitle())
                .putString("notificationText", tile.getImageUrl())
                .putString("updateToVersion", tile.getLink())
                .putInt("ebookId", tile.getPosition())
                .putBoolean("ebookMode", tile.isEnabled())
                .apply();
    }
}
