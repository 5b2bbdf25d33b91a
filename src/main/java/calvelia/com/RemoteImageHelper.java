/*
 * Shows a picture from a URL in an ImageView, downloading and decoding it on an AsyncTask thread;
 * with useCache, bitmaps are kept by URL so later requests for the same URL skip the download.
 */
package calvelia.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/** Downloads a picture off the main thread and shows it in an ImageView. */
public class RemoteImageHelper {

	/**
	 * Static and never emptied, so entries outlive every helper and screen.
	 */
	private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public void loadImage(final ImageView imageView, final String url, final boolean useCache) {
		if (useCache && cache.containsKey(url)) {
			imageView.setImageBitmap(cache.get(url));
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = new URL(url).openStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed download or undecodable stream leaves the view's image as it was and
				// caches nothing.
				if (bitmap == null) {
					return;
				}
				if (useCache) {
					cache.put(url, bitmap);
				}
				imageView.setImageBitmap(bitmap);
			}
		}.execute();
	}
}
