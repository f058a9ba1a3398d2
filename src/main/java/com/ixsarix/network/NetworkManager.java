package com.ixsarix.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zenrivio.command.CommandParser;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.core.CancelObj;
import com.ixsarix.encryption.EncryptionManager;
import com.ixsarix.dynamicBranding.DynamicBrandConstants.ICBS_ERROR;
import com.ixsarix.taskScheduler.EulaResponseDataSet;
import com.ixsarix.taskScheduler.EulaResponseHandler;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Every request method stores its client, request or connection in the fields below, so cancel()
 * can abort it from another thread. Each call overwrites them, so one instance should run one
 * request at a time, and cancel() reaches only the most recent one.
 */
public class NetworkManager {
	/**
	 * Upper bound in ms on how long enableWifi polls for a connection. With its 5000 ms steps,
	 * that is about four waits.
	 */
	private static int connectionWaitMillis = 20000;
	Context context;
	ConfigManager configManager;
	CancelObj cancelObj;
	int timeoutSecs;
	private HttpClient httpClient = null;
	private HttpRequestBase request = null;
	private HttpURLConnection urlConnection = null;

	/**
	 * A null cancel object is replaced with a fresh one, so the isCancel() checks below never need
	 * a null test.
	 */
	public NetworkManager(final Context context, final CancelObj cancel) {
		this.context = context;
		configManager = ConfigManager.getInstance(this.context);
		cancelObj = cancel;
		if (cancelObj == null) {
			cancelObj = new CancelObj();
		}
		// Read once per instance. It is used in seconds and multiplied by 1000 for every timeout;
		// for example, 30 gives 30000 ms.
		timeoutSecs = configManager
			.getIntegerConfig(ConfigManager.Configuration.NET_REQUEST_TIMEOUT_SECS);
	}

	/**
	 * The one-argument URLEncoder.encode uses the platform default charset.
	 */
	public static String URLEncode(final String s) {
		return URLEncoder.encode(s);
	}

