package com.jalrifen.cimthreads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimgui.CIMLSIBrowser;

import org.junit.jupiter.api.Test;

/**
 * Discovery (LSIThreadDiscovery) waits while the discovery thread count is above zero, reading it
 * for the first time one second after LSICache.start: the count must be raised before start
 * returns and fall back to zero only when every cache thread has ended.
 */
class LSICacheTest {

    @Test
    void threadCountIsRaisedBeforeStartReturnsAndFallsToZeroWhenTheCachesEnd() throws Exception {
        // The caches read the browser's debug switch when a CIM call fails.
        CIMLSIBrowser.gCIMLSIBrowser = new CIMLSIBrowser("LSICacheTest");
        try {
            LSIHashData hashData = new LSIHashData(new LSISystem("127.0.0.1"), 30);
            hashData.setIPAddress("127.0.0.1");
            LSICache cache = new LSICache(hashData);

            // While the test holds the lock, no cache thread can count itself in.
            synchronized (cache.getThreadsOutstandingLock()) {
                cache.start();
                assertTrue(hashData.getDiscoveryThreadCount() > 0);
            }

            long end = System.currentTimeMillis() + 60000;
            while (hashData.getDiscoveryThreadCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(0, hashData.getDiscoveryThreadCount());
        } finally {
            CIMLSIBrowser.gCIMLSIBrowser.dispose();
            CIMLSIBrowser.gCIMLSIBrowser = null;
        }
    }
}
