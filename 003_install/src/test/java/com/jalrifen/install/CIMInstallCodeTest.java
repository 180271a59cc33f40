/*
 * Runs the installer's custom code through the installer and uninstaller proxies on a Windows OS
 * name, with an in-memory registry and the temp folder returned as the install directory. install
 * returns the proxy's log, and the uninstall tests hand that log to the UninstallerProxy. The
 * panel test runs install partway through to show that the panel blocks only once an earlier
 * install's entries exist.
 */
package com.jalrifen.install;

import static org.junit.jupiter.api.Assertions.*;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.MemoryRegistryManager;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The installer's calls on a Windows host with the in-memory registry: install, uninstall, panel. */
class CIMInstallCodeTest {

	static final String SOFTWARE = "HKEY_LOCAL_MACHINE\\Software\\LSI CIM";
	static final String EVENT = "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\EventLog\\Application\\CimProvider";

	@TempDir
	File folder;
	/**
	 * JUnit creates a new instance for each test, so every test starts with an empty registry and
	 * fresh variable tables.
	 */
	MemoryRegistryManager registry = new MemoryRegistryManager();
	Hashtable variables = new Hashtable();
	Hashtable services = new Hashtable();

	@BeforeEach
	void host() {
		variables.put("prop.os.name", "Windows 10");
		variables.put("PRODUCT_NAME", "CIM Solution");
		variables.put("SYSTEM", "C:\\Windows\\System32");
		variables.put("INSTALLER_UI", "SWING");
		// The lambda reads the folder field on each call, so reassigning folder later changes the
		// directory the installer sees.
		services.put(InstallerResources.class, (InstallerResources) () -> folder.getPath());
		services.put(SimpleRegistryManager.class, registry);
	}

	byte[] install() throws Exception {
		InstallerProxy proxy = new InstallerProxy(variables, services);
		new CIMInstallCode().install(proxy);
		return proxy.getLog();
	}

	@Test
	void installWritesRegistryAndLogsOs() throws Exception {
		byte[] log = install();
		// The log starts with a string in modified UTF-8, holding the OS name in lower case.
		assertEquals("OS= windows 10", new DataInputStream(new ByteArrayInputStream(log)).readUTF());
		assertEquals(folder.getPath(), registry.getRegistryKeyValue(SOFTWARE, "InstallDirectory"));
		assertEquals("CIM Solution", registry.getRegistryKeyValue(SOFTWARE, "ProductName"));
		assertEquals("C:\\Windows\\System32\\lsicimmsg.dll", registry.getRegistryKeyValue(EVENT, "EventMessageFile"));
		assertEquals(7, registry.getRegistryKeyValue(EVENT, "TypesSupported"));
	}

	@Test
	void uninstallEmptiesRegistryAndRemovesFiles() throws Exception {
		byte[] log = install();
		File badStatus = new File(folder, "badStatus");
		File icon = new File(folder, "TaskBarIcon.exe");
		badStatus.createNewFile();
		icon.createNewFile();
		File kill = new File(folder, "KillTaskBarCIMIcon.exe");
		// The kill program is a shell script that exits 0 and is marked executable, so uninstall
		// can run it on this host.
		Files.writeString(kill.toPath(), "#!/bin/sh\nexit 0\n");
		kill.setExecutable(true);

		new CIMInstallCode().uninstall(new UninstallerProxy(variables, services, log));
		// The registry prints "(empty)" once uninstall has removed every key it holds.
		assertEquals("(empty)\n", registry.toString());
		assertFalse(badStatus.exists());
		assertFalse(icon.exists());
	}

	@Test
	void uninstallRunsFromAFolderWithASpace() throws Exception {
		// Moves the install folder into a subfolder whose name holds a space, then repeats the
		// uninstall test there.
		folder = new File(folder, "Program Files");
		folder.mkdir();
		uninstallEmptiesRegistryAndRemovesFiles();
	}

	@Test
	void panelBlocksOnlyAnEarlierInstall() throws Exception {
		CustomCodePanelProxy proxy = new CustomCodePanelProxy(variables, services);
		CIMInstallCodePanel panel = new CIMInstallCodePanel();
		// Before any install, setupUI returns false and the panel lets the installer go on without
		// setting an abort code.
		assertFalse(panel.setupUI(proxy));
		assertTrue(panel.okToContinue());
		assertNull(proxy.getAbortCode());

		install();
		panel = new CIMInstallCodePanel();
		assertTrue(panel.setupUI(proxy));
		// After an install the panel shows four components, the first a label, then refuses to
		// continue and sets the abort code to -1.
		assertEquals(4, panel.getComponentCount());
		assertTrue(panel.getComponent(0) instanceof JLabel);
		assertFalse(panel.okToContinue());
		assertEquals(-1, proxy.getAbortCode());
	}
}
