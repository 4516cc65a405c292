/*
 * Composes one bitmap from text and image items. The setters collect the canvas size, the rotation
 * and the items, and return the instance so calls can be chained. build() then draws everything
 * onto a new ARGB_8888 canvas: all texts first, then all images, so an image covers any text it
 * overlaps. Images are scaled once, when an ImageItem is created, not at build time. A nonzero
 * rotation makes a second, rotated copy, and that copy is the result.
 */
package com.dralero.frame.gen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import java.util.ArrayList;
import java.util.List;

public class BitmapGenerator {

	/**
	 * Both lists are drawn in insertion order, so a later entry paints over an earlier one of the
	 * same kind.
	 */
	private List<TextItem> texts = new ArrayList<TextItem>();
	private List<ImageItem> bitmaps = new ArrayList<ImageItem>();
	/**
	 * setSize must run before build(), because Bitmap.createBitmap rejects a width or height of 0.
	 * A rotation of 0 means no rotation.
	 */
	private int width, height, rotation;

	public BitmapGenerator() {
	}

	@Deprecated
	public BitmapGenerator(Context context) {

	}

	public Bitmap build() {
		Bitmap image = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		canvas.setDrawFilter(pfd);

		for (TextItem text : texts) {
			// Each text gets a new default Paint, so only the text size changes; colour and
			// typeface stay at their Paint defaults.
			Paint paint = new Paint();
			paint.setTextSize(text.textSize);
			canvas.drawText(text.content, text.x, text.y, paint);
		}

		for (ImageItem bitmap : bitmaps) {
			canvas.drawBitmap(bitmap.bitmap, bitmap.x, bitmap.y, null);
		}

		canvas.save();
		canvas.restore();

		return rotation != 0 ? rotate(image) : image;
	}

	private Bitmap rotate(Bitmap image) {
		Matrix matrix = new Matrix();
		// 旋转角度
		matrix.postRotate(rotation);
		// The result takes the bounding box of the rotated image, so a 90° rotation turns a
		// 200x100 canvas into a 100x200 bitmap.
		image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
				image.getHeight(), matrix, true);
		return image;
	}

	private static Bitmap resizeBitmap(int width, int height, Bitmap image) {
		Matrix matrix = new Matrix();
		// The factors map the source size to the target size, for example 50x20 to 100x40 gives
		// 2.0 and 2.0. The float cast keeps fractions that integer division would drop.
		matrix.postScale((float) width / image.getWidth(), (float) height
				/ image.getHeight());
		image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
				image.getHeight(), matrix, true);
		return image;
	}

	/**
	 * 设置画布长宽，必须
	 * 
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @return 实例，可继续做链式设置操作
	 */
	public BitmapGenerator setSize(int width , int height) {
		this.width = width;
		this.height = height;
		return this;
	}
	
	/**
	 * 设置角度，默认0°<br>
	 * 调用后会重新生成Bitmap对象<br>
	 *
	 * @param rotation 角度
	 * @return 实例，可继续做链式设置操作
	 */
	public BitmapGenerator setRotation(int rotation){
		this.rotation = rotation;
		return this;
	}

	/**
	 * 添加文字单元
	 * @param text 文字单元，包括x，y，文本内容，文字尺寸
	 * @return 实例，可继续做链式设置操作
	 */
	public BitmapGenerator addText(TextItem text) {
		texts.add(text);
		return this;
	}

	/**
	 * 添加图片单元
	 * @param image 图片单元，包含x，y，大小，位图
	 * @return 实例，可继续做链式设置操作
	 */
	public BitmapGenerator addImage(ImageItem image) {
		bitmaps.add(image);
		return this;
	}
	
	// 必须为static类,防止持有外部类引用防止内存泄露
	public final static class ImageItem {
		
		private Bitmap bitmap;
		private int x, y, width, height;
		
		/**
		 * 图片单元结构
		 * @param x X坐标
		 * @param y Y坐标
		 * @param width 缩放之后的宽度
		 * @param height 缩放之后的长度
		 * @param bitmap 输入的bitmap
		 */
		public ImageItem(int x, int y , int width , int height , Bitmap bitmap){
			// The bitmap is resized here, so build() draws it at its final size without scaling it
			// again.
			this.bitmap = resizeBitmap(width, height, bitmap);
			this.x = x;
			this.y = y;
		}
	}

	// 必须为static类,防止持有外部类引用防止内存泄露
	public final static class TextItem {
		private int x, y, textSize;
		private String content;
		public TextItem(int x , int y , int textSize , String content){
			this.x = x;
			this.y = y;
			this.textSize = textSize;
			this.content = content;
		}
	}

}
