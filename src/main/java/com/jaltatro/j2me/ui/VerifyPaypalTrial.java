/*
 * As a Runnable, sends the trial.verify remote call to a fixed commerce gateway with the model's
 * session as its only parameter. run registers the new client on the application, shows a
 * Verifying alert with the application's cancel command, and only then starts the call. Replies
 * and the alert's commands go to listener, which may be a different object from application.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.net.XmlrpcClientImplementation;
import com.jaltatro.j2me.util.Labels;

import java.util.Vector;

/**
 * Description:
 * class to check if a paypal trial is valid
 */

final class VerifyPaypalTrial implements Runnable
{
	private final JaltatroJ2meApplication application;
    //dedicated possibility of separated listener
    private final JaltatroJ2meApplication listener;
	
	VerifyPaypalTrial(JaltatroJ2meApplication application, JaltatroJ2meApplication listener)
	{
		this.application = application;
        this.listener = listener;
	}
	
    /**
     * The client is stored on the application first and fetched back from there to start, so the
     * started client is the one just built.
     */
    public final void run()
	{
		JaltatroJ2meApplication.debug("verifyPaypalTrial");
		//prepare vector for trial.verify parameters
        Vector tranVerifyParams;
        (tranVerifyParams = new Vector()).addElement(application.model.getSession());
        //initialize trial.verify call
        JaltatroJ2meApplication.setXmlrpcClient(application, new XmlrpcClientImplementation
                        (
                            "http://gate.translator-service.example/commerce-trial-express/xmlrpc/",
                            "trial.verify",
                            tranVerifyParams,
                            listener,
                            null
                        )
                     );
        //show trial.verify message.
        JaltatroJ2meApplication.display.setCurrent(
			application.st.showAlert("", Labels.INF_VERIFYING, application.cancelTrandlationVerify, listener));
        //start trial.verify call
        JaltatroJ2meApplication.getXmlrpcClient(application).start();

	}
}
