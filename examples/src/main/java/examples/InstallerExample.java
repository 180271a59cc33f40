package examples;

import com.jalrifen.install.CIMInstallCode;
import com.jalrifen.install.CIMInstallCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.MemoryRegistryManager;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * Plays the installer program's part for the custom code of 003_install: shows the notification
 * panel, runs install, shows the panel again (as a second installer run would), then runs uninstall
 * on the log that install wrote, and prints the registry and the install folder after each step.
 * The host's OS name (variable prop.os.name) is "Linux" or "Windows 10"; the UI is Swing or AWT.
 * The registry is the in-memory one of the stand-in; the install folder is a temporary folder.
 *
 * Usage: InstallerExample linux|windows [swing|awt]
 */
public class InstallerExample {

	static MemoryRegistryManager registry = new MemoryRegistryManager();
	static File installFolder;

	public static void main(String[] args) throws Exception {
		boolean linux = args.length > 0 && args[0].equalsIgnoreCase("linux");
		String ui = args.length > 1 ? args[1].toUpperCase() : "SWING";

		installFolder = Files.createTempDirectory("lsicim").toFile();
		Hashtable variables = new Hashtable();
		variables.put("prop.os.name", linux ? "Linux" : "Windows 10");
		variables.put("PRODUCT_NAME", "CIM Solution");
		variables.put("INSTALLER_UI", ui);
		if (!linux) {
			variables.put("SYSTEM", "C:\\Windows\\System32");
		}
		Hashtable services = new Hashtable();
		services.put(InstallerResources.class, (InstallerResources) () -> installFolder.getPath());
		services.put(SimpleRegistryManager.class, registry);

		if (!linux) {
			// The files the installer lays down on Windows and the uninstall removes. The tray
			// killer is a Windows program; a shell script that does nothing stands in for it here.
			new File(installFolder, "badStatus").createNewFile();
			new File(installFolder, "TaskBarIcon.exe").createNewFile();
			File kill = new File(installFolder, "KillTaskBarCIMIcon.exe");
			FileWriter script = new FileWriter(kill);
			script.write("#!/bin/sh\nexit 0\n");
			script.close();
			kill.setExecutable(true);
		}
		System.out.println("== host: os.name " + variables.get("prop.os.name") + ", UI " + ui
			+ ", install folder " + installFolder);
		printState();

		System.out.println("== installer run 1: panel");
		showPanel(variables, services);

		CIMInstallCode code = new CIMInstallCode();
		System.out.println("== install: " + code.getInstallStatusMessage());
		InstallerProxy installerProxy = new InstallerProxy(variables, services);
		code.install(installerProxy);
		printState();

		System.out.println("== installer run 2: panel");
		showPanel(variables, services);

		System.out.println("== uninstall: " + code.getUninstallStatusMessage());
		code.uninstall(new UninstallerProxy(variables, services, installerProxy.getLog()));
		printState();

		File[] left = installFolder.listFiles();
		for (int i = 0; i < left.length; i++) {
			left[i].delete();
		}
		installFolder.delete();
		System.exit(0);
	}

	/** What the installer does with a custom page: setupUI, show it, okToContinue on Next. */
	static void showPanel(Hashtable variables, Hashtable services) throws InterruptedException {
		CustomCodePanelProxy proxy = new CustomCodePanelProxy(variables, services);
		CIMInstallCodePanel panel = new CIMInstallCodePanel();
		if (!panel.setupUI(proxy)) {
			System.out.println("-- panel skipped (setupUI false)");
			return;
		}
		boolean swing = "SWING".equals(variables.get("INSTALLER_UI"));
		Frame window = swing ? new JFrame(panel.getTitle()) : new Frame(panel.getTitle());
		window.add(panel);
		window.setSize(560, 200);
		window.setVisible(true);
		System.out.println("-- panel shown: \"" + panel.getTitle() + "\", " + panel.getComponentCount()
			+ " " + panel.getComponent(0).getClass().getName() + "s");
		Thread.sleep(3000); // the user reads the page, then presses Next
		boolean ok = panel.okToContinue();
		window.dispose();
		System.out.println("-- okToContinue = " + ok + ", abort code = " + proxy.getAbortCode()
			+ (ok ? "" : " (the installer exits here)"));
	}

	static void printState() {
		String[] files = installFolder.list();
		Arrays.sort(files);
		System.out.print("-- registry:\n" + registry);
		System.out.println("-- install folder: " + Arrays.asList(files));
	}
}
