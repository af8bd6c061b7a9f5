/*
 * Holds the user-interface texts as public static String fields that other classes read directly,
 * as the verify runnables do with INF_VERIFYING. Constructing a Labels with EN gives each field
 * assigned in that branch an English text; any other code only appends a trade-mark sign to
 * TXT_POWERED_BY_JALTATRO. Because every field is static, each construction rewrites shared state.
 * The constructor then publishes itself in the static labels field, so the most recent
 * construction decides what every screen shows.
 */
package com.jaltatro.j2me.util;

/**
 * There are no instance fields; an instance only records, through labels, that the constructor has
 * run.
 */
public class Labels
{
	/**
	 * Interface-language codes compared with the constructor argument; only EN has a branch of its
	 * own, so AR and any other int, negative or out of range, take the same else path.
	 */
	public static final int EN = 0;
	public static final int AR = 1;
	/**
	 * Set to this at the end of every constructor call, so it holds the last Labels built; it
	 * stays null until one is constructed.
	 */
	public static Labels labels;
	
	/**
	 * These fields get their texts only in the English branch. Under any other interface language
	 * they keep these initial values, and only TXT_POWERED_BY_JALTATRO changes.
	 */
	public static String INF_ABORTION                              ="";
	/**
	 * Because each field starts as the empty string, a screen built before any EN construction
	 * shows blank text rather than null.
	 */
	public static String INF_ACTIVATING                            ="";
	public static String INF_CHOOSE_IMAGE_LANGUAGE_TO_TRANSLATE    ="";
	public static String INF_CHOOSE_LANGUAGE_TO_TRANSLATE          ="";
	public static String INF_CHOOSE_LANGUAGE_TO_TRANSLATE_FROM     ="";
	public static String INF_DO_YOU_WANT_CLEAR_CACHE               ="";
	public static String INF_DOWNLOADING                           ="";
	public static String INF_EMPTYSIGNINFIELDS                     ="";
    public static String INF_FILL_PHONE_NUMBER                     ="";
    public static String INF_INVALID_PHONE_NUMBER                  ="";
	public static String INF_NOT_RETRIEVED                         ="";
	public static String INF_NOT_SELECTED                          ="";
	public static String INF_PLEASE_CHOOSE_SOURCE_LANGUAGE         ="";
	public static String INF_PLEASERESTARTTHEPROGRAM               ="";
	public static String INF_RETRIEVING_LANGUAGES                  ="";
	public static String INF_SENDING_SMS                           ="";
	public static String INF_SIGN_OUT             	               ="";
	public static String INF_SIGNINGIN                             ="";
	public static String INF_SKIP_PREVIEW_OFF                      ="";
	public static String INF_SKIP_PREVIEW_ON                       ="";
    public static String INF_SMS_IS_SENT                           ="";
    public static String INF_SWITCH_DISPLAY                        ="";
	public static String INF_TRANSLATING                           ="";
	/**
	 * Not assigned in the EN branch, so it keeps its empty initial value under every interface
	 * language unless code outside this class sets it.
	 */
	public static String INF_TRANSLATION_IMAGE_LABEL               ="";
	public static String INF_TRANSLATION_LABEL                     ="";
	/**
	 * Shown in the alerts that start the trial.verify and translation.verify calls, so those
	 * alerts show blank text unless an EN construction has run.
	 */
	public static String INF_VERIFYING                             ="";
	public static String LBL_ABOUT             	                   ="";
	public static String LBL_ACTIVATE_TRIAL         	           ="";
	public static String LBL_BACK           	                   ="";
	public static String LBL_CANCEL               	               ="";
	public static String LBL_CLEAR_CACHE            	           ="";
	public static String LBL_DETAILS            	               ="";
	public static String LBL_EXIT               	               ="";
	public static String LBL_FROM            	                   ="";
	public static String LBL_HELP            	                   ="";
	public static String LBL_HELP_EMAILTRANSLATION_ITEM            ="";
	public static String LBL_HELP_SMSTRANSLATION_ITEM              ="";
	public static String LBL_HELP_TEXTTRANSLATE_ITEM               ="";
	public static String LBL_INTERFACELANGUAGE        =     ""; 
	public static String LBL_JAVA_POWERED                          ="";
	public static String LBL_MENU_VIEW                             ="";
	public static String LBL_NEXT                                  ="";
	public static String LBL_NO                                    ="";
	public static String LBL_OFF                                   ="";
	public static String LBL_OK                                    ="";
	public static String LBL_ON                                    ="";
	public static String LBL_OPTIONS                               ="";
	public static String LBL_PASSWORD                              ="";
	public static String LBL_PREVIEW         	                   ="";
	public static String LBL_SAVE            	                   ="";
	public static String LBL_SELECT            	                   ="";
    public static String LBL_SEND_AS_SMS                           ="";
	public static String LBL_SEND_SMS                              ="";
	public static String LBL_SEND_SMS_TO                           ="";
	public static String LBL_SHOW            	                   ="";
	public static String LBL_SIGNIN               	               ="";
	public static String LBL_SIGNOUT           	                   ="";
	public static String LBL_SKIP_PREVIEW       	               ="";
	public static String LBL_SMS               	                   ="";
	public static String LBL_TEXT            	                   ="";
	public static String LBL_TO            	                       ="";
    public static String LBL_TO_TEXT                               ="";
    public static String LBL_TRANSLATE         	                   ="";
	public static String LBL_TRANSLATE_TO_LANGUAGE                 ="";
	public static String LBL_TRANSLATION        	               ="";
	public static String LBL_TRANSLATION_GATEWAY                   ="";
	public static String LBL_USERNAME               	           ="";
	public static String LBL_VOICE_LANGUAGES_AVAILABLE             ="";
	public static String LBL_WARNING                               ="";
	public static String LBL_YES            	                   ="";
	public static String TXT_CHOOSE_LANGUAGES_FOR_TRANSLATION      ="";
	public static String TXT_ENTER_TEXT_FOR_TRANSLATION            ="";
	public static String TXT_GATEWAY                               ="";
	public static String TXT_HELP_INTRO_0                          ="";
	public static String TXT_HELP_INTRO_1                          ="";
	public static String TXT_HELP_SMS_J2ME_MOB_0                   ="";  
	public static String TXT_HELP_SMS_J2ME_MOB_1                   ="";
	public static String TXT_HELP_SMS_J2ME_MOB_11                  ="";
	public static String TXT_HELP_SMS_J2ME_MOB_12                  ="";
	public static String TXT_HELP_SMS_J2ME_MOB_15                  ="";
	public static String TXT_HELP_SMS_J2ME_MOB_16                  ="";
	public static String TXT_HELP_SMS_J2ME_MOB_2                   ="";
	public static String TXT_HELP_SMS_J2ME_MOB_3                   ="";
	public static String TXT_HELP_TEXTTRANSLATION_0                ="";
	public static String TXT_HELP_TEXTTRANSLATION_1                ="";
	public static String TXT_HELP_TEXTTRANSLATION_2                ="";
    public static String TXT_INTRO_WIZARD                          ="";
	public static String TXT_PLATFORM                              ="";
	public static String TXT_PLEASE_CHOOSE_DIFFERENT_LANGUAGES     ="";
	/**
	 * This is the only field the non-EN branch touches: it appends a trade-mark sign to the
	 * current value, so each non-EN construction adds one more sign, and starting from empty a
	 * single one leaves just that sign.
	 */
	public static String TXT_POWERED_BY_JALTATRO                 ="";
	public static String TXT_THANKS_FOR_WIZARD                     ="";
	public static String TXT_TO_ACTIVATE_TRIAL                     ="";
	public static String TXT_TRANSLATEFROM                         ="";
	public static String TXT_TRIAL_ADVANTAGE                       ="";
	public static String TXT_VERSION                               ="";
    //wizard labels
    public static String LBL_SETUP_WIZARD                          ="";
	
    
	
