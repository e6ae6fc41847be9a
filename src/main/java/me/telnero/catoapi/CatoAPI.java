/*
 * Holds the shared logger named catoapi. init writes one info line when CatoAPI starts.
 */
package me.telnero.catoapi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatoAPI {
    public static final Logger LOG = LoggerFactory.getLogger("catoapi");

    public static void init() {
        LOG.info("CatoAPI initialized");
    }
}
