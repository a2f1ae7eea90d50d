/*
 * Launches the app as a Capacitor bridge activity hosting the web content.
 */
package com.pelbefen.tracker;

import com.getcapacitor.BridgeActivity;

/**
 * Empty body: every behavior comes from BridgeActivity unchanged.
 */
public class MainActivity extends BridgeActivity {}
