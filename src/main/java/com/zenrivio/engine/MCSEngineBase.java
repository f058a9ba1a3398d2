/*
 * Wraps a scanning library behind two handles. The constructor opens a library handle and then a
 * scan handle from it, and the synchronized instance methods pass these to private static
 * forwarders that call MCSEngineLibrary. close releases both handles and zeroes them, and finalize
 * releases whatever they hold at collection time. scanUpdate filters its config before forwarding.
 * The nested interfaces are the callbacks handed through to the library during enumeration, scans
 * and updates.
 */
package com.zenrivio.engine;

/**
 * MCS engine implementation.
 */
public class MCSEngineBase {
	public static final String ENV_XM_HOME = "XM_HOME";
	public static final String ENV_XM_NET_SENDTIMEO = "XM_NET_SENDTIMEO";
	public static final String ENV_XM_NET_RECVTIMEO = "XM_NET_RECVTIMEO";
	public static final String ENV_XM_NET_CONNTIMEO = "XM_NET_CONNTIMEO";
	public static final String ENV_XM_NET_CONN = "XM_NET_CONN";
	public static final String ENV_XM_NET_FORCECONN = "XM_NET_FORCECONN";
	public static final String ENV_XM_NET_RELMODE = "XM_NET_RELMODE";
	public static final String ENV_MCS_PGM_PAGES = "MCS_PGM_PAGES";
	public static final String ENV_MCS_PGM_PAGESIZE = "MCS_PGM_PAGESIZE";
	public static final String ENV_MCS_PGM_SWAPPAGES = "MCS_PGM_SWAPPAGES";
	public static final String ENV_MCS_PGM_SWAPDIR = "MCS_PGM_SWAPDIR";
	public static final String ENV_MCS_MODEL = "MCSMODEL";
	public static final String ENV_MCS_MAKER = "MCSMAKER";
	public static final String ENV_MCS_SOFTVER = "MCSSOFTVER";
	public static final String ENV_MCS_PHONENBR = "MCSPHONENBR";
	public static final String ENV_MCS_SERIALNBR = "MCSSERIALNBR";
	public static final String ENV_MCS_SUBMODEL = "MCSSUBMODEL";

	protected static final String ENV_PLATFORM_TYPE = "PLATFORM_TYPE";

	public static final int MAX_DEC_NESTING = 11;
	public static final int JPRM_SETENV = 1001;

	public static final int MCS_SA_SCANONLY = 1;
	public static final int MCS_SA_SCANREPAIR = 2;

	public static final int MCS_DTYPE_UNKNOWN = 0;
	public static final int MCS_DTYPE_HTML = 1;
	public static final int MCS_DTYPE_URL = 2;
	public static final int MCS_DTYPE_EMAIL = 3;
	public static final int MCS_DTYPE_PHONE = 4;
	public static final int MCS_DTYPE_JAVA = 5;
	public static final int MCS_DTYPE_JAVAS = 6;
	public static final int MCS_DTYPE_TEXT = 7;
	public static final int MCS_DTYPE_ELF_TEXT = 8;
	public static final int MCS_DTYPE_PE_TEXT = 9;
	public static final int MCS_DTYPE_E32_TEXT = 10;
	public static final int MCS_DTYPE_VBA = 11;
	public static final int MCS_DTYPE_WM6MAC = 12;
	public static final int MCS_DTYPE_PPT = 13;
	public static final int MCS_DTYPE_DOC = 14;
	public static final int MCS_DTYPE_VBAMAC = 15;
	public static final int MCS_DTYPE_VBASRP = 16;

	public static final int MCS_VTYPE_MALWARE = 1;
	public static final int MCS_VTYPE_SPAM = 2;
	public static final int MCS_VTYPE_PUP = 3;
	public static final int MCS_VTYPE_PHISHING = 4;
	public static final int MCS_VTYPE_VIRUS = 5;
	public static final int MCS_VTYPE_TROJAN = 6;
	public static final int MCS_VTYPE_EXPLOIT = 7;
	public static final int MCS_VTYPE_SUSPICIOUS = 8;

	/**
	 * Each flag is a distinct bit (1, 2, 4, 8), so several can be combined with | into one mask
	 * and tested with &.
	 */
	public static final int MCS_VDMF_ARCHIVE = 0x0001;
	public static final int MCS_VDMF_COMPRESSED = 0x0002;
	public static final int MCS_VDMF_MAYBE_COMPRESSED = 0x0004;
	public static final int MCS_VDMF_EXE = 0x0008;

	public static final int SCAN_VDMASK = 10;

	public static final int MCS_ENG_MAXREGS = 16;

	public static final int DATA_TYPE = 4;

	/**
	 * Compared with ConfigAtom.getName() in scanUpdate to spot the update URL atom; UPDATEFILE
	 * below plays the same role for an update file.
	 */
	public static final int UPDATEURL = 2001;

