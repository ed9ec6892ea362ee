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

    public ImageLoadTask(GameListPage page, String paramString,
			ImageView paramImageView) {
        this.url = paramString;
        this.imageView = paramImageView;
    }

    private Integer loadBitmap() {
        byte[] arrayOfByte = null;
        try {
            arrayOfByte = SdkUtils.downloadBytes(this.url);
            this.bitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
            return Integer.valueOf(0);
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            return Integer.valueOf(1);
        }
    }

    @Override
    protected final Object doInBackground(Object... paramArrayOfObject) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        Integer localInteger = (Integer)paramObject;
        if (localInteger.intValue() == 0) {
            this.imageView.setImageBitmap(this.bitmap);
        }
        super.onPostExecute(localInteger);
    }
}
