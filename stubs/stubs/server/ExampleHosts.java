// Stand-in for the game's servers and the maker's sign-in/billing services; not the vendor's code.
// Routes the "http" and "https" URLs of the *.example hosts that the code and its config files name to
// ServerStandIn, in memory (no sockets); any other host has no network.
package stubs.server;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class ExampleHosts {

	private ExampleHosts() {
	}

	/** Called (also reflectively, from the handler of another class loader) for each URL opened. */
	public static URLConnection open(URL url) throws IOException {
		String host = url.getHost() == null ? "" : url.getHost().toLowerCase();
		if (!host.endsWith(".example")) {
			throw new IOException("no network");
		}
		return new ExampleConnection(url);
	}

	/**
	 * The JVM finds the handlers by the setting java.protocol.handler.pkgs=stubs.server (the pom's
	 * surefire argLine), so the routing is in place before the Application starts. They are loaded by
	 * the system class loader and pass each request to the copy of this class that the calling thread's
	 * context class loader (the Robolectric sandbox) holds, so every sandbox is answered by its own
	 * ServerStandIn.
	 */
	public static class Handler extends URLStreamHandler {
		private final int defaultPort;

		protected Handler(int defaultPort) {
			this.defaultPort = defaultPort;
		}

		@Override
		protected URLConnection openConnection(URL u) throws IOException {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Class<?> target = ExampleHosts.class;
			if (cl != null) {
				try {
					target = Class.forName(ExampleHosts.class.getName(), true, cl);
				} catch (ClassNotFoundException | LinkageError e) {
					target = ExampleHosts.class;
				}
			}
			if (target == ExampleHosts.class) {
				return open(u);
			}
			try {
				Method m = target.getMethod("open", URL.class);
				return (URLConnection) m.invoke(null, u);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof IOException) {
					throw (IOException) cause;
				}
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				throw new IOException(cause);
			} catch (ReflectiveOperationException e) {
				return open(u);
			}
		}

		@Override
		protected URLConnection openConnection(URL u, Proxy p) throws IOException {
			return openConnection(u);
		}

		@Override
		protected int getDefaultPort() {
			return defaultPort;
		}

		/** No name lookups: URL.equals/hashCode compare the host names as written. */
		@Override
		protected InetAddress getHostAddress(URL u) {
			return null;
		}
	}
}