	public static final int UPDATEFILE = 9;
	public static final int SCAN_ACTION = 3;

	// The native mcseng library can't be had; its calls are done by the Java stand-in
	// MCSEngineLibrary.

	private static void mcsCloseLibrary(long hLib) { MCSEngineLibrary.closeLibrary(hLib); }
	private static void mcsCloseScan(long hScan) { MCSEngineLibrary.closeScan(hScan); }
	private static String mcsConfigGet(long hLib, String dbKey) { return MCSEngineLibrary.configGet(hLib, dbKey); }
	private static void mcsConfigSet(long hLib, String dbKey, String dbValue) { MCSEngineLibrary.configSet(hLib, dbKey, dbValue); }
	/**
	 * hScan is accepted but not passed on, as in the getVersion, scan and update forwarders below;
	 * only closeScan receives the scan handle.
	 */
	private static void mcsEnumDB(long hLib, long hScan, DbEnumCB pEnumCB) { MCSEngineLibrary.enumDB(hLib, pEnumCB); }
	private static MCSVersion mcsGetVersion(long hLib, long hScan) { return MCSEngineLibrary.getVersion(hLib); }
	private static long mcsOpenLibrary(ConfigAtom[] pConfig, ConfigEnvAtom[] pEnv) { return MCSEngineLibrary.openLibrary(pConfig, pEnv); }
	private static long mcsOpenScan(long hLib, ConfigAtom[] pConfig) { return MCSEngineLibrary.openScan(hLib, pConfig); }
	private static Infection[] mcsScanData(long hLib, long hScan, byte[] block, ConfigAtom[] pConfig, ScanCB pEventCB) { return MCSEngineLibrary.scanData(hLib, block, pConfig, pEventCB); }
	private static Infection[] mcsScanFile(long hLib, long hScan, String name, ConfigAtom[] pConfig, ScanCB pEventCB) { return MCSEngineLibrary.scanFile(hLib, name, pConfig, pEventCB); }
	private static int mcsScanUpdate(long hLib, long hScan, ConfigAtom[] pConfig, UpdateCB pEventCB) { return MCSEngineLibrary.scanUpdate(hLib, pConfig, pEventCB); }
	
	/**
	 * These four SWI helpers always throw UnsupportedOperationException, so every register or VM
	 * access through SwiCtx fails at runtime.
	 */
	static Number mcsSwiRegisterGet(long hLib, long hScan, long hSWI, int idx) { throw new UnsupportedOperationException(); }
	static void mcsSwiRegisterSet(long hLib, long hScan, long hSWI, int idx, Number value) { throw new UnsupportedOperationException(); }
	static byte[] mcsSwiVmRead(long hLib, long hScan, long hSWI, int addr, int size) { throw new UnsupportedOperationException(); }
	static void mcsSwiVmWrite(long hLib, long hScan, long hSWI, int addr, byte[] pData, int index, int size) { throw new UnsupportedOperationException(); }

	/**
	 * Set by the constructor and reset to 0 by close; instance methods read them under the object
	 * lock, except finalize.
	 */
	private long hLib;
	private long hScan;

	protected MCSEngineBase(ConfigAtom[] pConfig, ConfigEnvAtom[] pEnv)
	{
		hLib = mcsOpenLibrary(pConfig, pEnv);
		// Opened after the library because the scan open takes hLib; both receive the same config
		// array.
		hScan = mcsOpenScan(hLib, pConfig);
	}

	/**
	 * Converts a float register index to a marker value.
	 * 
	 * @param i The register index.
	 * 
	 * @return The resultant mark value.
	 */
	public static int floatReg(int i)
	{
		// Adds 0x1000 as a marker, e.g. index 3 becomes 0x1003; longReg adds 0x800, so long
		// indexes stay distinct from float ones only while below 0x800.
		return (i + 0x1000);
	}

	/**
	 * Get the error component from a MCS erro.
	 * 
	 * @param error The encoded error code.
	 * 
	 * @return The error code value.
	 */
	public static int getErrorCode(int error)
	{
		// Keeps the low 24 bits; for 0x0200001F the code is 0x1F (31), while getErrorModule reads
		// the top byte, 2.
		return (error & 0xFFFFFF);
	}

	/**
	 * Get the module component from a MCS erro.
	 * 
	 * @param error The encoded error code.
	 * 
	 * @return The module code value.
	 */
	public static int getErrorModule(int error)
	{
		// Masking after the shift undoes sign extension, so a top byte of 0xFF yields 255 rather
		// than -1.
		return ((error >> 24) & 0xFF);
	}

	/**
	 * Converts a long register index to a marker value. The encoded index can
	 * be used with the SWI context register get/set.
	 * 
	 * @param i The register index.
	 * 
	 * @return The resultant mark value.
	 */
	public static int longReg(int i)
	{
		return (i + 0x800);
	}

