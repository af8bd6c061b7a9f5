/*
 * Receives the results of a connection test. Success marks the test as run in the shared
 * application model, and error changes nothing.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.netdiag.ConnectionTestListener;

final class ConnectionTestCallback implements ConnectionTestListener {
    private final JaltatroJ2meApplication app;
    ConnectionTestCallback(JaltatroJ2meApplication app){
            this.app=app;
    }

    public final void success() {
        app.model.connectionTestRun=true;
    }

    public final void error() {
        
    }
}
