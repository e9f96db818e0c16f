/*
 * Loads a remote image into an ImageView. The placeholder is set on the calling thread. The
 * download and decode run on AsyncTask's shared thread pool over a plain HttpURLConnection, and
 * the bitmap goes back to the activity's UI thread. Failures are only logged, so the view keeps
 * the placeholder.
 */
package obladex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public final class NetworkImageHelper {

    /**
     * Shows the placeholder at once, then the image downloaded from the url when it loads. An
     * empty url, a failed download or a finished activity keeps the placeholder.
     */
    public static void setNetworkImage(final Activity activity, final ImageView imageView, final String url, int placeholderResId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(placeholderResId);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Network work runs on the pool because Android rejects network calls on the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    final Bitmap bitmap;
                    try (InputStream inputStream = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    // decodeStream gives null for data it cannot decode; the placeholder then
                    // stays.
                    if (bitmap == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread, since the activity may have finished
                            // during the download.
                            if (!activity.isFinishing()) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Timber.tag("gsdk").w(e, "load image failed: %s", url);
                } finally {
                    // In finally, so the connection is released after success, a null bitmap or an
                    // exception alike.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
