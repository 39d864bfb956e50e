/*
 * Progress bar across the screen width. Each add raises the target by a fifth of the width. OnDraw
 * grows the gold fill toward the target by 5 pixels per draw over a translucent black track. Once
 * the fill reaches the width, OnDraw returns true and empties the bar.
 */
package alnezo.flyingsheep;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class starbar {
	int val = 0;
	int currentVal = 0;
	int y = 0;
	int sw;
	Paint p;
	int size ; 
	
	public starbar(){
		p = new Paint();
		size = 0;
		val = 0;
		currentVal = 0;
		y = 0;
		sw = 0;		
	}
	
	public void setY(int y){
		this.y = y;
	}
	
	public void setScreenW(int sw){
		this.sw = sw;
		this.size = (sw/5);
	}
	
	
	public void add(){
		this.val += size;
	}
	
	public boolean OnDraw(Canvas c){
		boolean full = false;
		if(currentVal < val)
			currentVal += 5;
		// The clamp stops the 5-pixel steps from overshooting the target.
		if(currentVal > val)
			currentVal = val;
		
		p.setColor(Color.BLACK);
		p.setAlpha(120);
		c.drawRect(new Rect (0,y,sw,y+10), p);
		
		p.setAlpha(255);
		p.setColor(Color.parseColor("#ffdf3f"));
		c.drawRect(new Rect (0,y,currentVal,y+10), p);
		if(currentVal >= sw){
			full = true;
			currentVal = 0;
			val = 0;
		}
		return full;
	}
	
	
}
