/*
 * The player sheep. It draws one of 25 strip frames, chosen frame to frame by movs, and moves
 * toward the height goTo and sideways from an input value. high runs from 1 to 4. highL and highM
 * step it and jump the animation; at 4, preparaDead stops sideways motion, and dead is set once y
 * reaches goTo. Only move advances loops, and both the animation rate and the blinking in
 * isDimPhase read it.
 */
package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;

public class oveja {
	Bitmap bm;
	int bmw;
	int bmh;
	
	int paintloop;
	int loops;

	// next animation frame for each frame index
	int [] movs = {1,2,3,
					0,5,6,
					7,7,9,
					10,
					0,12,13,
					14,14,16,
					17,
					7,19,20,
					21,21,23,24,14};
	
	
	
	int x;
	int y;
	Paint p = new Paint();
	
	int lastX = 0;
	int lastY = 0;
	
	int goTo = 0;
	int high = 1;		//1 - knock 4
	
	int sw = 0;
	int sh = 0;
	
	boolean invencible = false;
	int reverse = 1;
	int gotov =0 ;
	boolean dead = false;
	public void setScreenWidth(int w){
		sw = w;
	}
	
	public void setScreenHeight(int h){
		sh = h;
	}
	
	public boolean isDead() {
		return dead;
	}
	
	public int getGotov(){
		return gotov;
	}
	
	public int getLoops(){
		return this.loops;
	}
	/**
	 * Frames 21, 14 and 7 map to themselves: the resting frames for high 1, 2 and 3. highL starts
	 * the move to the new high at 22, 15 or 8, and highM the move back at 18, 11 or 4, also when
	 * an earlier move is still playing; high 4 ends in the loop 0-3.
	 */
	int pAt = 18;
	int iMAS = 0;
	public boolean preparaDead = false;
	public void highL(){
		if(high < 4){
			high++;
			pAt = 8 + 7*(4-high);
		}
		if(high == 4){
			preparaDead = true;
			paintloop = 1;
		}
	}
	public boolean highM(){
		boolean ok = false;
		if(high > 1){
			high--;
			ok = true;
			pAt = 4 + 7*(3-high);
		}
		return ok;
	}
	
	public int getReverse(){
		return reverse;
	}
	public void reverse(){
		reverse *= -1;
	}
	
	public int getH(){
		return y;
	}
	
	
	public int getHigh(){
		return high;
	}
	
	public void setGoTo(int g){
		goTo = g;
	}
	
	public oveja(SurfaceView sv){
		paintloop = 2;
		bm = BitmapFactory.decodeResource(sv.getResources(), R.drawable.ovejapartes2);
		bmh = bm.getHeight();
		// Each frame is one 25th of the strip width, matching the 25 entries in movs.
		bmw = (bm.getWidth() / 25);
		loops = 0;
	}
	
	public void setXY(int x,int y){
		this.x = x;
		this.y = y;
	}
	
	public boolean isDimPhase(){
		// While dying, the sheep never dims. Otherwise it dims on ticks 11 to 19 of each 20-tick
		// cycle.
		return preparaDead ? false : (loops % 20 > 10) ? true : false ;
	}
	
	
	public void setInvencible(){
		invencible = true;
	}
	
	
	public void onDraw(Canvas c){
		
		int degs = 0;
		
		Matrix mat = new Matrix();
		mat.postRotate(degs);
		
		Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, (bmw*25), bmh, mat,true);
		if(invencible && isDimPhase()){
			p.setAlpha(150);
		}
		else{
			p.setAlpha(255);
		}
		
		c.drawBitmap(rotated, new Rect((pAt * bmw),0,(pAt * bmw) + bmw,bmh), new Rect(x,y,x+bmw,y+bmh),p);
		
		// pAt follows movs on ticks divisible by paintloop. Because loops changes only in move,
		// repeated draws on such a tick each advance the frame.
		if((loops % paintloop) == 0){
			pAt = movs[pAt];
		}	
	}
	
	public float getDistGoTo(){
		// Returns 1 while y is greater than goTo, -1 while it is less, and 0 when they are equal.
		if(y > goTo){
			return 1;
		}
		else if(y < goTo){
			return -1;
		}
		return 0;
	}
	
	public boolean definedXY(){
		return ( x != 0 || y != 0 ) ? true : false;
	}
	
	public void move(int a,int b){
		
		// y moves toward goTo by five pixels per call and is clamped so it never overshoots.
		// Moving toward a larger y turns invencible on, and arriving at goTo turns it off. gotov
		// keeps the last step for getGotov and for the death check.
		if(this.y > goTo){
			gotov = -1;
			if(y-goTo > 20){
				gotov = -5;
			}
			else if(y-goTo > 5){
				gotov = -3;
			}
			gotov = -5;
			y += gotov;
			if(y < goTo){
				y = goTo;
			}
		}
		else if(this.y < goTo){
			invencible = true;
			 gotov = 1;
			 if(y-goTo > 20){
					gotov = 5;
			 }
			 else if(y-goTo > 5){
					gotov = 3;
			 }
			 gotov = 5;
			 y += gotov;
			 if(y > goTo){
				 y = goTo;
			 }
		 }
		 else{
			gotov = 0;
			invencible = false;
		 }
	 
		// Step by |a|: above 15 is 10, above 8 is 7, above 3 is 5, above 0 is 2, else 0; 0 while dying.
		int factor = 0;
		int A = Math.abs(a);
		if(A > 15)
			factor = 10;
		else if(A > 8){
			factor = 7;
		}
		else if(A > 3){
			factor = 5;
		}
		else if(A > 0){
			factor = 2;
		}
		
		if(this.preparaDead)
			factor = 0;
		
		// Once dying, death waits until the sheep has settled at goTo.
		if(gotov == 0 && this.preparaDead)
			dead = true;
		

		
		// The direction comes from comparing a with lastX. For example, a = -10 against 0 gives
		// factor 7, and x grows by 7; a = 10 reduces x by 7.
		if(a < lastX){
				x+=factor;
		}
		else
				x-=factor;
		
		// This keeps the whole frame on screen. It needs setScreenWidth first, because with sw 0
		// the clamp sets x to -bmw.
		if(x < 0){	x = 0; }
		if(x + bmw > sw){	x = sw - bmw; }
		
		loops++;	
	}
	
	
	
}
