package com.zenrivio.engine;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the native mcseng scanning library, which can't be had: the calls of MCSEngineBase
 * done in Java on a small signature file of our own.
 *
 * Files in XM_HOME (set by a JPRM_SETENV atom or an XM_HOME environment atom):
 * mcs.cfg holds "UpdateURL=<url>"; mcs.sdb holds "version=<dat>" and then one signature per line,
 * "name|variant|type|kind|pattern", where kind is sha256 (hash of the whole object), hex (byte
 * sequence) or str (ASCII text). Lines starting with '#' are comments.
 *
 * scanUpdate fetches "<url>/version.txt" and, when it names a newer version, "<url>/mcs.sdb". It
 * returns UPDATE_NEW, UPDATE_NONE, UPDATE_CANCELED or UPDATE_FAILED.
 */
final class MCSEngineLibrary {
	static final int UPDATE_NEW = 0;
	static final int UPDATE_NONE = 1;
	static final int UPDATE_CANCELED = 2;
	static final int UPDATE_FAILED = -1;

	private static final String ENGINE_VERSION = "5400.1158";

	private static final class Signature {
		String name;
		String variant;
		int type;
		String kind;
		byte[] pattern;
		String hash;
	}

	private static final class Library {
		String home;
		final Map<String, String> config = new HashMap<String, String>();
		String version;
		List<Signature> signatures = new ArrayList<Signature>();
	}

	private static final Map<Long, Library> libraries = new HashMap<Long, Library>();
	private static long nextHandle = 1;

	private MCSEngineLibrary() {
	}

	private static synchronized Library get(long hLib) {
		return libraries.get(hLib);
	}

	static synchronized long openLibrary(ConfigAtom[] config, ConfigEnvAtom[] env) {
		Library lib = new Library();
		if (env != null) {
			for (ConfigEnvAtom atom : env) {
				if (atom != null && MCSEngineBase.ENV_XM_HOME.equals(atom.getName())) {
					lib.home = atom.getValue();
				}
			}
		}
		if (config != null) {
			for (ConfigAtom atom : config) {
				if (atom != null && atom.getName() == MCSEngineBase.JPRM_SETENV
						&& atom.getValue() instanceof ConfigEnvAtom) {
					ConfigEnvAtom setenv = (ConfigEnvAtom) atom.getValue();
					if (MCSEngineBase.ENV_XM_HOME.equals(setenv.getName())) {
						lib.home = setenv.getValue();
					}
				}
			}
		}
		if (lib.home == null || !load(lib)) {
			return 0;
		}
		long handle = nextHandle++;
		libraries.put(handle, lib);
		return handle;
	}

	static long openScan(long hLib, ConfigAtom[] config) {
		return get(hLib) == null ? 0 : hLib;
	}

	static synchronized void closeLibrary(long hLib) {
		libraries.remove(hLib);
	}

	static void closeScan(long hScan) {
	}

	static String configGet(long hLib, String key) {
		Library lib = get(hLib);
		return lib == null ? null : lib.config.get(key);
	}

	static void configSet(long hLib, String key, String value) {
		Library lib = get(hLib);
		if (lib != null) {
			lib.config.put(key, value);
		}
	}

	static MCSVersion getVersion(long hLib) {
		Library lib = get(hLib);
		return lib == null ? null : new MCSVersion(ENGINE_VERSION, lib.version);
	}

	static void enumDB(long hLib, MCSEngineBase.DbEnumCB cb) {
		Library lib = get(hLib);
		if (lib != null && cb != null) {
			for (Signature sig : lib.signatures) {
				cb.reportSignature(new VirusInfo(sig.name, sig.variant, sig.type));
			}
		}
	}

	static Infection[] scanFile(long hLib, String name, ConfigAtom[] config, MCSEngineBase.ScanCB cb) {
		Library lib = get(hLib);
		if (lib == null || name == null) {
			return null;
		}
		List<Infection> found = new ArrayList<Infection>();
		try {
			if (!report(lib, name, new FileInputStream(name), cb, found) && archives(config) && isZipFile(name)) {
				ZipFile zip = new ZipFile(name);
				try {
					Enumeration<? extends ZipEntry> entries = zip.entries();
					while (entries.hasMoreElements()) {
						ZipEntry entry = entries.nextElement();
						if (!entry.isDirectory() && !scanEntry(lib, entry.getName(), zip.getInputStream(entry), cb, found, 1)) {
							break;
						}
					}
				} finally {
					zip.close();
				}
			}
		} catch (IOException e) {
			return found.isEmpty() ? null : found.toArray(new Infection[found.size()]);
		}
		return found.toArray(new Infection[found.size()]);
	}

