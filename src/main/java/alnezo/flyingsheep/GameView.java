/*
 * Runs one game session on a SurfaceView: the constructor reads settings and records from
 * SharedPreferences and creates the sheep, surfaceCreated sizes everything to the view and starts
 * a fresh GameLoopThread, and onDraw performs one frame. Each live frame advances the counter
 * loops, spawns clouds, stars, bees, flowers and birds on fixed frame intervals, moves and draws
 * them, resolves sheep collisions and taps, and paints the score strip. Touch input and
 * orientation readings arrive on other callbacks and are only stored in fields (px/py,
 * oldA/oldP/oldR) that onDraw reads. Once the sheep is dead, onDraw reports the score to the
 * application and draws the end screen through paint_points, which also rewrites the saved
 * records.
 */
package alnezo.flyingsheep;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.List;
import java.util.Random;
import java.util.Vector;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Replaced by a new thread on every surfaceCreated; surfaceChanged and surfaceDestroyed only
	 * toggle its running flag.
	 */
	public GameLoopThread glt ;
	/**
	 * onDraw advances the game only while this is true.
	 */
	private boolean run = true;
	/**
	 * Subtracted from the view height to get the play area; at zero the play area fills the view.
	 */
	private int menuwidth = 0;
	/**
	 * Play-area height; fh keeps the full view height for the end-screen background and the black
	 * strip below the play area.
	 */
	private int height ;
	private int width;
	private int fh;
	/**
	 * Each entity list is walked from the end in onDraw, so remove(a) never skips an element.
	 */
	private Vector<nube> nubes = new Vector<nube>(100); 
	private Vector<animapoints> ap = new Vector<animapoints>(100); 
	private Vector<star> stars = new Vector<star>(100); 
	private Vector<abeja> abejas = new Vector<abeja>(100); 
	private Vector<globo> globos = new Vector<globo>(100); 
	private Vector<flor> flores = new Vector<flor>(100); 
	private Vector<pajaro> pajaros = new Vector<pajaro>(100); 
	private Paint p = new Paint();
	/**
	 * px/py hold the current press point; -1000 places it far off screen while no finger is down.
	 */
	int px = -1000 ;
	int py = -1000 ;
	/**
	 * Frame counter that drives every spawn interval and difficulty step, and is the "Height"
	 * compared against the height records at game end.
	 */
	int loops = 0;
	Random r = new Random();
	int degs = 0;
	private Toast t = new Toast(getContext());
	int puntos = 0;
	boolean started = false;
	/**
	 * Upper bound for clouds per spawn and for cloud fall speed; both grow to at most 8 during
	 * play.
	 */
	int cur_clouds = 3;
	int cur_speed = 3;
	/**
	 * Each flag ensures its "New points score" message is queued only once per game.
	 */
	boolean porodr = false;
	boolean pplatadr = false;
	boolean pbroncedr = false;
	MediaPlayer musica = null ;
	
	/**
	 * 1 while a lightning charge is available for a shake; a shake sets it to 0 and a full ray.pAt
	 * sets it back to 1.
	 */
	private int nrayos = 1;
	private int nrayosumbral = 0;
	
	/**
	 * Cleared by a shake so that the recharge vibration pattern plays only once per recharge.
	 */
	private boolean vibradoray = true;
	
	String skyColor = "#9fbaca";
	starbar starBar = new starbar();
	private rayo ray;
	
	private noche nch ;
	
    private SensorManager mSensorManager;
    Vibrator vib;
    
	public boolean shakeIt = false;
	
	float xi,yi;
    private SurfaceHolder holder = getHolder();
    private Context cx;
    
    private SensorManager myManager;
    private List<Sensor> sensors; 
    private Sensor oriSensor;
    
    /**
     * Latest orientation values; only oldR (values[2], roll for TYPE_ORIENTATION) steers the
     * sheep.
     */
    private float oldA;
    private float oldP;
    private float oldR;
    
    SharedPreferences sp ;
    /**
     * music and vibrate come from the "conf" preferences as strings; the value 1 enables each.
     */
    private int music;
    private int vibrate;
    
    SharedPreferences sp2 ;
    /**
     * Height records (gold, silver, bronze) loaded once from the "records" preferences; the
     * p-prefixed fields below are the points records.
     */
    int horo;
    int hplata;
    int hbronce;
    
    int poro;
    int pplata;
    int pbronce;
    
    oveja sheep ;
    //variable de metros
    int metros = 0;
    
    /**
     * Two ground layers drawn each frame with different offsets and speeds.
     */
    suelo su1 = new suelo(this);
    suelo su2 = new suelo(this);
    Bitmap cielo;
    Bitmap portada;
    Bitmap dead;
    
	Bitmap bmporo;
	Bitmap bmpplata;
	Bitmap bmpbronce;
	Bitmap flechas ;
	
	linea linea1 ;
	linea linea2 ;
	linea linea3 ;
    
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Resumes the current loop thread after a surface change.
		glt.setRunning(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		// Sizes are read from the laid-out view; everything below that depends on width or height
		// must come after these three lines.
		width = this.getWidth();
		height = this.getHeight()-menuwidth;
		fh = this.getHeight();
		linea3 = new linea(cx,3);
		linea3.setScreenWidth(this.getWidth(),height);
		linea2 = new linea(cx,2);
		linea2.setScreenWidth(this.getWidth(),height);
		linea1 = new linea(cx,1);
		linea1.setScreenWidth(this.getWidth(),height);
		
		nch.setWH(width, height);

		// Two starting clouds whose speed bound is 1 or 2, so r.nextInt(speed) inside generaNubes
		// gets a positive bound.
		generaNubes(2,r.nextInt(2)+1,0);
		cielo = BitmapFactory.decodeResource(getResources(), R.drawable.cielo );
		portada = BitmapFactory.decodeResource(getResources(), R.drawable.fs );
		dead = BitmapFactory.decodeResource(getResources(), R.drawable.ovejacielo );
		
		bmporo = BitmapFactory.decodeResource(getResources(), R.drawable.oro);
		bmpplata = BitmapFactory.decodeResource(getResources(), R.drawable.plata);
		bmpbronce = BitmapFactory.decodeResource(getResources(), R.drawable.bronce);
		flechas = BitmapFactory.decodeResource(getResources(), R.drawable.flechas);
		
		su1.setSpeed(1);
		su1.setX(0);
		su1.setY(this.height-su1.h);
		
		su2.setSpeed(0);
		su2.setX(-50);
		su2.setY(this.height-su2.h+5);
		
		vib  = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
	
        myManager = (SensorManager)cx.getSystemService(Context.SENSOR_SERVICE); 
        
        // The first orientation sensor found is used; when there is none, only a toast is shown.
        sensors = myManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if(sensors.size()>0){
        	oriSensor = sensors.get(0);
        } else {
        	Toast.makeText(cx.getApplicationContext(), "No Sensor", 2).show(); 
        }
        
        myManager.registerListener(
        		mySensorListener, 
        		oriSensor, 
        		SensorManager.SENSOR_DELAY_GAME);
        
				
		sheep.setScreenWidth(width);
		sheep.setScreenHeight(height);
		// Only sets a start position when the sheep has none yet, so a recreated surface keeps the
		// sheep where it was.
		if (!sheep.definedXY()) sheep.setXY(width/2-sheep.bmw/4,height+1);
		// Target y is a quarter of the play height per level minus half the sheep; with height 800
		// and getHigh() 3 the target is 600 - bmh/2.
		sheep.setGoTo(height/4*sheep.getHigh()-sheep.bmh/2);
		
		starBar.setScreenW(width);
		starBar.setY(height-12);
		ray = new rayo(this);
		ray.setXY(width-60, 90);
		// 21 is the full charge: onDraw grants a lightning charge only when pAt equals 21.
		ray.pAt = 21;
		runthread(); 		
		
	}
	/**
	 * A fresh GameLoopThread is needed each time because a Java Thread cannot be started twice.
	 */
	public void runthread() {
		glt = new GameLoopThread(this);
		glt.setRunning(true);
		glt.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		glt.setRunning(false);
		// Sensor updates stop with the surface; surfaceCreated registers the listener again.
		myManager.unregisterListener(mySensorListener);
		// musica exists only when music == 1, so the same check guards pause(); onDraw starts it again.
		if (music==1) musica.pause();
		
	}
	private final SensorEventListener mySensorListener = new SensorEventListener()
	{
		
       public void onAccuracyChanged(Sensor sensor, int accuracy)
       {
       }
       
       public void onSensorChanged(SensorEvent event)
       {				
    	   // Copies the three orientation values into the view fields; onDraw reads them on the
    	   // next frame.
    	   storeReading(event.values[0],event.values[1],event.values[2]);    	   
       }
       // Only the last a/p/r are kept.
       private void storeReading(float a,float p,float r) {
       	oldA = a;
       	oldP = p;
       	oldR = r;
   	}

	};
	/**
	 * Adds cuantas clouds of random type 0..8 at random x; each cloud starts above startY by its
	 * height plus 0..99 pixels (startY 0, h 50, draw 30 gives y -80). cuantas may be 0, and speed
	 * and width must be positive or Random.nextInt throws.
	 */
	private void generaNubes(int cuantas,int speed,int startY) {
		for (int a=0;a<cuantas;a++) {
			nube n1 = new nube(this,r.nextInt(9));
			int nx = r.nextInt(width);
			int ny = (r.nextInt(100)*-1)+startY-n1.h;
			
			n1.setX(nx);
			n1.setY(ny);
			
			// Vertical step is 1..cur_speed pixels, so later clouds fall faster as cur_speed
			// grows.
			n1.setMove(0, r.nextInt(cur_speed)+1);
			n1.setSpeed(r.nextInt(speed));
			n1.setId(a);
			n1.setTrans(r.nextInt(100));
			nubes.add(n1);
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	      int accion = event.getAction();
	      
	      // Only press and release are handled; moves are ignored, so dragging keeps the first
	      // press point until release.
	      switch (accion) {
	      case MotionEvent.ACTION_DOWN:
	    	  px = (int)event.getX();
	    	  py =(int)event.getY();
	    	  break;
	      case MotionEvent.ACTION_UP:
	    	  px = -1000;
	    	  py = -1000;
	    	  break;
	    	  
	      }
		// Returning true keeps this view receiving the rest of the gesture, including ACTION_UP.
		return true;
	}

	public GameView(Context context) {
		super(context);
		holder.addCallback(this);
		
		cx = context;
		
		sp = context.getSharedPreferences("conf",Context.MODE_PRIVATE);
		// Settings are stored as strings; a non-numeric value makes Integer.parseInt throw here.
		music = Integer.parseInt(sp.getString("music","0"));
		vibrate = Integer.parseInt(sp.getString("vibrate","1"));
		nch = new noche(cx);
		// The player exists only when music is on, and every later musica call is guarded by the
		// same check.
		if (music==1) {
			musica = MediaPlayer.create(context,R.raw.mainz_3cor);
			musica.setLooping(true);
		}
		sp2 = context.getSharedPreferences("records",Context.MODE_PRIVATE);
		horo = Integer.parseInt(sp2.getString("oro","8000"));
		hplata = Integer.parseInt(sp2.getString("plata","3000"));
		hbronce = Integer.parseInt(sp2.getString("bronce","1000"));
		
		poro = Integer.parseInt(sp2.getString("poro","100000"));
		pplata = Integer.parseInt(sp2.getString("pplata","50000"));
		pbronce = Integer.parseInt(sp2.getString("pbronce","10000"));
		// Created last; surfaceCreated and onDraw assume sheep is not null.
		sheep = new oveja(this);
	}
	/**
	 * Draws the end-screen text over the dead image and saves new records; every call compares
	 * against the values loaded in the constructor, so repeated frames write the same entries
	 * again.
	 */
	public void paint_points(Canvas canvas) {
		p.setColor(Color.BLACK);
		p.setAlpha(100);
		p.setAlpha(255);
		p.setColor(Color.WHITE);
		
		int pax = 0;
		int pay = 180;
		String endmsg = "You loose all your balloons";
		int initTS = 20;
		int sendmsg = 0;
		// Grows the title size from 21 until its width reaches width/2+width/3; with width 480 the
		// loop stops once the text is at least 400 pixels wide.
		do {
			initTS++;
			p.setTextSize(initTS);
			sendmsg = (int)p.measureText(endmsg);
		} while (sendmsg<width/2+width/3);
		p.setColor(Color.BLACK);
		// Each line is drawn black one pixel higher, then white, to give the text a shadow.
		canvas.drawText(endmsg, (width/2)-sendmsg/2, pay-1,p);
		p.setColor(Color.WHITE);
		canvas.drawText(endmsg, (width/2)-sendmsg/2, pay,p);
		// Body text is three quarters of the title size, e.g. 40 becomes 20+10=30.
		p.setTextSize((initTS/2+initTS/4));
		
		pay += p.getTextSize()+25;
		pax += (width-sendmsg)/2+20;
		String pntsmsg = "Points: "+puntos;
		p.setColor(Color.BLACK);
		canvas.drawText(pntsmsg, pax, pay-1, p);
		p.setColor(Color.WHITE);
		canvas.drawText(pntsmsg, pax, pay, p);
		pay += p.getTextSize()+10;
		String hmsg = "Height: "+loops;
		p.setColor(Color.BLACK);
		canvas.drawText(hmsg, pax, pay-1, p);
		p.setColor(Color.WHITE);
		canvas.drawText(hmsg, pax, pay, p);
		pay+= p.getTextSize()+25;
		
		pax -= 30;
		
		String rmsg;
		
		SharedPreferences.Editor editor = sp2.edit();
		Log.e("altura que has hecho",loops+"");
		Log.e("y los valores son oro:"+horo+" plata: "+hplata+" bronce "+hbronce,"<<<");
		// A new record shifts the lower ranks down: with gold 8000, silver 3000 and loops 9000,
		// bronze becomes 3000, silver 8000 and gold 9000.
		if (horo<loops) {
			Log.e("eres el oro","<");
			
			canvas.drawBitmap(bmporo, new Rect(0,0,bmporo.getWidth(),bmporo.getHeight()), new Rect(pax,pay-20,pax+30,pay+10),p);

			rmsg = "New #1 height record!";
			p.setColor(Color.BLACK);
			canvas.drawText(rmsg, pax+30, pay-1, p);			
			p.setColor(Color.WHITE);
			canvas.drawText(rmsg, pax+30, pay, p);
			editor.putString("bronce",hplata+"");
			editor.putString("plata",horo+"");
			editor.putString("oro",loops+"");
		} else if (hplata<loops) {
			Log.e("eres la plata","<");
			canvas.drawBitmap(bmpplata, new Rect(0,0,bmpplata.getWidth(),bmpplata.getHeight()), new Rect(pax,pay-20,pax+30,pay+10),p);
			rmsg = "New #2 height record!";
			p.setColor(Color.BLACK);
			canvas.drawText(rmsg, pax+30, pay-1, p);			
			p.setColor(Color.WHITE);
			canvas.drawText(rmsg, pax+30, pay, p);
			editor.putString("bronce",hplata+"");
			editor.putString("plata",loops+"");
		} else if (hbronce<loops) {
			Log.e("eres el bronce","<");
			canvas.drawBitmap(bmpbronce, new Rect(0,0,bmpbronce.getWidth(),bmpbronce.getHeight()), new Rect(pax,pay-20,pax+30,pay+10),p);
			rmsg = "New #3 height record!";
			p.setColor(Color.BLACK);
			canvas.drawText(rmsg, pax+30, pay-1, p);			
			p.setColor(Color.WHITE);
			canvas.drawText(rmsg, pax+30, pay, p);
			editor.putString("bronce",loops+"");
		} else {
			Log.e("eres la mierda","");
			// Below all three records the screen shows the gap to bronze instead.
			int toRecord = hbronce-loops;
			rmsg = toRecord +" meters to #3 height record";
			p.setColor(Color.BLACK);
			canvas.drawText(rmsg, pax+30, pay-1, p);			
			p.setColor(Color.WHITE);
			canvas.drawText(rmsg, pax+30, pay, p);
		}
			
		pay += p.getTextSize()+10;
		Log.e("puntos que has hecho",puntos+"");
		if (poro<puntos) {
			Log.e("eres el oro","");
			canvas.drawBitmap(bmporo, new Rect(0,0,bmporo.getWidth(),bmporo.getHeight()), new Rect(pax,pay-20,pax+30,pay+10),p);
			rmsg = "New #1 points record!";
			p.setColor(Color.BLACK);
			canvas.drawText(rmsg, pax+30, pay-1, p);			
			p.setColor(Color.WHITE);
			canvas.drawText(rmsg, pax+30, pay, p);
			editor.putString("pbronce",pplata+"");
			editor.putString("pplata",poro+"");
			editor.putString("poro",puntos+"");
		} else if (pplata<puntos) {
			Log.e("eres la plata","");
			canvas.drawBitmap(bmpplata, new Rect(0,0,bmpplata.getWidth(),bmpplata.getHeight()), new Rect(pax,pay-20,pax+30,pay+10),p);
			rmsg = "New #2 points record!";
			p.setColor(Color.BLACK);
			canvas.drawText(rmsg, pax+30, pay-1, p);			
			p.setColor(Color.WHITE);
			canvas.drawText(rmsg, pax+30, pay, p);
			editor.putString("pbronce",pplata+"");
			editor.putString("pplata",puntos+"");
		} else if (pbronce<puntos) {
			Log.e("eres el bronce","");
			canvas.drawBitmap(bmpbronce, new Rect(0,0,bmpbronce.getWidth(),bmpbronce.getHeight()), new Rect(pax,pay-20,pax+30,pay+10),p);
			rmsg = "New #3 points record!";
			p.setColor(Color.BLACK);
			canvas.drawText(rmsg, pax+30, pay-1, p);			
			p.setColor(Color.WHITE);
			canvas.drawText(rmsg, pax+30, pay, p);
			editor.putString("pbronce",puntos+"");
		} else {
			Log.e("eres un mierda","");
			int toRecord = pbronce-puntos;
			rmsg = toRecord +" points to #3 points record";
			p.setColor(Color.BLACK);
			canvas.drawText(rmsg, pax+30, pay-1, p);			
			p.setColor(Color.WHITE);
			canvas.drawText(rmsg, pax+30, pay, p);

		}
		
		// commit writes both records blocks in one synchronous step.
		editor.commit();
	}
	@Override
	protected void onDraw(Canvas canvas) {
	
		// Death stops the loop and posts score(puntos, metros) to the UI thread, since this method
		// runs on the loop thread.
		if (sheep.isDead()) {
			glt.setRunning(false);

			FSActivity fa = (FSActivity)cx;
			final laAplicacion laa = (laAplicacion) fa.getApplication();
			fa.runOnUiThread(new Runnable() {
		           public void run() {
		                laa.score(puntos,metros);
		           }
		      });
			
			canvas.drawBitmap(dead, new Rect(0,0,dead.getWidth(),dead.getHeight()), new Rect(0,0,width,fh),p);
			paint_points(canvas);
			
		} else {
			
			if (run) {
				// Restarts music that surfaceDestroyed paused.
				if (music==1) if (!musica.isPlaying()) musica.start();
				
				// shakeIt is public and only cleared here; the shake takes effect only while a
				// lightning charge is available.
				if (shakeIt) {
					shakeIt = false;
					
					// Spends the charge: ray.pAt drops to 0 and every not yet ended cloud, bee,
					// flower and bird is ended for 50 points each, with a floating label centered
					// over it.
					if (nrayos>0){
						if (vibrate==1) vib.vibrate(120);
						ray.pAt = 0;
						nrayos = 0;
						vibradoray = false;
						for (int o=nubes.size()-1;o >= 0;o--) if (!nubes.get(o).isEnded()) {
							nubes.get(o).pAtP();
							nubes.get(o).end();
							int pnt = 50;
							
							int ppos = (int)p.measureText(pnt+"");
							
							puntos+= pnt;
							float textX,textY;
							textX = nubes.get(o).x+(nubes.get(o).w/2)-ppos/2;
							textY = nubes.get(o).y;
							String pntMsg = pnt+"";
							
							animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
							
							ap.add(anim);
						}
						for (int o=abejas.size()-1;o >= 0;o--) if (!abejas.get(o).isEnded()) {
							abejas.get(o).pAtP();
							abejas.get(o).end();
							int pnt = 50;
							
							int ppos = (int)p.measureText(pnt+"");
							
							puntos+= pnt;
							float textX,textY;
							textX = abejas.get(o).x+(abejas.get(o).w/2)-ppos/2;
							textY = abejas.get(o).y;
							String pntMsg = pnt+"";
							
							animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
							
							ap.add(anim);
							
							abejas.get(o).pAtP();
				
						}
						for (int o=flores.size()-1;o >= 0;o--) if (!flores.get(o).isEnded()) {
							flores.get(o).pAtP();
							flores.get(o).end();
							int pnt = 50;
							
							int ppos = (int)p.measureText(pnt+"");
							
							puntos+= pnt;
							float textX,textY;
							textX = flores.get(o).x+(flores.get(o).w/2)-ppos/2;
							textY = flores.get(o).y;
							String pntMsg = pnt+"";
							
							animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
							
							ap.add(anim);
							
							flores.get(o).pAtP();
				
						}
						for (int o=pajaros.size()-1;o >= 0;o--) if (!pajaros.get(o).isEnded()) {
							pajaros.get(o).pAtP();
							pajaros.get(o).paintloop = 2;
							pajaros.get(o).end();
							int pnt = 50;
							
							int ppos = (int)p.measureText(pnt+"");
							
							puntos+= pnt;
							float textX,textY;
							textX = pajaros.get(o).x+(pajaros.get(o).w/2)-ppos/2;
							textY = pajaros.get(o).y;
							String pntMsg = pnt+"";
							
							animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
							
							ap.add(anim);
							
							pajaros.get(o).pAtP();
				
						}
					}
				}
				//dibuja fondo
				loops ++;
				
				p.setColor(Color.parseColor(skyColor));
				if (canvas != null) {
					canvas.drawRect(new Rect(0,0,width,height), p);
					// The sky bitmap is stretched to the view width but keeps its own height.
					canvas.drawBitmap(cielo, new Rect(0,0,cielo.getWidth(),cielo.getHeight()), new Rect(0,0,width,cielo.getHeight()), p);			
					
					nch.onDraw(canvas);
					
					// Every 50 frames adds 0..cur_clouds-1 clouds.
					if (loops % 50== 0) generaNubes(r.nextInt(cur_clouds),cur_speed,0);
					
					// Every 100 frames a star starts 100 to 199 pixels above the top, falling
					// 1..10 pixels per step.
					if (loops % 100 == 0) {
						
						star newStar = new star(this);
						newStar.setMove(0, r.nextInt(10)+1);
						newStar.setSpeed(1);
						int sx = r.nextInt(width);
						int sy = (r.nextInt(100)*-1)-100-newStar.h;
						newStar.setX(sx);
						newStar.setY(sy);
						stars.add(newStar);
					}
					// After frame 1000, every 75 frames, a bee enters at the right edge with a
					// 5-in-10 chance (even draw 0..9); its left step of 0..4 can be 0.
					if ((loops > 1000 ) && (loops % 75 == 0) && (r.nextInt(10)%2 == 0)) {
						
						abeja newBee = new abeja(this);
						newBee.setMove(r.nextInt(5)*-1,0);
						newBee.setSpeed(0);
						newBee.setX(width+1);
						newBee.setY(r.nextInt(height)+1);
						abejas.add(newBee);
					}
					if (loops % 150 == 0) {
						
						flor newFlower = new flor(this);
						newFlower.setMove(r.nextInt(5)*-1,0);
						newFlower.setSpeed(0);
						newFlower.setX(width+1);
						newFlower.setY(r.nextInt(height)+1);
						flores.add(newFlower);
					}
					// Birds follow the same pattern after frame 2000, every 50 frames, with a
					// tracking speed vel of 1..4.
					if ((loops % 50 == 0) && (loops>2000) && (r.nextInt(10)%2 == 0)) {
						
						pajaro newBird = new pajaro(this);
						newBird.setVel(r.nextInt(4)+1);
						newBird.setMove(r.nextInt(5)*-1,0);
						newBird.setSpeed(0);
						newBird.setX(width+1);
						newBird.setY(r.nextInt(height)+1);
						
						pajaros.add(newBird);
					}
					// From the start value 3, speed reaches 8 at frame 1500 and the cloud bound
					// reaches 8 at frame 3500.
					if (loops % 300 == 0 && cur_speed < 8) cur_speed++;
					if (loops % 700 == 0 && cur_clouds < 8) cur_clouds++;
					
					//mueve suelo
					su1.move(0,1);
					su2.move(0,1);
					
					su1.setTrans(50);
					su1.onDraw(canvas);
					su2.onDraw(canvas);
					
					if (loops == -1) {
						Toast.makeText(getContext(), "preparado...", Toast.LENGTH_LONG);
						t.show();					
					}
			
					// Entities are only updated from frame 31 on.
					if (loops > 30) {
						
						// Limits taps to one hit per frame across all lists; because px/py stay
						// set until release, a held finger can hit once every frame.
						boolean borrado = false;
						
						for (int a=nubes.size()-1;a>-1;a--) {
							nubes.get(a).move();
							// Clouds below the play area are dropped before drawing.
							if (nubes.get(a).y > height ) { nubes.remove(a); continue; }
							nubes.get(a).onDraw(canvas);
							// The sheep hit box is inset 15 pixels from its left and top and
							// shrunk 15 in width and height; unless invincible, a hit lowers the
							// sheep one level and recomputes its target y.
							if (nubes.get(a).choque(sheep.x+15,sheep.y+15,sheep.bmw-15,sheep.bmh-15,nubes.get(a).x,nubes.get(a).y,nubes.get(a).w,nubes.get(a).h)) {
								nubes.get(a).pAtP();
								if (!sheep.invencible) {
									sheep.highL();
									sheep.setGoTo(height/4*sheep.getHigh()-sheep.bmh/2);
								}
							}
							if (!borrado) 
								if (nubes.get(a).collides(px,py)) {
								if (vibrate == 1) vib.vibrate(60);
								borrado=true;
								p.setTextSize(20);
								// Tapping a type 0 cloud hurts like a collision; other types score
								// (4-sheep.high)*50, e.g. 150 at high 1 and 50 at high 3.
								if (nubes.get(a).type == 0) {
									nubes.get(a).pAtP();
									if (!sheep.invencible) {
										sheep.highL();
										sheep.setGoTo(height/4*sheep.getHigh()-sheep.bmh/2);
									}
								} else {
									int pnt = (4-sheep.high)*50;
									int ppos = (int)p.measureText(pnt+"");
							
									puntos+= pnt;
									float textX,textY;
									textX = nubes.get(a).x+(nubes.get(a).w/2)-ppos/2;
									textY = nubes.get(a).y;
									String pntMsg = pnt+"";
									
									animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
									
									ap.add(anim);
								}
							}
							if (nubes.get(a).isEnded()) nubes.remove(a);
							
						}
						
						for (int a=stars.size()-1;a>-1;a--) {
							stars.get(a).move();
							stars.get(a).onDraw(canvas);
							
							if (!borrado)
								if (stars.get(a).collides(px,py)) {
								if (vibrate == 1) vib.vibrate(60);
								borrado=true;
								// A tapped star fills the star bar and scores (4-high)*75.
								starBar.add();
								p.setTextSize(20);
								int pnt = (4-sheep.high)*75;
								int ppos = (int)p.measureText(pnt+"");
								
								puntos+= pnt;
								float textX,textY;
								textX = stars.get(a).x+(stars.get(a).w/2)-ppos/2;
								textY = stars.get(a).y;
								
								String pntMsg = pnt+"";
								
								animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
								
								ap.add(anim);
							}
							if (stars.get(a).isEnded()) stars.remove(a);
						}
						
						for (int a=abejas.size()-1;a>-1;a--) {
							abejas.get(a).move();
							abejas.get(a).onDraw(canvas);
							if (abejas.get(a).choque(sheep.x+15,sheep.y+15,sheep.bmw-15,sheep.bmh-15,abejas.get(a).x,abejas.get(a).y,abejas.get(a).w,abejas.get(a).h)) {
								abejas.get(a).pAtP();
								if (!sheep.invencible) {
									sheep.highL();
									sheep.setGoTo(height/4*sheep.getHigh()-sheep.bmh/2);
								}
							}
							if (!borrado) 
								if (abejas.get(a).collides(px,py)) {
								if (vibrate == 1) vib.vibrate(60);
								borrado=true;
								p.setTextSize(20);
								
									// Bees score (4-high)*100.
									int pnt = (4-sheep.high)*100;
							
									int ppos = (int)p.measureText(pnt+"");
									puntos+= pnt;
									float textX,textY;
									textX = abejas.get(a).x+(abejas.get(a).w/2)-ppos/2;
									textY = abejas.get(a).y;
									String pntMsg = pnt+"";
									
									animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
									
									ap.add(anim);
								
							}
							if (abejas.get(a).isEnded()) abejas.remove(a);
						}
						
						for (int a=pajaros.size()-1;a>-1;a--) {
							pajaros.get(a).move();
							
							// Birds close in on the sheep's vertical center by vel pixels when
							// farther than vel away: with vel 3, center 400 and bird y 390, y
							// becomes 393.
							if (sheep.y+sheep.bmh/2 - pajaros.get(a).vel > pajaros.get(a).y) {
								pajaros.get(a).y += pajaros.get(a).vel;
							} else if (sheep.y+sheep.bmh/2 + pajaros.get(a).vel < pajaros.get(a).y) {
								pajaros.get(a).y -= pajaros.get(a).vel;
							}
							
							pajaros.get(a).onDraw(canvas);
							if (pajaros.get(a).choque(sheep.x+15,sheep.y+15,sheep.bmw-15,sheep.bmh-15,pajaros.get(a).x,pajaros.get(a).y,pajaros.get(a).w,pajaros.get(a).h)) {
								pajaros.get(a).pAtP();
								pajaros.get(a).paintloop = 2;
								if (!sheep.invencible) {
									sheep.highL();
									sheep.setGoTo(height/4*sheep.getHigh()-sheep.bmh/2);
								}
							}
							if (!borrado) 
								if (pajaros.get(a).collides(px,py)) {
								if (vibrate == 1) vib.vibrate(60);
								borrado=true;
								p.setTextSize(20);
								
									// Birds score (4-high)*150.
									int pnt = (4-sheep.high)*150;
							
									int ppos = (int)p.measureText(pnt+"");
									puntos+= pnt;
									float textX,textY;
									textX = pajaros.get(a).x+(pajaros.get(a).w/2)-ppos/2;
									textY = pajaros.get(a).y;
									String pntMsg = pnt+"";
									
									animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
									
									ap.add(anim);
								
							}
							if (pajaros.get(a).isEnded()) pajaros.remove(a);
						}
						
						for (int a=flores.size()-1;a>-1;a--) {
							flores.get(a).move();
							flores.get(a).onDraw(canvas);
							// Flowers use a 30-pixel inset and reverse the sheep's controls
							// instead of costing height.
							if (flores.get(a).choque(sheep.x+30,sheep.y+30,sheep.bmw-30,sheep.bmh-30,flores.get(a).x,flores.get(a).y,flores.get(a).w,flores.get(a).h)) {
								flores.get(a).pAtP();
								if (!sheep.invencible) sheep.reverse();
							}
							if (!borrado) 
								if (flores.get(a).collides(px,py)) {
								if (vibrate == 1) vib.vibrate(60);
								borrado=true;
								p.setTextSize(20);
								
									int pnt = (4-sheep.high)*100;
							
									int ppos = (int)p.measureText(pnt+"");
									puntos+= pnt;
									float textX,textY;
									textX = flores.get(a).x+(flores.get(a).w/2)-ppos/2;
									textY = flores.get(a).y;
									String pntMsg = pnt+"";
									
									animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
									
									ap.add(anim);
								
							}
							if (flores.get(a).isEnded()) flores.remove(a);
						}
						
						for (int a=globos.size()-1;a>-1;a--) {
							globos.get(a).move();
							globos.get(a).onDraw(canvas);
							if (globos.get(a).choque(sheep.x+15,sheep.y+15,sheep.bmw-15,sheep.bmh-15,globos.get(a).x,globos.get(a).y,globos.get(a).w,globos.get(a).h)) {
								// A balloon raises the sheep; 500 points are given when highM()
								// returns false, and the balloon is always removed.
								if (!sheep.highM()) {
									
									int pnt = 500;
									int ppos = (int)p.measureText(pnt+"");
							
									puntos+= pnt;
									float textX,textY;
									textX = globos.get(a).x+(globos.get(a).w/2)-ppos/2;
									textY = globos.get(a).y+(globos.get(a).h/2);
									String pntMsg = pnt+"";
									
									animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
									
									ap.add(anim);
								}
								sheep.setGoTo(height/4*sheep.getHigh()-sheep.bmh/2);									
								globos.remove(a);
							}
						}
					}
					// The record lines follow the sheep's current target height each frame.
					linea1.addH(sheep.getGotov());
					linea2.addH(sheep.getGotov());
					linea3.addH(sheep.getGotov());     	
					
					
					
					if (sheep.preparaDead) {						
						sheep.move(0,0);
						
					} else {
						// Roll is truncated to int (12.7 becomes 12), and reverse -1 flips the
						// direction.
						sheep.move((int)oldR*sheep.reverse, 0);
					}
					sheep.onDraw(canvas);
					
					for (int j = 0;j<ap.size();j++) 
						if (ap.get(j).onDraw(canvas)<0) ap.remove(j--);
					
					linea3.setOvejaY(sheep.getH());
					linea2.setOvejaY(sheep.getH());
					linea1.setOvejaY(sheep.getH());     	
					
					p.setTextSize(30);
					
					float msgs = -1;
					String msg = "";
					
					linea3.move();
					// A positive result from a record line queues a centered message and calls
					// setAlphaRun on that line.
					if (linea3.onDraw(canvas)>0) {
						msg = "New height score #3!";
						msgs = p.measureText(msg);
						ap.add(new animapoints((width/2-msgs/2),height/2,msg,30,Color.WHITE,30));
						linea3.setAlphaRun();
					}
					linea2.move();
					if (linea2.onDraw(canvas)>0) {
						msg = "New height score #2!";
						msgs = p.measureText(msg);
						ap.add(new animapoints((width/2-msgs/2),height/2,msg,30,Color.WHITE,30));
						linea2.setAlphaRun();
					}
					linea1.move();
					if (linea1.onDraw(canvas)>0) {
						msg = "New height score #1!";
						msgs = p.measureText(msg);
						ap.add(new animapoints((width/2-msgs/2),height/2,msg,30,Color.WHITE,30));
						linea1.setAlphaRun();
					}
					
					// Thresholds are the points records loaded at construction, so the messages
					// fire against the old records.
					if (puntos>pbronce && !pbroncedr) {
						msg = "New points score #3!";
						msgs = p.measureText(msg);
						ap.add(new animapoints((width/2-msgs/2),height/2,msg,30,Color.WHITE,30));
						pbroncedr = true;
					}
					if (puntos>pplata && !pplatadr) {
						msg = "New points score #2!";
						msgs = p.measureText(msg);
						ap.add(new animapoints((width/2-msgs/2),height/2,msg,30,Color.WHITE,30));
						pplatadr = true;
					}
					if (puntos>poro && !porodr) {
						msg = "New points score #1!";
						msgs = p.measureText(msg);
						ap.add(new animapoints((width/2-msgs/2),height/2,msg,30,Color.WHITE,30));
						porodr = true;
					}
					
					
					if (!sheep.preparaDead) {
						// Adds one point every frame while the sheep is not dying.
						if (loops %1 == 0) puntos +=1;
						p.setColor(Color.BLACK);
						// Black strip below the play area, then a translucent band behind the
						// score text.
						canvas.drawRect(new Rect(0,height,width,this.fh), p);
						p.setAlpha(120);
						canvas.drawRect(new Rect(0,height-60,width,height-10), p);
						p.setAlpha(255);
						p.setColor(Color.WHITE);
						
						p.setTextSize(40);
						// Displays metros+1 and then increments, so the label matches the new
						// metros value.
						String msgpoints = (metros+1)+" m";
						metros++;
						int ppos = 0;
						canvas.drawText(msgpoints,10,height-20,p);
						ppos = (int)p.measureText(puntos+" pnts");
						canvas.drawText(puntos+" pnts",width-ppos-10,height-20,p);
						
						// Medal icon goes just left of the points text, picked by the highest
						// points record passed.
						if (puntos>poro) {
							
							canvas.drawBitmap(bmporo, new Rect(0,0,bmporo.getWidth(),bmporo.getHeight()), new Rect(width-ppos-10-bmporo.getWidth(),height-15-bmporo.getHeight(),width-ppos-10,height-15),p);
						} else if (puntos>pplata) {
							canvas.drawBitmap(bmpplata, new Rect(0,0,bmporo.getWidth(),bmporo.getHeight()), new Rect(width-ppos-10-bmporo.getWidth(),height-15-bmporo.getHeight(),width-ppos-10,height-15),p);
						} else if (puntos>pbronce) {
							canvas.drawBitmap(bmpbronce, new Rect(0,0,bmporo.getWidth(),bmporo.getHeight()), new Rect(width-ppos-10-bmporo.getWidth(),height-15-bmporo.getHeight(),width-ppos-10,height-15),p);					
						}
						// A full star bar gives 300 points and a balloon that rises from the
						// bottom at 1..3 pixels per step.
						if (starBar.OnDraw(canvas)) {
							int pnt = 300;
							p.setTextSize(40);
							int ppos2 = (int)p.measureText(pnt+"");
							
							puntos+= pnt;
							float textX,textY;
							textX = width-ppos2;
							textY = starBar.y-50;
							String pntMsg = pnt+"";
							
							animapoints anim = new animapoints(textX,textY,pntMsg,30,Color.WHITE,20);
							
							ap.add(anim);
							int high = sheep.getHigh();
							globo newBalloon = new globo(this,high);
							newBalloon.setMove(0, (r.nextInt(3)+1)*-1);
							newBalloon.setSpeed(0);
							newBalloon.setX(r.nextInt(width));
							newBalloon.setY(height);
							
							globos.add(newBalloon);
						}
						//dibuja nuevo rayo
						if (metros % 40 == 0) {
							if (ray.pAt < 21) ray.pAt++;
							else ray.pAt = 21;
						}
						if (ray.pAt == 21) {
							if (!vibradoray) if (vibrate == 1) {
								// Pattern starts at once and gives three 100 ms buzzes with 100 ms
								// gaps; -1 means no repeat.
								vib.vibrate(new long[] {0,100,100,100,100,100}, -1);
								vibradoray = true;
							}
							nrayos = 1;
						}
						ray.onDraw(canvas);
								
						
						p.setTextSize(20);
					    
						// Arrows show while controls are reversed.
						if (sheep.getReverse()==-1) {
							canvas.drawBitmap(flechas, new Rect(0,0,flechas.getWidth(),flechas.getHeight()), new Rect(10,10,10+flechas.getWidth(),10+flechas.getHeight()), p);
							
						}
					}
				}
			}
		}
	}
}
