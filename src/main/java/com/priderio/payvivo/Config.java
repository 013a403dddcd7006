/*
 * Constant credentials: VivoSign signs each order with APP_KEY and puts APP_ID into both the
 * signature and the pay info.
 */
package com.priderio.payvivo;

public class Config {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String CP_ID = "YOUR_CP_ID";
}
