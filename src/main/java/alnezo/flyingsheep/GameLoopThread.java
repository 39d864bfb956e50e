/*
 * Runs the frame loop on its own thread: each pass locks the view's canvas, calls onDraw, posts
 * the canvas, then sleeps for whatever is left of the 1000/FPS ms frame, until setRunning(false)
 * or an interrupt ends it.
 */
package alnezo.flyingsheep;

import android.graphics.Canvas;

/**
 * Drives the GameView: while running, each frame locks the holder's canvas, draws the view on it
 * and posts it, at FPS frames per second.
 */
public class GameLoopThread extends Thread {
	static final long FPS = 30;
	private GameView view;
	// Read on every frame: GameView turns it off from inside onDraw at game over.
	private volatile boolean running = false;

	public GameLoopThread(GameView view){
		this.view = view;
	}

	public void setRunning(boolean run){
		running = run;
	}

	@Override
	public void run(){
		// Integer division gives 33 ms per frame at 30 FPS.
		long ticksPS = 1000 / FPS;
		while(running){
			long startTime = System.currentTimeMillis();
			Canvas c = null;
			try{
				c = view.getHolder().lockCanvas();
				view.onDraw(c);
			}
			finally{
				// lockCanvas can return null when no surface is ready, and only a locked canvas
				// may be posted; the finally block posts it even if onDraw throws.
				if(c != null)
					view.getHolder().unlockCanvasAndPost(c);
			}
			long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try{
				// A frame that overran still sleeps 10 ms, so the loop always yields.
				sleep(sleepTime > 0 ? sleepTime : 10);
			}
			catch(InterruptedException e){
				return;
			}
		}
	}
}
