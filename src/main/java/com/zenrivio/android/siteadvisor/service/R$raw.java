package com.zenrivio.android.siteadvisor.service;

/**
 * Raw resources use type byte 0x05 and are stored as files, byte for byte.
 * Resources.openRawResource(id) returns an InputStream that the caller must close. Entries run
 * from 0x00 to 0x1b, which is 28 files. Every field here follows the same 0x7f package and
 * entry-index layout as R$layout.
 */
public final class R$raw {
    public static final int aa_categorylist=0x7f050000;
    public static final int aa_permissionlist=0x7f050001;
    public static final int aa_settings_general_help=0x7f050002;
    public static final int alarm=0x7f050003;
    public static final int attributes_example=0x7f050004;
    public static final int attributes_mms=0x7f050005;
    public static final int build_config=0x7f050006;
    public static final int csf_default_settings=0x7f050007;
    public static final int csf_settings_help=0x7f050008;
    public static final int mdmconfig=0x7f050009;
    public static final int mdmconfigbak=0x7f05000a;
    public static final int mdmkeystore=0x7f05000b;
    public static final int sa_settings_general_help=0x7f05000c;
    public static final int uninstalllistener=0x7f05000d;
    public static final int vkblacklist=0x7f05000e;
    public static final int vsm_appcfg=0x7f05000f;
    public static final int vsm_auto_scan_settings_help=0x7f050010;
    public static final int vsm_customization=0x7f050011;
    public static final int vsm_ext_ro_cfg=0x7f050012;
    public static final int vsm_manual_scan_detail_help=0x7f050013;
    public static final int vsm_manual_scan_help=0x7f050014;
    public static final int vsm_mcscfg=0x7f050015;
    public static final int vsm_mcssdb=0x7f050016;
    public static final int vsm_mcsxlm=0x7f050017;
    public static final int vsm_oas_settings_help=0x7f050018;
    public static final int vsm_scan_action_help=0x7f050019;
    public static final int vsm_scheduled_scan_settings_help=0x7f05001a;
    public static final int vsm_scheduled_update_settings_help=0x7f05001b;
  }
