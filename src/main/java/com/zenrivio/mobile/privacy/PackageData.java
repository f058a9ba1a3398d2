/*
 * Inspects installed Android packages for the privacy scanner. It reports an app's size, SHA-256
 * hash, icon, label and version, detects whether a package changed since its AppData row was
 * recorded, and classifies the package against signature sets loaded from the assets. An instance
 * loads its own and partner signature sets once, in the constructor. getAppType then compares the
 * package's first signing certificate with those sets, and createAppData uses the resulting type
 * to set the trusted flag. The static helpers log failures through Tracer and return a default
 * value instead of throwing.
 */
package com.zenrivio.mobile.privacy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.sql.Date;
import java.util.List;

public class PackageData {
    
    private AssetManager assets; 
    /**
     * Either set may be null if its assets folder could not be listed or read; getAppType then
     * skips that check.
     */
    private SignatureSet signatures;
    private SignatureSet partnerSignatures;
    public PackageData(Context context) {
        this.assets = context.getAssets();
       
       // Both sets are loaded here because getAppType only reads these fields and never loads them
       // itself.
       this.signatures = loadSignatures("signatures");  
       this.partnerSignatures = loadSignatures("partner_sigs");        
    }


    // Loads every signature file found in the given assets folder
    private SignatureSet loadSignatures(String folder) {
        SignatureSet sigSet = null;
     
        try {
            String [] signaturefiles = assets.list(folder);
            
            if(signaturefiles != null){
            // Names and signatures share indexes, so names[i] is the file that produced
            // signatures[i]. The partner match in getAppType depends on this pairing.
            Signature[] signatures = new Signature[signaturefiles.length];
            
            for ( int i = 0; i < signaturefiles.length; i++) {
                signatures[i] = null;
                String name = signaturefiles[i];               
                InputStream is = assets.open(folder + "/" +name);
                byte [] bytes = new byte[is.available()];
                int readbytes = is.read(bytes);
                
                // A file becomes a Signature only if one read fills the whole buffer; otherwise
                // its slot stays null.
                if(readbytes == bytes.length) {
                    signatures[i] = new Signature(bytes);
                }
                is.close();
            }
                        
            sigSet = new SignatureSet(this);
            sigSet.names = signaturefiles;
            sigSet.signatures = signatures;
            }
            
        } catch (Exception ex) {
            // Any failure, including a single file that fails to open, discards the whole set and
            // returns null.
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }
        
        return sigSet;
    }

    
    /**
     * Sizes the APK at sourceDir through the path-based overload.
     */
    public static long getAppFileSize(PackageInfo info) {
        return getAppFileSize(info.packageName, info.applicationInfo.sourceDir);
    }
    
    /**
     * Returns 0 if the package is not installed or the lookup fails.
     */
    public static long getAppFileSize(PackageManager pm, String appId) {
        long appfilesize = 0L;
        
        try {
            PackageInfo info = pm.getPackageInfo(appId, 0);
            appfilesize = getAppFileSize(info);
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }
        
        return appfilesize;
    }

