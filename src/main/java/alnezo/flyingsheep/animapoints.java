/*
 * A floating label: each onDraw draws the text, moves it 2 px up and lowers its alpha linearly,
 * and the caller drops it once the returned count goes negative.
 */
package alnezo.flyingsheep;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A text that rises from x, y and fades out over the given number of frames.
 */
public class animapoints {
	private float x;
	private float y;
	private String text;
	private int frames;
	private int left;
	private Paint p = new Paint();

	public animapoints(float x,float y,String text,int frames,int color,int size){
		this.x = x;
		this.y = y;
		this.text = text;
		this.frames = frames;
		this.left = frames;
		p.setColor(color);
		p.setTextSize(size);
		p.setAntiAlias(true);
	}

	/**
	 * Draws one frame and returns the frames left: below 0 it is done.
	 */
	public int onDraw(Canvas c){
		// Example: with frames 10, alpha runs 255, 229, … down to 0 on the eleventh call, which
		// returns -1.
		p.setAlpha(255 * left / frames);
		c.drawText(text, x, y, p);
		y -= 2;
		return --left;
	}
}
