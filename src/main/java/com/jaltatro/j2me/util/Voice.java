/*
 * Plain holder pairing a voice name with its description, as VoicesDB stores them.
 */
package com.jaltatro.j2me.util;

public class Voice {
	
    public String name;
    public String description;
    
    public Voice(){
    }
    
    public Voice(String name, String description){
    	this.name = name;
    	this.description = description;
    }
    
}
