/*
 * Full-screen menu canvas that paints a loading screen until a background ImageLoader has filled
 * its images, sprites, font and layers and set progress to 100; after that it paints the layer
 * manager. Key presses send soft-key and select actions to the application's menu handler. Up and
 * down move the selection by toggling layer visibility, and '#' opens a confirmation form.
 */
package com.jaltatro.j2me.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

final class MenuCanvas extends GameCanvas implements Runnable{
	//Sprites
	Sprite[] sprites = new Sprite[6];

	LayerManager layers;
    Image[] images = null;
		
	int width;
	int height;
	int lineOffset;
	Sprite inactiveSprite;
	
    private Font defaultFont;
    Font font;

	/**
	 * Index of the one visible menu layer, kept within 0 to 5 by the key handling.
	 */
	private byte selected=0;

	private int progress = 10;

	// Application reference
	private JaltatroJ2meApplication app;

	/**
	 * Creates the full screen menu canvas and starts loading its images.
	 * @param app
	 */
	MenuCanvas(JaltatroJ2meApplication app) {
		super(false);
		this.app = app;
		setFullScreenMode(true);
		this.width = getWidth();
		this.height = getHeight();
		this.defaultFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		// The loader starts only after width and height are set, because it picks its images and
		// sprite positions from them.
		new Thread(new ImageLoader(this)).start();
	}
	
	public final void sizeChanged(int w, int h) {
		width = w;
		height = h;
	}

	public final void paint(Graphics g) {
		if (progress < 100) {
			// While loading show a loading screen
			// Begin black background
			g.setColor(0,0,0);
			g.fillRect(0,0,getWidth(),getHeight());

			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD | Font.STYLE_ITALIC,Font.SIZE_LARGE));
			g.setColor(255,0,0);
			
			
			g.drawString("loading...",(width/2),(height/2),Graphics.HCENTER | Graphics.BASELINE);

			g.setColor(125,15,0);
			
			g.drawLine(0,
					height - lineOffset - 4,
					width ,
					height - lineOffset - 4);
			g.setColor(255,50,13);
			
			g.setColor(125,15,0);
			
			g.drawLine(0,
					height - lineOffset - 2,
					width ,
					height - lineOffset - 2);
		} else {
			layers.paint( g, 0, 0 );
		}

	}
	
	/**
	 * The soft keys and select act even while loading. The right soft key passes 6, one past the
	 * last menu index, and the others pass the current selection.
	 */
	protected final void keyPressed( int keyCode){
		// Right soft key
		if(
			keyCode==-7
			)
			app.menuHandler(6);			
				
		// Left soft key
		if( 
			keyCode==-6
			){
			app.menuHandler(selected);
		}
			
		// Select key or 5
		if(keyCode==-5 || keyCode==KEY_NUM5)
			app.menuHandler(selected);
	
	
		if(
			keyCode=='#'
			){
			// Ask whether to switch the menu view
				JaltatroJ2meApplication.display.setCurrent(
				new YesNoForm(app,YesNoForm.CHANGEMENUVIEW).getYesNoForm()
				);				
		}
			// Below 100 the layers may not exist yet, as in paint().
			if (progress < 100)
				return;
			int gameAction = this.getGameAction(keyCode);
			
			// Up and down stop at the ends. The current layer is hidden and the index stepped, and
			// the line after these checks shows the new layer, so one menu layer stays visible.
			if ( (gameAction) == javax.microedition.lcdui.Canvas.UP && selected>0) {
				layers.getLayerAt(selected).setVisible(false);
				selected--;
			}
			if ( (gameAction) == javax.microedition.lcdui.Canvas.DOWN && selected<5) {
				layers.getLayerAt(selected).setVisible(false);
				selected++;
			}
		
			layers.getLayerAt(selected).setVisible(true);

		repaint();
	}


	final public void run() {        
	}
    
	final void setProgress(int progress){
		this.progress=progress;
		repaint();
	}
	

	protected final void showNotify() {
		JaltatroJ2meApplication.debug("menuCanvas sn");
	}
	
	protected final void hideNotify() {
		JaltatroJ2meApplication.debug("menuCanvas hn");
	}
	
	
}
