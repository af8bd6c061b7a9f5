/*
 * As a Runnable, waits briefly and then sends the translation.verify remote call to the
 * application's translation URL, with the session wrapped in an authentication map. It registers
 * the client on the application, starts it and then shows a Verifying alert; the cancel command
 * and replies go to listener.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.net.XmlrpcClientImplementation;
import com.jaltatro.j2me.util.Labels;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Description:
 * class to verify the translation session
 */

final class VerifyTranslation implements Runnable
{
	private final JaltatroJ2meApplication application;
    //dedicated possibility of separated listener
    private final JaltatroJ2meApplication listener;
	
	VerifyTranslation(JaltatroJ2meApplication application, JaltatroJ2meApplication listener)
	{
		this.application = application;
        this.listener = listener;
	}
	
    public final void run()
	{
		// An interrupted or failed wait only cuts the half-second pause short, and the call still
		// goes ahead.
		try
		{
			Thread.sleep(500);
		}
		catch (Exception e)
		{
			//ignored
		}
		
		JaltatroJ2meApplication.debug("translation.verify");
		//prepare vector for translation.verify parameters
        Vector tranVerifyParams = new Vector();
		Hashtable auth = new Hashtable();
		// Unlike trial.verify, the session is sent inside a map under this key; a Hashtable
		// rejects a null value, so a null session throws here.
		auth.put("auth-sessionvalue", application.model.getSession());
        tranVerifyParams.addElement(auth);
        //initialize translation.verify call
        JaltatroJ2meApplication.setXmlrpcClient(application, new XmlrpcClientImplementation
                        (
                            application.getUrlTranslation(),
                            "translation.verify",
                            tranVerifyParams,
                            listener,
                            null
                        )
                     );
        //start translation.verify call

		JaltatroJ2meApplication.getXmlrpcClient(application).start();
        //show translation.verify message.
        JaltatroJ2meApplication.display.setCurrent(
			application.st.showAlert("", Labels.INF_VERIFYING, application.cancelTrandlationVerify, listener));

	}
}