	static Infection[] scanData(long hLib, byte[] block, ConfigAtom[] config, MCSEngineBase.ScanCB cb) {
		Library lib = get(hLib);
		if (lib == null || block == null) {
			return null;
		}
		List<Infection> found = new ArrayList<Infection>();
		try {
			scanBytes(lib, null, block, archives(config), cb, found, 0);
		} catch (IOException e) {
			// A broken archive is scanned as plain bytes only.
		}
		return found.toArray(new Infection[found.size()]);
	}

	static int scanUpdate(long hLib, ConfigAtom[] config, MCSEngineBase.UpdateCB cb) {
		Library lib = get(hLib);
		String url = lib == null ? null : lib.config.get("UpdateURL");
		if (url == null) {
			return UPDATE_FAILED;
		}
		try {
			String latest = new String(fetch(url + "/version.txt", null), StandardCharsets.UTF_8).trim();
			if (cb != null && cb.reportCancel() != 0) {
				return UPDATE_CANCELED;
			}
			if (lib.version != null && compareVersions(latest, lib.version) <= 0) {
				return UPDATE_NONE;
			}
			byte[] sdb = fetch(url + "/mcs.sdb", cb);
			if (sdb == null) {
				return UPDATE_CANCELED;
			}
			File target = new File(lib.home, "mcs.sdb");
			File temp = new File(lib.home, "mcs.sdb.tmp");
			OutputStream out = new FileOutputStream(temp);
			try {
				out.write(sdb);
			} finally {
				out.close();
			}
			Library check = new Library();
			check.home = lib.home;
			if (!parseSignatures(check, sdb) || check.version == null || !temp.renameTo(target)) {
				temp.delete();
				return UPDATE_FAILED;
			}
			synchronized (MCSEngineLibrary.class) {
				lib.version = check.version;
				lib.signatures = check.signatures;
			}
			return UPDATE_NEW;
		} catch (IOException e) {
			return UPDATE_FAILED;
		}
	}

