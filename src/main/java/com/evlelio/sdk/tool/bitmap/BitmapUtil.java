/*
 * Creates bitmaps from drawable resources, assets, files and byte arrays, and derives new bitmaps
 * by rotating, scaling or inverting colours. Every rotate and scale method builds a Matrix and
 * passes it to createBitmapByMatrix, which copies the source through that matrix without
 * filtering. When isAutoDestroySrcBitmap is true, the source is recycled once the copy exists, so
 * the caller must not use the source afterwards. The readers report failure by returning null, or
 * an empty map, instead of throwing: I/O errors are printed or logged and swallowed.
 */
package com.evlelio.sdk.tool.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.evlelio.sdk.tool.StreamUtil;
import com.evlelio.sdk.tool.file.FileUtil;
import com.evlelio.sdk.tool.log.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 关于bitmap的处理类
 * -> create bitmap
 * * create bitmap from resource
 * * create bitmap from assets
 * * create bitmap from file(path + name)
 * * create bitmap from byte array
 * -> transform bitmap
 * * scaleTo
 * * rotateTo
 * * reverse color
 */
public class BitmapUtil {
	/**
	 * Log tag for LogHelper warnings, taken from the class's simple name.
	 */
	private static final String tag = BitmapUtil.class.getSimpleName();
	
	/**
	 * Returns true only when this call actually recycled the bitmap. Null or already-recycled
	 * bitmaps are left alone and give false, so calling it twice is harmless.
	 */
	public static final boolean recyle(Bitmap b) {
		if(b != null && !b.isRecycled()) {
			b.recycle();
			return true;
		}
		return false;
	}

