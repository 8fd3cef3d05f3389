/*
 * Draws a circular progress indicator: a thin outer ring, a filled square in the middle, and an
 * arc that grows clockwise from the top in proportion to progress over totalProgress. Sizes and
 * color come from XML attributes with defaults, and all three paints use the one color.
 */
package com.taldazo.csplus_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taldazo.csplus_app.R;

public class TasksCompletedView extends View {

	// 画园的画笔
	private Paint circlePaint;

	// 画圆环的画笔
	private Paint arcPaint;

	private Paint fillPaint;
	// 圆形颜色
	public int color;
	// 半径
	private float radius;
	// 圆环半径
	private float arcRadius;
	// 圆环的宽度
	private float strokeWidth;
	// 内部矩形半径
	private float innerRadius;
	// 圆心x坐标
	private int centerX;
	// 圆心y坐标
	private int centerY;
	// 总进度
	private int totalProgress = 100;
	// 当前进度
	private int progress;
	// 边框厚度
	private int padding = 4;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read first because initPaints uses color and strokeWidth.
		initAttributes(context, attrs);
		initPaints();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 将进度画笔，背景画笔，风格等一系列在这里集中初始化
	// ///////////////////////////////////////////////////////////////////////////
	private void initPaints() {
		/** 中心圆 */
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(color); // 设置圆环的颜色
		circlePaint.setStyle(Paint.Style.STROKE); // 设置空心
		circlePaint.setStrokeWidth(padding); // 设置圆环的宽度

		/** 圆环 */
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true); // 消除锯齿
		arcPaint.setColor(color); // 设置圆环的颜色
		arcPaint.setStyle(Paint.Style.STROKE); // 设置空心
		arcPaint.setStrokeWidth(strokeWidth); // 设置圆环的宽度

		/** Fill矩形 */
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true); // 消除锯齿
		fillPaint.setColor(color); // 设置颜色
		fillPaint.setStyle(Paint.Style.FILL); // 设置实心

	}

	// ///////////////////////////////////////////////////////////////////////////
	// 相关自定义属性的获取 将其初始化
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the custom attributes.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);

		radius = a.getDimension(0, 80); // 圆半径
		strokeWidth = a.getDimension(1, 10); // 圆环宽度

		innerRadius = a.getDimension(2, 15); // 中心矩形半径
		// Changing the public color later does not recolor the paints, which copy it at
		// construction.
		color = a.getColor(4, 0xFFFFFFFF);

		// With the defaults, radius 80, stroke 10 and padding 4 give 80 + 5 - 4 = 81. The arc then
		// covers 76 to 86, and the outer ring, drawn at 84 with width 4, covers 82 to 86.
		arcRadius = radius + strokeWidth / 2 - padding;

		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		centerX = getWidth() / 2;
		centerY = getHeight() / 2;

		// 画空心圆
		canvas.drawCircle(centerX, centerY, radius + padding, circlePaint);

		// 画中心矩形
		float left = centerX - innerRadius;
		float top = centerY - innerRadius;
		float right = centerX + innerRadius;
		float bottom = centerY + innerRadius;
		canvas.drawRect(left, top, right, bottom, fillPaint);

		// The sweep is 360 * progress / totalProgress, so 25 of 100 gives 90 degrees, from twelve
		// to three o'clock.
		if (progress > 0) {
			// 定义的圆弧的形状和大小的界限
			RectF oval = new RectF();
			oval.left = (centerX - arcRadius);// 左上角
			oval.top = (centerY - arcRadius);
			// Equals centerX + arcRadius, giving a square box of side 2 * arcRadius around the
			// center.
			oval.right = arcRadius * 2 + (centerX - arcRadius);
			oval.bottom = arcRadius * 2 + (centerY - arcRadius);
			// 第四个参数是否显示半径
			canvas.drawArc(oval, -90, 360 * ((float) progress / totalProgress), false, arcPaint);
		}

	}

	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate lets this be called from a worker thread.
		postInvalidate();
	}

	public void setmTotalProgress(int totalProgress) {
		// No redraw is requested, so the new total shows on the next draw.
		this.totalProgress = totalProgress;
	}

}