	/**
	 * Posts xmlBuffer as one multipart/form-data file part and returns the response stream, which
	 * the caller must close. Returns null if cancelled or if the URL is malformed. Any other
	 * failure is rethrown unchecked through sneakyThrow.
	 */
	private InputStream openMultipartUpload(final ByteArrayBuffer xmlBuffer, final String url) {
		ByteArrayOutputStream out = null;

		if (cancelObj.isCancel())
			return null;
		DataInputStream inStream = null;
		String spacer = "----------V2ymHFg03ehbqgZCaKO6jy";
		try {
			final String bodyStart = buildMultipartHeader(spacer, "upload_field", "Data", "text/xml");
			if (cancelObj.isCancel()) {
				return null;
			}
			// Must equal "--" + spacer + "--", so changing spacer means changing this literal too.
			final String bodyEnd = "\r\n------------V2ymHFg03ehbqgZCaKO6jy--\r\n";
			try {
				out = new ByteArrayOutputStream();
				out.write(bodyStart.getBytes());
				out.write(xmlBuffer.toByteArray());
				out.write(bodyEnd.getBytes());
				final byte[] postData = out.toByteArray();
				URL httpurl = null;
				try {
					httpurl = new URL(url);
				} catch (final MalformedURLException e1) {
					DebugUtils.ErrorLog("NetworkManager", "", e1);
					return null;
				}
				// Kept in the field so cancel() can disconnect a hung upload.
				urlConnection = (HttpURLConnection)httpurl.openConnection();
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setReadTimeout(timeoutSecs * 1000);
				urlConnection.setConnectTimeout(timeoutSecs * 1000);
				urlConnection.setRequestProperty("Connection", "Keep-Alive");
				urlConnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + spacer);
				final DataOutputStream outStream = new DataOutputStream(
					urlConnection.getOutputStream());
				// Here the connection is already open but nothing has been written yet.
				if (cancelObj.isCancel()) {
					outStream.close();
					urlConnection.disconnect();
					return null;
				}
				outStream.write(postData);
				outStream.flush();
				outStream.close();
				inStream = new DataInputStream(urlConnection.getInputStream());

				return inStream;
			} finally {
				try {

					if (out != null) {
						out.close();
					}
				} catch (final Exception e) {
					DebugUtils.ErrorLog("NetworkManager", "", e);
				}
			}
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns "" when openMultipartUpload returned null. If cancelled during the read, it returns
	 * only the bytes received so far.
	 */
	public String sendHttpFile(final String url, final ByteArrayBuffer xmlBuffer) {
		try {
			final InputStream in = openMultipartUpload(xmlBuffer, url);
			if (in == null) {
				return "";
			}

			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			int ch;
			try {
				while ((ch = in.read()) != -1) {
					if (cancelObj.isCancel()) {
						break;
					}
					out.write(ch);
				}
				return StringUtils.byteArrayToString(out.toByteArray());
			} finally {
				in.close();
				out.close();
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Sends an HTTP GET request and returns the response.
	 * 
	 * @param requestUrl
	 *            The request URL.
	 * @return The response as string.
	 */
	public String sendHttpGet(final String requestUrl) throws IOException {
		final URL url = new URL(requestUrl);
		final URLConnection connection = url.openConnection();
		connection.setConnectTimeout(timeoutSecs * 1000);
		connection.setReadTimeout(timeoutSecs * 1000);
		final StringBuffer xmlBuffer = new StringBuffer(100);
		InputStream in = null;
		int c;

		try {
			in = connection.getInputStream();
			while ((c = in.read()) != -1) {
				if (cancelObj.isCancel()) {
					break;
				}
				// Each byte becomes one char with no charset decoding. A two-byte UTF-8 character
				// such as "é" therefore ends up as two chars.
				xmlBuffer.append((char)c);
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}

		return xmlBuffer.toString();
	}

	/**
	 * Sends the request through sendHttpPostBase and returns the response.
	 * 
	 * @param url
	 *            The request URL.
	 * @return The response as a string.
	 */
	public String sendHttpPost(final String url) {
		try {
			// sendHttpPostBase issues an HTTP GET. A null stream, from cancellation or a non-200
			// status, becomes "".
			final InputStream in = sendHttpPostBase(url);
			if (in == null) {
				return "";

			}

			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			int ch;

			try {
				while ((ch = in.read()) != -1) {
					if (cancelObj.isCancel()) {
						break;
					}
					out.write(ch);
				}
				return StringUtils.byteArrayToString(out.toByteArray());
			} finally {
				in.close();
				out.close();
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Sends the request and saves the response in a new temp file.
	 * 
	 * @param url
	 *            The request URL.
	 * @return The name of the temp file, or an empty string when there is no response.
	 */
	public String sendHttpPostAndSaveResponseInFile(final String url) {
		try {
			final InputStream in = sendHttpPostBase(url);
			if (in == null) {
				return "";
			}

			FileOutputStream out = null;
			int ch;
			String fname = "";
			try {
				// The file name comes from a persisted counter; for example, count 7 gives
				// "Temp7".
				fname = "Temp" + ConfigManager.getInstance(context).getNextFileCount();
				// Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of that name.
				out = context.openFileOutput(fname, Context.MODE_PRIVATE);
				while ((ch = in.read()) != -1) {
					if (cancelObj.isCancel()) {
						break;
					}
					out.write(ch);
				}
				// The name is returned even when a cancel stopped the copy early, so the file may
				// hold a partial response.
				return fname;
			} finally {
				in.close();
				if (out != null) {
					out.flush();
					out.close();
				}
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns the response body stream only for status 200 when no cancel is seen before or after
	 * execute. Otherwise it returns null. The caller closes the stream and then shuts down
	 * httpClient.
	 */
	public InputStream sendHttpPostBase(final String url) {
		try {
			InputStream in = null;
			if (!cancelObj.isCancel()) {

				DebugUtils.DebugLog("NetworkManager", "Complete url = " + url);
				httpClient = new DefaultHttpClient();
				request = new HttpGet(url);
				// saving it to cancel in case of a hang

				final HttpParams httpparams = httpClient.getParams();
				// "http.socket.timeout" is HttpClient's read timeout in ms. No connect timeout is
				// set here.
				httpparams.setParameter("http.socket.timeout", new Integer(timeoutSecs * 1000));
				final HttpResponse resp = httpClient.execute(request);
				if (!cancelObj.isCancel() && (resp.getStatusLine().getStatusCode() == 200)) {
					// status was OK
					in = resp.getEntity().getContent();
				} else {
					httpClient.getConnectionManager().shutdown();
				}
			}
			return in;
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public String sendHttpPostEulaEvent(final String url, final Hashtable<String, String> payload) {
		try {
			// The result always starts with "EulaResponse". Both dates are appended only when both
			// are non-empty, giving "EulaResponse&S&E".
			final StringBuilder msgBuilder = new StringBuilder("EulaResponse");
			final InputStream inStream;
			String out = null;
			HttpResponse resp = null;
			DebugUtils.DebugLog("NetworkManager", "Complete URL:" + url);
			httpClient = new DefaultHttpClient();
			final HttpPost httpPost = new HttpPost(url);
			// saving it to cancel in case of a hang
			request = httpPost;
			String payloadStr = "";
			// Hashtable iteration order is unspecified, so the field order in the payload can
			// vary. The token below is computed over this exact string.
			final Set<String> keys = payload.keySet();
			for (final String key : keys) {
				DebugUtils.DebugLog("NetworkManager", "Key:" + key + " Value:" + payload.get(key));
				payloadStr = CommandParser.appendEulaToCommandString(payloadStr, key + "="
					+ payload.get(key));
			}
			final long startDateLong = configManager.getEulaStartDate();
			String requestDate = "";
			final SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
			final Date eulaStartDate = new Date(startDateLong);
			// This header carries the stored EULA start date, not the time of the request.
			requestDate = df.format(eulaStartDate);
			final String token = EncryptionManager.getVerificationToken(context, configManager,
				payloadStr);
			httpPost.addHeader("machinename", DeviceIdUtils.getDeviceId(context));
			httpPost.addHeader("requestdate", requestDate);
			httpPost.addHeader("appkey",
				configManager.getStringConfig(ConfigManager.Configuration.INTEL_APP_KEY));
			httpPost.addHeader("verificationtoken", token);

			DebugUtils.DebugLog("NetworkManager", "MachineName::" + DeviceIdUtils.getDeviceId(context));
			DebugUtils.DebugLog("NetworkManager", "RequestDate::" + requestDate);
			DebugUtils.DebugLog("NetworkManager", "Payload::" + payloadStr);
			// The body is the UTF-8 bytes of the same payloadStr that the token was computed from.
			final byte b[] = payloadStr.getBytes("UTF-8");
			final ByteArrayEntity byteArrayEntity = new ByteArrayEntity(b);
			httpPost.setEntity(byteArrayEntity);

			final HttpParams httpparams = httpClient.getParams();
			httpparams.setParameter("http.socket.timeout", new Integer(timeoutSecs * 1000));
			resp = httpClient.execute(httpPost);
			final int statusCode = resp.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				DebugUtils.DebugLog("NetworkManager", "HTTP STATUS OK");
				inStream = resp.getEntity().getContent();
				if (inStream == null) {
					return msgBuilder.toString();
				}
				try {
					/* Get a SAXParser from the SAXPArserFactory */
					final SAXParserFactory spf = SAXParserFactory.newInstance();
					// EulaResponseHandler matches on local names, which only a namespace-aware parser reports.
					spf.setNamespaceAware(true);
					final SAXParser sp = spf.newSAXParser();
					/* Get the XMLReader of the SAXParser we created. */
					final XMLReader xr = sp.getXMLReader();
					/* Resolve external entities to nothing. */
					xr.setEntityResolver(new EntityResolver() {
						@Override
						public InputSource resolveEntity(final String publicId, final String systemId) {
							// An empty source keeps the parser from fetching any DTD or external
							// entity.
							return new InputSource(new StringReader(""));
						}
					});
					/* Create a new ContentHandler and apply it to the XML-Reader */
					final EulaResponseHandler eulaResponseHandler = new EulaResponseHandler();
					xr.setContentHandler(eulaResponseHandler);
					/* Parse the xml-data from the response. */
					xr.parse(new InputSource(inStream));
					/*
					 * Parsing has finished.
					 */
					final EulaResponseDataSet dataSet = eulaResponseHandler.getEulaResponseDataSet();
					if (dataSet.getStart_date() != null && dataSet.getStart_date().length() > 0
						&& dataSet.getEnd_date() != null && dataSet.getEnd_date().length() > 0) {
						// in case we receive the start and end dates
						msgBuilder.append("&").append(dataSet.getStart_date()).append("&")
							.append(dataSet.getEnd_date());
					}
				} catch (final ParserConfigurationException pe) {
					// Parser with specified options can't be built
				} catch (final SAXException se) {
					// A parse error yields the bare "EulaResponse". A ParserConfigurationException
					// also falls through to the same value.
					return msgBuilder.toString();
				} finally {
					inStream.close();

					if (httpClient != null) {
						httpClient.getConnectionManager().shutdown();
					}
				}
				out = msgBuilder.toString();
			} else {
				DebugUtils.DebugLog("NetworkManager", "HTTP STATUS CODE:" + statusCode);

				out = msgBuilder.toString();
			}
			return out;
		} catch (final Throwable t) {
			throw sneakyThrow(t);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Posts the branding request (JSON) and unpacks the files of the reply, a zip archive, into the
	 * app's files directory. 404 means no provisioning for this device, 401 and 403 a refused
	 * authentication.
	 */
	public ICBS_ERROR sendHttpPostBaseDynamicBranding(final String url, final Context context,
		final String json) throws IOException {
		urlConnection = (HttpURLConnection)new URL(url).openConnection();
		try {
			urlConnection.setConnectTimeout(timeoutSecs * 1000);
			urlConnection.setReadTimeout(timeoutSecs * 1000);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			final DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
			out.write(json.getBytes("UTF-8"));
			out.close();
			final int status = urlConnection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// A refusal names its reason in the body; else the status tells it.
				try {
					final InputStream err = urlConnection.getErrorStream();
					final String reason = err == null ? "" : StringUtils.byteArrayToString(readFully(err)).trim();
					return ICBS_ERROR.valueOf(reason);
				} catch (final IllegalArgumentException e) {
					// no reason given
				}
				if (status == HttpURLConnection.HTTP_NOT_FOUND) {
					return ICBS_ERROR.ProvisionNotFound;
				}
				if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
					return ICBS_ERROR.AuthenticationFailure;
				}
				return ICBS_ERROR.UnknownError;
			}
			final File filesDir = context.getFilesDir();
			final ZipInputStream zip = new ZipInputStream(urlConnection.getInputStream());
			try {
				final byte[] buffer = new byte[4096];
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null && !cancelObj.isCancel()) {
					// Only plain file names: an entry may not write outside the files directory.
					final String name = new File(entry.getName()).getName();
					if (entry.isDirectory() || name.length() == 0) {
						continue;
					}
					final FileOutputStream file = new FileOutputStream(new File(filesDir, name));
					try {
						int n;
						while ((n = zip.read(buffer)) != -1) {
							file.write(buffer, 0, n);
						}
					} finally {
						file.close();
					}
				}
			} finally {
				zip.close();
			}
			return cancelObj.isCancel() ? ICBS_ERROR.UnknownError : ICBS_ERROR.ERROR_NONE;
		} finally {
			urlConnection.disconnect();
		}
	}

	private static byte[] readFully(final InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * Example for ("B", "upload_field", "Data", "text/xml"): "--B\r\nContent-Disposition:
	 * form-data; name=\"upload_field\"; filename=\"Data\"\r\nContent-Type: text/xml\r\n\r\n".
	 * Values are inserted unescaped, so they must not contain quotes or CR/LF.
	 */
	String buildMultipartHeader(final String boundary, final String name,
		final String fileName, final String contentType) {

		final StringBuffer header = new StringBuffer();
		header.append("--" + boundary + "\r\n");

		header.append("Content-Disposition: form-data; ");
		header.append("name=\"").append(name).append("\"; ");
		header.append("filename=\"").append(fileName).append("\"\r\n");
		header.append("Content-Type: " + contentType + "\r\n");
		header.append("\r\n");

		return header.toString();

	}

	/**
	 * Meant to be called from another thread. It aborts the last stored request and disconnects
	 * the last stored connection; failures are only logged. It does not touch cancelObj.
	 */
	public void cancel() {
		try {
			if (request != null) {
				request.abort();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		} catch (final Exception e) {
			DebugUtils.ErrorLog("NetworkManager", "", e);
		}
	}

	/**
	 * Gets the state of the active network, or DISCONNECTED when there is none.
	 */
	public static State getNetworkState(final Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager)context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		final State state;
		// No active network counts as DISCONNECTED. The state is logged only when a network
		// exists.
		if (networkInfo == null) {
			state = State.DISCONNECTED;
		} else {
			state = networkInfo.getState();
		}

		if (networkInfo != null) {
			DebugUtils.DebugLog("NetworkManager", "Network State - " + state);
		}
		return state;
	}

	/**
	 * Turns wifi off and waits briefly.
	 * 
	 * @param context
	 */
	public static void disableWifi(final Context context) {
		final WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			DebugUtils.DebugLog("NetworkManager", "Disabling wifi");
			wifiManager.setWifiEnabled(false);
			try {
				// Blocks the caller for 3000 ms to give the radio time to switch off. An interrupt
				// ends the wait early and is only printed.
				Thread.sleep(3000);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns whether wifi was already on before this call, not whether a connection was made.
	 * Wifi is turned on as a side effect even when false is returned. This blocks for 5000 ms,
	 * plus up to about 20000 ms more when a known network is in range.
	 */
	public static boolean enableWifi(final Context context) {
		final WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		boolean wifiStateEnabled = true;
		if (wifiManager != null) {
			if (!wifiManager.isWifiEnabled()) {
				wifiStateEnabled = false;
			}
			if (!isPreconfiguredNetworkAvailable(context, wifiManager)) {
				return wifiStateEnabled;
			}
			// The first check happens only after one 5000 ms sleep. The loop ends on connection or
			// once 20000 ms have passed since startTime.
			final long startTime = System.currentTimeMillis();
			do {
				try {
					Thread.sleep(5000);
				} catch (final InterruptedException e1) {
					e1.printStackTrace();
				}
			} while (!(isConnected(context))
				&& (System.currentTimeMillis() - startTime < connectionWaitMillis));
		}
		return wifiStateEnabled;
	}

	/**
	 * Turn on wifi and check if any of existing network's configuration available in current range
	 * of networks.
	 */
	private static boolean isPreconfiguredNetworkAvailable(final Context context,
		final WifiManager wifiManager) {
		// Wifi is left on whatever this method returns.
		wifiManager.setWifiEnabled(true); // start scan.
		try {
			Thread.sleep(5000);
		} catch (final InterruptedException e1) {
			e1.printStackTrace();
		}
		// <SSID> networks already configured on the phone
		final List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		// Different networks available in scan range.
		final List<ScanResult> results = wifiManager.getScanResults();
		// Either list can be null, for example while wifi is still starting. That counts as no
		// match.
		if ((configs == null) || (results == null)) {
			return false;
		}

		// Check if any of the scanned results is already configured.
		String scannedSSID;
		// Configured SSIDs are stored in quotes and scan SSIDs are not, so a scanned "Home" is
		// compared as "\"Home\"". A configured SSID stored without quotes never matches.
		for (final ScanResult result : results) {
			Log.d("NetworkManager", "scanResult = " + result.SSID);
			// put double quotes to process the markers correctly
			scannedSSID = "\"" + result.SSID + "\"";
			for (final WifiConfiguration c : configs) {
				if (scannedSSID.equals(c.SSID)) { // check for <SSID>
					DebugUtils.DebugLog("NetworkManager", "SSID with preConfig found !!! Scanned = "
						+ scannedSSID);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Check if the phone is connected to the network.
	 */
	public static boolean isConnected(final Context context) {
		if (context == null) {
			DebugUtils.DebugLog("NetworkManager", "Context is null");
		}
		final ConnectivityManager connectivityManager = (ConnectivityManager)context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		final NetworkInfo.State state;
		if (networkInfo == null) {
			state = NetworkInfo.State.DISCONNECTED;
		} else {
			state = networkInfo.getState();
		}
		if (networkInfo != null) {
			DebugUtils.DebugLog("NetworkManager", "Network state = " + networkInfo.getState());
		}
		DebugUtils.DebugLog("NetworkManager",
			"isConnected, return value = " + (state != null && state == NetworkInfo.State.CONNECTED));
		// Only CONNECTED counts; CONNECTING and the other states give false.
		return state != null && state == NetworkInfo.State.CONNECTED ? true : false;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast is erased, so checked throwables pass through unwrapped. The return type exists
		// so callers can write "throw sneakyThrow(t)"; the method never returns.
		throw (T)thrown;
	}
}