	/**
	 * 根据矩阵转化bitmap
	 */
	private static final Bitmap createBitmapByMatrix(Bitmap b,Matrix matrix, final boolean isAutoDestroySrcBitmap) {
		// A null source yields null, which is how the rotate and scale methods that do no null
		// check of their own still return null for null input.
		if (b == null) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix,false);
		// Bitmap.createBitmap may hand back the source itself when the matrix changes nothing. The
		// identity check keeps the method from recycling the very bitmap it returns.
		if (isAutoDestroySrcBitmap && result != b) {
			recyle(b);
		}
		return result;
	}

	/******************* start rotate ********************************************************************************************************/
	/**
	 * 原图顺时针选择旋转int个角度大小
	 */
	public static final Bitmap rorateBitmap(final Bitmap b, final int rotate, final boolean isAutoDestroySrcBitmap) {
		// The remainder keeps the sign of the input: 450 becomes 90, while -90 stays -90 and
		// rotates the other way. A 100x50 bitmap rotated by 90 comes out 50x100.
		final int rotation = rotate % 360;
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return createBitmapByMatrix(b, matrix, isAutoDestroySrcBitmap);
	}

	/******************* end   rotate ********************************************************************************************************/
	
	/******************* start scale ********************************************************************************************************/
	/**
	 * 缩放图片宽度
	 */
	public static final Bitmap scaleBitmapWidth(final Bitmap b, final int scaleWidth, final boolean isAutoDestroySrcBitmap) {
		// Only the width changes. For a 200-pixel-wide source and scaleWidth 50, the factor is
		// 0.25 horizontally and 1 vertically. A non-positive target or a zero-width source returns
		// null.
		if(b == null || scaleWidth <= 0) {
			return null;
		}
		final int width = b.getWidth();
		if(width <= 0) {
			return null;
		}
		
		Matrix m = new Matrix();
		float scale = ((float)scaleWidth) / width;
		m.postScale(scale, 1f);
		return createBitmapByMatrix(b, m, isAutoDestroySrcBitmap);
	}
	
	/**
	 * 缩放图片高度
	 */
	public static final Bitmap scaleBitmapHeight(final Bitmap b, final int scaleHeight, final boolean isAutoDestroySrcBitmap) {
		if(b == null || scaleHeight <= 0) {
			return null;
		}
		// Vertical counterpart of scaleBitmapWidth: the factor is scaleHeight divided by the
		// current height, and the width is kept.
		final int height = b.getHeight();
		if(height <= 0) {
			return null;
		}
		
		Matrix m = new Matrix();
		float scale = ((float)scaleHeight) / height;
		m.postScale(1f, scale);
		return createBitmapByMatrix(b, m, isAutoDestroySrcBitmap);
	}

	/**
	 * 按比例缩放宽度和高度
	 */
	public static final Bitmap scaleBitmap(final Bitmap b, final float scaleNum, final boolean isAutoDestroySrcBitmap) {
		// Uses one factor for both axes with no argument check; for example, 0.5 halves each side.
		Matrix matrix = new Matrix();
		matrix.postScale(scaleNum, scaleNum);
		return createBitmapByMatrix(b, matrix, isAutoDestroySrcBitmap);
	}

	/**
	 * 将图片等比缩放到指定的宽度
	 */
	public static final Bitmap scaleBitmapToFitWidth(final Bitmap b, final int scaleWidth, final boolean isAutoDestroySrcBitmap) {
		if(b == null || scaleWidth <=0 ) {
			return null;
		}
		
		final int width = b.getWidth();
		if(width <= 0) {
			return null;
		}
		
		Matrix m = new Matrix();
		// The same factor is applied to both axes, so the aspect ratio is kept. A 400x200 source
		// fit to width 100 uses 0.25 and becomes 100x50.
		float scale = (float) scaleWidth / width;
		m.postScale(scale, scale);
		return createBitmapByMatrix(b, m, isAutoDestroySrcBitmap);
	}
	
	/**
	 * 将图片等比缩放到指定的高度
	 */
	public static final Bitmap scaleBitmapToFitHeight(final Bitmap b, final int scaleHeight, final boolean isAutoDestroySrcBitmap) {
		if(b == null || scaleHeight <= 0) {
			return null;
		}
		final int height = b.getHeight();
		if(height <=0) {
			return null;
		}
		
		Matrix m = new Matrix();
		// Like scaleBitmapToFitWidth, but the factor comes from the height: 400x200 fit to height
		// 100 uses 0.5 and becomes 200x100.
		float scale = (float)scaleHeight / height;
		m.postScale(scale, scale);
		return createBitmapByMatrix(b, m, isAutoDestroySrcBitmap);
	}
	
	/**
	 * 将图片缩放到指定矩形内
	 */
	public static final Bitmap scaleBitmapToFitRect(final Bitmap b, final int w, final int h, final boolean isAutoDestroySrcBitmap) {
		if(b == null || w <= 0 || h <= 0) {
			return null;
		}
		
		final int bw = b.getWidth();
		final int bh = b.getHeight();
		if(bw <= 0 || bh <= 0) {
			return null;
		}
		
		Matrix m = new Matrix();
		float ww = ((float)w) / bw;
		float hh = ((float)h) / bh;
		// Taking the smaller ratio keeps the whole image inside the box. For 400x200 into 100x100,
		// the ratios are 0.25 and 0.5, so 0.25 is used and the result is 100x50.
		float scale = Math.min(ww, hh);
		m.postScale(scale, scale);
		
		return createBitmapByMatrix(b, m, isAutoDestroySrcBitmap);
	}
	
	/**
	 * 将图片拉伸填满指定矩形
	 */
	public static final Bitmap scaleBitmapToFillRect(final Bitmap b, final int w, final int h, final boolean isAutoDestroySrcBitmap) {
		if(b == null || w <= 0 || h <= 0) {
			return null;
		}
		
		final int bw = b.getWidth();
		final int bh = b.getHeight();
		if(bw <= 0 || bh <= 0) {
			return null;
		}
		
		Matrix m = new Matrix();
		float ww = ((float)w) / bw;
		float hh = ((float)h) / bh;
		// Each axis gets its own ratio, so the aspect ratio is not kept. For 400x200 into 100x100,
		// the factors 0.25 and 0.5 give exactly 100x100.
		m.postScale(ww, hh);
		
		return createBitmapByMatrix(b, m, isAutoDestroySrcBitmap);
	}
	
	/**
	 * 反转图片颜色（保留不透明的alpha）
	 */
	public static final Bitmap reverseBitmapColor(final Bitmap src, final boolean isAutoDestroySrcBitmap) {
		if(src == null) {
			return null;
		}
		
		// Reads every pixel into one array of width times height ARGB ints, with the row stride
		// equal to the width.
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		for(int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			// ~ flips all 32 bits, including alpha, and XOR with 0xff000000 flips the alpha byte
			// back. For example, 0xFF102030 becomes 0x00EFDFCF and then 0xFFEFDFCF.
			int reversalColor = (~color) ^ 0xff000000;
			pixels[i] = reversalColor;
		}
		
		Bitmap result = Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		// The result is always a new bitmap built from the array, so recycling the source here
		// never touches the returned bitmap.
		if(isAutoDestroySrcBitmap) {
			recyle(src);
		}
		return result;
	}
	/******************* end   scale ********************************************************************************************************/
	
	/******************* start read bitmap from resource ********************************************************************************************************/
	/**
	 * 读取id指向的图片
	 */
	public static final Bitmap readBitmapFromResId(Context context, final int resId) {
		Bitmap result = null;
		// Returns null for a null context or when the resource cannot be decoded.
		if(context != null) {
			Resources r = context.getResources();
			if(r != null) {
				result = BitmapFactory.decodeResource(r, resId);
			}
		}
		return result;
	}
	
	/**
	 * 读取名称指向的drawable图片
	 */
	public static final Bitmap readBitmapFromResId(Context context, final String resName) {
		Bitmap result = null;
		if(context != null) {
			Resources r = context.getResources();
			if(r != null) {
				// getIdentifier returns 0 when no drawable has that name. The check below turns
				// that into a null result instead of decoding id 0.
				final int resId = r.getIdentifier(resName, "drawable", context.getPackageName());
				if(resId != 0) {
					result = BitmapFactory.decodeResource(r, resId);
				}
			}
		}
		return result;
	}
	
	
	/**
	 * 读取assets目录下，相对位置中指定名称的图片
	 */
	public static final Bitmap readBitmapFromAssets(Context context,String relativePath, String fileName) {
		Bitmap result = null;
		
		if(context != null) {
			AssetManager am = context.getAssets();
			// An empty file name or a null context skips all work and yields null. A null
			// relativePath is treated as the assets root.
			if(am != null && !TextUtils.isEmpty(fileName)) {
				
				if(relativePath == null) {
					relativePath = "";
				}
				
				String[] list = null;
				try {
					list = am.list(relativePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if(list != null) {
					for(int i = 0; i < list.length; i ++) {
						if(list[i] != null ) {
							// The match is an exact, case-sensitive comparison with each entry of
							// the directory listing. A name that is not listed yields null without
							// trying to open it.
							if(list[i].equals(fileName)) {
								InputStream is = null;
								try {
									is = am.open(relativePath.length() == 0 ? list[i] : relativePath + File.separator + list[i]);
									result = BitmapFactory.decodeStream(is);
									// The finally block still closes the stream when the break
									// leaves the loop.
									break;
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									StreamUtil.close(is);
								}
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 读取assets目录下，相对位置的图片
	 */
	public static final HashMap<String, Bitmap> readBitmapFromAssets(Context context,String relativePath) {
		HashMap<String, Bitmap> result = new HashMap<String, Bitmap>();
		if(context != null) {
			AssetManager am = context.getAssets();
			if(am != null) {
				
				if(relativePath == null) {
					relativePath = "";
				}
				
				String[] list = null;
				try {
					// A failed listing is printed and leaves list null, so the method returns an
					// empty map.
					list = am.list(relativePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if(list != null) {
					for(int i = 0; i < list.length; i ++) {
						if(list[i] != null ) {
							InputStream is = null;
							try {
								is = am.open(relativePath.length() == 0 ? list[i] : relativePath + File.separator + list[i]);
								// Entries that open but do not decode are still put into the map,
								// keyed by name with a null value. Entries whose open throws are
								// left out.
								Bitmap tmp = BitmapFactory.decodeStream(is);
								result.put(list[i], tmp);
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								StreamUtil.close(is);
							}
						}
					}
				}
			}
		}
		return result;
	}
	/******************* end   read bitmap from resource ********************************************************************************************************/
	
	/******************* start read bitmap from file ********************************************************************************************************/
	/**
	 * 从文件系统中读取bitmap
	 */
	public static final Bitmap readBitmapFromFile(String filePath, String fileName) {
		// The lookup of the file is handed to FileUtil.getExistsFile; a null result flows into the
		// File overload, which returns null.
		File file = FileUtil.getExistsFile(filePath, fileName);
		return readBitmapFromFile(file);
	}
	
	public static final Bitmap readBitmapFromFile(File file) {
		Bitmap result = null;
		
		if(file != null) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				result = BitmapFactory.decodeStream(is);
			} catch (FileNotFoundException e) {
				LogHelper.w(tag,e);
			} finally {
				StreamUtil.close(is);
			}
			
		}
		
		return result;
	}
	
	public static final Bitmap readBitmapFromByteArray(byte[] data) {
		// Null or empty input returns null without calling the decoder; otherwise the whole array
		// is decoded from offset 0.
		return (data == null || data.length < 1) ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	
	/******************* end   read bitmap from file ********************************************************************************************************/
}
