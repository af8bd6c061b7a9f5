package javax.microedition.media;

/**
 * Stand-in for the JSR-135 (MMAPI) PlayerListener: MicroEmulator's copy lacks STOPPED_AT_TIME,
 * which StopListener uses. Same constants as MicroEmulator's, with STOPPED_AT_TIME added.
 */
public interface PlayerListener {
	public static final String STARTED = "started";
	public static final String STOPPED = "stopped";
	public static final String STOPPED_AT_TIME = "stoppedAtTime";
	public static final String END_OF_MEDIA = "endOfMedia";
	public static final String DURATION_UPDATED = "durationUpdated";
	public static final String DEVICE_UNAVAILABLE = "deviceUnavailable";
	public static final String DEVICE_AVAILABLE = "deviceAvailable";
	public static final String VOLUME_CHANGED = "volumeChanged";
	public static final String ERROR = "error";
	public static final String CLOSED = "closed";

	public void playerUpdate(Player player, String event, Object eventData);
}
