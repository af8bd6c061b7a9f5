/*
 * Runs a mobile translator as a MIDlet. It shows a splash screen, then takes the user through a
 * connection test, terms acceptance, sign-in and language selection before offering text and SMS
 * translation, history, options, help and about screens. Language lists and translations come from
 * an XML-RPC server: each request builds a parameter Vector headed by a session Hashtable, starts
 * an XmlrpcClientImplementation with this object as listener, and shows a cancellable status
 * screen until responseReceived or error is called back. Source and target lists are cached in
 * record stores and in the shared Model, whose flags decide which screen getMainMenu and
 * menuHandler show. Screens are built lazily and cached in fields; resetState and clearCache drop
 * them so they are rebuilt with current labels and data.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.net.XmlrpcClientImplementation;
import com.jaltatro.j2me.net.XmlrpcClientImplementationListener;
import com.jaltatro.j2me.netdiag.ConnectionTester;
import com.jaltatro.j2me.test.trapis.CacheException;
import com.jaltatro.j2me.test.trapis.HistoryTranslation;
import com.jaltatro.j2me.test.trapis.HistoryTranslationForm;
import com.jaltatro.j2me.test.trapis.HistoryTranslationRecord;
import com.jaltatro.j2me.util.Labels;
import com.jaltatro.j2me.util.Language;
import com.jaltatro.j2me.util.Languages;
import com.jaltatro.j2me.util.LanguagesDB;
import com.jaltatro.j2me.util.Model;
import com.jaltatro.j2me.util.Settings;
import com.jaltatro.j2me.util.Util;
import com.jaltatro.j2me.util.VoicesDB;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * The class is its own command, item-state, menu and XML-RPC listener. Every screen it builds
 * sends user actions back into commandAction, itemStateChanged or menuHandler, and every server
 * reply arrives in responseReceived or one of the error methods.
 */
public class JaltatroJ2meApplication extends MIDlet implements XmlrpcClientImplementationListener, MenuHandler, CommandListener, ItemStateListener {

	/**
	 * When true, debug() prints each message with an "IL:" prefix; when false, debug() prints
	 * nothing.
	 */
	public static final boolean DEBUG = false;
	public static final boolean REQUIRESIGIN = true;
	public static final boolean ISSIMULATOR = false;

	/**
	 * Set by the constructor. The property reads there and several screens that register it as
	 * their listener go through this static reference.
	 */
	public static JaltatroJ2meApplication instance = null;
	/**
	 * Decided by the hasGatewaySelection application property; when false, getOptionsForm removes
	 * the gateway entry from the options list.
	 */
	public boolean hasGatewaySelection = false;
	public boolean verified = false;
	/**
	 * Shared by the static alert and doTranslate. It is set in startApp and init, and set back to
	 * null in destroyApp, which lets a later startApp run the splash sequence again.
	 */
	public static Display display;
	public Displayable mainDisplayable;
	public TextBox messageBox = null;
	public TextBox translationBox = null;
	private List mainMenuList = null;
	private Form debugForm = null;
	/**
	 * Text shown by the debug form; the ClearDbg command replaces it with an empty buffer.
	 */
	public static StringBuffer debug = new StringBuffer();
	public List translationGatewayList = null;
	private List optionsList = null;
	/**
	 * The selected source is always read as
	 * sourceLanguages[sourceLanguageChoice.getSelectedIndex()], so this array and the choice group
	 * must have the same length and order.
	 */
	private Language[] sourceLanguages; //sourceName, sourceDescription
	/**
	 * Read the same way through targetLanguageChoice; rebuilding one without the other breaks the
	 * index match used by doTranslate and the options texts.
	 */
	private Language[] targetLanguages; //targetName, targetDescription
	/**
	 * Record stores for the cached source lists, target lists and voices. clearCache deletes them
	 * and leaves these fields null, and init creates them again.
	 */
	private LanguagesDB sourceLanguagesDB = new LanguagesDB("iLppsl");
	private LanguagesDB targetLanguagesDB = new LanguagesDB("iLpptl");
	private VoicesDB voicesDB = new VoicesDB("iLppdbvoices");
	public Model model = null;
	private ChoiceGroup sourceLanguageChoice;
	private ChoiceGroup targetLanguageChoice;
	public ChoiceGroup uiLanguageChoiceiL;
	public StringItem aboutSI;
	public StringItem helpSI;
	private Form helpForm;
	private Form smsHelpForm;
	private Form aboutForm;
	public Form previewF;

	private Form translateFromForm = null;
	private Form translateToForm = null;
	private Form uiLanguageForm = null;

	private Command okCommand = new Command(Labels.LBL_OK, Command.SCREEN, 1);
	private Command saveTargetCommand = new Command(Labels.LBL_SAVE, Command.SCREEN, 1);
	private Command saveSourceCommand = new Command(Labels.LBL_SAVE, Command.SCREEN, 1);
	private Command saveLanguageCommand = new Command(Labels.LBL_SAVE, Command.SCREEN, 1);