    public static long getAppFileSize(String appId, String filename) {
        long appfilesize = 0L;
        
        try {
            // File.length returns 0 for a missing file, so a bad path yields 0 rather than an
            // error.
            File file = new File(filename);
            appfilesize = file.length();
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }
        return appfilesize;
    }

    
    /**
     * Streams the APK at sourceDir through SHA-256 in 8 KB chunks and returns the digest as 64
     * lowercase hex characters. Returns null on any failure.
     */
    public static String getAppHash(PackageInfo info) {
        String hash = null;


        byte buf[] = new byte[8192];
        int len = 0;

        MessageDigest md = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(info.applicationInfo.sourceDir);
            long modtime = new File(info.applicationInfo.sourceDir).lastModified();
            md = MessageDigest.getInstance("SHA-256");
            while((len = in.read(buf)) > 0) {
                md.update(buf, 0, len); 
            }
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 makes the hex string three digits long, so substring(1) keeps a
                // zero-padded pair. For example, byte 0x0a becomes 0x10a, then "10a", then "0a".
                sb.append(Integer.toHexString((digest[i] & 0x000000FF) + 0x100).substring(1));
            }
            hash = sb.toString();

        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);

        } finally {
            // Closing in finally releases the file even when hashing throws.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Tracer.d("PackageData", "*** AA Exception ***",e);
                }
            }
        }
        return hash;   //calculated HASH 
    }
    
    /**
     * Returns null if the package cannot be found or hashing fails.
     */
    public static String getAppHash(PackageManager pm, String appId) {
        String hash = null;
        
        try {
            PackageInfo info = pm.getPackageInfo(appId, 0);
            hash = getAppHash(info);
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }
        
        return hash;
    }

    /**
     * Hashes the same way as getAppHash(PackageInfo), but takes any file path.
     */
    public static String getAppHash(String appId, String filename) {
        String hash = null;
        
        byte buf[] = new byte[8192];
        int len = 0;
        
        MessageDigest md = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(filename);
            long modtime = new File(filename).lastModified();
            md = MessageDigest.getInstance("SHA-256");
            while((len = in.read(buf)) > 0) {
                md.update(buf, 0, len); 
            }
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                sb.append(Integer.toHexString((digest[i] & 0x000000FF) + 0x100).substring(1));
            }
            hash = sb.toString();
            
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Tracer.d("PackageData", "*** AA Exception ***",e);
                }
            }
        }
        
        return hash;
    }

    
    public static Drawable getAppIcon(PackageManager pm, String appId) {
        Drawable icon = null;
        
        try {
            icon = pm.getApplicationIcon(appId);
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }

        return icon;
    }
    
   
    /**
     * Falls back to the package name when the label is null or loading it fails.
     */
    public static String getAppName(PackageManager pm, PackageInfo info) {
        String name = info.packageName;
        
        try {
            CharSequence csname;
            csname = info.applicationInfo.loadLabel(pm);
            
            if (csname != null) {
                name = csname.toString();
            }
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }
        
        return name;
    }
    
    /**
     * Falls back to appId when the label is null or the lookup fails.
     */
    public static String getAppName(PackageManager pm, String appId) {
        String name = appId;
        
        try {
            ApplicationInfo info = pm.getApplicationInfo(appId, 0);
            CharSequence csname;
            csname = info.loadLabel(pm);
            
            if (csname != null) {
                name = csname.toString();
            }
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }
        
        return name;
    }
    
    /**
     * Returns an empty string if the package lookup throws.
     */
    public static String getAppVersion(PackageManager pm, String appId) {
        String version = "";
        
        try {
            PackageInfo info = pm.getPackageInfo(appId, 0);
            version = info.versionName;
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }
        
        return version;
    }
    
    /**
     * Compares a live package with its stored AppData and updates the row in place. Signature,
     * file modification time and version code are each checked, and each is copied over when it
     * differs. For example, with the same signature but a new versionCode, modified is false after
     * the signature check, becomes true at the version check, and the hash fields are cleared
     * while trusted is kept.
     */
    public static boolean isPackageModified(PackageInfo info, AppData data) {
        boolean modified = true;
        
        // When neither side has a signature the method returns false at once, without checking the
        // file time or the version code.
        if (data.appsig == null && info.signatures == null) {
            modified = false;
        } else {
            if (data.appsig == null || info.signatures == null) {
                modified = true;
            } else if (data.appsig.equals(info.signatures[0]) == false) {
                modified = true;
            } else {
                modified = false;
            }
            
            // A changed signature also clears the trusted flag.
            if (modified) {
                if (info.signatures == null) {
                    data.appsig = null;
                } else {
                    data.appsig = info.signatures[0];
                }
                data.trusted = false;
            }
            
            long filelastmodified = new File(info.applicationInfo.sourceDir).lastModified();
            if (data.lastmodified != filelastmodified) {
                data.lastmodified = filelastmodified;
                modified = true;
            }
            if (data.appvcode != info.versionCode) {
                data.appvcode = info.versionCode;
                modified = true;
            }
            
            // Reset hash if package is modified after install
            if (modified) {
                // A change in any of the three checks clears the stored hash, its creation time
                // and the URL data timestamp.
                data.apphash = null;
                data.hashcreated = 0L;
                data.urldatalastupdated = 0L;
            }
        }
        return modified;
    }

    /**
     * Failures are logged and leave the ImageView unchanged.
     */
    public static void setAppIcon(ImageView icon, PackageManager pm, String appId) {
        try {
            icon.setImageDrawable(pm.getApplicationIcon(appId));
        } catch (Exception ex) {
            Tracer.d("PackageData", "*** AA Exception ***",ex);
        }
    }
    
    /**
     * Fills appname for each entry from its installed label. The loop walks from the end so that
     * removing an entry does not shift entries not yet visited. Null entries and entries whose
     * lookup fails are removed, so the caller's list can shrink.
     */
    public static void setAppName(PackageManager pm, List<AppData> pkgs) {
        if ((pkgs != null) && (pkgs.size() > 0)) {
            AppData data;
            for (int i=pkgs.size(); i >  0; --i) {
                data = pkgs.get(i-1);
                if (data == null) {
                    pkgs.remove(i-1);
                } else {
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(data.appid, 0);
                        CharSequence csname;
                        csname = info.loadLabel(pm);
                        
                        if (csname != null) {
                            data.appname = csname.toString();
                        }
                    } catch (Exception ex) {
                        Tracer.d("PackageData", "*** AA Exception ***",ex);
                        pkgs.remove(i-1);
                    }
                }
            }
        }
    }
    
    public AppData createAppData(PrivacyAppDB db,PackageInfo pkginfo, int apptype) {
        AppData data = new AppData();
        data.appid = pkginfo.packageName;
        data.appvcode = pkginfo.versionCode;
        // Only signatures[0] is kept, the same certificate that isPackageModified and getAppType
        // compare.
        data.appsig = pkginfo.signatures == null ? null : pkginfo.signatures[0];
        data.sensitivetype = 0;
        data.apptypeid = apptype;
        data.trusted = isTrustedPackage(db,pkginfo, apptype);
        data.lastscanned = new Date(System.currentTimeMillis());
        return data;
    }
        
    /**
     * The do/while(false) lets each matched rule break out early. Rules run in the order system,
     * own signature, partner, and the first match wins; for example, an own-signed app that is
     * also listed as a partner gets 1.
     */
    public int getAppType(PackageInfo pkginfo) {
        int apptype = -1;
        do {
            // 1. System package
            if ((pkginfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                apptype = 2;
               break;
            }
            else if (pkginfo.signatures != null) {
                // 2. Signed with one of our own signatures
                if (signatures != null) {
                    int match = 0;
                    Signature [] sigs = signatures.signatures;
                        for (Signature sig : sigs) {
                            if(pkginfo.signatures[0].equals(sig)){
                                match++;
                                break;
                            }
                        } 
                        if(match > 0){
                            apptype = 1;
                            break;
                        }
                }
                
                // 3. Partner package with matching signature
                if (partnerSignatures != null) {
                    String names[] = partnerSignatures.names;
                    Signature sigs[] = partnerSignatures.signatures;
                    // A partner matches only when the asset file name equals the package name and
                    // the certificate at the same index matches. The break leaves only this loop,
                    // but apptype is no longer -1, so step 4 is skipped.
                    for (int i=0, count=names.length; i < count; ++i) {
                        if (pkginfo.packageName.equals(names[i]) &&
                            pkginfo.signatures[0].equals(sigs[i])) {
                            apptype = 3;
                            break;
                        }
                    }   
                }                
            }
            
            // 4. Unknown
            if (apptype == -1) {
                apptype = 4;
            }
        } while (false);
        return apptype;
    }
    
    /**
     * The result depends only on apptype: 1, 2 and 3 are trusted, and anything else, including 4
     * and -1, is not.
     */
    public boolean isTrustedPackage(PrivacyAppDB db, PackageInfo info, int apptype) {
        boolean trusted;
        switch (apptype) {
        case 1:   // falling through
        case 2:   // falling through
        case 3:
            trusted = true;
            break;
        default:
            trusted = false;
            break;
        }
        return trusted;
    }
}
