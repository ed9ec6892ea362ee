/*
 * Loads one game icon off the UI thread and puts it into its ImageView. doInBackground downloads
 * and decodes the bytes into the bitmap field. onPostExecute, on the UI thread, applies the bitmap
 * only when the status is 0.
 */
package com.rendabex.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;

final class ImageLoadTask extends AsyncTask {
    private String url;
    private ImageView imageView;
    private Bitmap bitmap;

    public ImageLoadTask(GameListPage page, String url,
			ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    /**
     * Returns status 0 after decoding, or 1 when the download throws IOException; the bitmap is
     * kept in a field for onPostExecute.
     */
    private Integer loadBitmap() {
        byte[] bytes = null;
        try {
            bytes = SdkUtils.downloadBytes(this.url);
            this.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return Integer.valueOf(0);
        } catch (IOException e) {
            e.printStackTrace();
            return Integer.valueOf(1);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer status = (Integer)result;
        // On status 1 the view keeps whatever image it already shows.
        if (status.intValue() == 0) {
            this.imageView.setImageBitmap(this.bitmap);
        }
        super.onPostExecute(status);
    }
}
