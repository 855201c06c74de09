package com.galrivio.softphone;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the replacement server (stubs/server, compiled into target/classes) before the tests of
 * a Maven run, as a child process of the test JVM, and stops it after them; the child also ends
 * when the test JVM does (--stdin). A process of its own keeps the server's TLS away from the
 * security provider Robolectric installs. Registered in surefire's configuration. The server's
 * log is target/replacement-server.log (system property replacement.server.log), where tests read
 * the passwords it "sends". When another run's server holds the ports, it waits for them up to
 * replacement.server.wait seconds (default 600). It listens on the address that the hosts file
 * (jdk.net.hosts.file) gives the app service's host.
 */
public class ReplacementServerListener extends RunListener {
	private Process server;

	@Override
	public void testRunStarted(Description description) throws Exception {
		File log = new File("target/replacement-server.log").getAbsoluteFile();
		File out = new File("target/replacement-server.out").getAbsoluteFile();
		log.getParentFile().mkdirs();
		log.delete();
		System.setProperty("replacement.server.log", log.getPath());
		String wait = System.getProperty("replacement.server.wait", "600");
		String address = "127.0.0.1";
		for (String line : Files.readAllLines(new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts")).toPath()))
			if (line.matches("\\S+\\s.*\\bappservice\\.example\\b.*"))
				address = line.split("\\s+")[0];
		String classes = new File(Class.forName("server.ReplacementServer").getProtectionDomain().getCodeSource()
				.getLocation().toURI()).getPath();
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classes,
				"server.ReplacementServer", "--log", log.getPath(), "--keystore", "stubs/server/server.p12", "--address",
				address, "--wait",
				wait, "--stdin").redirectErrorStream(true).redirectOutput(out).start();
		long until = System.currentTimeMillis() + 1000L * (Long.parseLong(wait) + 30);
		while (server.isAlive() && System.currentTimeMillis() < until
				&& !(log.exists() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
						.contains("listening on")))
			Thread.sleep(100);
		if (!server.isAlive())
			System.err.println("[server] not started, tests that need it will fail: "
					+ new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).trim());
	}

	@Override
	public void testRunFinished(Result result) {
		if (server != null)
			server.destroy();
		server = null;
	}
}
