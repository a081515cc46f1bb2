/*
 * Turns a rectangular bitmap into a round one: it paints a circular mask and then draws the source
 * through it.
 */
package ru.dalnomex.appwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class AppWidgetBitmapUtils {

    /**
     * Применить к изображению круглую маску.
     * @param source изображение которое необходимо преобразовать в круглое
     * @return круглое изображение
     */
    public static Bitmap createRoundBitmap(Bitmap source) {
        int imageWidth = source.getWidth();
        int imageHeight = source.getHeight();
        // The ALPHA_8 mask stores only opacity, which is all the SRC_IN composite needs.
        Bitmap mask = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
        Bitmap roundBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        Canvas maskCanvas = new Canvas(mask);
        // The circle sits at the centre with a radius of half the width. For example, a 100x100
        // source gives a circle at (50, 50) with radius 50 that touches all four edges.
        maskCanvas.drawCircle(imageWidth / 2, imageHeight / 2, imageWidth / 2, paint);

        paint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination already has alpha, so the mask
        // must be drawn onto the output before the source.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(roundBitmap);
        canvas.drawBitmap(mask, 0, 0, null);
        canvas.drawBitmap(source, 0, 0, paint);

        return roundBitmap;
    }
}
