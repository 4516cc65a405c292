/*
 * Helpers that build, scale, crop and round-mask Android bitmaps. Raw three-byte pixel data
 * becomes ARGB ints through convertByteToColor and convertByteToInt, and createMyBitmap turns the
 * result into a bitmap rotated 180 degrees. The circle methods draw an anti-aliased disc, then use
 * SRC_IN so that only source pixels inside the disc are kept.
 */
package com.lorrivia.dev.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapUtil {

	/**
	 * Expects bmpBytes to hold at least width*height pixel triples, and returns null for an empty
	 * array. The 180-degree turn reverses both row and column order.
	 */
	public static Bitmap createMyBitmap(byte[] bmpBytes, int width, int height){
		int[] colors=convertByteToColor(bmpBytes);
		if(colors == null){
			return null;
		}
		Bitmap bmp=Bitmap.createBitmap(colors, 0, width, width, height,Bitmap.Config.ARGB_8888);
		Matrix m = new Matrix();
		m.postRotate(180);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp
				.getHeight(), m, true);
		return bmp;
	}
	public static Bitmap resizeBitmap(boolean maintainProportion,Bitmap bitmap,int newWidth, int newHeight){
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		// Each axis gets its own factor. With maintainProportion the smaller factor is used for
		// both, so 200x100 asked for 100x100 gives 0.5 on each axis and a 100x50 result.
		float scaleW=((float)newWidth)/width;
		float scaleH=((float)newHeight)/height;
		
		Matrix matrix=new Matrix();
		if(maintainProportion){
			if(scaleW<scaleH){
				scaleH=scaleW;
			}else{
				scaleW=scaleH;
			}
		}
		
		matrix.postScale(scaleW, scaleH);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height,matrix,true);
	}
	
	public static int[] convertByteToColor(byte[] data){  
		int size=data.length;
		if(size==0){
			return null;
		}
		boolean lastIsOpa=false;
		if(size%3!=0){
			lastIsOpa=true;
		}
		// There is one color per full triple, plus one opaque-black entry when the length is not a
		// multiple of three. For example, 7 bytes give 3 colors, and byte 6 is never read.
		int[] color= new int[size/3+(lastIsOpa?1:0)];
		if(!lastIsOpa){
		        for (int i = 0; i < color.length; i++) {   
		            int B = convertByteToInt(data[i * 3]);   
		            int G = convertByteToInt(data[i * 3 + 1]);   
		            int R = convertByteToInt(data[i * 3 + 2]);   
		            // The first byte of each triple lands in bits 16-23 (red in ARGB) and the
		            // third in bits 0-7 (blue), while alpha is always 255.
		            color[i] = (255 << 24) | (B << 16) | (G << 8) | R;   
		        }  
			
		}else{
		        for (int i = 0; i < color.length-1; i++) {   
		            int B = convertByteToInt(data[i * 3]);   
		            int G = convertByteToInt(data[i * 3 + 1]);   
		            int R = convertByteToInt(data[i * 3 + 2]);   
		            color[i] = (255 << 24) | (B << 16) | (G << 8) | R;   
		       
		        } 
		        color[color.length-1]=0xff000000;
		}
		return color;
	}  

	public static int convertByteToInt(byte data) {
		// Rebuilds the byte as its unsigned value 0-255, so -1 gives 15*16+15 = 255.
		return ((data >> 4) & 0xf) * 16+ (data & 0xf);
	}

	public static Bitmap cutBitmap(Bitmap source,int width, int height){
		return Bitmap.createBitmap(source, 0, 0, width, height);
	}
	
	public static Bitmap circleBitmap(Bitmap source,int width, int height){
		Bitmap b=resizeBitmap(false, source, width, height);
		return circleBitmap(b);
	}
	
	public static Bitmap circleBitmap(Bitmap source) {
		// Only the width sets the diameter, and any source rows beyond it are cut off.
		int miniDimen=source.getWidth();
		Bitmap circleBmp=Bitmap.createBitmap(miniDimen, miniDimen, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(circleBmp);
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		int x=miniDimen/2;
		canvas.drawCircle(x, x, x, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return circleBmp;
	}
	
	public static Bitmap cropCircelInCenter(Bitmap src) {
		// calculate r
		int width = src.getWidth();
		int height = src.getHeight();
		int r = 0;
		// r is half the shorter side, and left/top centre the square. For example, 300x200 gives
		// r=100, left=50, top=0.
		if (width > height) {
			r = (height / 2);
		} else {
			r = (width / 2);
		}
		Bitmap bmp = src.copy(Bitmap.Config.ARGB_8888, true);
		int left = (width / 2) - r;
		int top = (height / 2) - r;
		Bitmap bmpr = Bitmap.createBitmap(bmp, left, top, r * 2, r * 2);
		Bitmap circleBmp = Bitmap.createBitmap((r * 2), (r * 2),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circleBmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(r, r, r, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmpr, 0, 0, paint);
		return circleBmp;
	}
}