	private static boolean load(Library lib) {
		File cfg = new File(lib.home, "mcs.cfg");
		if (cfg.exists()) {
			try {
				for (String line : new String(readAll(new FileInputStream(cfg)), StandardCharsets.UTF_8).split("\n")) {
					int eq = line.indexOf('=');
					if (eq > 0 && !line.trim().startsWith("#")) {
						lib.config.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
			} catch (IOException e) {
				return false;
			}
		}
		try {
			return parseSignatures(lib, readAll(new FileInputStream(new File(lib.home, "mcs.sdb"))));
		} catch (IOException e) {
			return false;
		}
	}

	private static boolean parseSignatures(Library lib, byte[] content) {
		List<Signature> list = new ArrayList<Signature>();
		for (String raw : new String(content, StandardCharsets.UTF_8).split("\n")) {
			String line = raw.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("version=")) {
				lib.version = line.substring("version=".length()).trim();
				continue;
			}
			String[] f = line.split("\\|", 5);
			if (f.length != 5) {
				return false;
			}
			Signature sig = new Signature();
			sig.name = f[0];
			sig.variant = f[1].length() == 0 ? null : f[1];
			try {
				sig.type = Integer.parseInt(f[2]);
			} catch (NumberFormatException e) {
				return false;
			}
			sig.kind = f[3];
			if ("sha256".equals(sig.kind)) {
				sig.hash = f[4].toLowerCase();
			} else if ("hex".equals(sig.kind)) {
				sig.pattern = hexToBytes(f[4]);
			} else if ("str".equals(sig.kind)) {
				sig.pattern = f[4].getBytes(StandardCharsets.US_ASCII);
			} else {
				return false;
			}
			if (sig.hash == null && (sig.pattern == null || sig.pattern.length == 0)) {
				return false;
			}
			list.add(sig);
		}
		lib.signatures = list;
		return true;
	}

	/**
	 * Matches one object, read as a stream, and reports what it carries. The engine only reports:
	 * every infection carries action 0 (nothing done to the object).
	 */
	private static boolean report(Library lib, String path, InputStream in, MCSEngineBase.ScanCB cb,
			List<Infection> found) throws IOException {
		Signature sig;
		try {
			sig = match(lib, in);
		} finally {
			in.close();
		}
		if (sig == null) {
			return false;
		}
		Infection inf = new Infection(path, sig.name, sig.variant, 0, sig.type);
		found.add(inf);
		if (cb != null) {
			cb.reportDetected(inf);
		}
		return true;
	}

	/**
	 * One archive entry; an entry that is an archive itself is opened in turn. Returns false when
	 * the scan was canceled.
	 */
	private static boolean scanEntry(Library lib, String name, InputStream in, MCSEngineBase.ScanCB cb,
			List<Infection> found, int depth) throws IOException {
		if (cb != null && cb.reportScanning(name) != 0) {
			return false;
		}
		BufferedInputStream bin = new BufferedInputStream(in, 65536);
		bin.mark(4);
		byte[] head = new byte[4];
		int n = bin.read(head);
		bin.reset();
		if (n == 4 && isZip(head) && depth < MCSEngineBase.MAX_DEC_NESTING) {
			scanBytes(lib, name, readAll(bin, false), true, cb, found, depth);
		} else {
			report(lib, name, new UnclosedInputStream(bin), cb, found);
		}
		return true;
	}

	private static void scanBytes(Library lib, String path, byte[] data, boolean archives,
			MCSEngineBase.ScanCB cb, List<Infection> found, int depth) throws IOException {
		if (report(lib, path, new ByteArrayInputStream(data), cb, found) || !archives
				|| depth >= MCSEngineBase.MAX_DEC_NESTING || !isZip(data)) {
			return;
		}
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
		try {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (!entry.isDirectory() && !scanEntry(lib, entry.getName(), zip, cb, found, depth + 1)) {
					break;
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * Reads the stream in chunks, keeping the last bytes of each so that a pattern that spans two
	 * chunks is found; the hash signatures are compared once the whole stream is read.
	 */
	private static Signature match(Library lib, InputStream in) throws IOException {
		List<Signature> signatures;
		synchronized (MCSEngineLibrary.class) {
			signatures = lib.signatures;
		}
		int keep = 0;
		boolean hashes = false;
		for (Signature sig : signatures) {
			if (sig.pattern != null) {
				keep = Math.max(keep, sig.pattern.length - 1);
			} else {
				hashes = true;
			}
		}
		MessageDigest digest = null;
		if (hashes) {
			try {
				digest = MessageDigest.getInstance("SHA-256");
			} catch (Exception e) {
				hashes = false;
			}
		}
		byte[] buf = new byte[keep + 65536];
		int have = 0;
		int n;
		while ((n = in.read(buf, have, buf.length - have)) > 0) {
			if (digest != null) {
				digest.update(buf, have, n);
			}
			have += n;
			for (Signature sig : signatures) {
				if (sig.pattern != null && indexOf(buf, have, sig.pattern) >= 0) {
					return sig;
				}
			}
			int tail = Math.min(keep, have);
			System.arraycopy(buf, have - tail, buf, 0, tail);
			have = tail;
		}
		if (digest != null) {
			String hash = hex(digest.digest());
			for (Signature sig : signatures) {
				if (hash.equals(sig.hash)) {
					return sig;
				}
			}
		}
		return null;
	}

	/** An entry's stream, which its archive closes. */
	private static final class UnclosedInputStream extends java.io.FilterInputStream {
		UnclosedInputStream(InputStream in) {
			super(in);
		}

		@Override
		public void close() {
		}
	}

	private static boolean isZipFile(String path) {
		byte[] head = new byte[4];
		try {
			InputStream in = new FileInputStream(path);
			try {
				return in.read(head) == 4 && isZip(head);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	private static boolean archives(ConfigAtom[] config) {
		if (config != null) {
			for (ConfigAtom atom : config) {
				if (atom != null && atom.getName() == MCSEngineBase.SCAN_VDMASK && atom.getValue() instanceof Integer) {
					return (((Integer) atom.getValue()) & MCSEngineBase.MCS_VDMF_ARCHIVE) != 0;
				}
			}
		}
		return false;
	}

	private static byte[] fetch(String address, MCSEngineBase.UpdateCB cb) throws IOException {
		URL url = new URL(address);
		if ("file".equals(url.getProtocol())) {
			return readAll(url.openStream());
		}
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				if (cb != null) {
					if (cb.reportCancel() != 0) {
						return null;
					}
					cb.reportStatus(out.size(), total > 0 ? total : out.size());
				}
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long va = i < pa.length ? parse(pa[i]) : 0;
			long vb = i < pb.length ? parse(pb[i]) : 0;
			if (va != vb) {
				return va < vb ? -1 : 1;
			}
		}
		return 0;
	}

	private static long parse(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean isZip(byte[] data) {
		return data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4;
	}

	private static int indexOf(byte[] data, int length, byte[] pattern) {
		outer:
		for (int i = 0; i + pattern.length <= length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static byte[] hexToBytes(String hex) {
		hex = hex.trim();
		if (hex.length() % 2 != 0) {
			return null;
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			try {
				out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return out;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return readAll(in, true);
	}

	private static byte[] readAll(InputStream in, boolean close) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			if (close) {
				in.close();
			}
		}
	}
}
