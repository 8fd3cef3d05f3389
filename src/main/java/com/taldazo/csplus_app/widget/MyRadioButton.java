/*
 * Radio button whose top icon comes from its MyRadioButton styleable attribute and is drawn at 60
 * by 50 pixels.
 */
package com.taldazo.csplus_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.taldazo.csplus_app.R;

public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        // 顶部图标
        Drawable img = a.getDrawable(1);
        a.recycle();

        setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // The super call sets the intrinsic size first, and these fixed bounds replace it.
        // setCompoundDrawables then applies them unchanged, while left, right and bottom keep
        // their intrinsic bounds.
        if (top != null) {
            top.setBounds(0, 0, 60, 50);
        }
        setCompoundDrawables(left, top, right, bottom);
    }
}
