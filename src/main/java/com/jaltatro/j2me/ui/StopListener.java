package com.jaltatro.j2me.ui;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Handles asynchronous Player events
 */
public class StopListener implements PlayerListener {
	/**
	 * Playback that stops, ends or fails closes the player. Losing the audio device stops it, and
	 * regaining the device starts it again.
	 */
	public void playerUpdate(Player player, String event, Object eventData) {
		try{
        //Check if the current media got ended or stopped, if so, clean up
        if (event.equals(PlayerListener.STOPPED)
            || event.equals(PlayerListener.STOPPED_AT_TIME)
            || event.equals(PlayerListener.ERROR)
            || event.equals(PlayerListener.END_OF_MEDIA)
        ){
            player.deallocate();
            player.close();
        }else if (event.equals(PlayerListener.DEVICE_UNAVAILABLE)){
            player.stop();
        }else if (event.equals(PlayerListener.DEVICE_AVAILABLE)){
            player.start();
        }
		}catch(Exception e){
			// Errors are only printed, so a failed cleanup never propagates out of playerUpdate.
			e.printStackTrace();
		}
    }
}
