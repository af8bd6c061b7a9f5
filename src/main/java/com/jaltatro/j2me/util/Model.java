package com.jaltatro.j2me.util;

public final class Model
{
	public String userName = "";
	
	/**
	 * Both verify requests send this value. VerifyTranslation puts it in a Hashtable, which
	 * rejects null, so do not pass null to setSession.
	 */
	private String session = "";
	
	public int sourceLanguageIndex = 0;
	
	public int targetLanguageIndex = 1;
	
	public boolean alternative = true;
	
	public boolean automaticTranslation = false;
	
	public int translationGatewayIndex = 0;
	
	public String myEmail = "";
	
	public boolean isSLSet = false;
	
	public boolean isSLChanged = false;
	
	public boolean isTLGot = false;
	
	/**
	 * sl starts with one null slot and tl stays null until it is assigned, so check for null
	 * before reading entries.
	 */
	public Languages[] sl = new Languages[1];
	
	public Languages[] tl;
	
	public boolean deviceParametersSent = false;
	
	public String email = "";
	
	public String md5 = "";
	
	public boolean trialRequestSent = false;
	
	public boolean trialActivated = false;
	
	public int uiLanguageIndex = 0;
	
	public boolean uiLanguageSet = false;
	
	// determines whether warnings are shown
	public boolean warnings = true;
	
	// determines whether T&C have been accepted
	// Terms and Conditions
	public boolean termsAndConsAccepted = false;
	
	// determines whether the translationVerify method will be sent
	public boolean translationVerifySend = false;
	
	// ">>" true, if translationVerify is completed.
	public boolean translationSessionVerified = false;
	
	// determines whether the connection test was run or not
	public boolean connectionTestRun = false;
	
	// determines whether PayPal license is activated
	public boolean paypalProductActivated = false;
    
    // determines whether PayPal trial is expired or not
    public boolean paypalTrialExpired = false;
    
    // whether paypal trial was requested
	public boolean paypalTrialRequested = false;
	
	/**
	 * Kept as a String, so compare it with equals, not ==.
	 */
	public static final String PAYPALTRIALEXPIREDERROR = "1012110010";
	
	//accessor methods
	public final String getSession()
	{
		return session;
	}
	
	public final void setSession(String ses)
	{
		session = ses;
	}
	
	public static final boolean paypal = true;
	
}//end of class
