package com.zenrivio.android.siteadvisor.service;

/**
 * Holds the view ids for this package's layouts as int constants, used with calls such as
 * findViewById and View.getId. Every value follows the Android resource id layout 0xPPTTEEEE: the
 * top byte is the package, the next byte is the resource type, and the low 16 bits are the entry
 * index. Every field here shares the prefix 0x7F0A and differs only in the entry index. All fields
 * are static final ints with literal initializers, so they are compile-time constants. Java copies
 * their values into any class that reads them when that class is compiled. Editing a number here
 * therefore has no effect on classes that were compiled earlier; they keep the old number until
 * they are rebuilt. Because they are constants, these fields can be used as case labels in a
 * switch on a view id. The values are assigned when the resources are built and can shift when ids
 * are added or removed. Do not persist them or compare them with numbers saved by a different
 * build.
 */
public final class R$id
{
    /**
     * Fields are listed in ASCII name order, with upper-case names before lower-case ones, not in
     * numeric order. A name's position in this list says nothing about its value or about where
     * the view sits in a layout. Example: AALayout is 2131362118, which is 0x7F0A0146, entry index
     * 326, yet it is listed first.
     */
    public static final int AALayout = 2131362118;
    public static final int ActivateNow = 2131361941;
    public static final int ActivationButtonNext = 2131361918;
    public static final int ActivationButtonSkip = 2131361919;
    public static final int ActivationButtonVerifyActCode = 2131361913;
    public static final int ActivationButtonVerifyNumber = 2131361922;
    public static final int ActivationCodeHelpText = 2131361911;
    public static final int ActivationCountryListView = 2131361914;
    public static final int ActivationEditActCode = 2131361910;
    public static final int ActivationEditEmail = 2131361916;
    public static final int ActivationEditTextDeviceName = 2131361955;
    public static final int ActivationEditTextNumber1 = 2131361921;
    public static final int ActivationEnterDeviceName = 2131361954;
    public static final int ActivationLabelActCode = 2131361909;
    public static final int ActivationLabelCountry = 2131361984;
    public static final int ActivationLabelEmail = 2131361915;
    public static final int ActivationLabelEnterNumber = 2131362064;
    public static final int ActivationLabelLicenses = 2131361942;
    public static final int ActivationLabelPhone = 2131361920;
    public static final int ActivationLicenseList = 2131361943;
    public static final int ActivationPINScreenLabel = 2131361946;
    public static final int ActivationPINScreenSubLabel = 2131361944;
    public static final int ActivationSubLabelError = 2131361912;
    public static final int ActivationSubLabelErrorEmail = 2131361917;
    public static final int ActivationSubLabelErrorPwd = 2131361931;
    public static final int ActivationSubLabelErrorPwd1 = 2131361947;
    public static final int ActivationSubLabelErrorPwd2 = 2131361950;
    public static final int ActivationViewLayout = 2131361903;
    public static final int ActivationWSSubLabelErrorEmail = 2131361945;
    public static final int AlreadyHasAccount = 2131361936;
    public static final int AutoAccountText = 2131361953;
    public static final int BackupLayout = 2131362114;
    /**
     * Banner (2131361904, entry index 112) and banner further down (2131362233, entry index 441)
     * are separate fields. Java names are case-sensitive, so each refers to a different view and
     * they are not interchangeable.
     */
    public static final int Banner = 2131361904;
    public static final int BannerSuccessRelativeLayout = 2131362027;
    public static final int Button01 = 2131362105;
    public static final int Button02 = 2131362106;
    public static final int Button03 = 2131362107;
    public static final int ButtonAdd = 2131361987;
    public static final int ButtonBack = 2131361934;
    public static final int ButtonCancel = 2131361988;
    public static final int ButtonGoToMainMenu = 2131362028;
    public static final int ButtonGoToTutorial = 2131362037;
    public static final int ButtonNext = 2131361935;
    public static final int ButtonOk = 2131362058;
    public static final int ButtonRegister = 2131361952;
    public static final int ButtonSelect = 2131362227;
    public static final int ButtonSubmit = 2131362136;
    public static final int ButtonWipe = 2131362453;
    public static final int CSFLayout = 2131362119;
    /**
     * CancelButton, ButtonCancel, btn_cancel, cancel_button and welcome_CancelButton are five
     * separate ids with five different values. A lookup only finds the view whose layout declares
     * that exact id.
     */
    public static final int CancelButton = 2131362162;
    public static final int ChangePINButtonCancel = 2131362054;
    public static final int ChangePINButtonSubmit = 2131362053;
    public static final int ChangePINEditTextNewPIN1 = 2131362050;
    public static final int ChangePINEditTextNewPIN2 = 2131362052;
    public static final int ChangePINEditTextOldPIN = 2131362048;
    public static final int ChangePINLabelNewPin1 = 2131362049;
    public static final int ChangePINLabelNewPin2 = 2131362051;
    public static final int ChangePINLabelOldPIN = 2131362047;
    public static final int ChangePINViewLayout = 2131361924;
    public static final int ConfirmPasswordEditText = 2131361949;
    public static final int ConfirmPasswordText = 2131361948;
    public static final int ContactNumber = 2131362224;
    public static final int ContactRowName = 2131362061;
    public static final int ContactRowNum = 2131362062;
    public static final int EditTextBuddyName = 2131361981;
    public static final int EditTextEmail = 2131362134;
    public static final int EditTextPIN = 2131362109;
    public static final int EditTextSubKey = 2131362110;
    public static final int EnterEmailEditText = 2131361928;
    public static final int EnterEmailText = 2131361927;
    public static final int EnterPasswordEditText = 2131361930;
    public static final int EnterPasswordText = 2131361929;
    public static final int FeatureImage = 2131362115;
    public static final int FeatureLayout = 2131362113;
    public static final int FlexErrorLayout = 2131361899;
    public static final int ForgotMFEPassword = 2131361932;
    public static final int ForgotPIN = 2131362146;
    public static final int ForgotWSPIN = 2131361951;
    public static final int IncEditTextPIN = 2131362056;
    public static final int LabelAccountCredentials = 2131361926;
    public static final int LabelClearData = 2131362057;
    public static final int LabelEnterEmail = 2131362135;
    public static final int LabelMainTitle = 2131361937;
    public static final int LabelScreenDescription = 2131361908;
    public static final int LinearLayout01 = 2131361977;
    public static final int LinearLayout02 = 2131361983;
    public static final int ListItems = 2131361939;
    public static final int ListView01 = 2131362108;
    public static final int LocateLayout = 2131362122;
    public static final int LockLayout = 2131362124;
    public static final int McAfeeLink = 2131362033;
    public static final int McAfeeLinkText = 2131362034;
    /**
     * MenuProgressBar and welcome_MenuProgressBar are separate ids, and so are MenuRightIcon and
     * welcome_MenuRightIcon. A view found through one name is not the view found through the
     * other.
     */
    public static final int MenuProgressBar = 2131362161;
    public static final int MenuRightIcon = 2131362164;
    public static final int NoConnectionText = 2131362181;
    public static final int ProgressLayout = 2131362160;
    public static final int RelativeLayout01 = 2131361907;
    public static final int RelativeLayoutForRow = 2131362059;
    public static final int RelativeLayoutInside = 2131362021;
    public static final int RestoreLayout = 2131362120;
    public static final int SALayout = 2131362126;
    public static final int ScreenLabelText = 2131362063;
    public static final int ScreenSubTitle = 2131362020;
    public static final int ScrollView01 = 2131361905;
    public static final int SubText = 2131361940;
    public static final int SubTitle = 2131361938;
    public static final int SubTitleLayout = 2131361976;
    public static final int TCPower = 2131362139;
    public static final int TextView01 = 2131362116;
    public static final int TrackLayout = 2131362123;
    public static final int UploadMediaLayout = 2131362121;
    public static final int UserDetails = 2131362031;
    public static final int UserDetailsLayout = 2131362030;
    public static final int UserDetailsText = 2131362032;
    public static final int UserIdAndPin = 2131362035;
    public static final int UserIdAndPinText = 2131362036;
    public static final int VSMLayout = 2131362117;
    public static final int WelcomeMenuForIncludeWipeId = 2131362296;
    public static final int WipeFooterLayout = 2131362452;
    public static final int WipeLayout = 2131362125;
    /**
     * Short names such as aa, sa, vsm and csf are plain ids like the others. Their values are
     * unrelated to the longer names that start with the same letters, such as sa_state or
     * csf_title.
     */
    public static final int aa = 2131362154;
    public static final int aboutCaption = 2131362202;
    public static final int aboutCaptionText = 2131362205;
    public static final int aboutCopyright = 2131362204;
    public static final int aboutFooter = 2131362203;
    public static final int aboutHeader = 2131362201;
    public static final int aboutSecureSearchLabel = 2131362214;
    public static final int aboutSecureSearchTable = 2131362215;
    public static final int aboutSiteAnnotations = 2131362206;
    public static final int aboutSiteAnnotationsTable = 2131362207;
    public static final int aboutSiteRatingGreenLabel = 2131362210;
    public static final int aboutSiteRatingGreyLabel = 2131362213;
    public static final int aboutSiteRatingHackersafeLabel = 2131362208;
    public static final int aboutSiteRatingHackersafeText = 2131362209;
    public static final int aboutSiteRatingLabel = 2131362216;
    public static final int aboutSiteRatingRedLabel = 2131362212;
    public static final int aboutSiteRatingYellowLabel = 2131362211;
    public static final int action_done = 2131362023;
    public static final int actionbar_divider = 2131361898;
    public static final int actionbar_home = 2131361895;
    public static final int actionbar_menubar = 2131361897;
    /**
     * This is the smallest value in the class: 2131361792 is 0x7F0A0000, which is entry index 0.
     * Every other field here is larger. Worked example: 2131361792 - 2130706432 (0x7F000000) =
     * 655360 (0x0A0000), which leaves an entry index of 0.
     */
    public static final int actionbar_menugroup = 2131361792;
    public static final int actionbar_title = 2131361896;
    public static final int activation_pin_screen_label = 2131361956;
    public static final int activation_pin_screen_sub_label = 2131361957;
    public static final int al_appicon = 2131362003;
    public static final int al_title = 2131362004;
    /**
     * alert_title, title, tv_title, mm_title and the other *_title fields each hold a different
     * value. A layout that uses one of them cannot be queried with another.
     */
    public static final int alert_title = 2131361992;
    public static final int align = 2131362103;
    public static final int appPane = 2131361816;
    public static final int app_icon = 2131361812;
    public static final int app_name = 2131361814;
    public static final int app_type = 2131361813;
    public static final int app_version = 2131361817;
    public static final int appdetailcontainer = 2131361815;
    public static final int application_internet_reputation = 2131361827;
    public static final int application_internet_reputation_icon = 2131361826;
    public static final int application_list_desc = 2131361808;
    public static final int application_permission_access = 2131361829;
    public static final int application_permission_access_icon = 2131361828;
    public static final int application_permission_desc = 2131361832;
    public static final int application_permission_transmit = 2131361831;
    public static final int application_permission_transmit_icon = 2131361830;
    public static final int applications_section = 2131361807;
    public static final int applock_locked_list_fragment = 2131362013;
    public static final int applock_unlocked_list_fragment = 2131362014;
    public static final int apps_list = 2131362022;
    public static final int autobkup_indicator = 2131362043;
    public static final int autobkup_state = 2131362044;
    public static final int autobkup_statePane = 2131362042;
    public static final int autoscan_status = 2131361870;
    public static final int autoscan_status_pane = 2131361869;
    public static final int banner = 2131362233;
    public static final int baseline = 2131361802;
    public static final int bkup_contentid = 2131362041;
    public static final int bkup_indicator = 2131362039;
    public static final int bkup_state = 2131362040;
    public static final int bkup_statePane = 2131362038;
    public static final int bottomBanner = 2131362174;
    public static final int bottomBannerLayer = 2131361966;
    public static final int branding = 2131362234;
    public static final int btn_action = 2131362012;
    public static final int btn_cancel = 2131362170;
    public static final int btn_forgot_pin = 2131362168;
    public static final int btn_keep = 2131361819;
    public static final int btn_remove = 2131361821;
    public static final int btn_select_all = 2131361864;
    public static final int btn_selected_clear_all = 2131362011;
    public static final int btn_submit = 2131362169;
    public static final int buddyDetailsSubTitle = 2131361979;
    public static final int buddyDetailsTitle = 2131361978;
    public static final int button = 2131362132;
    public static final int button1 = 2131361999;
    public static final int button2 = 2131362000;
    public static final int button3 = 2131362001;
    public static final int button_panel = 2131361818;
    public static final int button_submit = 2131361964;
    public static final int buttonsLayout = 2131361933;
    public static final int buyNow = 2131362246;
    public static final int buyNowBottom = 2131362254;
    public static final int buyNowPane = 2131362245;
    public static final int buyNowPaneBottom = 2131362253;
    public static final int cancel_button = 2131361884;
    public static final int categoryPane = 2131361804;
    public static final int category_group_icon = 2131361805;
    public static final int category_label = 2131361806;
    public static final int category_list = 2131361890;
    public static final int checkbox = 2131361845;
    public static final int checkbox_border = 2131361844;
    public static final int close = 2131362026;
    public static final int coBrandingFragment = 2131362235;
    public static final int confirm_password_edit_text = 2131361962;
    public static final int confirm_password_text = 2131361961;
    public static final int container = 2131362184;
    public static final int content = 2131362137;
    public static final int contentContainer = 2131362182;
    public static final int contentLayer = 2131361969;
    public static final int content_panel = 2131361975;
    /**
     * Example of reading an entry index: csf is 2131362158. Subtracting the base 2131361792 leaves
     * 366, so the value is 0x7F0A016E.
     */
    public static final int csf = 2131362158;
    public static final int csf_add_keyword = 2131362091;
    public static final int csf_add_number = 2131362090;
    public static final int csf_bottom_bar = 2131362093;
    public static final int csf_bw_item_msg = 2131362075;
    public static final int csf_bw_item_phone = 2131362072;
    public static final int csf_call_type = 2131362098;
    public static final int csf_delete_item = 2131362082;
    public static final int csf_discard = 2131362078;
    public static final int csf_done = 2131362077;
    public static final int csf_editor_layout = 2131362066;
    public static final int csf_icon_calllog = 2131362084;
    public static final int csf_image = 2131362067;
    public static final int csf_in_call = 2131362073;
    public static final int csf_in_sms = 2131362076;
    public static final int csf_in_sms_layout = 2131362074;
    public static final int csf_include_contacts = 2131362094;
    public static final int csf_include_contacts_title = 2131362095;
    public static final int csf_indicator = 2131362081;
    public static final int csf_input_keyword = 2131362092;
    public static final int csf_keyword = 2131362089;
    public static final int csf_log_phone_layout = 2131362085;
    public static final int csf_logview = 2131362083;
    public static final int csf_main_view = 2131362065;
    public static final int csf_msg = 2131362088;
    public static final int csf_name = 2131362086;
    public static final int csf_name_num = 2131362100;
    public static final int csf_note = 2131362071;
    public static final int csf_number = 2131362069;
    public static final int csf_number_type = 2131362099;
    public static final int csf_photo = 2131362097;
    public static final int csf_progress = 2131362080;
    public static final int csf_progress_view = 2131362079;
    public static final int csf_selected = 2131362096;
    public static final int csf_time = 2131362087;
    public static final int csf_title = 2131362068;
    public static final int custom = 2131361997;
    public static final int customPanel = 2131361996;
    public static final int custom_branding = 2131362171;
    public static final int custom_branding_img = 2131362172;
    public static final int dateText = 2131362240;
    public static final int daysText = 2131362241;
    public static final int detail = 2131361857;
    public static final int detailText = 2131362468;
    public static final int detail_url = 2131361856;
    public static final int details = 2131361875;
    public static final int ebizpaymentView = 2131362104;
    public static final int edittext_container = 2131362189;
    public static final int edittext_pin = 2131362167;
    public static final int emailOrPhoneText = 2131362243;
    public static final int empty = 2131362185;
    public static final int enterKey = 2131362250;
    public static final int enterKeyPane = 2131362249;
    public static final int enter_password_edit_text = 2131361959;
    public static final int enter_password_text = 2131361958;
    public static final int enter_pin = 2131362166;
    public static final int entry = 2131361877;
    public static final int entryGroup = 2131362046;
    public static final int entryPane = 2131362045;
    public static final int entry_lock_app = 2131361873;
    public static final int entry_trusted_app = 2131361872;
    public static final int entry_untrusted_app = 2131361871;
    public static final int example_app = 2131361888;
    public static final int expend_icon = 2131361839;
    public static final int featuresPane = 2131362251;
    public static final int finish_details = 2131362472;
    public static final int finish_msg_panel = 2131362471;
    public static final int group_icon = 2131361837;
    public static final int handle = 2131362186;
    public static final int header = 2131362457;
    public static final int headerText = 2131362173;
    public static final int header_panel = 2131361799;
    public static final int helpWebView = 2131362138;
    public static final int holder = 2131362024;
    public static final int icon = 2131361846;
    public static final int iconContainer = 2131361847;
    public static final int icon_accounts = 2131361851;
    public static final int icon_calendar = 2131361852;
    public static final int icon_communication = 2131361849;
    public static final int icon_contacts = 2131361850;
    public static final int icon_device = 2131361853;
    public static final int icon_location = 2131361848;
    public static final int icon_url = 2131361855;
    public static final int id_alert_border_part = 2131362314;
    public static final int id_alert_border_right = 2131362315;
    public static final int id_alert_image_part = 2131362300;
    public static final int id_alert_listview = 2131362338;
    public static final int id_alert_listview_layout = 2131362335;
    public static final int id_alert_middle_part = 2131362313;
    public static final int id_alert_object = 2131362319;
    public static final int id_alert_text_part = 2131362318;
    public static final int id_alert_virus = 2131362320;
    public static final int id_app_icon = 2131362008;
    public static final int id_app_name = 2131362009;
    public static final int id_app_reminder_part = 2131362017;
    public static final int id_app_selected = 2131362007;
    public static final int id_banner_image = 2131362331;
    public static final int id_banner_summary = 2131362334;
    public static final int id_banner_text = 2131362332;
    public static final int id_banner_title = 2131362333;
    public static final int id_btn_close = 2131362363;
    public static final int id_btn_help_viewer_close = 2131362150;
    public static final int id_btn_remove_all = 2131362341;
    public static final int id_btn_remove_selected = 2131362340;
    public static final int id_button_bar = 2131362336;
    public static final int id_delete_progress_bar = 2131362339;
    public static final int id_dialog_frame = 2131362366;
    public static final int id_drawdown_part = 2131362015;
    public static final int id_file_explorer_buttons = 2131362324;
    public static final int id_file_explorer_cancel = 2131362326;
    public static final int id_file_explorer_cur_path = 2131362322;
    public static final int id_file_explorer_file_list = 2131362323;
    public static final int id_file_explorer_file_name = 2131362328;
    public static final int id_file_explorer_file_type = 2131362327;
    public static final int id_file_explorer_ok = 2131362325;
    public static final int id_image_mark = 2131362302;
    public static final int id_imageview_icon = 2131362016;
    public static final int id_infection_banner = 2131362330;
    public static final int id_item_summary = 2131362267;
    public static final int id_item_titles_view = 2131362220;
    public static final int id_layout_infection_listview = 2131362329;
    public static final int id_listview_border_bottom = 2131362344;
    public static final int id_listview_border_left = 2131362345;
    public static final int id_listview_border_right = 2131362346;
    public static final int id_listview_border_top = 2131362343;
    public static final int id_listview_title = 2131362342;
    public static final int id_log_record_contents = 2131362348;
    public static final int id_log_record_time = 2131362347;
    public static final int id_ods_summary_part = 2131362337;
    public static final int id_scan_elapsed_time = 2131362361;
    public static final int id_scan_file_dected = 2131362356;
    public static final int id_scan_file_dected_label = 2131362372;
    public static final int id_scan_file_deleted = 2131362359;
    public static final int id_scan_file_deleted_title = 2131362358;
    public static final int id_scan_file_detected_title = 2131362355;
    public static final int id_scan_file_failed = 2131362373;
    public static final int id_scan_file_scanned = 2131362360;
    public static final int id_scan_file_scanning = 2131362369;
    public static final int id_scan_progress_bar = 2131362371;
    public static final int id_scan_progress_detected_threats = 2131362375;
    public static final int id_scan_progress_scan_cancel = 2131362376;
    public static final int id_scan_progress_scan_hide = 2131362374;
    public static final int id_scan_progress_title = 2131362367;
    public static final int id_scan_result = 2131362354;
    public static final int id_scan_status = 2131362368;
    public static final int id_scan_subfile_scanning = 2131362370;
    public static final int id_summary_close_banner = 2131362362;
    public static final int id_summary_page_bottom = 2131362364;
    public static final int id_textview_appname = 2131362018;
    public static final int id_textview_description = 2131362019;
    public static final int id_update_dialog_frame = 2131362381;
    public static final int id_update_hide = 2131362387;
    public static final int id_update_last_check_date = 2131362384;
    public static final int id_update_last_update_date = 2131362383;
    public static final int id_update_now = 2131362388;
    public static final int id_update_progress_bar = 2131362386;
    public static final int id_update_sdb_ver = 2131362382;
    public static final int id_update_status = 2131362385;
    public static final int image = 2131362140;
    public static final int imgBanner = 2131362143;
    public static final int indexerScrollBar = 2131362010;
    public static final int indicator = 2131362025;
    public static final int invisibleFrame = 2131362177;
    public static final int label = 2131362159;
    public static final int last_scan_text = 2131362260;
    public static final int last_update_text = 2131362261;
    public static final int learn_more = 2131361889;
    public static final int leftBannerLayer = 2131361967;
    public static final int linkToDetail = 2131362466;
    public static final int linkToDetailIcon = 2131362467;
    public static final int list = 2131362128;
    public static final int list_container = 2131361798;
    public static final int list_empty = 2131361894;
    public static final int list_empty_panel = 2131361893;
    public static final int list_panel = 2131361822;
    public static final int listview_checkbox = 2131362312;
    public static final int listview_drawdown_icon = 2131362321;
    public static final int listview_image_icon = 2131362316;
    public static final int listview_image_mark = 2131362317;
    public static final int loading_container = 2131361809;
    public static final int loading_header = 2131361811;
    public static final int loading_icon = 2131361810;
    public static final int locate_specific_section_id = 2131362279;
    public static final int lock = 2131362157;
    public static final int lockPage = 2131362142;
    public static final int lock_msg = 2131362144;
    public static final int logo = 2131362055;
    public static final int loopbackWebview = 2131362151;
    public static final int mainGroup = 2131362230;
    public static final int mainPane = 2131362228;
    public static final int main_screen = 2131362165;
    public static final int main_view = 2131362226;
    public static final int manageData = 2131362156;
    public static final int master_panel = 2131362129;
    public static final int menuGroup = 2131362178;
    public static final int menu_about = 2131362483;
    public static final int menu_help = 2131362485;
    public static final int menu_notifications = 2131362486;
    public static final int menu_settings = 2131362484;
    /**
     * This is the largest value in the class: 2131362487 - 2131361792 = 695, so it is 0x7F0A02B7.
     * Every value sits between 0x7F0A0000 and 0x7F0A02B7. All of them are below 0x80000000, so as
     * Java ints they are always positive and never zero. That means they never equal the 0 that
     * Resources.getIdentifier returns for an unknown name, or the -1 that View.NO_ID uses.
     */
    public static final int menu_tutorial = 2131362487;
    public static final int menubar = 2131361795;
    public static final int menubarDecor = 2131361794;
    public static final int menubar_menugroup = 2131361793;
    public static final int message = 2131361995;
    public static final int minor_panel = 2131362133;
    public static final int mm_title = 2131362180;
    public static final int msgBanner = 2131361906;
    public static final int msg_panel = 2131361874;
    public static final int name = 2131361838;
    public static final int nameSubView = 2131361982;
    public static final int nameView = 2131361980;
    public static final int next = 2131361879;
    public static final int no_network_msg = 2131362145;
    public static final int normal_panel = 2131361878;
    public static final int notificationIcon = 2131362217;
    public static final int notificationText = 2131362218;
    public static final int notificationText2 = 2131362219;
    public static final int numberSubView = 2131361986;
    public static final int option1 = 2131361901;
    public static final int option2 = 2131361902;
    public static final int others_list_fragment = 2131361858;
    public static final int overlayLayer = 2131361970;
    public static final int padding01 = 2131361998;
    public static final int padding12 = 2131361820;
    public static final int padding23 = 2131361865;
    public static final int padding34 = 2131362002;
    public static final int pageBottom = 2131361803;
    public static final int pageNotch = 2131361801;
    public static final int pageSummary = 2131361867;
    public static final int pageTitle = 2131361866;
    public static final int pageTop = 2131361800;
    public static final int parentPanel = 2131361989;
    public static final int permission_desc = 2131361861;
    public static final int permission_group = 2131361860;
    public static final int permission_group_icon = 2131361859;
    public static final int permission_icon = 2131361862;
    public static final int phoneMsgBanner = 2131361925;
    public static final int pin_format_error_text = 2131361960;
    public static final int pins_mismatch_error = 2131361963;
    public static final int pm_errorText = 2131362188;
    public static final int pm_exclamation = 2131362187;
    public static final int post_icon = 2131362268;
    public static final int postboard = 2131362175;
    public static final int postboardController = 2131362176;
    public static final int preference_panel = 2131361876;
    public static final int preferences = 2131361797;
    public static final int progress_bar = 2131362223;
    public static final int progress_layout = 2131362222;
    public static final int progressing_view = 2131362225;
    public static final int radio_buttom = 2131362365;
    public static final int rate = 2131362191;
    public static final int registrationUrlText = 2131362244;
    public static final int reminder = 2131361843;
    public static final int reminder_pane = 2131361868;
    public static final int renew = 2131362190;
    public static final int resultPane = 2131362353;
    public static final int rightBannerLayer = 2131361968;
    public static final int root = 2131362141;
    public static final int sa = 2131362155;
    public static final int sa_browser_toast_app_icon = 2131362194;
    public static final int sa_buttonPane = 2131362199;
    public static final int sa_indicator = 2131362196;
    public static final int sa_state = 2131362198;
    public static final int sa_turnOn = 2131362200;
    public static final int scan_app = 2131361882;
    public static final int scan_app_count = 2131361886;
    public static final int scan_app_name = 2131361885;
    public static final int scan_app_progress_bar = 2131361883;
    public static final int scan_setting_icon = 2131362263;
    public static final int scan_setting_text = 2131362264;
    public static final int scan_title = 2131361881;
    public static final int scanning_panel = 2131361880;
    public static final int scantime_table_row = 2131362259;
    public static final int scroll = 2131362112;
    public static final int scrollView = 2131362297;
    public static final int scroll_view = 2131361994;
    public static final int selectcheckbox = 2131362060;
    public static final int setting_table_row = 2131362262;
    public static final int slider = 2131361796;
    public static final int spinner_country_list = 2131361985;
    public static final int state_baseline = 2131362197;
    public static final int status = 2131362221;
    public static final int statusBaseline = 2131362238;
    public static final int statusIndicator = 2131362237;
    public static final int statusPane = 2131362255;
    public static final int statusText = 2131362239;
    public static final int subLabel = 2131362163;
    public static final int subPane = 2131362231;
    public static final int subscriptionStatus = 2131362152;
    public static final int successMsg = 2131362029;
    public static final int suggestionText = 2131362252;
    public static final int summary = 2131361842;
    public static final int summary1 = 2131362130;
    public static final int summary2 = 2131362131;
    public static final int summaryPane = 2131362111;
    public static final int summaryText = 2131362465;
    public static final int suspend = 2131362183;
    public static final int tab_locked_apps = 2131362005;
    public static final int tab_others_app = 2131361836;
    public static final int tab_unlocked_apps = 2131362006;
    public static final int tab_user_app = 2131361835;
    public static final int tabs_fragment = 2131361887;
    public static final int taskFragment = 2131362236;
    public static final int taskFragmentMain = 2131362179;
    public static final int text = 2131362195;
    public static final int textView1 = 2131362070;
    public static final int threat_review = 2131362102;
    public static final int threat_status_icon = 2131362257;
    public static final int threat_status_text = 2131362258;
    public static final int threat_summary = 2131362101;
    public static final int threat_table_row = 2131362256;
    /**
     * title and titlePane, and title_divider and titleDivider further down, are distinct pairs.
     * title_divider is 2131361993 (entry index 201) and titleDivider is 2131362461 (entry index
     * 669). Underscores and capitals are part of the name, so a search for one spelling misses the
     * other.
     */
    public static final int title = 2131361841;
    /**
     * Distinct from title_divider below, even though the names differ only in case and an
     * underscore. This one has entry index 669.
     */
    public static final int titleDivider = 2131362461;
    public static final int titlePane = 2131361840;
    public static final int title_divider = 2131361993;
    public static final int title_panel = 2131361990;
    public static final int title_template = 2131361991;
    public static final int toast_internal_layout = 2131362193;
    public static final int toast_layout_root = 2131362192;
    public static final int toast_text = 2131362265;
    public static final int topBannerLayer = 2131361965;
    public static final int topmostLayer = 2131361971;
    public static final int trusted_app_list_app_icon = 2131362377;
    public static final int trusted_app_list_delete_icon = 2131362380;
    public static final int trusted_app_list_item_appname = 2131362378;
    public static final int trusted_app_list_item_pkgname = 2131362379;
    public static final int trusted_list = 2131362352;
    public static final int tv_title = 2131362266;
    public static final int twoPaneIndicator = 2131362229;
    public static final int txtLicense = 2131361923;
    public static final int typeText = 2131362242;
    public static final int uninstallCancelBtn = 2131362299;
    public static final int uninstallOKBtn = 2131362298;
    public static final int untrusted_list_fragment = 2131361891;
    public static final int untrusted_list_panel = 2131361892;
    public static final int updateNow = 2131362248;
    public static final int updateNowPane = 2131362247;
    public static final int urlContainer = 2131361854;
    public static final int url_icon = 2131361833;
    public static final int url_lastupdate = 2131361825;
    public static final int url_list = 2131361824;
    public static final int url_text = 2131361834;
    public static final int urlrep_container = 2131361823;
    public static final int user_list_fragment = 2131361863;
    public static final int visibleFrame = 2131362232;
    public static final int vsm = 2131362153;
    public static final int vsm_dash_board = 2131362349;
    public static final int vsm_details = 2131362305;
    public static final int vsm_details_issues = 2131362306;
    public static final int vsm_icon = 2131362301;
    public static final int vsm_ignore = 2131362310;
    public static final int vsm_keep = 2131362311;
    public static final int vsm_ods_summary_deleted_row = 2131362357;
    public static final int vsm_ok = 2131362308;
    public static final int vsm_remove = 2131362307;
    public static final int vsm_scan_now = 2131362350;
    public static final int vsm_summary = 2131362304;
    public static final int vsm_title = 2131362303;
    public static final int vsm_uninstall = 2131362309;
    public static final int vsm_update = 2131362351;
    /**
     * The welcome_ fields reuse names from the un-prefixed group (CancelButton, MenuProgressBar,
     * MenuRightIcon, subLabel) but hold their own values. Code that handles both groups has to
     * check each id separately.
     */
    public static final int welcome_CancelButton = 2131362425;
    public static final int welcome_MenuProgressBar = 2131362424;
    public static final int welcome_MenuRightIcon = 2131362427;
    public static final int welcome_ap_aa_category_step_1 = 2131362403;
    public static final int welcome_ap_aa_category_step_11 = 2131362404;
    public static final int welcome_ap_aa_category_step_12 = 2131362405;
    public static final int welcome_ap_aa_category_step_2 = 2131362406;
    public static final int welcome_ap_aa_category_step_3 = 2131362407;
    public static final int welcome_ap_aa_category_subtitle = 2131362402;
    public static final int welcome_ap_aa_remove_step_1 = 2131362413;
    public static final int welcome_ap_aa_remove_step_11 = 2131362414;
    public static final int welcome_ap_aa_remove_step_12 = 2131362415;
    public static final int welcome_ap_aa_remove_step_2 = 2131362416;
    public static final int welcome_ap_aa_remove_step_3 = 2131362417;
    public static final int welcome_ap_aa_remove_subtitle = 2131362412;
    public static final int welcome_ap_aa_review_step_1 = 2131362400;
    public static final int welcome_ap_aa_review_step_2 = 2131362401;
    public static final int welcome_ap_aa_review_subtitle = 2131362399;
    public static final int welcome_ap_aa_trust_step_1 = 2131362409;
    public static final int welcome_ap_aa_trust_step_2 = 2131362410;
    public static final int welcome_ap_aa_trust_step_3 = 2131362411;
    public static final int welcome_ap_aa_trust_subtitle = 2131362408;
    public static final int welcome_ap_al_lock_step_1 = 2131362392;
    public static final int welcome_ap_al_lock_step_2 = 2131362393;
    public static final int welcome_ap_al_lock_step_3 = 2131362394;
    public static final int welcome_ap_al_lock_subtitle = 2131362391;
    public static final int welcome_ap_al_title = 2131362390;
    public static final int welcome_ap_al_unlock_step_1 = 2131362396;
    public static final int welcome_ap_al_unlock_step_2 = 2131362397;
    public static final int welcome_ap_al_unlock_step_3 = 2131362398;
    public static final int welcome_ap_al_unlock_subtitle = 2131362395;
    public static final int welcome_ap_summary = 2131362389;
    public static final int welcome_icon = 2131362422;
    public static final int welcome_label = 2131362423;
    public static final int welcome_subLabel = 2131362426;
    public static final int wipecheckbox = 2131362456;
    public static final int wipeimage = 2131362454;
    public static final int wipetxt = 2131362455;
    public static final int ws_activation_flex_text = 2131361900;
    public static final int ws_backup_header_1 = 2131362429;
    public static final int ws_backup_step_1 = 2131362430;
    public static final int ws_backup_step_2 = 2131362431;
    public static final int ws_backup_step_3 = 2131362432;
    public static final int ws_call_panel = 2131362147;
    public static final int ws_cancel_btn = 2131362459;
    public static final int ws_close = 2131361972;
    public static final int ws_csf_step_1 = 2131362419;
    public static final int ws_csf_step_2 = 2131362420;
    public static final int ws_csf_step_3 = 2131362421;
    public static final int ws_emergency_call = 2131362149;
    public static final int ws_eula_negative_btn = 2131362464;
    public static final int ws_eula_positive_btn = 2131362463;
    public static final int ws_eula_text = 2131362462;
    public static final int ws_eula_title = 2131362460;
    public static final int ws_hangup_emergency_call = 2131362148;
    public static final int ws_list = 2131362127;
    public static final int ws_locate_header_1 = 2131362280;
    /**
     * Some ws_locate fields end in _id and others do not, for example ws_locate_step_1
     * (2131362282) and ws_locate_step_1_id (2131362475). These are separate ids; the suffix does
     * not mark an alias.
     */
    public static final int ws_locate_header_id1 = 2131362474;
    public static final int ws_locate_header_sub_text_id = 2131362281;
    public static final int ws_locate_manage = 2131362473;
    public static final int ws_locate_option1 = 2131362284;
    public static final int ws_locate_option2 = 2131362285;
    public static final int ws_locate_step_1 = 2131362282;
    public static final int ws_locate_step_1_id = 2131362475;
    public static final int ws_locate_step_2 = 2131362283;
    public static final int ws_locate_step_2_id = 2131362476;
    public static final int ws_locate_step_3_id = 2131362477;
    public static final int ws_locate_step_4_id = 2131362478;
    public static final int ws_locate_step_5_id = 2131362479;
    public static final int ws_locate_tm_header_1_id = 2131362480;
    public static final int ws_locate_tm_step_1_id = 2131362481;
    public static final int ws_locate_tm_step_2_id = 2131362482;
    public static final int ws_lock_header_1 = 2131362286;
    public static final int ws_lock_header_option_1 = 2131362288;
    public static final int ws_lock_header_option_2 = 2131362291;
    public static final int ws_negative_btn = 2131362470;
    public static final int ws_popup_csf = 2131362418;
    public static final int ws_popup_lock = 2131362287;
    public static final int ws_popup_lock_1 = 2131362289;
    public static final int ws_popup_lock_2 = 2131362290;
    public static final int ws_popup_lock_3 = 2131362428;
    public static final int ws_popup_lock_4 = 2131362295;
    public static final int ws_popup_lock_step2_1_id = 2131362292;
    public static final int ws_popup_lock_step2_2_id = 2131362293;
    public static final int ws_popup_lock_step2_3_id = 2131362294;
    public static final int ws_popup_manage = 2131362278;
    public static final int ws_popup_sa = 2131362437;
    public static final int ws_popup_scan = 2131362439;
    public static final int ws_positive_btn = 2131362469;
    public static final int ws_restore_header_1 = 2131362433;
    public static final int ws_restore_step_1 = 2131362434;
    public static final int ws_restore_step_2 = 2131362435;
    public static final int ws_restore_step_3 = 2131362436;
    public static final int ws_sa_step_1 = 2131362438;
    public static final int ws_text = 2131361974;
    public static final int ws_title = 2131361973;
    public static final int ws_vsm_step_1 = 2131362440;
    public static final int ws_vsm_step_2 = 2131362441;
    public static final int ws_welcome_close = 2131362451;
    public static final int ws_welcome_text = 2131362450;
    public static final int ws_wipe_all_header_1 = 2131362271;
    /**
     * ws_wipe_all_header_1, ws_wipe_all_headr_1 and ws_wipe_all_header_2id are three separate
     * constants with three values: 2131362271, 2131362269 and 2131362274. Renaming any of them
     * changes which view the callers find.
     */
    public static final int ws_wipe_all_header_2id = 2131362274;
    public static final int ws_wipe_all_header_subtxtid = 2131362270;
    public static final int ws_wipe_all_headr_1 = 2131362269;
    public static final int ws_wipe_all_remotely_step_1id = 2131362275;
    public static final int ws_wipe_all_remotely_step_2id = 2131362276;
    public static final int ws_wipe_all_remotely_step_3id = 2131362277;
    public static final int ws_wipe_all_step_1id = 2131362272;
    public static final int ws_wipe_all_step_2id = 2131362273;
    /**
     * ws_wipe_btn_id (2131362458) and ButtonWipe (2131362453) are different ids. A click handler
     * that compares View.getId() against one of them does not match a view declared with the
     * other.
     */
    public static final int ws_wipe_btn_id = 2131362458;
    public static final int ws_wipe_header_1 = 2131362442;
    public static final int ws_wipe_header_2 = 2131362446;
    public static final int ws_wipe_remotely_step_1 = 2131362447;
    public static final int ws_wipe_remotely_step_2 = 2131362448;
    public static final int ws_wipe_remotely_step_3 = 2131362449;
    public static final int ws_wipe_step_1 = 2131362443;
    public static final int ws_wipe_step_2 = 2131362444;
    public static final int ws_wipe_step_3 = 2131362445;
}
