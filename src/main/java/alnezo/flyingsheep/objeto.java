/*
 * Base sprite for moving objects. It draws one frame at a time from a horizontal strip of fn equal
 * frames at x,y. onDraw advances the frame every paintloop draws; when makeloop is set, it wraps
 * from frame pUn back to 0, and reaching fn marks the object ended. move shifts the position once
 * every speed+1 draws and can add a sine wobble. collides tests a point against a colw by colh box
 * and, on a hit, sends the object to its post-hit frames and stops further collisions.
 * setSpriteParams must precede setSprite.
 */
package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

public class objeto {
	protected Bitmap sprite;

	
	
	
	
	protected Paint p;

	
	
	protected boolean MAS;
	protected int MASamp;
	protected int MAStype;
	
	
	protected int speed;
	
	protected int pUn;
	protected int fn;
	protected int w;
	protected int h;
	protected int x;
	protected int y;
	protected int id;
	protected int movex;
	protected int movey;
	protected int trans;
	protected int paintloop = 1;
	protected boolean makeloop = true;
	
	protected int colw;
	protected int colh;
	
	
	
	
	
	public objeto(){
		this.p = new Paint();
		this.actived = true;
		this.loops = 0;
		this.ended = false;
		this.pAt = 0;
		this.ang=0;
		
		
		
		this.collidable  = true;
	}
	
	public void setMakeLoop(boolean b){
		this.makeloop = b;
	}
	
	public void setMAS(boolean b,int t){
		this.MAS = b;
		this.MAStype = t;
	}
	
	public void reset(){
		this.pAt = 0;
		this.ended = false;
	}
	
	public void setAmpMAS(int a){
		this.MASamp = a;
	}
	
	public void setPaintLoop(int l){
		paintloop = l;
	}
	
	public void setSize(int w,int h){
		this.w = w;
		this.h = h;
	}
	
	public void setSpriteParams(int pUn,int fn){
		this.pUn = pUn;
		this.fn = fn;
	}
	
	public void setSprite(Bitmap sp){
		this.sprite = sp;
		// The frame width is the strip width divided by fn, so fn must be nonzero. For example, a
		// 1400-pixel strip with fn 14 gives w 100.
		this.w = sprite.getWidth() / fn;
		this.h = sprite.getHeight();
		colw = w;
		colh = h;
	}
	
	public void setColH(int h){
		Log.e("cambiamos "+colh," por "+h);
		this.colh = h;
	}
	public void setColW(int h){
		this.colw = h;
	}
	
	public void setMove(int movex,int movey){
		this.movex = movex;
		this.movey = movey;
	}
	
	public void setX(int x){
		this.x = x;
	}
	public void setY(int y){
		this.y = y;
	}
	public void setXY(int x,int y){
		this.x = x;
		this.y = y;
	}
	public void setSpeed(int speed){
		this.speed = speed;
	}
	
	
	public int getId(){
		return this.id;
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	protected boolean actived;
	public void setActived(boolean b2){
		this.actived = b2;
	}
	
	protected boolean collidable;
	
	
	public boolean collides(float x_,float y_){
		
		if(!collidable){
			return false;
		}
		double br_x,br_y;
		
		br_x = this.x + colw ;
		br_y = this.y + colh ;
		
		
		boolean collides = false;
		
		// The bounds are strict, so a point exactly on an edge misses. The box uses colw and colh,
		// which setColH and setColW can make smaller than the drawn size.
		if(x_ > this.x && x_ < br_x){
			if(y_ > this.y  && y_ < br_y){
				collides = true;
			}
		}
		
		if(collides){
			
			Log.e("w h => ", w+" "+h);
			Log.e("colw colh => ", colw+" "+colh);

			
			pAtP();
		}
		
		return collides;
	}
	
	
	
	
	/**
	 * This jumps past the idle loop to frame pUn+1. The wrap in onDraw no longer fires there, so
	 * the strip plays on until pAt reaches fn and ended is set.
	 */
	public void pAtP(){
		this.pAt = pUn+1;
		collidable = false;
	}
	
	protected int loops;
	protected boolean ended;
	
	protected int pAt = 0;
	
	protected double ang = 0;
	
	public void doMAS(){
		if(MAStype == 0){
			// Type 0 adds sin(x*0.1) × MASamp to the current y at each step, so the offset builds
			// up as x changes. Any other type does the same to x, driven by y.
			double yy =(Math.sin(this.x * 0.1)* this.MASamp)+y ;
			this.y = (int) Math.floor(yy);
			ang = Math.cos(this.x);
		}
		else{
			double xx = (Math.sin(this.y * 0.1)*this.MASamp)+this.x;
			this.x = (int) Math.floor(xx);
			ang = Math.cos(this.y);
		}
		
	}
	
	public void move(){
		if(!actived)
			return;
		// loops advances only in onDraw, so with speed 2 a move lands on every third drawn frame.
		if((loops) % (speed + 1) == 0){
			x += movex;
			
			y += movey;

			if(MAS){
				doMAS();
			}
		}	
	}
	
	public void move(float fx,float fy){
		if(!actived)
			return;
		if((loops) % (speed + 1) == 0){
			// x and y are ints, so the compound assignment truncates each step. From x 3, a step
			// of 0.5 gives 3.5, which truncates back to 3, so x stays put.
			x += fx;
			y += fy;
			if(MAS){
				doMAS();
			}
		}
	
	}
	
	public int getTrans(){
		return trans;
	}

	public boolean endl(){
		return false;
	}
	

	
	public void setTrans(int trans){
		this.trans = trans;
		// trans is inverted into the alpha: trans 0 draws fully opaque, and trans 255 draws
		// invisible.
		this.p.setAlpha(255 - trans);
	}
	
	public void onDraw(Canvas c){
		prerun();
		loops++;

		c.drawBitmap(sprite,new Rect(pAt * w,0,(pAt * w) + w,sprite.getHeight()),new Rect(x,y,x+w,y+h),p);
		
		// The frame is drawn before pAt advances. On frame pUn, the next paintloop tick wraps back
		// to 0. With pUn 0, the object therefore stays on frame 0.
		if((pAt == pUn) && ((loops % paintloop) == 0) && makeloop){
			pAt = 0;
		}
		else if(((loops) % paintloop) == 0 && makeloop){
			pAt++;
			if(pAt == fn){
				ended = true;
			}
		}	
	}
	
	protected void prerun(){
		return;
	}
	

	public boolean isEnded(){
		return this.ended;
	}
	
	public void end(){
		ended = true;
	}

	/**
	 * Tests whether a w1 by h1 box at x,y overlaps a w2 by h2 box at x2,y2, counting touching
	 * edges. Unlike collides, it ignores this object's position and changes no state.
	 */
	public boolean choque(int x,int y,int w1,int h1,int x2,int y2,int w2,int h2){
		if((this.collidable) && x - w2  <= x2 && x + w1 >= x2 && y - h2  <= y2 && y + h1 >= y2){
			return true;
		}
		return false;
	}
	
	

}
