/*
 * Records finger strokes as a drawing in an offscreen bitmap. Pressing starts a Path, moving
 * extends it, and lifting the finger paints it into cacheCanvas and resets it. onDraw shows the
 * bitmap with the stroke still in progress drawn on top. ifDraw becomes true once a finger has
 * moved and returns to false in clear, which repaints the bitmap white.
 */
package com.drarorix.cap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class PaintViewRepeat extends View {
	static final int BACKGROUND_COLOR = Color.WHITE;// 背景颜色

	private Bitmap cachebBitmap = null;// 这个相当于 画板

	private Canvas cacheCanvas = null;// 记录笔画

	private Path path;

	private Paint paint;

	private float cur_x, cur_y;

	int mColorIndex;
	
	public boolean ifDraw = false;

	static final int BRUSH_COLOR = 0xFF0000FF;

	public Bitmap getCachebBitmap(){
		return cachebBitmap;
	}
	
	public PaintViewRepeat(Context context) {
		super(context);
		init();
	}

	private void init() {
		
		this.setBackgroundColor(Color.GREEN);
		
		paint = new Paint();
		paint.setAntiAlias(true); // 抗锯齿
		paint.setStrokeWidth(5f);
		paint.setStyle(Paint.Style.STROKE); // 只描边
		paint.setColor(Color.RED); // 笔的颜色

		path = new Path();
		
		// Starts as a 600 by 500 white board. onSizeChanged enlarges it when the view is bigger.
		cachebBitmap = Bitmap.createBitmap(600, 500,  Bitmap.Config.ARGB_4444);
		cacheCanvas = new Canvas(cachebBitmap);
		// 画板默认填充白色
		cacheCanvas.drawColor(BACKGROUND_COLOR);
		
	}

	public void clear() {
		if (cacheCanvas != null) {
			
			paint.setColor(Color.WHITE);
			// drawPaint floods the whole bitmap white. The paint is then reset to red so later
			// strokes keep their colour.
			cacheCanvas.drawPaint(paint);
			// 画笔恢复为笔的颜色
			paint.setColor(Color.RED);
			
			// 画板默认填充白色// 清屏
			cacheCanvas.drawColor(BACKGROUND_COLOR);  
			ifDraw = false;
			invalidate();// 必须调用invalidate()否则不会看到效果
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(cachebBitmap, 0, 0, paint);
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The bitmap only grows: each side becomes the larger of its current size and the view's.
		// Example: a 600x500 bitmap in a 720x400 view becomes 720x500, with the old drawing copied
		// to its top-left corner.
		int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
		int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
		if (curW >= w && curH >= h) {
			return;
		}

		if (curW < w)
			curW = w;
		if (curH < h)
			curH = h;

		Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
				Bitmap.Config.ARGB_4444);
		Canvas newCanvas = new Canvas();
		newCanvas.setBitmap(newBitmap);
		if (cachebBitmap != null) {
			newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
		}
		cachebBitmap = newBitmap;
		cacheCanvas = newCanvas;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cur_x = x;
			cur_y = y;
			path.moveTo(cur_x, cur_y);
			System.out.println("签名图片：按下...");
			break;
		case MotionEvent.ACTION_MOVE:
			// The previous point is the control point, so each move adds a curve ending at the new
			// touch position.
			path.quadTo(cur_x, cur_y, x, y);
			cur_x = x;
			cur_y = y;
			System.out.println("签名图片：移动...");
			if(!ifDraw)
				ifDraw = true;
			break;
		case MotionEvent.ACTION_UP:
			// The finished stroke goes into the bitmap and the path is emptied, so from then on
			// onDraw shows the stroke from the bitmap alone.
			cacheCanvas.drawPath(path, paint);
			path.reset();
			System.out.println("签名图片：手指离开...");
			break;

		}

		invalidate();

		return true;

	}

}
