/*
 * Keeps one bitmap with a shared Canvas and, when that bitmap exceeds a requested size, a grid of
 * equal-sized tile bitmaps copied from it. resize creates or clears the bitmap and sets width and
 * height, which createTiles then reads. draw paints the tiles when a grid exists and the whole
 * bitmap otherwise, and release recycles both.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import tv.cjump.jni.NativeBitmapFactory;

public class TileBitmap {
	public Bitmap bitmap;
	public Bitmap[][] tiles;
	public int width, height;
	private int density;
	public Canvas canvas;

	private void recycleTiles() {
		Bitmap[][] old = tiles;
		tiles = null;
		if (old != null) {
			for (int r = 0; r < old.length; r++) {
				for (int c = 0; c < old[r].length; c++) {
					if (old[r][c] != null) {
						old[r][c].recycle();
						old[r][c] = null;
					}
				}
			}
		}
	}

	public synchronized void release() {
		Bitmap tmp = bitmap;
		bitmap = null;
		width = 0;
		height = 0;
		if (tmp != null) {
			tmp.recycle();
		}
		recycleTiles();
	}

	@SuppressLint("NewApi")
	public void createTiles(int tilePixLimitW, int tilePixLimitH, int width, int height) {
		recycleTiles();
		// If there is no main bitmap, or it fits inside the given width and height on both axes,
		// no tiles are made and tiles stays null from the call above.
		if (this.width <= 0 || this.height <= 0 || bitmap == null) {
			return;
		}
		if (this.width <= width && this.height <= height) {
			return;
		}
		tilePixLimitW = Math.min(width, tilePixLimitW);
		tilePixLimitH = Math.min(height, tilePixLimitH);
		// Ceiling division. For example, width 1000 with limit 400 gives 3 tiles of 334 pixels,
		// so every pixel column is copied into a tile.
		int tilesW = this.width / tilePixLimitW + (this.width % tilePixLimitW == 0 ? 0 : 1);
		int tilesH = this.height / tilePixLimitH + (this.height % tilePixLimitH == 0 ? 0 : 1);

		int wPix = ((this.width + tilesW - 1) / tilesW);
		int hPix = ((this.height + tilesH - 1) / tilesH);
		Bitmap[][] tiles = new Bitmap[tilesH][tilesW];
		if (canvas == null) {
			canvas = new Canvas();
			if (density > 0) {
				canvas.setDensity(density);
			}
		}
		Rect src = new Rect();
		Rect dst = new Rect();

		for (int r = 0; r < tilesH; r++) {
			for (int c = 0; c < tilesW; c++) {
				tiles[r][c] = NativeBitmapFactory.createBitmap(wPix, hPix, Bitmap.Config.ARGB_8888);
				if (density > 0) {
					tiles[r][c].setDensity(density);
				}
				canvas.setBitmap(tiles[r][c]);
				src.set(c * wPix, r * hPix, c * wPix + wPix, r * hPix + hPix);
				dst.set(0, 0, tiles[r][c].getWidth(), tiles[r][c].getHeight());
				canvas.drawBitmap(bitmap, src, dst, null);
			}
		}
		// Points the shared canvas back at the main bitmap so that later drawing does not land on
		// the last tile.
		canvas.setBitmap(bitmap);
		this.tiles = tiles;
	}

	public void resize(int w, int h, int density, boolean ifBitmapSizeChangedNewOne, int bitDepth) {
		// With ifBitmapSizeChangedNewOne true, any size change creates a new bitmap; with false,
		// only growth does. Example: asking an 800x600 bitmap for 400x300 with false keeps it,
		// clears it to transparent, and leaves width and height at 800 and 600.
		if ((ifBitmapSizeChangedNewOne ? (w != width || h != height) : (w > width || h > height)) || bitmap == null) {
			if (bitmap != null) {
				release();
			}
			width = w;
			height = h;
			bitmap = NativeBitmapFactory.createBitmap(w, h, bitDepth == 32 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_4444);
			if (density > 0) {
				this.density = density;
				bitmap.setDensity(density);
			}
			if (canvas == null) {
				canvas = new Canvas(bitmap);
				canvas.setDensity(density);
			} else {
				canvas.setBitmap(bitmap);
			}
		} else {
			bitmap.eraseColor(0);
			canvas.setBitmap(bitmap);
			recycleTiles();
		}

	}

	public final synchronized boolean draw(Canvas src, float leftSrc, float topSrc, Paint paint) {
		if (tiles != null) {
			for (int r = 0; r < tiles.length; r++) {
				for (int c = 0; c < tiles[r].length; c++) {
					if (tiles[r][c] != null) {
						
						// All tiles share one size, so multiplying by column and row places each
						// tile beside the previous one; tiles lying wholly outside the target
						// canvas are skipped.
						float left = leftSrc + c * tiles[r][c].getWidth();
						if (left > src.getWidth() || (left + tiles[r][c].getWidth() < 0)) {
							continue;
						}
						float top = topSrc + r * tiles[r][c].getHeight();
						if (top > src.getHeight() || (top + tiles[r][c].getHeight() < 0)) {
							continue;
						}
						src.drawBitmap(tiles[r][c], left, top, paint);
					}
				}
			}
		} else if (bitmap != null) {
			src.drawBitmap(bitmap, leftSrc, topSrc, paint);
		} else {
			// Returns false only when there is neither a tile grid nor a main bitmap.
			return false;
		}
		return true;
	}

}
