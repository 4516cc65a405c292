/*
 * Turns the JPEG stored in a FaceInfo into bitmaps: one copy with the face box outlined, and one
 * crop around the face centre widened by a margin. Each call decodes the JPEG again and takes its
 * geometry from FaceInfo, the outline from getFaceArea and the crop from the centre and size.
 */
package com.lorrivia.dev.facerecog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class FaceCropUtil {

    public static Bitmap drawFaceRect(FaceInfo faceInfo, int color, int lineWidth) {
        byte[] jpeg = faceInfo.getJpeg();
        Bitmap src = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A decoded bitmap may be immutable, so the box is drawn on a mutable ARGB_8888 copy, and
        // that copy is returned.
        Bitmap newBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        Rect faceArea = faceInfo.getFaceArea();
        int left = faceArea.left;
        int top = faceArea.top;
        int right = faceArea.right;
        int bottom = faceArea.bottom;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();
        canvas.drawPath(path, paint);
        return newBitmap;

    }

    public static Bitmap cropFace(FaceInfo face, int margin) {
        byte[] jpeg = face.getJpeg();
        Bitmap src = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        float centerX = face.getCenterX();
        float centerY = face.getCenterY();
        float width = face.getWidth();
        float height = face.getHeight();
        // Each side is capped at the source size. For example, a 100x120 face with margin 20 in a
        // 640x480 image gives a 140x160 crop.
        int newWidth = (int) Math.min(width + margin * 2, src.getWidth());
        int newHeight = (int) Math.min(height + margin * 2, src.getHeight());
        // The origin is the centre minus half the crop size: centre (320,240) with a 140x160 crop
        // gives (250,160). The origin is then clamped so the area stays inside the image.
        int x = (int) (centerX - (newWidth / 2));
        int y = (int) (centerY - (newHeight / 2));
        x = Math.max(0, Math.min(x, src.getWidth() - newWidth));
        y = Math.max(0, Math.min(y, src.getHeight() - newHeight));
        return Bitmap.createBitmap(src, x, y, newWidth, newHeight);
    }
}
