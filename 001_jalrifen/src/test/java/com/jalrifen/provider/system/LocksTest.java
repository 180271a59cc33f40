/*
 * Checks the two provider locks through their return codes, where 1 means acquired and 0 means
 * refused. DiscoveryLock admits several readers, refuses the writer while any reader holds it and
 * refuses readers while the writer holds it; each release lets out one holder, and releasing a
 * free lock has no effect. InterfaceLock admits one holder, and on release hands the lock to a
 * thread waiting in LsiSystem.checkLockAndClearBuffers.
 */
package com.jalrifen.provider.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class LocksTest {

    @Test
    void discoveryLockSharesReadersAndExcludesTheWriter() {
        DiscoveryLock lock = new DiscoveryLock();
        DiscoveryLock.unLock(lock);                          // release of a free lock: no effect
        assertEquals(1, DiscoveryLock.readLock(lock));
        assertEquals(1, DiscoveryLock.readLock(lock));
        assertEquals(0, DiscoveryLock.writeLock(lock));
        DiscoveryLock.unLock(lock);
        assertEquals(0, DiscoveryLock.writeLock(lock));      // one reader still in
        DiscoveryLock.unLock(lock);
        assertEquals(1, DiscoveryLock.writeLock(lock));
        assertEquals(0, DiscoveryLock.readLock(lock));
        assertEquals(0, DiscoveryLock.writeLock(lock));
        DiscoveryLock.unLock(lock);
        DiscoveryLock.unLock(lock);                          // DiscoveryThread's second release
        assertEquals(1, DiscoveryLock.readLock(lock));
        assertEquals(0, DiscoveryLock.writeLock(lock));
    }

    @Test
    void interfaceUnlockWakesAWaitingCaller() throws Exception {
        // LsiSystem's lock and buffers are static, so they are saved here and restored in finally
        // for the other tests in the same JVM.
        InterfaceLock saved = LsiSystem.ILock;
        int[][] buffers = {LsiSystem.CommandBuf, LsiSystem.ReplyBuf, LsiSystem.DataBufToMpi,
                LsiSystem.DataBufFromMpi, LsiSystem.SenseBuf};
        try {
            LsiSystem.ILock = new InterfaceLock();
            // Gives each buffer a small array for checkLockAndClearBuffers to work on once it
            // holds the lock.
            LsiSystem.CommandBuf = LsiSystem.ReplyBuf = LsiSystem.DataBufToMpi = new int[4];
            LsiSystem.DataBufFromMpi = LsiSystem.SenseBuf = new int[4];
            assertEquals(1, InterfaceLock.lockInterface(LsiSystem.ILock));
            assertEquals(0, InterfaceLock.lockInterface(LsiSystem.ILock));
            Thread waiter = new Thread(LsiSystem::checkLockAndClearBuffers);
            waiter.start();
            // Polls until the waiter is blocked, so that the unlock below is what wakes it instead
            // of happening before it waits.
            while (waiter.getState() != Thread.State.WAITING)
                Thread.sleep(5);
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            waiter.join(5000);
            assertFalse(waiter.isAlive());
            // A 0 here shows the lock passed to the waiter instead of being left free.
            assertEquals(0, InterfaceLock.lockInterface(LsiSystem.ILock));   // the waiter holds it
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            InterfaceLock.unlockInterface(LsiSystem.ILock);                  // second release: harmless
            assertEquals(1, InterfaceLock.lockInterface(LsiSystem.ILock));
        } finally {
            LsiSystem.ILock = saved;
            LsiSystem.CommandBuf = buffers[0];
            LsiSystem.ReplyBuf = buffers[1];
            LsiSystem.DataBufToMpi = buffers[2];
            LsiSystem.DataBufFromMpi = buffers[3];
            LsiSystem.SenseBuf = buffers[4];
        }
    }
}
