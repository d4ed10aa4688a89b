/*
 * Loads image files as bitmaps of bounded size, corrects their EXIF orientation, and writes or
 * downloads images. Loading first decodes only the bounds to pick an inSampleSize, then decodes
 * the pixels, optionally scales them to fit a size box, and passes the result to
 * judgeRotateBitmap, which reads the orientation tag from the same file path. The save methods
 * write JPEG or PNG to a path, and downloadImageByUrl chains getImageStream, stream decoding and
 * saveJpgBitmap. The only shared state is the size constants, and every method is static.
 */
package com.renbevo.doctor.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCompressUtil {

	/**
	 * Sampling target for both sides in the getSmall methods. The sampled bitmap can still exceed
	 * it, because calculateInSampleSize rounds each ratio and takes the smaller one.
	 */
	private static final int BITMAP_GET_WIDTH = 800;
	private static final int BITMAP_MAX_WIDTH = 1000;//压缩条件
	private static final int BITMAP_MAX_HEIGHT = 1200;//压缩条件
	private static final int BITMAP_MACHINE_MAX_WIDTH = 1600;//压缩条件
	private static final int BITMAP_MACHINE_MAX_HEIGHT = 1800;//压缩条件
	private static final int BITMAP_MAX_FILE_SIZE = 300000;//300K

	/**
	 * Decodes at about 800 px using source bounds, shrinks to fit 1000x1200 if the decoded bitmap
	 * reaches either limit, re-encodes as JPEG at quality 60, then applies EXIF rotation. Returns null if
	 * any step fails.
	 */
	public static Bitmap getSmallBitmap(String filePath) {  
		final BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inJustDecodeBounds = true;  
		options.inPreferredConfig=Bitmap.Config.ARGB_8888;  
		options.inPurgeable=true;  
		options.inInputShareable=true; 

		
		// With inJustDecodeBounds set, this call decodes no pixels and only fills outWidth and
		// outHeight for the sample calculation.
		BitmapFactory.decodeFile(filePath, options);  
		
		System.out.println("options.outWidth:" + options.outWidth);
		System.out.println("options.outHeight:" + options.outHeight);
		// Example: a 3000x4000 file gives ratios round(5.0)=5 and round(3.75)=4, so inSampleSize
		// is 4 and the decode is 750x1000. Since 750<1000 and 1000<1200, no further scaling
		// happens.
		options.inSampleSize = calculateInSampleSize(options, BITMAP_GET_WIDTH, BITMAP_GET_WIDTH);    
		options.inJustDecodeBounds = false;   
		Bitmap newBitmap = BitmapFactory.decodeFile(filePath, options);  
		if(newBitmap == null){
			return null;
		}
		// The choice uses the size of the sampled bitmap, so it is never enlarged.
		if(newBitmap.getWidth() < BITMAP_MAX_WIDTH && newBitmap.getHeight() < BITMAP_MAX_HEIGHT){
			System.out.println("返回原图。。");
		}else{
			System.out.println("返回压缩图。。");
			newBitmap = compBitmap(newBitmap);
		}
		try {
			// 质量压缩方法，这里60表示压缩40%，把压缩后的数据存放到baos中
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Encoding and then decoding back builds the JPEG loss into the returned
					// bitmap; the quality value does not change its dimensions.
					newBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			byte[] bts = baos.toByteArray();
			baos.flush();
			baos.close();
			Bitmap resultBitmap = byteToBitmap(bts);
			// Orientation comes from the EXIF tag of the original file at filePath. A null
			// resultBitmap makes judgeRotateBitmap return null.
			return judgeRotateBitmap(filePath,resultBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same pipeline as getSmallBitmap, but with a 1600x1800 limit and JPEG quality 80. Sampling
	 * still targets 800, so scaling runs only when a sampled side stays large. For example, a
	 * 1700x1000 file gets ratios 2 and 1 and inSampleSize 1, then is scaled by min(1600/1700,
	 * 1800/1000)≈0.941 to about 1600x941.
	 */
	public static Bitmap getSmallMachineBitmap(String filePath) {  
		final BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inJustDecodeBounds = true;  
		options.inPreferredConfig=Bitmap.Config.ARGB_8888;  
		options.inPurgeable=true;  
		options.inInputShareable=true; 


		BitmapFactory.decodeFile(filePath, options);  

		System.out.println("options.outWidth:" + options.outWidth);
		System.out.println("options.outHeight:" + options.outHeight);
		options.inSampleSize = calculateInSampleSize(options, BITMAP_GET_WIDTH, BITMAP_GET_WIDTH);    
		options.inJustDecodeBounds = false;   
		Bitmap newBitmap = BitmapFactory.decodeFile(filePath, options);  
		if(newBitmap == null){
			return null;
		}
		if(newBitmap.getWidth() < BITMAP_MACHINE_MAX_WIDTH && newBitmap.getHeight() < BITMAP_MACHINE_MAX_HEIGHT){
			System.out.println("返回原图。。");
		}else{
			System.out.println("返回压缩图。。");
			newBitmap = compMachineBitmap(newBitmap);
		}
		try {
			// 质量压缩方法，这里80表示压缩20%，把压缩后的数据存放到baos中
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			byte[] bts = baos.toByteArray();
			baos.flush();
			baos.close();
			Bitmap resultBitmap = byteToBitmap(bts);
			return judgeRotateBitmap(filePath,resultBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps the file's EXIF orientation to 90, 180 or 270 degrees. A missing tag reads as 1, and
	 * mirrored or transposed values fall into the last branch and leave the bitmap unrotated. A
	 * nonzero angle returns a new bitmap and recycles srcBitmap, so callers must not use the
	 * source afterwards; with angle 0 the same instance comes back. Any exception, such as an
	 * unreadable file or a null bitmap that needs rotating, yields null.
	 */
	public static Bitmap judgeRotateBitmap(String filePath,Bitmap srcBitmap){
		try{
			Bitmap rotatedBitmap = null;
			int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			int degree = 0;
			if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
				degree = 90;
				System.out.println("angle = 90;");

			}else if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
				degree = 180;
				System.out.println("angle = 180;");
			}else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
				degree = 270;
				System.out.println("angle = 270;");
			}else if(orientation == ExifInterface.ORIENTATION_NORMAL){
				degree = 0;
				System.out.println("angle = 0;");
			}else if(orientation == ExifInterface.ORIENTATION_UNDEFINED){
				degree = 0;
				System.out.println("angle = 0;");
			}else{
				System.out.println("No Angle");
			}
			if(degree != 0){
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				rotatedBitmap = Bitmap.createBitmap(srcBitmap,0 ,0, srcBitmap.getWidth(),srcBitmap.getHeight(), matrix, true);
				srcBitmap.recycle();
			}
			else{
				rotatedBitmap = srcBitmap;
			}
			return rotatedBitmap;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Uses the same orientation mapping as judgeRotateBitmap but returns only the angle. It
	 * returns 0 when the tag is absent, is not a rotation, or cannot be read.
	 */
	public static int getRotateAngle(String filePath){
		try{
			int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			int degree = 0;
			if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
				degree = 90;
				System.out.println("angle = 90;");
			}else if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
				degree = 180;
				System.out.println("angle = 180;");
			}else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
				degree = 270;
				System.out.println("angle = 270;");
			}else if(orientation == ExifInterface.ORIENTATION_NORMAL){
				degree = 0;
				System.out.println("angle = 0;");
			}else if(orientation == ExifInterface.ORIENTATION_UNDEFINED){
				degree = 0;
				System.out.println("angle = 0;");
			}else{
				System.out.println("No Angle");
			}
			return degree;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}

	public static Bitmap getBitmapByPath(String filePath,int lnWidth,int lnHeight,boolean isFromAlbum)
	{		
		
		File file = new File(filePath);
		// A missing file returns null without any decoding.
		if (file != null && file.exists()) {

			BitmapFactory.Options options = null;
			// When either requested size is not positive, options stays null and the file is
			// decoded at full resolution.
			if(lnWidth>0 && lnHeight>0)
			{// 保存的时候图片尽量要进行优化，优化后可以在此处必要性的进行图片优化处理 避免程序OOM
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(file.getPath(), options);
				options.inSampleSize = ImageCompressUtil.calculateInSampleSize(
						options, lnWidth, lnHeight);
				
				System.out.println("opts.inSampleSize:" + options.inSampleSize);
				// 设置好缩放比例后，加载图片进内容，比如生成许多不同大小的缩略图，将 inJustDecodeBounds
				// 设为 false，进行图片内容的加载
				options.inJustDecodeBounds = false;
				options.inInputShareable = true;//。当系统内存不够时候图片自动被回收
				options.inPurgeable=true;
			}
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeFile(file.getPath(), options);
				// Album images skip EXIF rotation and are returned as decoded; all others go
				// through judgeRotateBitmap. An OutOfMemoryError while decoding is caught and
				// turned into null.
				if(isFromAlbum){
					return bitmap;
				}else{
					return judgeRotateBitmap(filePath,bitmap);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	
	/** 
	 * 缩放图片 
	 * @param bitmap 需要缩放的bitmap 
	 * @param w 缩放后的宽 
	 * @param h 缩放后的高 
	 */  
	public static Bitmap zoomScaleBitmap(Bitmap bitmap, int w, int h){  
		int width = bitmap.getWidth();  
		int height = bitmap.getHeight();  
		float scaleWidth = (float) w / width;  
		float scaleHeight = (float) h / height;  
		// Taking the smaller ratio keeps the aspect ratio and fits both sides inside w by h. For
		// example, 2000x1500 into 1000x1200 gives 0.5 and 0.8, so the factor is 0.5 and the result
		// is 1000x750. A bitmap smaller than the box is enlarged, and the input is not recycled.
		float scaleParam = (scaleWidth < scaleHeight)?scaleWidth:scaleHeight;
		Matrix matrix = new Matrix();  
		matrix.postScale(scaleParam, scaleParam);  
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);  
	} 


	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight)
	{// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Returns 1 unless a side exceeds the request. Each ratio is rounded to nearest, so a 1.4x
		// oversize gives 1, and the smaller ratio is kept, so the decoded image may stay larger
		// than requested.
		if (height > reqHeight || width > reqWidth)
		{
			System.out.println("height-->"+height);
			System.out.println("reqHeight-->"+reqHeight);
			System.out.println("width-->"+width);
			System.out.println("reqWidth-->"+reqWidth);
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			System.out.println("heightRatio-->"+heightRatio);
			System.out.println("widthRatio-->"+widthRatio);
			// 选择宽和高中最小的比率作为 inSampleSize 的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = (heightRatio < widthRatio) ? heightRatio :widthRatio;
		}
		System.out.println("inSampleSize-->"+inSampleSize);
		return inSampleSize;
	} 

	public static Bitmap byteToBitmap(byte[] byteArray) {    
		// An empty array returns null without decoding; a null array throws NullPointerException
		// on length.
		if (byteArray.length !=0) {    
			return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);    
		}    
		else {    
			return null;    
		}    
	} 

	public static Bitmap inputStream2Bitmap(InputStream is) {    
		return BitmapFactory.decodeStream(is);    
	}    

	public static Drawable bitmap2Drawable(Bitmap bitmap) {    
		return new BitmapDrawable(bitmap);    
	} 

	public static Bitmap compBitmapByWidth(Bitmap bitmap){
		// Scales to a width of 1000, with the height following proportionally; narrower bitmaps
		// come back unchanged.
		return zoomBitmapByWidth(bitmap,BITMAP_MAX_WIDTH);
	}
	
	public static Bitmap compBitmap(Bitmap bitmap){
		return zoomScaleBitmap(bitmap, BITMAP_MAX_WIDTH, BITMAP_MAX_HEIGHT);
	}
	
	public static Bitmap compMachineBitmap(Bitmap bitmap){
		return zoomScaleBitmap(bitmap, BITMAP_MACHINE_MAX_WIDTH, BITMAP_MACHINE_MAX_HEIGHT);
	}
	
	
	public static Bitmap zoomBitmapByWidth(Bitmap bitmap, int w){  
		int width = bitmap.getWidth();  
		int height = bitmap.getHeight();  
		float scaleWidth = (float) w / width;  
		// For a 2000x1500 input, scaleWidth is 0.5 and the result is 1000x750, because the height
		// uses the width's factor. The input bitmap is not recycled.
		if(scaleWidth > 1){
			// 不放大比目标宽度小的图片
			return bitmap;  
		}
		Matrix matrix = new Matrix();  
		matrix.postScale(scaleWidth, scaleWidth);  
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);  
		System.out.println("bitmap.hashcode:" + bitmap.hashCode());
		System.out.println("newbmp.hashcode:" + newbmp.hashCode());
		return newbmp;  
	}

	public static int saveBitmap(Bitmap bitmap,String path){
		final int RESULT_OK = 0;
		final int RESULT_FAILED = -1;
		try {
			System.out.println("saveBitmap：" + path);
			// FileOutputStream with append false truncates any existing file at path. The inner
			// finally closes the stream even if compress throws, and the outer catch turns any
			// failure into -1, while success returns 0.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path,false));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG,60,bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_FAILED;
		} 

		return RESULT_OK;
	}

	public static Bitmap readBitMap(String filePath){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);

		// Calculate inSampleSize
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = false;

		int width = 320;
		int height = 480;
		double inWidth = opts.outWidth;
		double inHeight = opts.outHeight;

		// The sample is the ceiling of the larger side ratio against 320x480. For example, a
		// 1000x960 file gives 3.125 and 2.0, so inSampleSize is 4 and the bitmap is 250x240.
		double ws = inWidth / width;
		double hs = inHeight / height;

		double scale = ws > hs ? ws : hs;
		opts.inSampleSize = (int)Math.ceil(scale);
		opts.inJustDecodeBounds = false;
		Bitmap photo = BitmapFactory.decodeFile(filePath, opts);
		return judgeRotateBitmap(filePath,photo);
	}
	
	public static Bitmap readBigBitMap(String filePath){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);

		// Calculate inSampleSize
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = false;

		// Same as readBitMap, but with a 1600x1600 box: a 3200x2400 file gives ratios 2.0 and 1.5,
		// so inSampleSize is 2 and the bitmap is 1600x1200.
		int width = 1600;
		int height = 1600;
		double inWidth = opts.outWidth;
		double inHeight = opts.outHeight;

		double ws = inWidth / width;
		double hs = inHeight / height;

		double scale = ws > hs ? ws : hs;
		opts.inSampleSize = (int)Math.ceil(scale);
		opts.inJustDecodeBounds = false;
		Bitmap photo = BitmapFactory.decodeFile(filePath, opts);
		return judgeRotateBitmap(filePath,photo);
	}


	/**
	 * Writes lossless PNG, which ignores the quality of 100. Return codes match saveBitmap: 0 on
	 * success and -1 on any exception.
	 */
	public static int savePngBitmap(Bitmap bitmap,String path){
		final int RESULT_OK = 0;
		final int RESULT_FAILED = -1;
		try {
			System.out.println("saveBitmap：" + path);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path,false));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_FAILED;
		} 

		return RESULT_OK;
	}



	/**
	 * Unlike saveBitmap, failures are thrown to the caller, and quality is 100.
	 */
	public static void saveJpgBitmap(Bitmap bitmap,String path) throws Exception{
		System.out.println("saveBitmap：" + path);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path,false));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG,100,bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}

	public static InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		// Sets a 5-second connect timeout. On HTTP 200 the open stream goes to the caller, who
		// must close it; any other status disconnects and returns null.
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies in 1024-byte chunks until read returns -1, then closes both streams, so the
		// caller's stream ends up consumed and closed.
		while( (len=inStream.read(buffer)) != -1){
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	/**
	 * 传入一张网络图片的Url地址，就可以保存
	 * @param imageUrl 要下载的icon的url
	 * @param targetFilePath  要保存到本地的路径
	 * @throws Exception
	 */
	public static void downloadImageByUrl(String imageUrl,String targetFilePath) throws Exception{
		// A non-200 response gives a null stream, and an undecodable body gives a null bitmap;
		// both end in the IOException below. The stream is closed before saving, and the image is
		// re-encoded as JPEG at quality 100 rather than copied byte for byte.
		InputStream inputStream= getImageStream(imageUrl);
		Bitmap bitmap = ImageCompressUtil.inputStream2Bitmap(inputStream);
		if (inputStream != null) {
			inputStream.close();
		}
		if (bitmap == null) {
			throw new IOException("no image at " + imageUrl);
		}
		saveJpgBitmap(bitmap,targetFilePath);
	}
}
