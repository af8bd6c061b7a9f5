package com.jaltatro.j2me.util;

/**
* Description:Helper class for fetch and store of the available languages from the server
*
*/

public class Languages
	{
		public Language[] l = null;
		public String sourceLanguage = "";
		
		/**
		 * This leaves l null, and LanguagesDB.save reads l.length, so such an object cannot be
		 * saved.
		 */
		public Languages(String sl)
		{
			sourceLanguage = sl;
		}
		
		public Languages(Language[] l, String sl)
		{
			this.l = l;
			sourceLanguage = sl;
		}
		
	}