	public synchronized void close()
	{
		// Closes the scan before the library it was opened from; after the zeroing below, later
		// calls, and finalize, pass 0 handles.
		mcsCloseScan(hScan);

		hScan = 0;

		mcsCloseLibrary(hLib);

		hLib = 0;
	}

	public synchronized String configGet(String key)
	{
		// Config reads and writes use only the library handle, not the scan handle.
		return (mcsConfigGet(hLib, key));
	}

	public synchronized void configSet(String key, String value)
	{
		mcsConfigSet(hLib, key, value);
	}

	public synchronized void enumDB(DbEnumCB pEnumCB)
	{
		mcsEnumDB(hLib, hScan, pEnumCB);
	}

	protected void finalize() throws Throwable
	{
		try
		{
			// Runs the same close order as close(); if close already ran, both handles are 0 here.
			mcsCloseScan(hScan);
			mcsCloseLibrary(hLib);
		}
		finally
		{
			super.finalize();
		}
	}

	public synchronized MCSVersion getVersion()
	{
		return (mcsGetVersion(hLib, hScan));
	}

	public synchronized Infection[] scanData(byte[] block, ConfigAtom[] pConfig, ScanCB pEventCB)
	{
		return (mcsScanData(hLib, hScan, block, pConfig, pEventCB));
	}

	public synchronized Infection[] scanFile(String name, ConfigAtom[] pConfig, ScanCB pEventCB)
	{
		return (mcsScanFile(hLib, hScan, name, pConfig, pEventCB));
	}

	public synchronized int scanUpdate(ConfigAtom[] pConfig, UpdateCB pEventCB) throws EngineException
	{
		//
		// Filter update URL
		//

		String url = null;
		String filename = null;

		if (pConfig != null)
		{
			for (int i = 0; i < pConfig.length; i++)
			{
				ConfigAtom atom = pConfig[i];

				if (atom != null)
				{
					// Null entries are skipped; an update URL atom is copied into the library
					// setting UpdateURL and then nulled in the caller's own array, so the
					// library's update call never sees it.
					if (atom.getName() == UPDATEURL)
					{
						// The value is cast to String, so a non-String value throws
						// ClassCastException rather than the EngineException below.
						url = (String)atom.getValue();

						if (url == null)
							throw (new EngineException(50331659, "Illegal update URL"));

						mcsConfigSet(hLib, "UpdateURL", url);
						pConfig[i] = null;
					}
					// remember an update file so it can be checked against the URL
					else if (atom.getName() == UPDATEFILE)
					{
						filename = (String)atom.getValue();
					}
				}
			}

			// Checked only after the loop, so when both are given, UpdateURL has already been set
			// and the URL atom already nulled before this throws.
			if (url != null && filename != null)
				throw (new EngineException(50331659, "Both update URL and file are specified"));
		}

		return (mcsScanUpdate(hLib, hScan, pConfig, pEventCB));
	}

	/**
	 * Given to enumDB, which hands it on to MCSEngineLibrary.enumDB unchanged.
	 */
	public static interface DbEnumCB
	{
		public abstract int reportSignature(VirusInfo info);
	}

	/**
	 * Passed unchanged by scanData and scanFile to the library; reportSWI hands over a SwiCtx,
	 * whose methods all throw.
	 */
	public static interface ScanCB
	{
		public abstract void reportCleanData(byte[] block);
		public abstract int reportDetected(Infection info);
		public abstract int reportScanning(String name);
		public abstract int reportSWI(SwiCtx swi, int event);
	}

	public static class SwiCtx
	{
		private long hLib;
		private long hScan;

		private long hSWI;

		/**
		 * Package-private, so only code in this package can build one from the three handles.
		 */
		SwiCtx(long hLib, long hScan, long hSWI)
		{
			this.hLib = hLib;
			this.hScan = hScan;
			this.hSWI = hSWI;
		}

		public Number registerGet(int idx)
		{
			return (mcsSwiRegisterGet(hLib, hScan, hSWI, idx));
		}

		public void registerSet(int idx, Number value)
		{
			mcsSwiRegisterSet(hLib, hScan, hSWI, idx, value);
		}

		public byte[] vmRead(int addr, int size)
		{
			return (mcsSwiVmRead(hLib, hScan, hSWI, addr, size));
		}

		public void vmWrite(int addr, byte[] pData, int index, int size)
		{
			mcsSwiVmWrite(hLib, hScan, hSWI, addr, pData, index, size);
		}
	}

	/**
	 * Given to scanUpdate and forwarded unchanged to MCSEngineLibrary.scanUpdate after the config
	 * filtering.
	 */
	public static interface UpdateCB
	{
		public abstract int reportCancel();
		public abstract int reportStatus(int completed, int total);
	}
}
