/*
 * Sorts the array in place by description, in ascending order, with a quadratic swap loop, and
 * returns the same array.
 */
package com.jaltatro.j2me.util;

public class Util {
	
	public static Language[] sort(Language[] languages){
		for(int i=0; i<languages.length; i++){
			for(int j=0; j<languages.length; j++){
				if(languages[i].description.compareTo(languages[j].description)<0){
					 Language lang = languages[j];
					 languages[j] = languages[i];
					 languages[i] = lang;
				}
			}
		}		 
		return languages;
	}

}
