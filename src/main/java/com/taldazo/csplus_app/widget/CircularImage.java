/*
 * Supplies MaskedImage with an oval mask sized to the view.
 */
package com.taldazo.csplus_app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {
    public CircularImage(final Context context) {
        super(context);
    }

    public CircularImage(final Context context, final AttributeSet attr) {
        super(context, attr);
    }

    public CircularImage(final Context context, final AttributeSet attr, final int style) {
        super(context, attr, style);
    }

    @Override
    public Bitmap createMask() {
        // The mask is an opaque white oval inscribed in the current width and height. Under
        // MaskedImage's DST_IN only pixels inside the oval stay, and a square view gives a circle.
        // MaskedImage caches the result.
        final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(mask);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        float cx = getWidth();
        float cy = getHeight();
        RectF arc = new RectF(0, 0, cx, cy);
        canvas.drawOval(arc, paint);

        return mask;
    }
}
