/*
 * Calls Downloader.download in the background step of a BackgroundTask and relays its start,
 * progress, success and error callbacks to an optional listener.
 */
package app.startup;

import android.content.Context;
import android.net.Uri;

import download.Downloader;

public class FileDownloadTask extends BackgroundTask {

    private final Context context;
    private final String tag;
    private final Downloader.DownloadListener listener;
    private final Uri uri;
    private final String contentId;

    public FileDownloadTask(Context context,String contentId,Uri uri, String tag,Downloader.DownloadListener listener) {
        this.context = context;
        this.contentId=contentId;
        this.tag = tag;
        this.listener = listener;
        this.uri=uri;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void doInBackground() {
        Downloader.download(context,contentId,uri, tag, new Downloader.DownloadListener() {
            @Override
            public void onError() {
                // Each relay checks the listener for null, so a task built without one still calls
                // Downloader.download.
                if(listener!=null)listener.onError();
            }

            @Override
            public void onProgress(float progress) {
                // Progress is rounded to the nearest whole number before it is relayed; Math.round
                // turns 42.5 into 43 and 42.4 into 42.
                if(listener!=null)listener.onProgress(Math.round(progress));
            }

            @Override
            public void onStart() {
                if(listener!=null)listener.onStart();
            }

            @Override
            public void onSuccess(String fileTag) {
                if(listener!=null)listener.onSuccess(fileTag);
            }
        });
    }

    @Override
    protected void onPostExecute() {

    }
}