	private Command backFromTextCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
	public Command backToMainMenuC = new Command(Labels.LBL_BACK, Command.BACK, 1);
	private Command backToPreviewCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
	private Command backFromVoicesCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
	private Command backFromTranslateFromCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
	private Command backFromTranslateToCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
	private Command backFromLanguageCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
	private Command backFromUiLanguageCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);

	private Command clearCacheCommand = new Command(Labels.LBL_CLEAR_CACHE, Command.OK, 1);
	private Command toTextCommand = new Command(Labels.LBL_TO_TEXT, Command.SCREEN, 1);
	private Command translateCommand = new Command(Labels.LBL_TRANSLATE, Command.OK, 1);
	/**
	 * Priority 2 ranks this command after the priority-1 commands on the translation box.
	 */
	private Command smsCommand = new Command(Labels.LBL_SMS,
			Labels.LBL_SEND_AS_SMS,
			Command.OK, 2);
	public Command cancel = new Command(Labels.LBL_CANCEL, Command.CANCEL, 1);
	/**
	 * Kept apart from cancel so that stopping a verification goes straight to the main menu,
	 * without the wizard or message-box return that cancel performs.
	 */
	public Command cancelTrandlationVerify = new Command(Labels.LBL_CANCEL, Command.CANCEL, 1);
	private Command openMessageCommand = new Command(Labels.LBL_TRANSLATE, Command.SCREEN, 1);

	private Command debugCommand = new Command("Debug", Command.SCREEN, 1);
	private Command clearDebugCommand = new Command("ClearDbg", Command.SCREEN, 1);
	private XmlrpcClientImplementation xmlrpcClient;
	/**
	 * Status screen shown while a request runs; a cancel sets its text to the abort message.
	 */
	public Status st;
	public int selectedIndex = 0;
	/**
	 * Names offered in the interface-language chooser. With this single entry, resetState adds no
	 * save command to that form, and a selected index must stay below its length.
	 */
	private String[] uiLanguageNames = new String[] {"English"};
	public  MenuCanvas menuCanvas = null;

	/**
	 * Screen used by back and cancel to return to. It is set to the current screen when
	 * translation starts and to the translation box when a result arrives.
	 */
	public static Displayable previousDisplayable;
	public int size;
	public String platform = null;
	/**
	 * Set under this object's lock when the user cancels a running request.
	 */
	public boolean interrupted = false;
	/**
	 * While true, language selections and back commands are sent to mediator as named events
	 * instead of returning to the options list. menuHandler sets it when a language list is
	 * missing.
	 */
	public boolean wizard = false;
	public Mediator mediator;
	public Settings settings;
	/**
	 * Maximum number of characters the text-entry box accepts.
	 */
	public static final int TRANSLATIONLENGTH = 200;
	public String translationText = "";

	/**
	 * Default server endpoints. The constructor replaces them with the server-url and
	 * activation-url application properties when those are longer than two characters.
	 */
	private static String urlTranslation = "http://gate.langgate.example/translation2/xmlrpc2me/";
	private static String urlActivation  = "http://gate.langgate.example/commerce-trial-express/xmlrpc/";

	/**
	 * Translation history: loaded in the constructor, extended in responseReceived and saved in
	 * destroyApp.
	 */
	private HistoryTranslation history;
	/**
	 * Source text of the request in flight, stored by doTranslate so that responseReceived can
	 * pair it with the reply in the history.
	 */
	private String lastTranslatedText;
	private Command historyCommand = new Command("History", Command.SCREEN, 1);
	private Command historyBackCommand = new Command("Back", Command.BACK, 1);
	private Command historyClearCommand = new Command("Clear", Command.BACK, 1);
	/**
	 * Index passed to the most recent menuHandler call.
	 */
	int lastMenuIndex;
	/**
	 * Created on the first retry and reused by every later one.
	 */
	private Timer retryTimer;

	public JaltatroJ2meApplication() {

		// Assigned first because the property reads below go through instance.
		instance = this;

		model = new Model();

		settings = new Settings(this);

		// A present, non-empty property decides gateway selection; when it is absent, the field
		// keeps its default of false.
		String hasGatewayProperty = instance.getAppProperty("hasGatewaySelection");

		if(hasGatewayProperty != null && hasGatewayProperty.length() > 0){
			if(hasGatewayProperty.equalsIgnoreCase("true")){
				this.hasGatewaySelection = true;
			}else{
				this.hasGatewaySelection = false;
			}
		}

		String urlTranslationProperty = instance.getAppProperty("server-url");
		// Requiring more than two characters keeps empty or near-empty values from replacing the
		// default endpoint.
		if(urlTranslationProperty != null && urlTranslationProperty.length() > 2){
			urlTranslation = urlTranslationProperty;
		}

		String urlActivationProperty = instance.getAppProperty("activation-url");
		if(urlActivationProperty != null && urlActivationProperty.length() > 2){
			urlActivation = urlActivationProperty;
		}

		// Replaced by an empty string when the system property is missing, so the later
		// toLowerCase and indexOf calls always have a value.
		platform = System.getProperty("microedition.platform");
		if(platform == null){
			platform = "";
		}
		debug(platform);

		// A failed load shows an error and continues with a fresh Model, so the application still
		// opens with default flags.
		try {
			model = settings.load();
		} catch (Exception e) {
			System.err.println("Error in loading application settings");
			handleException(new Exception("Error in loading application settings"));
			model = new Model();
		}

		// A session of more than four characters in the application properties overrides the
		// stored one. getOptionsForm uses the same test to hide sign-out.
		String sessionValueProperty = instance.getAppProperty("sessionvalue");
		if(sessionValueProperty != null && sessionValueProperty.length() > 4){
			model.setSession(sessionValueProperty);
		}

		// Applies the stored interface-language index to Labels before any Command or screen below
		// reads its texts.
		new Labels(model.uiLanguageIndex);

		history = new HistoryTranslation();
		try {
			if (false) {
				// CacheClient throws CacheException without declaring it
				throw new CacheException();
			}
			// A failed history load is only printed; history stays as constructed.
			history.load();
		} catch (CacheException e) {
			e.printStackTrace();
		}

		// Builds the commands and first forms from the labels just selected.
		resetState();
	}

	final void clearHistory()
	{
		if (history != null && history.data != null) {
			history.removeAll();
		}
	}
	/**
	 * Builds a new history form on each call from history.data. The form carries the back and
	 * clear commands, which commandAction checks before anything else.
	 */
	final void showHistory()
	{


		display.setCurrent(new HistoryTranslationForm(

				historyBackCommand, historyClearCommand, instance).getForm(history.data));
	}

	/**
	 * Drops every cached screen so the getters rebuild them, and recreates each Command. A Command
	 * keeps the label string it was built with, so reusing the old ones would keep the previous
	 * language's texts.
	 */
	final void resetState(){

		menuCanvas = null;
		messageBox = null;
		translationBox = null;
		mainMenuList = null;
		debugForm = null;
		translationGatewayList = null;
		optionsList = null;
		sourceLanguageChoice = null;
		targetLanguageChoice = null;
		uiLanguageChoiceiL = null;
		helpForm = null;
		smsHelpForm = null;
		aboutForm = null;
		previewF = null;
		translateFromForm = null;
		translateToForm = null;
		uiLanguageForm = null;

		// Labelled Next here, while its field initialiser uses OK. On the SMS help screen it calls
		// menuHandler(0).
		okCommand = new Command(Labels.LBL_NEXT, Command.SCREEN, 1);
		saveTargetCommand = new Command(Labels.LBL_SAVE, Command.SCREEN, 1);
		saveSourceCommand = new Command(Labels.LBL_SAVE, Command.SCREEN, 1);
		saveLanguageCommand = new Command(Labels.LBL_SAVE, Command.SCREEN, 1);

		backFromTextCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
		backToMainMenuC = new Command(Labels.LBL_BACK, Command.BACK, 1);
		backToPreviewCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
		backFromVoicesCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
		backFromTranslateFromCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
		backFromTranslateToCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
		backFromLanguageCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
		backFromUiLanguageCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);

		clearCacheCommand = new Command(Labels.LBL_CLEAR_CACHE, Command.OK, 1);
		toTextCommand = new Command(Labels.LBL_TO_TEXT, Command.SCREEN, 1);
		translateCommand = new Command(Labels.LBL_TRANSLATE, Command.OK, 1);
		smsCommand = new Command(Labels.LBL_SMS,
				Labels.LBL_SEND_AS_SMS,
				Command.OK, 2);
		cancel = new Command(Labels.LBL_CANCEL, Command.CANCEL, 1);
		cancelTrandlationVerify = new Command(Labels.LBL_CANCEL, Command.CANCEL, 1);
		openMessageCommand = new Command(Labels.LBL_TRANSLATE, Command.SCREEN, 1);

		exitCommand = new Command(Labels.LBL_EXIT, Command.EXIT, 0);
		backCommand = new Command(Labels.LBL_BACK, Command.BACK, 0);
		// rootForm holds only the exit command and is where backCommand leads; createThumbnail
		// also reads its width.
		rootForm = new Form("Jaltatro");

		rootForm.addCommand(exitCommand);
		rootForm.setCommandListener(instance);

		previewF = new Form(Labels.LBL_PREVIEW);
		previewF.addCommand(toTextCommand);
		previewF.addCommand(backToMainMenuC);
		previewF.setCommandListener(instance);

		// Lower-cased on each reset; repeating this on an already lower-case string changes
		// nothing.
		platform = platform.toLowerCase();

		// uiLanguageForm was set to null above, so this block runs on every call and rebuilds the
		// chooser with the stored index selected.
		if(uiLanguageForm == null){

			uiLanguageForm = new Form(Labels.LBL_INTERFACELANGUAGE);

			if(uiLanguageChoiceiL == null){
				uiLanguageChoiceiL = new ChoiceGroup(Labels.LBL_INTERFACELANGUAGE, ChoiceGroup.EXCLUSIVE);
				for(int i = 0 ; i < uiLanguageNames.length; i++){
					uiLanguageChoiceiL.append(uiLanguageNames[i], null);
				}
				// Precondition: model.uiLanguageIndex must be below uiLanguageNames.length, or
				// setSelectedIndex throws.
				uiLanguageChoiceiL.setSelectedIndex(model.uiLanguageIndex, true);
				uiLanguageForm.append(uiLanguageChoiceiL);
			}

			// Saving is offered only when there is more than one language to choose from.
			if(uiLanguageNames.length > 1){
				uiLanguageForm.addCommand(saveLanguageCommand);
			}

			// Back is offered once a language has been chosen, or when only one choice exists, so
			// the form still has a way out.
			if((model!=null&&model.uiLanguageSet) || (model!=null&&uiLanguageNames.length == 1)) {
				uiLanguageForm.addCommand(backFromUiLanguageCommand);
			}
			// A selection change calls itemStateChanged, which hands over to
			// languageChangedWarning.
			uiLanguageForm.setItemStateListener(this);
			uiLanguageForm.setCommandListener(this);

		}
	}

	/**
	 * Forgets all cached language data: the arrays, choices, forms, model flags and indexes, plus
	 * the three record stores. The store fields are left null, so init must run before anything
	 * uses them again; the clear-cache command calls init straight after.
	 */
	public void clearCache() {
		optionsList = null;
		sourceLanguages = null;
		targetLanguages = null;
		sourceLanguageChoice = null;
		targetLanguageChoice = null;
		// With both flags false, the next translate or SMS choice starts the language wizard
		// again.
		model.isSLSet = false;
		model.isTLGot = false;
		model.sourceLanguageIndex = 0;
		model.targetLanguageIndex = 0;
		if(sourceLanguagesDB != null){
			sourceLanguagesDB.delete();
		}
		if(targetLanguagesDB != null){
			targetLanguagesDB.delete();
		}
		sourceLanguagesDB = null;
		targetLanguagesDB = null;
		translateFromForm = null;
		translateToForm = null;
		if(voicesDB != null){
			voicesDB.delete();
		}
		voicesDB = null;
	}

	public Display getDisplay() {

		return Display.getDisplay(this);
	}

	private Form rootForm;
	public Command exitCommand;
	public Command backCommand;

	/**
	 * Screen size measured from the splash canvas in startApp. getMainMenu and getOptionsForm
	 * compare these against 239 and 321 pixels to choose the menu style.
	 */
	public int width;

	public int height;

	/**
	 * Runs after clearing the cache as well as at start-up. It recreates the display, status
	 * screen, an initial client and the three stores, loads the cached lists, rebuilds the choice
	 * groups from the model's indexes, and shows whatever getMainMenu returns.
	 */
	public void init(){
		display = Display.getDisplay(this);
		st = new Status();
		// Makes xmlrpcClient non-null before any request, because the cancel branches call
		// setXmlrpcResponseListener on it without a null check.
		xmlrpcClient = new XmlrpcClientImplementation(null,null,null,null,null);
		sourceLanguagesDB = new LanguagesDB("iLppsl");
		targetLanguagesDB = new LanguagesDB("iLpptl");
		voicesDB = new VoicesDB("iLppdbvoices");

		try{
			sourceLanguagesDB.open();
			sourceLanguagesDB.load();

			// Only the first stored source list is used as the current source list.
			if(sourceLanguagesDB.languages != null && sourceLanguagesDB.languages.length > 0){
				sourceLanguages = sourceLanguagesDB.languages[0].l;
				model.sl = sourceLanguagesDB.languages;
			}

			sourceLanguagesDB.close();

			targetLanguagesDB.open();
			targetLanguagesDB.load();
			targetLanguagesDB.close();

			if(targetLanguagesDB.languages != null && targetLanguagesDB.languages.length > 0){
				// Takes the last stored target list as current, while model.tl keeps all of them
				// for showTLFromInOrCache to match by source.
				targetLanguages = targetLanguagesDB.languages[targetLanguagesDB.languages.length-1].l;
				model.tl = targetLanguagesDB.languages;
			}

			voicesDB.open();
			voicesDB.load();
			voicesDB.close();
		} catch (Exception e) {
		}

		// Any failure while reading the stores is ignored and leaves the arrays null. menuHandler
		// then treats the languages as missing and starts the wizard.
		if(model.isSLSet){
			sourceLanguageChoice = new ChoiceGroup(Labels.INF_CHOOSE_LANGUAGE_TO_TRANSLATE_FROM, ChoiceGroup.EXCLUSIVE);
			if(sourceLanguages != null && sourceLanguages.length > 0){
				for(int i = 0 ; i < sourceLanguages.length; i++){
					sourceLanguageChoice.append(sourceLanguages[i].description, null);
				}
				// A stored index beyond the list, for example 5 with only 3 languages, falls back
				// to 0 and the model is corrected to match.
				int choiceIndex  = model.sourceLanguageIndex ;
				try{
					sourceLanguageChoice.setSelectedIndex(choiceIndex, true);
				}catch (IndexOutOfBoundsException e) {
					model.sourceLanguageIndex = 0;
					sourceLanguageChoice.setSelectedIndex(model.sourceLanguageIndex, true);
				}


				debug("ChoiceIndex "+choiceIndex);

			}
		}
		if(model.isTLGot){
			targetLanguageChoice = new ChoiceGroup(Labels.INF_CHOOSE_LANGUAGE_TO_TRANSLATE, ChoiceGroup.EXCLUSIVE);
			if(targetLanguages != null && targetLanguages.length > 0){

				for(int i = 0 ; i < targetLanguages.length; i++){
					targetLanguageChoice.append(targetLanguages[i].description, null);
				}
				int choiceIndex  = model.targetLanguageIndex ;
				debug("ChoiceTL index "+choiceIndex+" TL len "+String.valueOf(targetLanguages.length));

				try{
					targetLanguageChoice.setSelectedIndex(choiceIndex, true);
				}catch (IndexOutOfBoundsException e) {
					model.targetLanguageIndex = 0;
					targetLanguageChoice.setSelectedIndex(model.targetLanguageIndex, true);
				}
			}
		}
		// getMainMenu returns the first unmet start-up step (connection test, terms, sign-in)
		// before the real menu.
		display.setCurrent(getMainMenu());
	}

	/**
	 *  Called when the MIDlet is started.
	 */
	public void startApp() {
		// Only the first start shows the splash. A resume after pauseApp finds display already set
		// and keeps the current screen.
		if (display == null) {
			display = Display.getDisplay(this);
			SplashCanvasJaltatroAnime sca = new SplashCanvasJaltatroAnime(SplashCanvasJaltatroAnime.JALTATRO);
			// The splash canvas's size is stored for the later menu-layout checks.
			width = sca.getWidth();
			height = sca.getHeight();
			display.setCurrent(sca);
			Timer t = new Timer();
			// A one-shot Timer hands over from the splash to InitTask after two seconds.
			t.schedule(new InitTask(this , sca), 2000);
		}
	}

	/**
	 *  Called when MIDlet is paused.
	 */
	public void pauseApp() {
	}

	/**
	 *  Called to signal the MIDlet to terminate.
	 *  @param unconditional - is forced to "true" by system when closing down
	 */
	public void destroyApp(boolean unconditional) {
		// Settings and history are saved in separate try blocks, so a failure in one still lets
		// the other run. Each failure shows its own alert.
		try {
			settings.save(model);
		} catch (Exception e) {
			handleException(new Exception("Error while saving application settings"));
		}

		if (history != null) {
			try {
				if (false) {
					// CacheClient throws CacheException without declaring it
					throw new CacheException();
				}
				history.save();
			} catch (CacheException e) {
				handleException(new Exception("Error while saving history"));
			}
		}

		// Clearing display lets a later startApp treat the MIDlet as starting fresh.
		display.setCurrent(null);
		display = null;
	}

	/**
	 * The first call builds the form with the given text. Later calls replace the content only
	 * when text is non-null, so null shows the previous debug text again.
	 */
	public Form getDebugBox(String text) {
		if (debugForm == null) {
			debugForm = new Form("Text");

			debugForm.addCommand(backToMainMenuC);
			debugForm.setCommandListener(this);
			debugForm.setTicker(new Ticker("Debug"));
			debugForm.append(text);
			return debugForm;
		}

		if (text != null) {
			debugForm.deleteAll();
			debugForm.append(text);
		}

		return debugForm;

	}

	/**
	 * Returns the single text-entry box, creating it on first use. A null text keeps what the user
	 * typed; the translation-error and same-language paths pass null for that reason. The ticker
	 * is refreshed on every call from the selected source and target descriptions, or the
	 * not-selected label when a list or choice is missing.
	 */
	public TextBox getMessageBox(String text) {
		String fromDescription;
		if(sourceLanguages != null && sourceLanguageChoice != null){
			fromDescription = sourceLanguages[sourceLanguageChoice.getSelectedIndex()].description;
		}else{
			fromDescription = Labels.INF_NOT_SELECTED;
		}
		String toDescription;
		if(targetLanguages != null && targetLanguageChoice != null){
			toDescription = targetLanguages[targetLanguageChoice.getSelectedIndex()].description;
		}else{
			toDescription = Labels.INF_NOT_SELECTED;
		}

		if (messageBox == null) {
			// Input is limited to TRANSLATIONLENGTH, 200 characters.
			messageBox = new TextBox(Labels.LBL_TEXT, text, TRANSLATIONLENGTH, TextField.ANY);
			messageBox.addCommand(backFromTextCommand);
			messageBox.addCommand(translateCommand);
			messageBox.setCommandListener(this);

		} else {
			if (text != null) {
				messageBox.setString(text);
			}
		}

		// Rebuilt on each call so the ticker follows any language change made since the box was
		// created.
		messageBox.setTicker(new Ticker(Labels.LBL_FROM + " " + fromDescription + " "+"to"+" "+toDescription));

		return this.messageBox;

	} //end of getMessageBox

	/**
	 * Unlike getMessageBox, reuse always overwrites the text, so callers must pass what should be
	 * shown.
	 */
	public TextBox getTranslationBox(String text) {

		if (translationBox == null) {

			// Allows up to 300 characters, so a result longer than the 200-character input still
			// fits.
			translationBox = new TextBox(Labels.LBL_TRANSLATION, text, 300, TextField.ANY);

			translationBox.addCommand(backFromTextCommand);
			translationBox.addCommand(smsCommand);
			translationBox.setCommandListener(this);

		} else {
			translationBox.setString(text);
		}

		return this.translationBox;

	} //end of getTranslationBox

	/**
	 * Builds the target-language form once and then returns the cached one. Callers set
	 * translateToForm, and targetLanguageChoice when the list changed, to null to force a rebuild.
	 * Creating a new choice group needs targetLanguages to be non-null.
	 */
	private Form buildTranslateToForm(){

		if (translateToForm == null) {

			translateToForm = new Form(Labels.LBL_TRANSLATE_TO_LANGUAGE);

			if(targetLanguageChoice == null){
				targetLanguageChoice = new ChoiceGroup(Labels.INF_CHOOSE_LANGUAGE_TO_TRANSLATE, ChoiceGroup.EXCLUSIVE);
				for(int i = 0 ; i < targetLanguages.length; i++){
					targetLanguageChoice.append(targetLanguages[i].description, null);
				}
				int choiceIndex  = model.targetLanguageIndex;
				debug("choice TL set index: "+String.valueOf(choiceIndex));

				try{
					targetLanguageChoice.setSelectedIndex(choiceIndex, true);
				}catch (IndexOutOfBoundsException e) {
					model.targetLanguageIndex = 0;
					targetLanguageChoice.setSelectedIndex(model.targetLanguageIndex, true);
				}

			}
			// Selection changes reach itemStateChanged, so picking a target stores it and moves on
			// straight away, just as the save command does.
			translateToForm.append(targetLanguageChoice);
			translateToForm.addCommand(saveTargetCommand);
			translateToForm.addCommand(backFromTranslateToCommand);
			translateToForm.setCommandListener(this);
			translateToForm.setItemStateListener(this);

			debug("ChoiceTL index "+targetLanguageChoice.getSelectedIndex()+
					"ChoiceTL size "+targetLanguageChoice.size()+" TL len "+String.valueOf(targetLanguages.length));

			return this.translateToForm;
		}else{
			debug("gtlf ChoiceTL index "+targetLanguageChoice.getSelectedIndex()+
					"ChoiceTL size "+targetLanguageChoice.size()+" TL len "+String.valueOf(targetLanguages.length));

			return this.translateToForm;
		}

	} //end of buildTranslateToForm


	/**
	 * Cached like the target form. When sourceLanguages is null or empty, the choice group is
	 * added with no entries.
	 */
	private Form buildTranslateFromForm(){

		if (translateFromForm == null) {

			translateFromForm = new Form(Labels.TXT_TRANSLATEFROM);

			if(sourceLanguageChoice == null){
				sourceLanguageChoice = new ChoiceGroup(Labels.INF_CHOOSE_LANGUAGE_TO_TRANSLATE_FROM, ChoiceGroup.EXCLUSIVE);
				if(sourceLanguages != null && sourceLanguages.length > 0){
					for(int i = 0 ; i < sourceLanguages.length; i++){
						sourceLanguageChoice.append(sourceLanguages[i].description, null);
					}
					int choiceIndex  = model.sourceLanguageIndex;
					try{
						sourceLanguageChoice.setSelectedIndex(choiceIndex, true);
					}catch (IndexOutOfBoundsException e) {
						model.sourceLanguageIndex = 0;
						sourceLanguageChoice.setSelectedIndex(model.sourceLanguageIndex, true);
					}
				}
			}


			translateFromForm.append(sourceLanguageChoice);

			// The save command appears only after a source list has been stored.
			if(model.isSLSet){
				translateFromForm.addCommand(saveSourceCommand);
			}

			translateFromForm.addCommand(backFromTranslateFromCommand);
			translateFromForm.setCommandListener(this);
			translateFromForm.setItemStateListener(this);

			return this.translateFromForm;

		}else{

			return this.translateFromForm;
		}

	} //end of buildTranslateFromForm


	/**
	 * Saves settings on every visit, then either refreshes the texts of the existing options list
	 * or builds it. Entries are found by label prefix rather than by position, because the build
	 * step leaves some entries out depending on conditions.
	 */
	public List getOptionsForm(){
		try {
			settings.save(model);
		} catch (Exception e) {
			handleException(new Exception("Error in saving application settings"));
		}

		String warningsText;
		if(model.warnings){
			warningsText = Labels.LBL_ON;
		}else{
			warningsText = Labels.LBL_OFF;
		}
		// Build the options list on first use; afterwards only refresh its entries.
		if (optionsList != null) {
			debug("BA");
			String sl, tl;
			//set from-lang
			if(sourceLanguages != null && sourceLanguageChoice != null){
				sl = sourceLanguages[sourceLanguageChoice.getSelectedIndex()].description;
			}else{
				sl = Labels.INF_NOT_SELECTED;
			}
			//set to-lang
			if(targetLanguages != null && targetLanguageChoice != null){
				tl = targetLanguages[targetLanguageChoice.getSelectedIndex()].description;
				debug("ChoiceTL index "+targetLanguageChoice.getSelectedIndex()+
						"ChoiceTL size "+targetLanguageChoice.size()+" TL len "+String.valueOf(targetLanguages.length));
			}else{
				tl = Labels.INF_NOT_SELECTED;
			}
			// The refresh relies on from and to being the first two entries; the build puts them
			// there, and the later removals only touch entries after them.
			optionsList.set(0, Labels.TXT_TRANSLATEFROM+": "+sl, optionsList.getImage(0));
			optionsList.set(1, Labels.LBL_TRANSLATE_TO_LANGUAGE+": "+tl, optionsList.getImage(1));

			// Stays 0 when no Warnings entry exists, and then also serves as the fallback for the
			// interface-language search below.
			int warningsItemIndex = 0;
			for(int i = 0; i < optionsList.size(); i++){
				if(optionsList.getString(i).startsWith("Warnings")){
					warningsItemIndex = i;
					optionsList.set(warningsItemIndex, "Warnings: "+warningsText, optionsList.getImage(0));
					break;
				}
			}

			String uiLanguageLabelText = "";
			if (uiLanguageChoiceiL != null) {
				uiLanguageLabelText = uiLanguageNames[uiLanguageChoiceiL
						.getSelectedIndex()];
			}
			// Uses the warnings position when no interface-language entry matches; otherwise the
			// last match wins.
			int uiLanguageIndex = warningsItemIndex;
			for (int i = 0; i < optionsList.size(); i++) {
				if (optionsList.getString(i).startsWith(
						Labels.LBL_INTERFACELANGUAGE)) {
					uiLanguageIndex = i;
				}
			}
			debug("BD");
			optionsList.set(uiLanguageIndex, Labels.LBL_INTERFACELANGUAGE+": "+uiLanguageLabelText, optionsList.getImage(2));

			// Once the product is activated, the next refresh removes the activation entry and
			// sets a ticker announcing it.
			if(model.paypalProductActivated){
				for(int i = optionsList.size()-1; i >= 0; i--){
					if(optionsList.getString(i).startsWith("Activate Application")){
						optionsList.delete(i);
						break;
					}

				}
				optionsList.setTicker(new Ticker("Your application is activated."));
			}

		} else {

			String sl;
			String tl;
			//set from-lang
			if(sourceLanguages != null && sourceLanguageChoice != null){
				sl = sourceLanguages[sourceLanguageChoice.getSelectedIndex()].description;
				debug(sourceLanguages[sourceLanguageChoice.getSelectedIndex()].description);
			}else{
				sl = Labels.INF_NOT_SELECTED;
			}
			//set to-lang
			if(targetLanguages != null && targetLanguageChoice != null){
				tl = targetLanguages[targetLanguageChoice.getSelectedIndex()].description;
				debug(targetLanguages[targetLanguageChoice.getSelectedIndex()].description);
			}else{
				tl = Labels.INF_NOT_SELECTED;
			}

			String uiLanguageLabelText = "";
			if(uiLanguageChoiceiL != null){
				uiLanguageLabelText = uiLanguageNames[uiLanguageChoiceiL.getSelectedIndex()];
			}

			String[] strElements = null;
			debug("AD");
			// Base entries in order: from, to, gateway, interface language, menu view, clear
			// cache, warnings. Sign-out and activation are appended only when their conditions
			// hold.
			Vector v = new Vector();
			v.addElement(Labels.TXT_TRANSLATEFROM+": "+sl);
			v.addElement(Labels.LBL_TRANSLATE_TO_LANGUAGE+": "+tl);
			v.addElement(Labels.LBL_TRANSLATION_GATEWAY);
			v.addElement(Labels.LBL_INTERFACELANGUAGE+": "+uiLanguageLabelText);
			v.addElement(Labels.LBL_MENU_VIEW);
			v.addElement(Labels.LBL_CLEAR_CACHE);
			v.addElement("Warnings: "+warningsText);

			// Sign-out is hidden when the session comes from the application properties (more than
			// four characters), the same test the constructor uses for its override.
			if(instance.getAppProperty("sessionvalue") == null ||
					instance.getAppProperty("sessionvalue").length() <= 4){
				v.addElement(Labels.LBL_SIGNOUT);
			}

			// Activation is offered when the trial has expired or been requested, as long as the
			// product is not activated.
			if(!model.paypalProductActivated){
				if(model.paypalTrialExpired){
					v.addElement("Activate Application");
				}else if(model.paypalTrialRequested){
					v.addElement("Activate Application");
				}
			}

			strElements = new String[v.size()];
			v.copyInto(strElements);
			Image[] icons = new Image[strElements.length];
			// One resource image per entry. The catch sits outside the loop, so if a load throws,
			// that icon and all after it stay null.
			try {
				for (int i = 0; i < icons.length; i++) {
					icons[i] = Image.createImage("/com/jaltatro/j2me/res/rect_blue.png");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			debug("AE");
			optionsList = new List(Labels.LBL_OPTIONS, List.IMPLICIT, strElements, icons);
			// Ticker priority: activated, then trial expired, then trial requested; none of these
			// leaves the list without a ticker.
			if(model.paypalProductActivated){
				optionsList.setTicker(new Ticker("Your application is activated."));
			}else if(model.paypalTrialExpired){
				optionsList.setTicker(new Ticker("Your trial expired!"));
			}else if(model.paypalTrialRequested){
				optionsList.setTicker(new Ticker("Your trial has been activated!"));
			}
			debug("AF");
			// Removes the gateway entry when gateway selection is off.
			if (!hasGatewaySelection){
				for (int i = 0; i < optionsList.size(); i++)
					if (optionsList.getString(i).equalsIgnoreCase(Labels.LBL_TRANSLATION_GATEWAY))
						optionsList.delete(i);
			}
			// getMainMenu uses the canvas menu only above 239 pixels of width, so narrower screens
			// lose the menu-view option.
			if (width <= 239){
				for (int i = 0; i < optionsList.size(); i++)
					if (optionsList.getString(i).equalsIgnoreCase(Labels.LBL_MENU_VIEW))
						optionsList.delete(i);
			}

			debug("AG");

			optionsList.addCommand(backToMainMenuC);

			optionsList.setCommandListener(this);

		}

		return this.optionsList;

	} //end of getOptionsForm

	public Form getUiLanguageList() {

		return uiLanguageForm;

	} //end of getUiLanguageList

	public List getTranslationGatewayList() {

		return translationGatewayList;

	} //end of getTranslationGatewayList

	/**
	 * Returns the screen for the first unmet start-up step, in this order: connection test, terms
	 * acceptance, sign-in when the trial expired without activation, and sign-in when the stored
	 * session is an empty string. Otherwise it returns the menu, or null when model is null.
	 */
	public Displayable getMainMenu() {


		if(model == null){
			return null;
		}
		//display connection tester
		if (!model.connectionTestRun) {
			// The terms form is built first and passed to the connection tester along with a
			// callback object.
			Form yesNoForm = new YesNoForm(this, YesNoForm.TERMSANDCONS).getYesNoForm();
			return new ConnectionTester(this, yesNoForm,new ConnectionTestCallback(this)).getForm();
		}
		//termsAndCondsForm
		else if(!model.termsAndConsAccepted){
			return new YesNoForm(this, YesNoForm.TERMSANDCONS).getYesNoForm();
		}
		//paypal trial expired
		else if(!model.paypalProductActivated && model.paypalTrialExpired){
			return new SignIn(this).getSigninForm();
		}
		//no session
		else if(model!=null && model.getSession()!=null && model.getSession().length() <= 0){
			return new SignIn(this).getSigninForm();
		}
		else{


			debug("diaply main menu "+String.valueOf(width)+" "+String.valueOf(height));
			// The canvas menu needs the alternative view on and a screen wider than 239 and
			// shorter than 321 pixels. For example, 320x240 gets the canvas, while 176x208 or
			// 360x640 gets the list.
			if(model.alternative && width > 239 && height < 321){
				if(menuCanvas==null){
					menuCanvas = new MenuCanvas(this);
				}
				return menuCanvas;
			}
			if (mainMenuList == null) {
				String[] strElements = null;

				// The order of these entries is the index menuHandler receives: 0 translate, 1
				// SMS, 2 history, 3 options, 4 help, 5 about, 6 exit.
				strElements = new String[] {
						Labels.LBL_TRANSLATE,
						Labels.LBL_SMS,
						"History",
						Labels.LBL_OPTIONS,
						Labels.LBL_HELP,
						Labels.LBL_ABOUT,
						Labels.LBL_EXIT
				};


				Image[] icons = new Image[strElements.length];
				try {
					for (int i = 0; i < icons.length; i++) {
						icons[i] = Image.createImage("/com/jaltatro/j2me/res/rect_blue.png");

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				mainMenuList = new List("Jaltatro Translator", List.IMPLICIT, strElements, icons);

				mainMenuList.setCommandListener(this);

				return mainMenuList;
			} else {

				return mainMenuList;
			}

		}

	} //end of getMainMenu

	public void showSLForm(){
		getSourceLanguageList();
	}

	/**
	 * Requests the target list for the selected source; sourceLanguages and sourceLanguageChoice
	 * must both be set.
	 */
	public void showTLForm(){
		getTargetLanguageList(sourceLanguages[sourceLanguageChoice.getSelectedIndex()].name);
	}

	/**
	 * Builds the about form each time it is opened, because the reference is dropped right after
	 * the form is shown. The user line therefore reflects the current user name.
	 */
	public void showAboutText(){
		if (aboutForm == null) {
			aboutForm = new Form(Labels.LBL_ABOUT);
			Image img= null;
			try{
				img = Image.createImage("/com/jaltatro/j2me/res/JavaPowered.png");
			}catch(IOException e){

			}
			if(img!=null){
				ImageItem ii = new ImageItem(null,img,ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER | ImageItem.LAYOUT_CENTER, Labels.LBL_JAVA_POWERED);
				aboutForm.append(ii);
			}

			aboutForm.append("\n");
			String version = getAppProperty("MIDlet-Version");
			String build = getAppProperty("Build-Number");

			// The user part is the text after the scheme prefix up to the marker searched for
			// here, or up to the end of the URL when the marker is absent. The signed-in user name
			// is appended after a slash.
			int userEnd = getUrlTranslation().indexOf(".langgate");
			String user = getUrlTranslation().substring(getUrlTranslation().indexOf("http://")+"http://".length(),userEnd < 0 ? getUrlTranslation().length() : userEnd);
			if(model.userName!=null&&model.userName.length()>0){
				user = user+"/"+model.userName;
			}
			// The version line falls back to a fixed text when MIDlet-Version is missing, and adds
			// the build number in brackets only when Build-Number is present.
			aboutForm.append(new StringItem(null,"Jaltatro"+"\n"+Labels.TXT_VERSION+": "+(version==null?"(1.3.10*)":(version+(build==null?"":("("+build+")"))))+"\n"+Labels.TXT_PLATFORM+": "+platform+"\n"+"User ID"+": "+user+"\n"+Labels.TXT_POWERED_BY_JALTATRO));

			StringItem termsAndConditions = new StringItem("", "Terms and Conditions");
			Command termsAndConds = new Command(Labels.LBL_SHOW, Command.ITEM, 1);
			termsAndConditions.addCommand(termsAndConds);
			// The item's Show command opens the terms through ViewTermsListener.
			termsAndConditions.setItemCommandListener(new ViewTermsListener(this,  termsAndConds));

			aboutForm.append("\n");
			aboutForm.append(termsAndConditions);
			aboutForm.append("\n");

			aboutForm.setCommandListener(this);
			aboutForm.addCommand(backToMainMenuC);

		}
		display.setCurrent(aboutForm);

		// Dropping the reference lets the next visit build a new form.
		aboutForm = null;
		aboutSI = null;
	}

	/**
	 * Built once and cached. Its Next command calls menuHandler(0), which opens the text box, or
	 * the wizard when a language list is missing.
	 */
	public void showSmsHelpText(){
		if (smsHelpForm == null) {
			smsHelpForm = new Form(Labels.LBL_SMS);
			smsHelpForm.append("Press Next and type some text to translate. When the translation is ready, press SMS and enter destination number. Then choose Send SMS.");
			smsHelpForm.addCommand(okCommand);
			smsHelpForm.addCommand(backToMainMenuC);
			smsHelpForm.setCommandListener(this);
		}
		display.setCurrent(smsHelpForm);
	}

	/**
	 * Platforms whose name contains either of the two markers checked here get the separate
	 * HelpForm. Others get a plain text form that is dropped after display and rebuilt on the next
	 * visit.
	 */
	public void showHelpText(){
		if(platform!=null&&((platform.toLowerCase().indexOf("sonye")>=0)||(platform.toLowerCase().indexOf("nokia")>=0))){
			display.setCurrent(new HelpForm(this).getHelpForm());
		}else{
			if (helpForm == null) {
				helpForm = new Form(Labels.LBL_HELP);
				String helpText = Labels.TXT_HELP_INTRO_0+"\n"+"\n"+
				Labels.LBL_HELP_TEXTTRANSLATE_ITEM+"\n"+
				Labels.TXT_HELP_TEXTTRANSLATION_0+"\n"+
				Labels.TXT_HELP_TEXTTRANSLATION_1+"\n"+
				Labels.TXT_HELP_TEXTTRANSLATION_2+"\n"+"\n"+
				Labels.LBL_HELP_SMSTRANSLATION_ITEM+"\n"+
				Labels.TXT_HELP_SMS_J2ME_MOB_0+"\n"+
				Labels.TXT_HELP_SMS_J2ME_MOB_15+"\n"+
				Labels.TXT_HELP_SMS_J2ME_MOB_12+"";

				helpSI = new StringItem(null, helpText);
				helpForm.append(helpSI);
				helpForm.setCommandListener(this);
				helpForm.addCommand(backToMainMenuC);
			}
			display.setCurrent(helpForm);

			helpForm = null;
			helpSI = null;
		}
	}

	/**
	 * Saves state through destroyApp before telling the platform that the MIDlet has ended.
	 */
	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Handles commands from every screen this class listens to, comparing them by identity with
	 * the command fields. Several commands share a label, so identity is what tells them apart.
	 */
	public void commandAction(Command c, Displayable s) {

		// The history commands are checked in a separate if. None of the branches below matches
		// them, so only one action runs.
		if(c == historyClearCommand){
			display.setCurrent(new YesNoForm(this, YesNoForm.CLEARHISTORY).getYesNoForm());
		}else if(c == historyCommand){
			showHistory();
		}else if(c == historyBackCommand){
			display.setCurrent(getMainMenu());
		}

		if(c == backFromUiLanguageCommand){

			display.setCurrent(getOptionsForm());

		}else if (c == okCommand) {

			menuHandler(0);

		}else if (c == saveLanguageCommand) {

			languageChangedWarning();

		}else if(c == clearCacheCommand){

			// init must follow, because clearCache leaves the record-store fields null.
			clearCache();
			init();

		}else if(c == clearDebugCommand){

			debug = new StringBuffer();

		}else if(c == debugCommand){

			display.setCurrent(getDebugBox(debug.toString()));

		}else if (c == backFromTextCommand) {

			// Back from the translation box returns to an empty text box, and back from the text
			// box returns to the main menu. When warnings are on and the box holds text, a
			// confirmation form comes first.
			if (s.equals(translationBox)) {
				if(model.warnings&&(translationBox.getString()!=null&&translationBox.getString().length()>0)){
					display.setCurrent(new YesNoForm(this, YesNoForm.BACKFROMTRNALSTION).getYesNoForm());
					return;
				}
				display.setCurrent(getMessageBox(""));

			} else if(s.equals(messageBox)){
				if(model.warnings&&(messageBox.getString()!=null&&messageBox.getString().length()>0)){
					display.setCurrent(new YesNoForm(this, YesNoForm.BACKFROMTEXTENTER).getYesNoForm());
					return;
				}
				display.setCurrent(getMainMenu());
			} else {
				// Any other screen carrying this command returns to previousDisplayable, or to the
				// main menu when none is recorded.
				if (previousDisplayable != null)
				{
					display.setCurrent(previousDisplayable);
				}
				else
				{
					display.setCurrent(getMainMenu());
				}
			}


		} else if (c == openMessageCommand) {

			display.setCurrent(getMessageBox(""));

		} else if (c == saveTargetCommand) {

			// Stores the chosen target, then either lets the wizard continue or returns to the
			// options list.
			model.targetLanguageIndex = targetLanguageChoice.getSelectedIndex();

			if(wizard){

				mediator.handle("tl.selected");

			}else{

				display.setCurrent(getOptionsForm());
			}

		} else if (c == saveSourceCommand) {
			// Outside the wizard, a saved source leads straight on to target selection.
			model.sourceLanguageIndex = sourceLanguageChoice.getSelectedIndex();

			if(wizard){

				mediator.handle("sl.selected");

			}else{

				showTLFromInOrCache();

			}

		} else if (c == backFromVoicesCommand) {

			// In wizard mode each of these back commands sends the mediator the event for the step
			// to return to; outside it, the options list is shown.
			if(wizard){
				mediator.handle("voices.selected");
			}else{
				display.setCurrent(getOptionsForm());

			}

		} else if (c == backFromTranslateFromCommand) {
			if(wizard){
				mediator.handle("wizard.run");
			}else{
				display.setCurrent(getOptionsForm());
			}

		} else if (c == backFromTranslateToCommand) {
			if(wizard){
				mediator.handle("q1.next");
			}else{
				display.setCurrent(getOptionsForm());
			}

		} else if (c == backFromLanguageCommand) {
			if(wizard){
				mediator.handle("sl.selected");
			}else{
				display.setCurrent(getOptionsForm());
			}

		} else if (c == backToPreviewCommand) {

			display.setCurrent(previewF);

		} else if (c == cancelTrandlationVerify) {

			debug("CancelTranslationVerify command");
			// The flag is set under this object's lock, and the client's response listener is
			// cleared.
			synchronized(this){
				interrupted = true;
			}
			xmlrpcClient.setXmlrpcResponseListener(null);
			st.setText(Labels.INF_ABORTION+"");
			display.setCurrent(getMainMenu());

		} else if (c == cancel) {

			debug("Cancel command");
			synchronized(this){
				interrupted = true;
			}
			xmlrpcClient.setXmlrpcResponseListener(null);
			st.setText(Labels.INF_ABORTION+"");
			if(wizard){
				// In the wizard, cancel goes to the step that the mediator's navigator reports as
				// coming before the current one.
				mediator.handle(mediator.navigator.previous(mediator.getCurrenState()));
			}else{
				// Outside the wizard, cancelling a translation returns to the text box when that
				// is where the request started.
				if(previousDisplayable == messageBox){
					display.setCurrent(previousDisplayable);
				}else{
					display.setCurrent(getMainMenu());
				}

			}

		} else if (c == translateCommand) {
			// Recorded before the text is checked, so the empty-text alert and a later cancel both
			// return here.
			previousDisplayable = display.getCurrent();

			if (messageBox.getString().trim().equals("")) {
				handleException(Labels.TXT_ENTER_TEXT_FOR_TRANSLATION,previousDisplayable);
			} else {
				// The request runs on its own thread, so this callback returns at once.
				new Thread(new MessageRunnable(this)).start();
			}

		} else if (c == smsCommand) {
			Sms sms = new Sms(this);
			display.setCurrent(sms.getDestinationAddressBox(true));

		} else if (c == exitCommand) {
			// Exit goes through menuHandler(6), so the warnings setting decides whether to ask
			// first.
			menuHandler(6);
		} else if (c == backCommand) {

			display.setCurrent(rootForm);

		} else if (c == backToMainMenuC) {
			display.setCurrent(getMainMenu());

		} else if (s == optionsList && c == List.SELECT_COMMAND) {

			//The listener for optionsList commands
			int selectedIndex = 0;
			if(optionsList.getString(optionsList.getSelectedIndex()).startsWith(Labels.TXT_TRANSLATEFROM)){
				selectedIndex = 0;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith(Labels.LBL_TRANSLATE_TO_LANGUAGE)){
				selectedIndex = 1;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith(Labels.LBL_TRANSLATION_GATEWAY)){
				selectedIndex = 6;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith(Labels.LBL_INTERFACELANGUAGE)){
				selectedIndex = 7;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith(Labels.LBL_MENU_VIEW)){
				selectedIndex = 9;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith(Labels.LBL_CLEAR_CACHE)){
				selectedIndex = 10;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith(Labels.LBL_SKIP_PREVIEW)){
				selectedIndex = 11;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith(Labels.LBL_SIGNOUT)){
				selectedIndex = 12;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith("Service test")){
					selectedIndex = 13;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith("Warnings")){
				selectedIndex = 15;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith("Activate Application")){
				selectedIndex = 16;
			}else if(optionsList.getString(optionsList.getSelectedIndex()).startsWith("Service test")){
				selectedIndex = 11;
			}

			switch(selectedIndex){
				case 0:
				{
					// Without a stored source list, the list is first requested from the server.
					if(model.isSLSet){
						display.setCurrent(buildTranslateFromForm());
					}else{
						showSLForm();
					}
					break;
				}
				case 1:
				{

					// Target selection needs a source list. It reuses the cached target list whose
					// source matches the selected one, and fetches from the server when nothing
					// matches or no target list has been received yet.
					if(model.isSLSet){
						if(model.tl == null){
							showTLForm();
						}else{
							debug("isSLChanged=false");
							boolean isSLMatch = false;
							for(int i=0; i < model.tl.length; i++){
								if(model.tl[i].sourceLanguage.equals(sourceLanguages[sourceLanguageChoice.getSelectedIndex()].name)){
									targetLanguages = model.tl[i].l;
									isSLMatch = true;
									break;
								}
							}
							targetLanguageChoice = new ChoiceGroup(Labels.INF_CHOOSE_LANGUAGE_TO_TRANSLATE, ChoiceGroup.EXCLUSIVE);
							if(targetLanguages != null && targetLanguages.length > 0){
								for(int i = 0 ; i < targetLanguages.length; i++){
									targetLanguageChoice.append(targetLanguages[i].description, null);
								}
								int choiceIndex  = model.targetLanguageIndex;
								debug("ChoiceTL index "+choiceIndex);
								try{
									targetLanguageChoice.setSelectedIndex(choiceIndex, true);

								}catch (IndexOutOfBoundsException e) {
									model.targetLanguageIndex = 0;
									targetLanguageChoice.setSelectedIndex(0, true);
								}
								// Dropping the form makes buildTranslateToForm use the rebuilt
								// choice group.
								translateToForm = null;
							}

							debug("---"+sourceLanguages[sourceLanguageChoice.getSelectedIndex()].name);
							debug("Match "+isSLMatch);

							if(model.isTLGot && isSLMatch){
								display.setCurrent(buildTranslateToForm());
							}else{
								showTLForm();
							}

						}
					}else{
						// Without a source list, the user is told to pick one first and returned
						// to the options list.
						alert(Labels.INF_PLEASE_CHOOSE_SOURCE_LANGUAGE, getOptionsForm(), Alert.FOREVER, "", AlertType.INFO);
					}

					break;
				}
				case 2:
				{
					break;
				}
				case 3:
				{

					break;
				}
				case 4:
				{
					break;
				}

				case 5:
				{
					break;
				}

				case 6:
				{

					display.setCurrent(getTranslationGatewayList());
					break;
				}
				case 7:
				{

					display.setCurrent(getUiLanguageList());
					break;
				}

				case 8:
				{
					break;
				}
				case 9:
				{
					display.setCurrent(new YesNoForm(this, YesNoForm.CHANGEMENUVIEW).getYesNoForm());

					break;
				}
				case 10:
				{
					display.setCurrent(new YesNoForm(this, YesNoForm.CLEARCACHE).getYesNoForm());
					break;
				}
				case 11:
				{
					display.setCurrent(new YesNoForm(this, YesNoForm.AUTHOMATICTRANSLATION).getYesNoForm());
					break;
				}
				case 12:
				{

					display.setCurrent(new YesNoForm(this, YesNoForm.SIGNOUT).getYesNoForm());

					break;
				}
				case 13:
				{
					break;
				}
				case 14:
				{
					break;
				}
				case 15:
				{
					display.setCurrent(new YesNoForm(this, YesNoForm.WARNINGS).getYesNoForm());
					break;
				}
				case 16:
				{
					display.setCurrent(new SignIn(this).getSigninForm());
					break;
				}

				default:{
					break;
				}


			}

		} else if (s == mainMenuList && c == List.SELECT_COMMAND) {
			menuHandler(mainMenuList.getSelectedIndex());
		}

	}//end of commandAction;

	/**
	 * Runs the main-menu action for the given index, following the list order built in
	 * getMainMenu. It is also reached through the MenuHandler interface and from okCommand and
	 * exitCommand.
	 */
	public void menuHandler(int index) {

		lastMenuIndex = index;

		switch (index) {
			case 0:
			{
				// Translate and SMS start the wizard when either language list is missing or a
				// wizard is already active. The flags for missing lists are cleared so the wizard
				// asks for them again.
				if(sourceLanguages == null || targetLanguages == null || wizard){
					alert(Labels.TXT_CHOOSE_LANGUAGES_FOR_TRANSLATION, getMainMenu(), Alert.FOREVER, Labels.LBL_WARNING, AlertType.WARNING);
					if(sourceLanguages == null){
						model.isSLSet = false;
					}
					if(targetLanguages == null){
						model.isTLGot = false;
					}
					wizard = true;
					mediator = new Mediator(this);
					mediator.handle("wizard.run");
				}else{
					display.setCurrent(getMessageBox(""));
				}

				break;
			}
			case 1:
			{
				if(sourceLanguages == null || targetLanguages == null || wizard){
					alert(Labels.TXT_CHOOSE_LANGUAGES_FOR_TRANSLATION, getMainMenu(), Alert.FOREVER, Labels.LBL_WARNING, AlertType.WARNING);
					if(sourceLanguages == null){
						model.isSLSet = false;
					}
					if(targetLanguages == null){
						model.isTLGot = false;
					}
					wizard = true;
					mediator = new Mediator(this);
					mediator.handle("wizard.run");
				}else{
					// SMS first shows its help screen, whose Next leads to menuHandler(0).
					showSmsHelpText();
				}

				break;
			}
			case 2:
			{
				showHistory();
				break;
			}
			case 3:
			{
				display.setCurrent(getOptionsForm());
				break;
			}
			case 4:
			{
				showHelpText();
				break;
			}

			case 5:
			{

				showAboutText();
				break;
			}
			case 6:
			{
				// With warnings on, exit is confirmed through a yes/no form.
				if(model.warnings){
					display.setCurrent(new YesNoForm(this, YesNoForm.EXIT).getYesNoForm());
				}else{
					exit();
				}

				break;
			}
			case 7:{

				// Index 7 checks the last main-menu entry: if it reads History, the history is
				// shown, otherwise the debug form.
				int size = mainMenuList.size();
				if(mainMenuList.getString((size-1)).equalsIgnoreCase("History")){
					display.setCurrent(new HistoryTranslationForm(
							historyBackCommand, historyClearCommand, instance).getForm(history.data));
				}else{

					display.setCurrent(getDebugBox(debug.toString()));
				}
				break;
			}
			default:{
				break;
			}

		}
	}//end of menuHandler

	/**
	 * Asks for confirmation when a language was already set and either the selection differs or
	 * several languages exist. For a first choice it applies the language at once, saves, rebuilds
	 * the screens and shows the main menu. Example: with uiLanguageSet true, one language and an
	 * unchanged index, neither branch runs and nothing happens.
	 */
	public void languageChangedWarning()
	{
		if(model.uiLanguageSet&&(model.uiLanguageIndex != uiLanguageChoiceiL.getSelectedIndex())||
				(model.uiLanguageSet&&uiLanguageNames.length>1)){
			display.setCurrent(new YesNoForm(this, YesNoForm.UILANGUAGECHANGED).getYesNoForm());
		}else{
			if(!model.uiLanguageSet){
				model.uiLanguageSet = true;
				uiLanguageChanged();
				try {
					settings.save(model);
				} catch (Exception e) {
				}

				// resetState must come after uiLanguageChanged, so the recreated commands and
				// forms pick up the new Labels texts.
				resetState();
				display.setCurrent(getMainMenu());
			}
		}

	}

	/**
	 * Copies the chooser's index into the model and reloads Labels for it. Screens already built
	 * keep their old texts until resetState runs.
	 */
	public void uiLanguageChanged(){

		model.uiLanguageIndex = uiLanguageChoiceiL.getSelectedIndex();

		new Labels(model.uiLanguageIndex);

		if(!model.uiLanguageSet){
			model.uiLanguageSet = true;
		}

	}

	/**
	 * Looks up the cached target list for the selected source in model.tl, where the first match
	 * wins, then rebuilds the target choice from it and shows the target form. With no cache, no
	 * match, or no target list received yet, it fetches from the server instead.
	 */
	public void showTLFromInOrCache(){
		if(model.tl == null){
			showTLForm();
		}else{
			boolean isSLMatch = false;
			for(int i=0; i < model.tl.length; i++){
				if(model.tl[i].sourceLanguage.equals(sourceLanguages[sourceLanguageChoice.getSelectedIndex()].name)){
					targetLanguages = model.tl[i].l;
					isSLMatch = true;
					break;
				}
			}
			targetLanguageChoice = new ChoiceGroup(Labels.INF_CHOOSE_LANGUAGE_TO_TRANSLATE, ChoiceGroup.EXCLUSIVE);
			if(targetLanguages != null && targetLanguages.length > 0){
				debug("TL length: "+String.valueOf(targetLanguages.length));
				for(int i = 0 ; i < targetLanguages.length; i++){
					targetLanguageChoice.append(targetLanguages[i].description, null);
				}
				// Keeps the previous target index when it fits the new list; otherwise it resets
				// to 0. For example, index 7 with a 4-entry list becomes 0.
				int choiceIndex  = model.targetLanguageIndex;
				debug("ChoiceTL index "+choiceIndex);
				try{
					targetLanguageChoice.setSelectedIndex(choiceIndex, true);

				}catch (IndexOutOfBoundsException e) {
					model.targetLanguageIndex = 0;
					targetLanguageChoice.setSelectedIndex(0, true);
				}
				translateToForm = null;
			}

			debug("---"+sourceLanguages[sourceLanguageChoice.getSelectedIndex()].name);
			debug("Match "+isSLMatch);

			if(model.isTLGot && isSLMatch){
				display.setCurrent(buildTranslateToForm());
			}else{
				showTLForm();
			}
		}
	}

	/**
	 * Choice changes act at once, without Save. A new source moves on to target selection; a new
	 * target returns to the options list or advances the wizard.
	 */
	public void itemStateChanged(Item item) {

		//handle UI language has been changed

		if(item == uiLanguageChoiceiL){

			languageChangedWarning();

		}else if(item == sourceLanguageChoice){

			// isSLChanged is set here and cleared once a target list arrives in responseReceived.
			model.isSLChanged = true;
			model.sourceLanguageIndex = sourceLanguageChoice.getSelectedIndex();

			debug("sl changed to "+String.valueOf(model.sourceLanguageIndex));

			if(wizard){

				mediator.handle("sl.selected");

			}else{

				showTLFromInOrCache();
			}

		}else if(item == targetLanguageChoice){

			model.targetLanguageIndex = targetLanguageChoice.getSelectedIndex();
			debug("tl changed to "+String.valueOf(model.targetLanguageIndex));
			if(wizard){
				mediator.handle("tl.selected");
			}else{
				display.setCurrent(getOptionsForm());
			}

		}

	}

	/**
	 * Asks the server for source languages. The reply arrives in responseReceived, or in error,
	 * under the method name given here, while the status screen offers cancel.
	 */
	public void getSourceLanguageList() {
		Vector paramArray = new Vector();
		Hashtable authentication = new Hashtable();
		// Every request's first parameter is a Hashtable carrying the session under
		// auth-sessionvalue.
		authentication.put("auth-sessionvalue", model.getSession());
		paramArray.addElement(authentication);
		xmlrpcClient = new XmlrpcClientImplementation(getUrlTranslation(), "translation.getsourcelanguages",
				paramArray, this, null);

		display.setCurrent(st.showAlert("", Labels.INF_RETRIEVING_LANGUAGES, cancel, this));

		xmlrpcClient.start();

	}

	/**
	 * Sends the session table followed by the source code. The reply's list is tagged with the
	 * currently selected source, so the selection should not change while the request runs.
	 */
	public void getTargetLanguageList(String sourceName) {
		debug("Get Target Language: "+sourceName);
		Vector paramArray = new Vector();
		Hashtable authentication = new Hashtable();
		authentication.put("auth-sessionvalue", model.getSession());
		paramArray.addElement(authentication);
		paramArray.addElement(sourceName);
		xmlrpcClient = new XmlrpcClientImplementation(getUrlTranslation(), "translation.gettargetlanguages",
				paramArray, this, null);

		display.setCurrent(st.showAlert("", Labels.INF_RETRIEVING_LANGUAGES, cancel, this));

		xmlrpcClient.start();

	}

	/**
	 * Runs verification on its own thread, with this object passed both as the application and as
	 * the listener.
	 */
	public void verifyTranslationSession(String session){
		new Thread(new VerifyTranslation(this, this)).start();

	}

	public void verifyPaypalTrial(String session){
		new Thread(new VerifyPaypalTrial(this, this)).start();

	}

	/**
	 * Static so other classes can call it. It shows the alert followed by next, or only the alert
	 * when next is null, in which case MIDP returns to the screen that was current. Alert.FOREVER
	 * waits for the user to dismiss it.
	 */
	public static void alert(String what, Displayable next, int seconds, String title, AlertType alertType) {

		Alert a = new Alert(title, what, null, alertType);

		a.setTimeout(seconds);

		if(next != null){
			display.setCurrent(a, next);
		}else{
			display.setCurrent(a);
		}

	}

	/**
	 * Like the single-argument form, it shows a modal error alert and then the screen getMainMenu
	 * chooses, here with extra text after the message.
	 */
	public void handleException(Exception e, String extra){

		Alert emsg = new Alert("Error", e.getMessage()+"\n"+extra, null, null);

		emsg.setTimeout(Alert.FOREVER);
		getDisplay().setCurrent(emsg, getMainMenu());
	}

	public void handleException(Exception e){

		Alert emsg = new Alert("Error", e.getMessage(), null, null);

		emsg.setTimeout(Alert.FOREVER);
		getDisplay().setCurrent(emsg, getMainMenu());
	}

	/**
	 * Shows an untitled modal alert, then the main menu.
	 */
	public void handleInformation(String msg){

		Alert emsg = new Alert("", msg, null, null);

		emsg.setTimeout(Alert.FOREVER);
		getDisplay().setCurrent(emsg, getMainMenu());
	}

	/**
	 * Uses a form rather than an alert, so MenuCommandListener decides what OK does once the
	 * wizard ends.
	 */
	public void handleInformationAfterWizard(String msg){

		Form f = new Form("");
		f.append(msg);
		final Command ok = new Command(Labels.LBL_OK, Command.SCREEN, 1);
		f.addCommand(ok);
		f.setCommandListener(new MenuCommandListener(this, ok));

		getDisplay().setCurrent(f);
	}

	/**
	 * Shows nothing at all when next is null.
	 */
	public void handleException(String msg, Displayable next){

		Alert emsg = new Alert("", msg, null, null);

		emsg.setTimeout(Alert.FOREVER);

		if(next != null){
			getDisplay().setCurrent(emsg, next);
		}

	}

	/*
	 * Creates a thumbnail of a specific Image.
	 */
	public Image createThumbnail(Image img) {
		Image thumb;
		int thumbWidth;
		int thumbHeight;

		int sourceHeight;
		int sourceWidth;

		// Original image
		sourceWidth = img.getWidth();
		sourceHeight = img.getHeight();

		// Get the desired thumbnail width from the form's width
		thumbWidth = rootForm.getWidth();

		// If the desired width is larger than the source width, then don't blow up the image.
		if (thumbWidth > sourceWidth) {
			thumbWidth = sourceWidth;
		}

		// Width is the root form's width, capped at the source width; height keeps the aspect
		// ratio. For example, a 480x320 source on a 240-wide form gives 240x160.
		thumbHeight = (thumbWidth * sourceHeight) / sourceWidth;

		thumb = Image.createImage(thumbWidth, thumbHeight);
		Graphics g = thumb.getGraphics();

		// Nearest-neighbour scaling: for each target pixel the clip is one pixel, and the whole
		// source is drawn offset so that source pixel (dx, dy) lands on (x, y). For x = 10 in the
		// example, dx = 10*480/240 = 20, so the image is drawn at x-dx = -10.
		for (int y = 0; y < thumbHeight; y++) {
			for (int x = 0; x < thumbWidth; x++) {
				g.setClip(x, y, 1, 1);
				int dx = x * sourceWidth / thumbWidth;
				int dy = y * sourceHeight / thumbHeight;
				g.drawImage(img,  x-dx, y-dy, Graphics.LEFT | Graphics.TOP);
			}
		}

		// Image.createImage(Image) gives an immutable image from the mutable drawing buffer.
		Image immutableThumb = Image.createImage(thumb);
		return immutableThumb;
	}

	public String getUrlTranslation(){
		return urlTranslation;
	}

	public String getUrlActivation(){
		return urlActivation;
	}

	/**
	 * Re-reads the string's bytes, taken in the default encoding, as UTF-8. This recovers the
	 * characters when UTF-8 bytes were earlier decoded one byte per character. Any failure returns
	 * the input unchanged.
	 */
	public static String toUTFtoDisplay(String str){

		String translatedString;
		try{
			translatedString = new String(str.getBytes(),"UTF-8");

		}catch(UnsupportedEncodingException ue){
			debug("UEE"+ue.getMessage());
			return str;
		}catch(Exception e){
			debug(e.getClass().toString()+" "+e.getMessage());
			return str;
		}

		return translatedString;
	}

	/**
	 * The reverse step: encodes the text as UTF-8 and decodes those bytes with the default
	 * encoding, so the String carries UTF-8 bytes. doTranslate applies it to the source text.
	 */
	public static String toUTF(String str){

		String translatedString;
		try{

			translatedString = new String(str.getBytes("UTF-8"));

		}catch(UnsupportedEncodingException ue){
			debug("UEE"+ue.getMessage());
			return str;
		}catch(Exception e){
			debug(e.getClass().toString()+" "+e.getMessage());
			return str;
		}

		return translatedString;
	}

	public static void debug(String text){
		if(DEBUG) System.out.println("IL:"+text);
	}

	/**
	 * Listener callback without an error text; the request name itself becomes the alert message.
	 */
	public void error(String request, Displayable s){
		this.handleException(new Exception(request));
	}

	/**
	 * Dispatches on the XML-RPC method name. Each list reply is expected as a two-element Vector
	 * whose second element is a Hashtable from language code to description; any other shape is
	 * routed to error.
	 */
	public void responseReceived(String requestName, Object responseArgument) {

		Vector resultVector;
		Hashtable dataTable;
		Enumeration enumeration;
		Enumeration keys;

		if(requestName != null && requestName.equals("translation.translate")){
			resultVector = (Vector)responseArgument;
			// The translation text is element 1 of the reply. A null or empty text shows a fixed
			// service-problem message instead.
			String translation = (String)resultVector.elementAt(1);
			translationText = translation;
			if(translation!=null&&translation.length()>0){
				if(history != null && history.data != null){
					// Pairs the source text stored by doTranslate with the decoded translation.
					history.add(new HistoryTranslationRecord(lastTranslatedText, toUTFtoDisplay(translation)));
				}
				TextBox tb = getTranslationBox(toUTFtoDisplay(translation));
				display.setCurrent(tb);
				previousDisplayable = tb;

			}else{
				display.setCurrent(getTranslationBox("Translation Service Problem!"));
			}

		}else if(requestName != null && requestName.equals("translation.getsourcelanguages")){
			if (responseArgument != null && responseArgument instanceof Vector) {
				resultVector = (Vector) responseArgument;
				if (resultVector.size() == 2) {
					if ((resultVector.elementAt(1)) != null && (resultVector.elementAt(1) instanceof Hashtable)) {
						dataTable = (Hashtable) resultVector.elementAt(1);
						enumeration = dataTable.elements();
						sourceLanguages = new Language[dataTable.size()];
						int index = 0;
						Language l;
						keys = dataTable.keys();
						// Walks keys and values in step to build one Language per entry, then
						// sorts the array with Util.sort.
						while (enumeration.hasMoreElements() && keys.hasMoreElements()) {
							l = new Language();
							l.name = (String) keys.nextElement();
							l.description = (String) enumeration.nextElement();
							sourceLanguages[index] = l;
							debug(sourceLanguages[index].name + sourceLanguages[index].description);
							index++;
						}
						sourceLanguages = Util.sort(sourceLanguages);
						try {
							sourceLanguagesDB.open();
							Languages sl = new Languages(sourceLanguages, "");
							// model.sl becomes a one-entry array holding this list, and isSLSet
							// becomes true, only when the save succeeds.
							sourceLanguagesDB.save(sl);
							model.sl = new Languages[1];
							model.sl[0] = sl;

							debug("dbSL saved and closed");

							model.isSLSet = true;

						} catch (Exception e) {
							debug("ERROR in saving data.");
							debug(e.getMessage());
							alert("Error in saving data.", mainDisplayable, Alert.FOREVER, "Error",AlertType.ERROR);
						} finally {
							sourceLanguagesDB.close();
						}
						display.setCurrent(buildTranslateFromForm());
					} else {
						//handle unknown error: sl is found from translation server, but is not Hashtable
						error(requestName, "Unknown error", null);
					}

				} else {
					//handle unknown error: response is Vector but data length is not 2
					error(requestName, "Error in the response", null);
				}

			} else {
				//handle : response is not a Vector
				error(requestName, "Error in the response", null);
			}

		}else if(requestName != null && requestName.equals("translation.gettargetlanguages")){

			debug("parsing response get target langs");
			if (responseArgument != null && responseArgument instanceof Vector) {
				resultVector = (Vector) responseArgument;
				if (resultVector.size() == 2) {
					if ((resultVector.elementAt(1)) != null && (resultVector.elementAt(1) instanceof Hashtable)) {
						dataTable = (Hashtable) resultVector.elementAt(1);
						enumeration = dataTable.elements();
						targetLanguages = new Language[dataTable.size()];
						int index = 0;
						Language l;
						keys = dataTable.keys();
						while (enumeration.hasMoreElements() && keys.hasMoreElements()) {
							l = new Language();
							l.name = (String) keys.nextElement();
							l.description = (String) enumeration.nextElement();
							targetLanguages[index] = l;
							debug(targetLanguages[index].name+" "+targetLanguages[index].description);
							index++;
						}
						debug("sorting");
						targetLanguages = Util.sort(targetLanguages);
						debug("savnig");
						// The new list is tagged with the selected source's code, which
						// showTLFromInOrCache later matches against.
						Languages tl = new Languages(targetLanguages, sourceLanguages[sourceLanguageChoice.getSelectedIndex()].name);
						try {
							targetLanguagesDB.open();
							targetLanguagesDB.save(tl);

							debug("dbTL SAVED and closed");

						} catch (Exception e) {
							debug("ERROR in saving data."+e.getMessage());
							debug(e.getMessage());
							alert("Error while saving application settings", mainDisplayable, Alert.FOREVER, "Error",AlertType.ERROR);
						} finally {
							targetLanguagesDB.close();
						}

						Languages[] models = model.tl;
						if(model == null){
							debug("model is null");
						}
						if(model.tl == null){
							debug("model.tl is null");
						}
						int len;
						if(model.tl != null && model.tl.length > 0){
							len = model.tl.length;
						}else{
							len = 0;
						}

						debug("Len "+len);
						// model.tl grows by one and the new list goes last. For example, two
						// cached lists become three, with the new one at index 2.
						model.tl = new Languages[len+1];
						for(index=0; index < len; index++){
							model.tl[index] = models[index];
							debug(String.valueOf(index));
						}
						model.tl[len] = tl;

						model.isTLGot = true;
						model.isSLChanged = false;
						// Clearing the choice and the form makes buildTranslateToForm rebuild both
						// from the new list.
						targetLanguageChoice = null;
						translateToForm = null;
						display.setCurrent(buildTranslateToForm());
					}else{
						//handle unknown error: tl is found from translation server, but is not Hashtable
						error(requestName, "Unknown error", null);
					}

				} else {
					//handle unknown error: response is Vector but data length is not 2
					error(requestName, "Error in the response", null);
				}

			} else {
				//handle : response is not a Vector
				error(requestName, "Error in the response", null);
			}


		}else if(requestName != null && requestName.equals("translation.verify")){
			debug("translation.verify received");
			String userName;
			// A reply that is not a Vector stores the fixed text "not extracted" as the user name
			// and stops there.
			if (!(responseArgument instanceof Vector)){
					handleInformation("Unable to parse the result");
					model.userName = "not extracted";
					return;
			}

			Vector outerVector = (Vector) responseArgument;

			if(outerVector.size() <= 0 || !(outerVector.elementAt(0) instanceof Hashtable)){
				handleInformation("Unable to parse the result!");
				return;

			}
			Hashtable inner = (Hashtable) outerVector.elementAt(0);
			debug("before userName");
			// The name read from auth-username appears later on the about screen; a missing or
			// empty name keeps the previous one.
			userName = (String) inner.get("auth-username");
			if(userName!=null&&userName.length()>0){
				model.userName = userName;
			}

			model.translationSessionVerified = true;
			display.setCurrent(getMainMenu());
		}else if(requestName != null && requestName.equals("trial.verify")){
			// A successful trial check is followed by a session verification on its own thread.
			verifyTranslationSession(model.getSession());
		}

	}//responseReceived

	/**
	 * Language, topic and translation failures show the error and schedule a session check four
	 * seconds later. Verification failures and any unmatched request only show the error.
	 */
	public void error(String requestName, String error2, Displayable s){

		if(requestName.equals("translation.getsourcelanguages")){

			this.handleException(new Exception(error2 + "\nPlease wait to verify the problem!"));
			scheduleRetry();

		}else if(requestName.equals("translation.gettargetlanguages")){

			this.handleException(new Exception(error2 + "\nPlease wait to verify the problem!"));
			scheduleRetry();

		}
		else if(requestName.equals("translation.gettopics")){

			this.handleException(new Exception(error2 + "\nPlease wait to verify the problem!"));
			scheduleRetry();

		}
		else if(requestName.equals("translation.translate")){

			// Returns to the text box with the typed text kept, because null is passed to
			// getMessageBox.
			handleException(error2 + "\nPlease wait to verify the problem!",getMessageBox(null));
			scheduleRetry();

		}else if(requestName.equals("translation.verify")){
			this.handleException(new Exception(error2));
		}else if(requestName.equals("trial.verify") && error2.indexOf("1012110010")>=0){
			model.paypalTrialExpired = true;
			model.setSession("");
			try {
				settings.save(model);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handleInformation("Trial expired. Visit translator.example to buy full version.");
		}
		else{
			this.handleException(new Exception(error2));
		}

	}//error

	/**
	 * Reuses one Timer. Each call adds another one-shot task, so repeated errors queue several
	 * checks.
	 */
	private void scheduleRetry() {
		if (retryTimer == null) {
			retryTimer = new Timer();
		}
		retryTimer.schedule(new SessionCheckTask(this), 4000);
	}

	/**
	 * Combines two arrays character by character with XOR, up to the shorter length; lengths 3 and
	 * 5 give a 3-character result. Applying it again with the same second array restores the
	 * first.
	 */
	public static char[] xor(char[] arr1, char[] arr2) {
		char data3[] = new char[Math.min(arr1.length, arr2.length)];
		for (int i = 0; i < data3.length; i++) {
			data3[i] = (char) (arr1[i] ^ arr2[i]);
		}
		return data3;
	}

	/**
	 * Validates the language selection, then sends translation.translate with the session table,
	 * source code, target code and converted text. The reply returns through responseReceived or
	 * error on app.
	 */
	static void doTranslate(final JaltatroJ2meApplication app, final String sourceText) {

		if(app.sourceLanguages == null || app.targetLanguages == null || app.sourceLanguageChoice == null || app.targetLanguageChoice == null){

			alert(Labels.TXT_CHOOSE_LANGUAGES_FOR_TRANSLATION, app.getMainMenu(), Alert.FOREVER, Labels.LBL_WARNING, AlertType.WARNING);
			if(app.sourceLanguages == null){
				app.model.isSLSet = false;
			}
			if(app.targetLanguages == null){
				app.model.isTLGot = false;
			}

		}else if(app.sourceLanguages[app.sourceLanguageChoice.getSelectedIndex()].name.equals(
				app.targetLanguages[app.targetLanguageChoice.getSelectedIndex()].name)){

			// The same code on both sides is refused, and the user returns to the text box with
			// the typed text kept.
			alert(Labels.TXT_PLEASE_CHOOSE_DIFFERENT_LANGUAGES, app.getMessageBox(null), Alert.FOREVER, Labels.LBL_WARNING, AlertType.WARNING);

		}else{

			Vector paramArray = new Vector();
			Hashtable authentication = new Hashtable();
			authentication.put("auth-sessionvalue", app.model.getSession());
			paramArray.addElement(authentication);
			paramArray.addElement(app.sourceLanguages[app.sourceLanguageChoice.getSelectedIndex()].name);
			paramArray.addElement(app.targetLanguages[app.targetLanguageChoice.getSelectedIndex()].name);
			paramArray.addElement(toUTF(sourceText));
			// The unconverted text is kept for the history record.
			app.lastTranslatedText = sourceText;
			debug("translate from "+app.sourceLanguages[app.sourceLanguageChoice.getSelectedIndex()].name);
			debug("translate to "+app.targetLanguages[app.targetLanguageChoice.getSelectedIndex()].name);
			app.xmlrpcClient = new XmlrpcClientImplementation(app.getUrlTranslation(), "translation.translate",
					paramArray, app, null);

			display.setCurrent(app.st.showAlert("", Labels.INF_TRANSLATING, app.cancel, app));

			app.xmlrpcClient.start();
		}

	}

	/**
	 * Package-level accessors for the private client field, used by other classes in this package.
	 */
	static XmlrpcClientImplementation setXmlrpcClient(JaltatroJ2meApplication app, XmlrpcClientImplementation client) {
		app.xmlrpcClient = client;
		return client;
	}

	static XmlrpcClientImplementation getXmlrpcClient(JaltatroJ2meApplication app) {
		return app.xmlrpcClient;
	}

}//end of main class
