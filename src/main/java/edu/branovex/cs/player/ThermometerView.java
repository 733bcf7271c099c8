package edu.branovex.cs.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThermometerView extends ImageView {
	
	private int availableWidth; // widget view available width;
	private int availableHeight; // widget view available height;
 
	private int currentTemperature;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final float scale = getResources().getDisplayMetrics().density;

	public ThermometerView(Context context) {
		super(context);
	}
	
	public ThermometerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	public void setCurrentTemperature(int currentTemperature) {
		this.currentTemperature = currentTemperature;
		invalidate(); // Force a re-draw
	} 

	@Override
	protected void onDraw(Canvas canvas) {
	  super.onDraw(canvas);
	  // All drawing is scaled from the measured width against an 896-unit reference width.
	  availableWidth = getMeasuredWidth();
	  float myscale = availableWidth/896f;

	  float startPoint = 184f * myscale;
	  float zeroPoint = 217f * myscale;
	  availableHeight = getMeasuredHeight();
	  paint.setTextSize(20f);
	  canvas.drawText("Current Temperature:"+currentTemperature+"\u2103", 0, availableHeight/10, paint);
	  
	  paint.setColor(Color.RED);
	  // The bar grows from zeroPoint by temperature*542/800 reference units; the integer
	  // division truncates first, so 76 gives 76*542/800 = 51 units, then times myscale.
	  canvas.drawRect((int) startPoint  , availableHeight/2+10, (int) zeroPoint + currentTemperature*542/800*myscale, availableHeight/2+14, paint);
	}
}
