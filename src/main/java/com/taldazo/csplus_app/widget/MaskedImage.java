/*
 * Draws the drawable stretched to the view, then cuts it with a subclass mask. Both go into an
 * offscreen layer, the mask is composited with DST_IN, and the layer is merged back. The mask is
 * built once through createMask and reused until it is recycled.
 */
package com.taldazo.csplus_app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

// class that use rounded mask on another image
public abstract class MaskedImage extends ImageView {
	private Bitmap mask;
	private Paint maskPaint;

	public MaskedImage(final Context context) {
		super(context);
	}

	public MaskedImage(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract Bitmap createMask();

	@Override
	protected void onDraw(final Canvas canvas) {
        // ImageView's own drawing is not called, so scale type and padding are not applied.
        Drawable drawable = getDrawable();
        if(drawable == null) {
            return;
        }
        try {
            if (maskPaint == null) {
                maskPaint = new Paint();
                maskPaint.setFilterBitmap(false);
                maskPaint.setXfermode(xfermode);
            }
            // The separate layer makes DST_IN clear only this view's pixels instead of what is
            // already drawn under it.
            final int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG|Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|Canvas.FULL_COLOR_LAYER_SAVE_FLAG|Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
            // A later size change does not rebuild the mask.
            if (mask == null || mask.isRecycled()) {
                mask = createMask();
            }
            canvas.drawBitmap(mask, 0, 0, maskPaint);
            canvas.restoreToCount(sc);
        } catch (final Exception e) {
            new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
        }
	}

	private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
}
