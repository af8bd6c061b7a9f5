/*
 * A mutable pair of name and description; LanguagesDB stores both fields for each language.
 */
package com.jaltatro.j2me.util;

public class Language
	{
		public String name;
		public String description;
	}
