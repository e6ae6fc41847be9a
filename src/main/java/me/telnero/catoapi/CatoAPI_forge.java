/*
 * Sets up the same logger as CatoAPI, named by the MOD_ID constant catoapi. init logs one info
 * line.
 */
package me.telnero.catoapi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatoAPI_forge {
    public static final String MOD_ID = "catoapi";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        LOG.info("CatoAPI initialized");
    }
}
