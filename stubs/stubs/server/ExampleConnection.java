// Stand-in for the game's servers and the maker's sign-in/billing services; not the vendor's code.
// The in-memory connection ExampleHosts hands out for a *.example URL: it collects the request
// (method, URL, headers, the body written to getOutputStream), has ServerStandIn answer it once, and
// serves that answer as HttpURLConnection does.
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

final class ExampleConnection extends HttpsURLConnection {

	private final Map<String, List<String>> requestHeaders = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
	private ByteArrayOutputStream body;
	private ServerStandIn.Answer answer;

	ExampleConnection(URL url) {
		super(url);
	}

	@Override
	public void setRequestProperty(String key, String value) {
		checkHeader(key);
		List<String> values = new ArrayList<String>();
		values.add(value);
		requestHeaders.put(key, values);
	}

	@Override
	public void addRequestProperty(String key, String value) {
		checkHeader(key);
		List<String> values = requestHeaders.get(key);
		if (values == null) {
			values = new ArrayList<String>();
			requestHeaders.put(key, values);
		}
		values.add(value);
	}

	private void checkHeader(String key) {
		if (connected) {
			throw new IllegalStateException("Already connected");
		}
		if (key == null) {
			throw new NullPointerException("key is null");
		}
	}

	@Override
	public String getRequestProperty(String key) {
		if (connected) {
			throw new IllegalStateException("Already connected");
		}
		List<String> values = key == null ? null : requestHeaders.get(key);
		return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
	}

	@Override
	public Map<String, List<String>> getRequestProperties() {
		if (connected) {
			throw new IllegalStateException("Already connected");
		}
		return Collections.unmodifiableMap(new LinkedHashMap<String, List<String>>(requestHeaders));
	}

	/** A request without a body is answered here; one with a body once its response is read. */
	@Override
	public void connect() {
		if (!doOutput && body == null) {
			response();
		}
		connected = true;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		if (!doOutput) {
			throw new ProtocolException("cannot write to a URLConnection if doOutput=false - call setDoOutput(true)");
		}
		if (answer != null) {
			throw new ProtocolException("Cannot write output after reading input.");
		}
		if ("GET".equals(method)) {
			method = "POST";
		}
		connected = true;
		if (body == null) {
			body = new ByteArrayOutputStream();
		}
		return body;
	}

	private ServerStandIn.Answer response() {
		if (answer == null) {
			connected = true;
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> e : requestHeaders.entrySet()) {
				StringBuilder joined = new StringBuilder();
				for (String v : e.getValue()) {
					if (joined.length() > 0) {
						joined.append(", ");
					}
					joined.append(v);
				}
				headers.put(e.getKey(), joined.toString());
			}
			answer = ServerStandIn.handle(method, url, headers, body == null ? new byte[0] : body.toByteArray());
			responseCode = answer.status;
			responseMessage = ServerStandIn.reason(answer.status);
		}
		return answer;
	}

	@Override
	public int getResponseCode() {
		return response().status;
	}

	@Override
	public String getResponseMessage() {
		response();
		return responseMessage;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		if (!doInput) {
			throw new ProtocolException("Cannot read from URLConnection if doInput=false (call setDoInput(true))");
		}
		ServerStandIn.Answer a = response();
		if (a.status == 404 || a.status == 410) {
			throw new FileNotFoundException(url.toString());
		}
		if (a.status >= 400) {
			throw new IOException("Server returned HTTP response code: " + a.status + " for URL: " + url);
		}
		return new ByteArrayInputStream(a.body);
	}

	@Override
	public InputStream getErrorStream() {
		if (answer == null || answer.status < 400 || answer.body.length == 0) {
			return null;
		}
		return new ByteArrayInputStream(answer.body);
	}

	@Override
	public String getHeaderField(String name) {
		if (name == null) {
			return statusLine();
		}
		for (Map.Entry<String, String> e : response().headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return e.getValue();
			}
		}
		return null;
	}

	@Override
	public String getHeaderFieldKey(int n) {
		if (n <= 0) {
			return null;
		}
		List<String> keys = new ArrayList<String>(response().headers.keySet());
		return n <= keys.size() ? keys.get(n - 1) : null;
	}

	@Override
	public String getHeaderField(int n) {
		if (n == 0) {
			return statusLine();
		}
		List<String> values = new ArrayList<String>(response().headers.values());
		return n > 0 && n <= values.size() ? values.get(n - 1) : null;
	}

	@Override
	public Map<String, List<String>> getHeaderFields() {
		Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
		fields.put(null, Collections.singletonList(statusLine()));
		for (Map.Entry<String, String> e : response().headers.entrySet()) {
			fields.put(e.getKey(), Collections.singletonList(e.getValue()));
		}
		return Collections.unmodifiableMap(fields);
	}

	private String statusLine() {
		ServerStandIn.Answer a = response();
		return "HTTP/1.1 " + a.status + " " + ServerStandIn.reason(a.status);
	}

	@Override
	public void disconnect() {
	}

	@Override
	public boolean usingProxy() {
		return false;
	}

	@Override
	public String getCipherSuite() {
		checkOpen();
		return "stand-in";
	}

	@Override
	public Certificate[] getLocalCertificates() {
		checkOpen();
		return null;
	}

	@Override
	public Certificate[] getServerCertificates() {
		checkOpen();
		return new Certificate[0];
	}

	private void checkOpen() {
		if (!connected) {
			throw new IllegalStateException("connection not yet open");
		}
	}
}
