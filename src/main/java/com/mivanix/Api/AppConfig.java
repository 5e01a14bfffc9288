/*
 * Value copied once, when the class is first initialised.
 */
package com.mivanix.Api;

/**
 * The module payload (MainApplication.serverHostSecondary) under the name the checkout reads.
 */
public class AppConfig {
    public static String serverConfig = MainApplication.serverHostSecondary;
}
