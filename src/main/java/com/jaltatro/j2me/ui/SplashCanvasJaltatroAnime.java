/*
 * Full-screen splash canvas. For stage JALTATRO it loads a logo and starts a thread that repaints
 * every 200 ms until stop is called. On screens wider than 220 px, each paint reloads the logo and
 * a circle image, draws the logo centred, and draws the circle at four of five fixed offsets,
 * leaving out the one for the current frame. When the logo is null or the screen is narrower,
 * paint draws only a line of text near the bottom. Hiding the canvas calls stop, which ends the
 * thread's loop and drops both images.
 */
package com.jaltatro.j2me.ui;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvasJaltatroAnime  extends Canvas implements Runnable {
	
	/**
	 * The constructor replaces this default. Any stage other than JALTATRO loads no image, starts
	 * no thread and paints nothing.
	 */
	private int stage = JALTATRO;
	
	public static final int JALTATRO = 7;

	
	private int height = 5;
	private int width = 5;
	private Image logo; 
	private Image circle;
	private int frame = 0;
	
	private boolean stopped = false;
	
	public SplashCanvasJaltatroAnime(int stage){
		setFullScreenMode(true);
		// Read again on every paint, because the size can change after going full screen.
		height = getHeight();		
		width = getWidth();
		this.stage = stage;
		
		switch (stage) {
		case JALTATRO:{
			try {
				logo = Image.createImage("/com/jaltatro/j2me/res/jaltatro-splash.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			Thread t = new Thread(this);
			t.start();
			break;
		}
		}
	}
	
	protected void showNotify(){
	};

	protected void hideNotify(){
		stop();
	}
	
	
	public void paint(Graphics g){
		
		height = getHeight();		
		width = getWidth();
		
		switch (stage) {
		case JALTATRO:{			
			g.setColor(255,255,255);
			g.fillRect(0, 0, width, height);
			
			// A logo that failed to load in the constructor, or one cleared by stop, sends paint
			// to the text-only branch.
			if (logo != null && width > 220) {
				try {
					logo = Image.createImage("/com/jaltatro/j2me/res/jaltatro-splash.png");
					circle = Image.createImage("/com/jaltatro/j2me/res/circle.png");
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else {
				
				g.setColor(0,255,0);				
				g.drawString("http://brand.example", width/2, height-10, Graphics.HCENTER | Graphics.BOTTOM);
				break;
			}
			g.drawImage(logo, width/2,height/2, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(255,0,255);
			// Top-left corner of the centred logo; for example, width 240 and logo width 200 give
			// logoX 20. The circle offsets below are measured from this corner.
			int logoX = (width-logo.getWidth())/2;
			int logoY = (height-logo.getHeight())/2;
			
			// draw all circles except the one for the current frame
			if (circle != null) {				
				if (frame!=0){ 
					g.drawImage(circle,30+logoX,44+logoY, Graphics.HCENTER | Graphics.VCENTER);
				}
				if(frame!=1) {
					g.drawImage(circle,98+logoX,18+logoY, Graphics.HCENTER | Graphics.VCENTER);
				}
				if(frame!=2) {
					g.drawImage(circle,13+logoX,150+logoY, Graphics.HCENTER | Graphics.VCENTER);	
				}
				if(frame!=3) {
					g.drawImage(circle,135+logoX,74+logoY, Graphics.HCENTER | Graphics.VCENTER);	
				}
				if(frame!=4) {
					g.drawImage(circle,198+logoX,91+logoY, Graphics.HCENTER | Graphics.VCENTER);	
				}
				// frame advances once per paint and wraps 4 to 0, so the gap follows paints, not
				// elapsed time.
				frame++;
				if (frame>4){
					frame = 0;
				}
			}
			
			break;
		}
		}		
	}
	
	public void run() {
		// If stop ran before the thread started, run returns without repainting.
		if (!stopped) {
			switch (stage) {
			case JALTATRO:{
				while (!stopped) {
					repaint();
					try {						
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				break;
			}
				
			}
		}
	}
	
	public void stop(){
		stopped = true;
		// With logo null, any later paint falls into the text-only branch.
		logo = null	;
		circle = null	;
	}		
}
