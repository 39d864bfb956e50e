/*
 * Draws a record height as a coloured line with its rank label. setScreenWidth must be called
 * before drawing, since it places the line record px above the bottom. After that, move, addH and
 * setOvejaY keep the line and the sheep's y in step each frame. onDraw reports the frame in which
 * the line passes below the sheep, so the caller can then start the fade with setAlphaRun.
 */
package alnezo.flyingsheep;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The height record of rank n (1 oro, 2 plata, 3 bronce) as a line across the screen. It starts
 * record px above the bottom and comes down 1 px per move() and by each step of the sheep, so it
 * reaches the sheep when the height reaches the record.
 */
public class linea {
	private int n;
	private int record;
	private int y;
	private int w;
	private int ovejaY;
	private int alpha = 255;
	private boolean alphaRun = false;
	private Paint p = new Paint();

	public linea(Context cx,int n){
		this.n = n;
		SharedPreferences sp2 = cx.getSharedPreferences("records",Context.MODE_PRIVATE);
		// Same keys and defaults as GameView.
		if(n == 1)
			record = Integer.parseInt(sp2.getString("oro","8000"));
		else if(n == 2)
			record = Integer.parseInt(sp2.getString("plata","3000"));
		else
			record = Integer.parseInt(sp2.getString("bronce","1000"));
		// Gold, silver and bronze in rank order; n must be 1, 2 or 3 to index this array.
		int[] colors = {Color.parseColor("#ffc400"),Color.parseColor("#cfd8dc"),Color.parseColor("#b8733a")};
		p.setColor(colors[n - 1]);
		p.setStrokeWidth(3);
		p.setTextSize(20);
	}

	public void setScreenWidth(int w,int h){
		this.w = w;
		this.y = h - record;
	}

	public void addH(int step){
		y += step;
	}

	public void setOvejaY(int y){
		ovejaY = y;
	}

	public void move(){
		y++;
	}

	public void setAlphaRun(){
		alphaRun = true;
	}

	/**
	 * Returns 1 while the line is below the sheep, until setAlphaRun; then it fades out.
	 */
	public int onDraw(Canvas c){
		if(alphaRun)
			alpha = Math.max(0, alpha - 5);
		p.setAlpha(alpha);
		c.drawLine(0, y, w, y, p);
		c.drawText("#" + n, 5, y - 5, p);
		// Example: height 470, record 100, sheep y 400: y starts at 370, and after 31 moves it is
		// 401 > 400, so the call returns 1; once setAlphaRun is called it returns 0 for good.
		return (!alphaRun && y > ovejaY) ? 1 : 0;
	}
}
