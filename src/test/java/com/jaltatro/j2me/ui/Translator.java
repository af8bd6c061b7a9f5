package com.jaltatro.j2me.ui;

import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.net.ServerSocket;

import com.jaltatro.j2me.util.Model;
import com.jaltatro.j2me.util.Settings;
import com.sun.net.httpserver.HttpServer;

import standin.NetworkStandIn;

/**
 * The translator on the phone, with the network stand-in behind the phone's HTTP.
 */
final class Translator {
	static final String APP = "com.jaltatro.j2me.ui.JaltatroJ2meApplication";
	/** A session that the stand-in knows, as stubs/standin/network.txt lists it. */
	static final String SESSION = "demo-session-0001";

	/**
	 * Starts the network stand-in on a free port and points the phone's HTTP at it.
	 */
	static HttpServer network() throws IOException {
		HttpServer server = NetworkStandIn.start(0);
		proxy(server.getAddress().getPort());
		return server;
	}

	/**
	 * Points the phone's HTTP at a service that takes every request and never answers, until it
	 * is closed.
	 */
	static ServerSocket silent() throws IOException {
		ServerSocket service = new ServerSocket(0);
		proxy(service.getLocalPort());
		return service;
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/**
	 * The settings of a translator past the connection test and the terms that holds session, as
	 * after an earlier activation.
	 */
	static Model model(String session) {
		Model model = new Model();
		model.connectionTestRun = true;
		model.termsAndConsAccepted = true;
		model.setSession(session);
		return model;
	}

	/**
	 * Starts the translator with model as its stored settings; args go to the emulator, such as
	 * "--resizableDevice", "240", "320".
	 */
	static void launch(Model model, String... args) {
		boot(APP, args);
		new Settings(null).save(model);
		start();
	}

	/**
	 * Waits up to 15 s for the translator to exit.
	 */
	static void exited() {
		for (int i = 0; i < 300 && JaltatroJ2meApplication.display != null; i++) {
			pause(50);
		}
		assertNull("the translator runs on", JaltatroJ2meApplication.display);
	}

	/**
	 * Opens entry of the main menu list, once it shows.
	 */
	static void menu(String entry) {
		waitFor("Jaltatro Translator");
		select(entry);
	}

	/**
	 * From the main menu list, runs the setup wizard with source and target and lands in the
	 * text box.
	 */
	static void wizard(String source, String target) {
		menu("Translate");
		waitFor("Setup Wizard");
		press("Next");
		waitFor("Select source language");
		press("Next");
		waitFor("Translate from");
		select(source);
		waitFor("Select target language");
		press("Next");
		waitFor("Translate to");
		select(target);
		waitFor("Thank you for running the wizard!");
		press("OK");
		waitFor("Text:");
	}

	/**
	 * Types text in the text box and translates it; returns at the translation.
	 */
	static String translate(String text) {
		type(text);
		press("Translate");
		return text(waitFor("Translation"));
	}
}
