/*
 * Draws a night sky that fades in, a moon that rises into it, and two sky layers that then scroll
 * down and wrap. Each onDraw call is one tick. After initloops ticks, the sky alpha rises by one
 * every vel ticks. Only once the alpha reaches 255 does the moon climb, and only once the moon
 * passes y 120 do the layers scroll. setWH must come before drawing, because w and h size every
 * destination rect.
 */
package alnezo.flyingsheep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class noche {
	private Paint p;
	private int h;
	private int w;
	private int loops;
	private int alpha;
	private Bitmap noche;
	private Bitmap noche2;
	private Bitmap luna;
	private int lunah;
	private int lloops;
	private int initloops;
	private int vel;
	private int cielopos;
	private int cielopos2;
	
	public noche(Context cx){
		loops = 0;
		alpha = 0;
		p = new Paint();
		lloops = 0;
		initloops = 1000;
		vel = 10;
		cielopos = 0;
		cielopos2 = 0;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inScaled false keeps the bitmaps at their pixel size instead of scaling them for screen
		// density.
		opts.inScaled = false;
		noche2  = BitmapFactory.decodeResource(cx.getResources(), R.drawable.noche2, opts);
		noche  = BitmapFactory.decodeResource(cx.getResources(), R.drawable.noche, opts);
		luna  = BitmapFactory.decodeResource(cx.getResources(), R.drawable.luna, opts);
		// The moon starts just above the canvas, with its bottom edge at y 0.
		lunah = 0 - luna.getHeight();
	}
	
	public void setWH(int w_,int h_){
		this.w = w_;
		this.h = h_;
		cielopos2 = -h;
	}
	
	public void onDraw(Canvas c){
		loops++;
		if(alpha == 255){
			if(lunah < 150)
				lunah++;
		}
		
		
		// The second layer moves three times as fast as the first. Each layer is drawn twice, one
		// screen apart, so that it still covers the view after its offset wraps.
		if(lunah > 120){
			cielopos++;
			cielopos2 += 3;
		}
				
		if(cielopos > h){
			cielopos = 0;
		}
		if(cielopos2 >= h){
			cielopos2 = 0;
		}
		
		p.setAlpha(alpha);
		c.drawBitmap(noche, new Rect(0,0,noche.getWidth(),noche.getHeight()), new Rect(0,cielopos,w,cielopos+h), p);
		c.drawBitmap(noche, new Rect(0,0,noche.getWidth(),noche.getHeight()), new Rect(0,cielopos-h,w,cielopos), p);
		
		c.drawBitmap(noche2, new Rect(0,0,noche2.getWidth(),noche2.getHeight()), new Rect(0,cielopos2,w,cielopos2+h), p);
		c.drawBitmap(noche2, new Rect(0,0,noche2.getWidth(),noche2.getHeight()), new Rect(0,cielopos2-h,w,cielopos2), p);
		
		
		p.setAlpha(255);
		c.drawBitmap(luna, new Rect(0,0,luna.getWidth(),luna.getHeight()), new Rect(20,lunah,20+luna.getWidth(),lunah+luna.getHeight()), p);
		
		
		// With initloops 1000 and vel 10, alpha first rises at tick 1010 and reaches 255 at tick
		// 3550 (1010 + 254 × 10).
		if(loops > initloops){
			if(alpha < 255){
				if(loops % vel == 0)
					alpha++;
			}
		}
		
		if(alpha == 255){
			lloops++;
		}
	}
}