	/**
	 * Overwrites the shared static texts for the given code instead of filling per-instance state;
	 * calling it again with EN restores English, while a later non-EN call leaves the English
	 * texts in place apart from TXT_POWERED_BY_JALTATRO.
	 */
	public Labels(int interfaceLanguage)
	{
		// Exact int comparison: EN is 0, so 0 gets English, while 1 (AR) or any other value falls
		// to the else branch.
		if (interfaceLanguage == EN)
		{
			// None of these assignments reads another field, so their order does not matter,
			// except for TXT_POWERED_BY_JALTATRO, which is assigned twice in this branch.
			INF_ABORTION =
				"Aborting"
				;
			INF_ACTIVATING =
				"Activating"
				;
			INF_CHOOSE_IMAGE_LANGUAGE_TO_TRANSLATE =
				"Please choose the language of the images you want to translate:"
				;
			INF_CHOOSE_LANGUAGE_TO_TRANSLATE =
				"Please choose the language to translate into:"
				;
			INF_CHOOSE_LANGUAGE_TO_TRANSLATE_FROM =
				"Please choose the language you want to translate from:"
				;
			INF_DO_YOU_WANT_CLEAR_CACHE =
				"Are you sure you want to clear all private data?"
				;
			INF_DOWNLOADING =
				"Downloading"
				;
			INF_EMPTYSIGNINFIELDS =
				"Please fill out username and password"
				;
			INF_FILL_PHONE_NUMBER =
				"Please fill out destination phone number"
				;
			INF_INVALID_PHONE_NUMBER =
				"Invalid phone number"
				;
			INF_NOT_RETRIEVED =
				"Not retrieved yet"
				;
			INF_NOT_SELECTED =
				"not selected"
				;
			INF_PLEASE_CHOOSE_SOURCE_LANGUAGE =
				"Please choose source language first"
				;
			INF_PLEASERESTARTTHEPROGRAM =
				"To activate new language please restart the program"
				;
			INF_RETRIEVING_LANGUAGES =
				"Retrieving languages"
				;
			INF_SENDING_SMS =
				"Sending SMS message"
				;
			INF_SIGN_OUT =
				"Are you sure you want to sign out?"
				;
			INF_SIGNINGIN =
				"Signing in"
				;
			// The ON and OFF prompts share the same explanation and differ only in the final on or
			// off word of the question, so a change to the explanation has to be made in both.
			INF_SKIP_PREVIEW_OFF =
				"Skip preview phase simplifies the process of translating an image. Once you take an image the preview screen will not be shown. Do you want to turn automatic translation off?"
				;
			INF_SKIP_PREVIEW_ON =
				"Skip preview phase simplifies the process of translating an image. Once you take an image the preview screen will not be shown. Do you want to turn automatic translation on?"
				;
            INF_SMS_IS_SENT =
                "SMS message sent"
                ;
            INF_SWITCH_DISPLAY =
                "Switch to alternative display?"
                ;
			INF_TRANSLATING =
				"Translating"
				;
			INF_TRANSLATION_LABEL =
				"Translation:"
				;
			INF_VERIFYING =
				"Verifying"
				;
			LBL_ABOUT =
				"About"
				;
			// TXT_TO_ACTIVATE_TRIAL quotes this label's text as the option to choose, so renaming
			// it here means updating that sentence too.
			LBL_ACTIVATE_TRIAL =
				"Activate Trial"
				;
			LBL_BACK =
				"Back"
				;
			LBL_CANCEL =
				"Cancel"
				;
			LBL_CLEAR_CACHE =
				"Clear Private Data"
				;
			LBL_DETAILS =
				"Details"
				;
			LBL_EXIT =
				"Exit"
				;
			LBL_FROM =
				"From"
				;
			LBL_HELP =
				"Help"
				;
			LBL_HELP_EMAILTRANSLATION_ITEM =
				"Email Translation"
				;
			LBL_HELP_SMSTRANSLATION_ITEM =
				"SMS Translation"
				;
			LBL_HELP_TEXTTRANSLATE_ITEM =
				"Text Translation"
				;
			LBL_INTERFACELANGUAGE =
				"Interface language"
				;
			LBL_JAVA_POWERED =
				"Java Powered"
				;
			LBL_MENU_VIEW =
				"Menu View"
				;
			LBL_NEXT =
				"Next"
				;
			LBL_NO =
				"No"
				;
			LBL_OFF =
				"Off"
				;
			LBL_OK =
				"OK"
				;
			LBL_ON =
				"On"
				;
			LBL_OPTIONS =
				"Options"
				;
			// This label and the username, text, send-to and translation labels carry their own
			// trailing colon, so a screen that appends a colon would show two.
			LBL_PASSWORD =
				"Password:"
				;
			LBL_PREVIEW =
				"Preview"
				;
			LBL_SAVE =
				"Save"
				;
			LBL_SELECT =
				"Select"
				;
			LBL_SEND_AS_SMS =
				"Send as SMS";
			LBL_SEND_SMS =
				"Send SMS"
				;
			LBL_SEND_SMS_TO =
				"Send to:"
				;
			LBL_SHOW =
					"Show"
					;
			LBL_SIGNIN =
				"Sign in"
				;
			LBL_SIGNOUT =
				"Sign out"
				;
			LBL_SKIP_PREVIEW =
				"Skip preview phase";
			;
			LBL_SMS =
				"SMS"
				;
			LBL_TEXT =
				"Text:"
				;
			LBL_TO =
				"to"
				;
			LBL_TO_TEXT =
				"To Text"
				;
			LBL_TRANSLATE =
				"Translate"
				;
			LBL_TRANSLATE_TO_LANGUAGE =
				"Translate to"
				;
			LBL_TRANSLATION =
				"Translation"
				;
			LBL_TRANSLATION_GATEWAY =
				"Translation Gateway"
				;
			LBL_USERNAME =
				"User name:"
				;
			LBL_VOICE_LANGUAGES_AVAILABLE =
				"Voice languages available"
				;
			LBL_WARNING =
				"Warning"
				;
			LBL_YES =
				"Yes"
				;
			TXT_CHOOSE_LANGUAGES_FOR_TRANSLATION =
				"Please choose source and target language for translation from the options menu"
				;
			TXT_ENTER_TEXT_FOR_TRANSLATION =
				"Please enter text for translation"
				;
			TXT_GATEWAY =
				"Gateway";
			TXT_HELP_INTRO_0 =
				"This is a machine translation application that enables you to translate text and outgoing SMS messages."
				;
			TXT_HELP_INTRO_1 =
				"It also features OCR, where you can take a picture, extract any text on it, and afterwards translate it."
				;
			// The help step texts embed their own numbering such as 1. and 2., so the order shown
			// depends on the order in which screens add them; the _11/_12 and _15/_16 pairs
			// restart at 2. and 3.
			TXT_HELP_SMS_J2ME_MOB_0 =
				"1. In Options, choose the languages to translate from and into."
				;
			TXT_HELP_SMS_J2ME_MOB_1 =
				"2. In Translate, type the text that you would like to translate."
				;
			TXT_HELP_SMS_J2ME_MOB_11 =
				"2. Press Next, type some text and press Translate."
				;
			TXT_HELP_SMS_J2ME_MOB_12 =
				"3. From the menu choose SMS, enter destination number and choose Send SMS"
				;
			TXT_HELP_SMS_J2ME_MOB_15 =
				"2. Type some text and press Translate."
				;
			// Same text as TXT_HELP_SMS_J2ME_MOB_12, kept as a separate field, so changing one
			// leaves the other as it is.
			TXT_HELP_SMS_J2ME_MOB_16 =
				"3. From the menu choose SMS, enter destination number and choose Send SMS"
				;
			TXT_HELP_SMS_J2ME_MOB_2 =
				"3. Press Translate. The translated text will appear on your screen shortly."
				;
			TXT_HELP_SMS_J2ME_MOB_3 =
				"4. Press SMS and fill in destination number and press Send SMS."
				;
			TXT_HELP_TEXTTRANSLATION_0 =
				"1. In Options, choose the languages to translate from and into."
				;
			TXT_HELP_TEXTTRANSLATION_1 =
				"2. In Translate, type the text that you would like to translate or paste it from elsewhere."
				;
			TXT_HELP_TEXTTRANSLATION_2 =
				"3. Press Translate. The translated text will appear on your screen shortly."
				;
			// Line breaks are embedded as \n, as in TXT_THANKS_FOR_WIZARD, so the text spans three
			// lines wherever newlines are rendered.
			TXT_INTRO_WIZARD =
				"Welcome to Jaltatro Translator.\nThe wizard will help you set up the application.\nPress next to continue."
				;
			TXT_PLATFORM =
				"Platform"
				;
			TXT_PLEASE_CHOOSE_DIFFERENT_LANGUAGES =
				"Please choose different source and target languages"
				;
			// This first value is replaced by the assignment at the end of this branch before the
			// constructor returns, so only that later value is seen after an EN construction.
			TXT_POWERED_BY_JALTATRO =
				"Powered by Jaltatro\u02122"
				;
			TXT_THANKS_FOR_WIZARD =
				"Thank you for running the wizard!\nWe hope you enjoy Jaltatro Translator."
				;
			TXT_TO_ACTIVATE_TRIAL =
				"To activate the trial choose Activate Trial option."
				;
			TXT_TRANSLATEFROM =
				"Translate from"
				;
			TXT_TRIAL_ADVANTAGE =
				"Trial activation code will let you activate the appication for a short period of time"
				;
			TXT_VERSION =
				"Version"
				;
            //wizard labels
            LBL_SETUP_WIZARD =
                "Setup Wizard"
                ;
        	// Final value after an EN construction; it already carries the trade-mark sign, and
        	// the else branch's append does not run for English.
        	TXT_POWERED_BY_JALTATRO =
        		"Powered by Jaltatro\u2122"
        		;
		}
		else
		{
			//other interface languages only get the trade mark appended
			TXT_POWERED_BY_JALTATRO =
				TXT_POWERED_BY_JALTATRO
				+
				"\u2122"
				;
		}
		// Runs after either branch, so labels refers to this instance whatever language code was
		// passed.
		labels = this;
	}
}
