package com.jaltatro.j2me.ui;

import java.util.Vector;

/**
 * Class for wizard steps semantication
 * Contains vector of strings and their description.
 * Every string representing a wizard unit is kept in sequence.
 */

final class WizardSteps
{
	/**
	 * keeps a sequence of wizard steps. Each is
	 * String representing a "command" received and a
	 * description of that step
	 * The sequence is kept to move forward or backward
	 */
	private Vector steps;
	/**
	 * constructor which populates steps vector with
	 * strings representing wizard steps
	 */
	public WizardSteps()
	{
		// Insertion order is the wizard order, and next and previous move one position along it.
		// The number given with each entry equals its index.
		steps = new Vector();
		steps.addElement(new TextItem("back.wizard.run",0));
		steps.addElement(new TextItem("wizard.run",1));
		steps.addElement(new TextItem("setupsourcelanguage",2));
		steps.addElement(new TextItem("q1.next",3));
		steps.addElement(new TextItem("s1.selected",4));
		steps.addElement(new TextItem("setuptargetlanguage",5));
		steps.addElement(new TextItem("q2.next",6));
		steps.addElement(new TextItem("tl.selected",7));
		steps.addElement(new TextItem("finish",8));
	}
	/**
	 * returns a string identifying new command, whcih will move the application forward
	 *
	 * @param com command received from the user
	 * @return rs string representing next command
	 */
	final String next(String com)
	{
		String rs;
		try
		{
			for (int i=0; i<steps.size(); i++)
			{
				// The first entry whose text field equals com wins, so step names must stay unique.
				// An unknown or null com never matches and comes back unchanged.
				if (  ( (TextItem)steps.elementAt(i) ).text.equals(com) )
				{
					// For example, next("q1.next") gives "s1.selected". On "finish", i+1 is past
					// the end, so elementAt throws, the exception is caught and com is returned.
					rs = ( (TextItem)steps.elementAt(i+1) ).text;
					return rs;
				}//end of if the string has been found
				else
				{
					continue;
				}// end of else continue with next element
			}//end of i cycle
		}//end of try
		catch (ArrayIndexOutOfBoundsException aioobe)
		{
		}//end of catch index out of bounds return the received com
		//in order not to have wizard blocked
		//if ever the user presses next on finish step
		return com;
	}
	
	/**
	 * returns a string identifying new command, whcih will move the application backward
	 * 
	 * @param com command received from the user
	 * @return rs string representing previous command
	 */
	final String previous(String com)
	{
		String rs;
		try
		{
			for (int i=0; i<steps.size(); i++)
			{
				if (  ( (TextItem)steps.elementAt(i) ).text.equals(com) )
				{
					// For example, previous("q1.next") gives "setupsourcelanguage". On
					// "back.wizard.run", i-1 is -1, so elementAt throws and com is returned.
					rs = ( (TextItem)steps.elementAt(i-1) ).text;
					return rs;
				}//end of if the string has been found
				else
				{
					continue;
				}// end of else continue with next element
			}//end of i cycle
		}//end of try
		catch (ArrayIndexOutOfBoundsException aioobe)
		{
		}//end of catch index out of bounds return the received com
		 //in other words if nothing really happens when the user presses back
		return com;
	}
}
