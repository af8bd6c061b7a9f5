/*
 * Runs on a background thread that the menu canvas starts. It loads six menu images and one
 * inactive overlay, chosen by screen orientation, and then builds the canvas's layer manager with
 * one sprite per image. It writes straight into the canvas's package-private fields and reports
 * progress through setProgress, which repaints each time. The canvas paints its loading screen
 * until progress reaches 100, so every layer must be in place before that last call. Only the
 * first menu sprite starts visible, which matches the canvas's starting selection of 0.
 */
package com.jaltatro.j2me.ui;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads the menu images in the background and builds the canvas layers.
 */
final class ImageLoader implements Runnable {
    private final MenuCanvas canvas;
    ImageLoader(MenuCanvas canvas){
    	this.canvas=canvas;
    }

	public final void run() {
		canvas.setProgress(5);

		// Images are only available for 240x320 and 320x240 screens
		try {
			// A screen taller than wide loads the 240x320 images, any other the 320x240 ones.
			canvas.images = new Image[6];
			// The dimensions are the canvas's width and height fields, set in its constructor and
			// updated by sizeChanged.
			if (canvas.height > canvas.width) {
				canvas.images[0] = Image.createImage("/com/jaltatro/j2me/res/ovi/240x320/nokia-240x320-active_01.png");
				canvas.images[1] = Image.createImage("/com/jaltatro/j2me/res/ovi/240x320/nokia-240x320-active_02.png");
				canvas.images[2] = Image.createImage("/com/jaltatro/j2me/res/ovi/240x320/nokia-240x320-active_03.png");
				canvas.images[3] = Image.createImage("/com/jaltatro/j2me/res/ovi/240x320/nokia-240x320-active_04.png");
				canvas.images[4] = Image.createImage("/com/jaltatro/j2me/res/ovi/240x320/nokia-240x320-active_05.png");
				canvas.images[5] = Image.createImage("/com/jaltatro/j2me/res/ovi/240x320/nokia-240x320-active_06.png");
				canvas.inactiveSprite = new Sprite(Image.createImage("/com/jaltatro/j2me/res/ovi/240x320/nokia-240x320-(inactive).png"));
			} else {
				canvas.images[0] = Image.createImage("/com/jaltatro/j2me/res/ovi/320x240/nokia-320x240-active_01.png");
				canvas.images[1] = Image.createImage("/com/jaltatro/j2me/res/ovi/320x240/nokia-320x240-active_02.png");
				canvas.images[2] = Image.createImage("/com/jaltatro/j2me/res/ovi/320x240/nokia-320x240-active_03.png");
				canvas.images[3] = Image.createImage("/com/jaltatro/j2me/res/ovi/320x240/nokia-320x240-active_04.png");
				canvas.images[4] = Image.createImage("/com/jaltatro/j2me/res/ovi/320x240/nokia-320x240-active_05.png");
				canvas.images[5] = Image.createImage("/com/jaltatro/j2me/res/ovi/320x240/nokia-320x240-active_06.png");
				canvas.inactiveSprite = new Sprite(Image.createImage("/com/jaltatro/j2me/res/ovi/320x240/nokia-320x240-(inactive).png"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		canvas.setProgress(30);
		// lineOffset is the font height plus 4. For example, a 20-pixel font gives 24, so on a
		// 320-pixel-high screen the loading lines fall at y 292 and 294.
		canvas.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		
		canvas.lineOffset=canvas.font.getHeight() + 4;
				

		canvas.setProgress(50);

		canvas.setProgress(80);

		canvas.setProgress(90);
		
		//Setting up Layer manager
		canvas.layers = new LayerManager();
		
		canvas.setProgress(92);
		// Sprites are appended in index order, so layer j holds sprites[j] for j from 0 to 5. The
		// canvas relies on this when it toggles visibility by its selected index.
		canvas.layers.append(canvas.sprites[0] = new Sprite(canvas.images[0]));
		canvas.setProgress(94);
		canvas.layers.append(canvas.sprites[1] = new Sprite(canvas.images[1]));
		canvas.setProgress(96);
		canvas.layers.append(canvas.sprites[2] = new Sprite(canvas.images[2]));
		canvas.setProgress(98);
		canvas.layers.append(canvas.sprites[3] = new Sprite(canvas.images[3]));
		
		canvas.layers.append(canvas.sprites[4] = new Sprite(canvas.images[4]));
		canvas.layers.append(canvas.sprites[5] = new Sprite(canvas.images[5]));
		
		//
		// All the images may not be visible at the same time.
		// Makes all but the first layer invisible.
		//
		for (int j = 1; j < canvas.layers.getSize(); j++) {
			canvas.layers.getLayerAt(j).setVisible(false);
		}
		
		// Appended last, the inactive sprite is the bottom layer and keeps its default visibility,
		// so it is drawn under whichever menu sprite is shown. It is null if loading threw before
		// it was assigned.
		if (canvas.inactiveSprite!=null) canvas.layers.append(canvas.inactiveSprite);
		
		// Sprites stack down the left edge at fixed y offsets, about 39 pixels apart in portrait
		// and 29 in landscape.
		if(canvas.height>canvas.width){
			canvas.sprites[0].setPosition(0, 59);
			canvas.sprites[1].setPosition(0, 98);
			canvas.sprites[2].setPosition(0, 137);
			canvas.sprites[3].setPosition(0, 176);
			canvas.sprites[4].setPosition(0, 215);
			canvas.sprites[5].setPosition(0, 251);			
		}else{
			canvas.sprites[0].setPosition(0, 45);
			canvas.sprites[1].setPosition(0, 74);
			canvas.sprites[2].setPosition(0, 102);
			canvas.sprites[3].setPosition(0, 131);
			canvas.sprites[4].setPosition(0, 160);
			canvas.sprites[5].setPosition(0, 189);			
		}		
				
		// Only after this call do paint and keyPressed touch the layers.
		canvas.setProgress(100);
	}
}
