package com.zenrivio.resources;

/**
 * Holds only int view ids. Every value follows the Android resource id layout 0xPPTTEEEE: top byte
 * 0x7f is the package, next byte 0x0a is the type, and the low 16 bits are the entry index. All
 * fields are static final with constant initializers, so javac copies the number into each class
 * that uses it. A changed value here reaches another class only when that class is recompiled.
 * Because they are compile-time constants they can be used as switch case labels. Two fields with
 * equal values in one switch would not compile.
 */
public final class R$id
{
    /**
     * Worked example of the layout. 0x7f0a0146 has entry 0x0146 = 326, and 0x7f0a0000 is
     * 2131361792, so 2131361792 + 326 = 2131362118. The top byte 0x7f leaves the sign bit clear,
     * so every value here is a positive int.
     */
    public static final int AALayout = 2131362118; /* 0x7f0a0146 */
    public static final int ActivateNow = 2131361941; /* 0x7f0a0095 */
    public static final int ActivationButtonNext = 2131361918; /* 0x7f0a007e */
    public static final int ActivationButtonSkip = 2131361919; /* 0x7f0a007f */
    public static final int ActivationButtonVerifyActCode = 2131361913; /* 0x7f0a0079 */
    public static final int ActivationButtonVerifyNumber = 2131361922; /* 0x7f0a0082 */
    public static final int ActivationCodeHelpText = 2131361911; /* 0x7f0a0077 */
    public static final int ActivationCountryListView = 2131361914; /* 0x7f0a007a */
    public static final int ActivationEditActCode = 2131361910; /* 0x7f0a0076 */
    public static final int ActivationEditEmail = 2131361916; /* 0x7f0a007c */
    public static final int ActivationEditTextDeviceName = 2131361955; /* 0x7f0a00a3 */
    public static final int ActivationEditTextNumber1 = 2131361921; /* 0x7f0a0081 */
    public static final int ActivationEnterDeviceName = 2131361954; /* 0x7f0a00a2 */
    public static final int ActivationLabelActCode = 2131361909; /* 0x7f0a0075 */
    public static final int ActivationLabelCountry = 2131361984; /* 0x7f0a00c0 */
    public static final int ActivationLabelEmail = 2131361915; /* 0x7f0a007b */
    public static final int ActivationLabelEnterNumber = 2131362064; /* 0x7f0a0110 */
    public static final int ActivationLabelLicenses = 2131361942; /* 0x7f0a0096 */
    public static final int ActivationLabelPhone = 2131361920; /* 0x7f0a0080 */
    public static final int ActivationLicenseList = 2131361943; /* 0x7f0a0097 */
    /**
     * ActivationPINScreenLabel (0x009a) and activation_pin_screen_label (0x00a4) are different
     * values. The same split exists for the sub label (0x0098 versus 0x00a5).
     */
    public static final int ActivationPINScreenLabel = 2131361946; /* 0x7f0a009a */
    public static final int ActivationPINScreenSubLabel = 2131361944; /* 0x7f0a0098 */
    public static final int ActivationSubLabelError = 2131361912; /* 0x7f0a0078 */
    public static final int ActivationSubLabelErrorEmail = 2131361917; /* 0x7f0a007d */
    public static final int ActivationSubLabelErrorPwd = 2131361931; /* 0x7f0a008b */
    public static final int ActivationSubLabelErrorPwd1 = 2131361947; /* 0x7f0a009b */
    public static final int ActivationSubLabelErrorPwd2 = 2131361950; /* 0x7f0a009e */
    public static final int ActivationViewLayout = 2131361903; /* 0x7f0a006f */
    public static final int ActivationWSSubLabelErrorEmail = 2131361945; /* 0x7f0a0099 */
    public static final int AlreadyHasAccount = 2131361936; /* 0x7f0a0090 */
    public static final int AutoAccountText = 2131361953; /* 0x7f0a00a1 */
    public static final int BackupLayout = 2131362114; /* 0x7f0a0142 */
    /**
     * Java names are case-sensitive, so Banner (0x0070) and banner (0x01b9) are two fields with
     * two values. A case-only rename of either would make the two declarations clash.
     */
    public static final int Banner = 2131361904; /* 0x7f0a0070 */
    public static final int BannerSuccessRelativeLayout = 2131362027; /* 0x7f0a00eb */
    public static final int Button01 = 2131362105; /* 0x7f0a0139 */
    public static final int Button02 = 2131362106; /* 0x7f0a013a */
    public static final int Button03 = 2131362107; /* 0x7f0a013b */
    public static final int ButtonAdd = 2131361987; /* 0x7f0a00c3 */
    public static final int ButtonBack = 2131361934; /* 0x7f0a008e */
    public static final int ButtonCancel = 2131361988; /* 0x7f0a00c4 */
    public static final int ButtonGoToMainMenu = 2131362028; /* 0x7f0a00ec */
    public static final int ButtonGoToTutorial = 2131362037; /* 0x7f0a00f5 */
    public static final int ButtonNext = 2131361935; /* 0x7f0a008f */
    public static final int ButtonOk = 2131362058; /* 0x7f0a010a */
    public static final int ButtonRegister = 2131361952; /* 0x7f0a00a0 */
    public static final int ButtonSelect = 2131362227; /* 0x7f0a01b3 */
    /**
     * ButtonSubmit (0x0158), btn_submit (0x0179), button_submit (0x00ac) and ChangePINButtonSubmit
     * (0x0105) are separate values. A switch on one of them does not cover the rest.
     */
    public static final int ButtonSubmit = 2131362136; /* 0x7f0a0158 */
    public static final int ButtonWipe = 2131362453; /* 0x7f0a0295 */
    public static final int CSFLayout = 2131362119; /* 0x7f0a0147 */
    /**
     * CancelButton (0x0172), btn_cancel (0x017a), cancel_button (0x005c) and welcome_CancelButton
     * (0x0279) are four distinct ids. Code matching one will not match the others.
     */
    public static final int CancelButton = 2131362162; /* 0x7f0a0172 */
    public static final int ChangePINButtonCancel = 2131362054; /* 0x7f0a0106 */
    public static final int ChangePINButtonSubmit = 2131362053; /* 0x7f0a0105 */
    public static final int ChangePINEditTextNewPIN1 = 2131362050; /* 0x7f0a0102 */
    public static final int ChangePINEditTextNewPIN2 = 2131362052; /* 0x7f0a0104 */
    public static final int ChangePINEditTextOldPIN = 2131362048; /* 0x7f0a0100 */
    public static final int ChangePINLabelNewPin1 = 2131362049; /* 0x7f0a0101 */
    public static final int ChangePINLabelNewPin2 = 2131362051; /* 0x7f0a0103 */
    public static final int ChangePINLabelOldPIN = 2131362047; /* 0x7f0a00ff */
    public static final int ChangePINViewLayout = 2131361924; /* 0x7f0a0084 */
    public static final int ConfirmPasswordEditText = 2131361949; /* 0x7f0a009d */
    public static final int ConfirmPasswordText = 2131361948; /* 0x7f0a009c */
    public static final int ContactNumber = 2131362224; /* 0x7f0a01b0 */
    public static final int ContactRowName = 2131362061; /* 0x7f0a010d */
    public static final int ContactRowNum = 2131362062; /* 0x7f0a010e */
    public static final int EditTextBuddyName = 2131361981; /* 0x7f0a00bd */
    public static final int EditTextEmail = 2131362134; /* 0x7f0a0156 */
    public static final int EditTextPIN = 2131362109; /* 0x7f0a013d */
    public static final int EditTextSubKey = 2131362110; /* 0x7f0a013e */
    public static final int EnterEmailEditText = 2131361928; /* 0x7f0a0088 */
    public static final int EnterEmailText = 2131361927; /* 0x7f0a0087 */
    /**
     * EnterPasswordEditText (0x008a) and enter_password_edit_text (0x00a7) are distinct.
     * ConfirmPasswordEditText (0x009d) and confirm_password_edit_text (0x00aa) are likewise
     * distinct.
     */
    public static final int EnterPasswordEditText = 2131361930; /* 0x7f0a008a */
    public static final int EnterPasswordText = 2131361929; /* 0x7f0a0089 */
    public static final int FeatureImage = 2131362115; /* 0x7f0a0143 */
    public static final int FlexErrorLayout = 2131361899; /* 0x7f0a006b */
    public static final int ForgotMFEPassword = 2131361932; /* 0x7f0a008c */
    public static final int ForgotPIN = 2131362146; /* 0x7f0a0162 */
    public static final int ForgotWSPIN = 2131361951; /* 0x7f0a009f */
    public static final int LabelAccountCredentials = 2131361926; /* 0x7f0a0086 */
    public static final int LabelClearData = 2131362057; /* 0x7f0a0109 */
    public static final int LabelEnterEmail = 2131362135; /* 0x7f0a0157 */
    public static final int LabelMainTitle = 2131361937; /* 0x7f0a0091 */
    public static final int LabelScreenDescription = 2131361908; /* 0x7f0a0074 */
    public static final int ListView01 = 2131362108; /* 0x7f0a013c */
    public static final int LocateLayout = 2131362122; /* 0x7f0a014a */
    public static final int LockLayout = 2131362124; /* 0x7f0a014c */
    public static final int McAfeeLink = 2131362033; /* 0x7f0a00f1 */
    public static final int McAfeeLinkText = 2131362034; /* 0x7f0a00f2 */
    /**
     * MenuProgressBar (0x0171) and welcome_MenuProgressBar (0x0278) differ. The same holds for
     * MenuRightIcon (0x0174) versus welcome_MenuRightIcon (0x027b).
     */
    public static final int MenuProgressBar = 2131362161; /* 0x7f0a0171 */
    public static final int MenuRightIcon = 2131362164; /* 0x7f0a0174 */
    public static final int NoConnectionText = 2131362181; /* 0x7f0a0185 */
    public static final int ProgressLayout = 2131362160; /* 0x7f0a0170 */
    public static final int RestoreLayout = 2131362120; /* 0x7f0a0148 */
    public static final int SALayout = 2131362126; /* 0x7f0a014e */
    public static final int ScreenLabelText = 2131362063; /* 0x7f0a010f */
    public static final int ScreenSubTitle = 2131362020; /* 0x7f0a00e4 */
    /**
     * ScrollView01 (0x0071), scroll (0x0140), scrollView (0x01f9) and scroll_view (0x00ca) are
     * four different ids despite the similar names.
     */
    public static final int ScrollView01 = 2131361905; /* 0x7f0a0071 */
    public static final int SubTitle = 2131361938; /* 0x7f0a0092 */
    public static final int SubTitleLayout = 2131361976; /* 0x7f0a00b8 */
    public static final int TextView01 = 2131362116; /* 0x7f0a0144 */
    public static final int TrackLayout = 2131362123; /* 0x7f0a014b */
    public static final int UploadMediaLayout = 2131362121; /* 0x7f0a0149 */
    public static final int UserDetails = 2131362031; /* 0x7f0a00ef */
    public static final int UserDetailsLayout = 2131362030; /* 0x7f0a00ee */
    public static final int UserDetailsText = 2131362032; /* 0x7f0a00f0 */
    public static final int UserIdAndPin = 2131362035; /* 0x7f0a00f3 */
    public static final int UserIdAndPinText = 2131362036; /* 0x7f0a00f4 */
    public static final int VSMLayout = 2131362117; /* 0x7f0a0145 */
    public static final int WelcomeMenuForIncludeWipeId = 2131362296; /* 0x7f0a01f8 */
    public static final int WipeFooterLayout = 2131362452; /* 0x7f0a0294 */
    public static final int WipeLayout = 2131362125; /* 0x7f0a014d */
    public static final int aa = 2131362154; /* 0x7f0a016a */
    public static final int aboutCaption = 2131362202; /* 0x7f0a019a */
    public static final int aboutCaptionText = 2131362205; /* 0x7f0a019d */
    public static final int aboutCopyright = 2131362204; /* 0x7f0a019c */
    public static final int aboutFooter = 2131362203; /* 0x7f0a019b */
    public static final int aboutHeader = 2131362201; /* 0x7f0a0199 */
    public static final int aboutSecureSearchLabel = 2131362214; /* 0x7f0a01a6 */
    public static final int aboutSecureSearchTable = 2131362215; /* 0x7f0a01a7 */
    public static final int aboutSiteAnnotations = 2131362206; /* 0x7f0a019e */
    public static final int aboutSiteAnnotationsTable = 2131362207; /* 0x7f0a019f */
    public static final int aboutSiteRatingGreenLabel = 2131362210; /* 0x7f0a01a2 */
    public static final int aboutSiteRatingGreyLabel = 2131362213; /* 0x7f0a01a5 */
    public static final int aboutSiteRatingHackersafeLabel = 2131362208; /* 0x7f0a01a0 */
    public static final int aboutSiteRatingHackersafeText = 2131362209; /* 0x7f0a01a1 */
    public static final int aboutSiteRatingLabel = 2131362216; /* 0x7f0a01a8 */
    public static final int aboutSiteRatingRedLabel = 2131362212; /* 0x7f0a01a4 */
    public static final int aboutSiteRatingYellowLabel = 2131362211; /* 0x7f0a01a3 */
    public static final int action_done = 2131362023; /* 0x7f0a00e7 */
    public static final int actionbar_divider = 2131361898; /* 0x7f0a006a */
    public static final int actionbar_home = 2131361895; /* 0x7f0a0067 */
    public static final int actionbar_menubar = 2131361897; /* 0x7f0a0069 */
    /**
     * Entry 0, so the value equals the base 0x7f0a0000 (2131361792) and is the lowest in the
     * class. Subtracting this base from any other field gives its entry index, e.g. 2131361795 -
     * 2131361792 = 3 for menubar.
     */
    public static final int actionbar_menugroup = 2131361792; /* 0x7f0a0000 */
    public static final int actionbar_title = 2131361896; /* 0x7f0a0068 */
    public static final int activation_pin_screen_label = 2131361956; /* 0x7f0a00a4 */
    public static final int activation_pin_screen_sub_label = 2131361957; /* 0x7f0a00a5 */
    public static final int al_appicon = 2131362003; /* 0x7f0a00d3 */
    public static final int al_title = 2131362004; /* 0x7f0a00d4 */
    public static final int alert_title = 2131361992; /* 0x7f0a00c8 */
    public static final int align = 2131362103; /* 0x7f0a0137 */
    public static final int app_icon = 2131361812; /* 0x7f0a0014 */
    public static final int app_name = 2131361814; /* 0x7f0a0016 */
    public static final int app_type = 2131361813; /* 0x7f0a0015 */
    public static final int app_version = 2131361817; /* 0x7f0a0019 */
    public static final int appdetailcontainer = 2131361815; /* 0x7f0a0017 */
    public static final int appPane = 2131361816; /* 0x7f0a0018 */
    public static final int application_internet_reputation = 2131361827; /* 0x7f0a0023 */
    public static final int application_internet_reputation_icon = 2131361826; /* 0x7f0a0022 */
    public static final int application_list_desc = 2131361808; /* 0x7f0a0010 */
    public static final int application_permission_access = 2131361829; /* 0x7f0a0025 */
    public static final int application_permission_access_icon = 2131361828; /* 0x7f0a0024 */
    public static final int application_permission_desc = 2131361832; /* 0x7f0a0028 */
    public static final int application_permission_transmit = 2131361831; /* 0x7f0a0027 */
    public static final int application_permission_transmit_icon = 2131361830; /* 0x7f0a0026 */
    public static final int applications_section = 2131361807; /* 0x7f0a000f */
    public static final int applock_locked_list_fragment = 2131362013; /* 0x7f0a00dd */
    public static final int applock_unlocked_list_fragment = 2131362014; /* 0x7f0a00de */
    public static final int apps_list = 2131362022; /* 0x7f0a00e6 */
    public static final int autobkup_indicator = 2131362043; /* 0x7f0a00fb */
    public static final int autobkup_state = 2131362044; /* 0x7f0a00fc */
    public static final int autobkup_statePane = 2131362042; /* 0x7f0a00fa */
    public static final int autoscan_status = 2131361870; /* 0x7f0a004e */
    public static final int autoscan_status_pane = 2131361869; /* 0x7f0a004d */
    public static final int banner = 2131362233; /* 0x7f0a01b9 */
    public static final int baseline = 2131361802; /* 0x7f0a000a */
    public static final int bkup_contentid = 2131362041; /* 0x7f0a00f9 */
    public static final int bkup_indicator = 2131362039; /* 0x7f0a00f7 */
    public static final int bkup_state = 2131362040; /* 0x7f0a00f8 */
    public static final int bkup_statePane = 2131362038; /* 0x7f0a00f6 */
    public static final int bottomBanner = 2131362174; /* 0x7f0a017e */
    public static final int bottomBannerLayer = 2131361966; /* 0x7f0a00ae */
    public static final int branding = 2131362234; /* 0x7f0a01ba */
    public static final int btn_action = 2131362012; /* 0x7f0a00dc */
    public static final int btn_cancel = 2131362170; /* 0x7f0a017a */
    public static final int btn_forgot_pin = 2131362168; /* 0x7f0a0178 */
    public static final int btn_keep = 2131361819; /* 0x7f0a001b */
    public static final int btn_remove = 2131361821; /* 0x7f0a001d */
    public static final int btn_select_all = 2131361864; /* 0x7f0a0048 */
    public static final int btn_selected_clear_all = 2131362011; /* 0x7f0a00db */
    public static final int btn_submit = 2131362169; /* 0x7f0a0179 */
    public static final int buddyDetailsSubTitle = 2131361979; /* 0x7f0a00bb */
    public static final int buddyDetailsTitle = 2131361978; /* 0x7f0a00ba */
    public static final int button = 2131362132; /* 0x7f0a0154 */
    public static final int button1 = 2131361999; /* 0x7f0a00cf */
    public static final int button2 = 2131362000; /* 0x7f0a00d0 */
    public static final int button3 = 2131362001; /* 0x7f0a00d1 */
    public static final int button_panel = 2131361818; /* 0x7f0a001a */
    public static final int button_submit = 2131361964; /* 0x7f0a00ac */
    public static final int buttonsLayout = 2131361933; /* 0x7f0a008d */
    public static final int buyNow = 2131362246; /* 0x7f0a01c6 */
    public static final int buyNowBottom = 2131362254; /* 0x7f0a01ce */
    public static final int buyNowPane = 2131362245; /* 0x7f0a01c5 */
    public static final int buyNowPaneBottom = 2131362253; /* 0x7f0a01cd */
    public static final int cancel_button = 2131361884; /* 0x7f0a005c */
    public static final int categoryPane = 2131361804; /* 0x7f0a000c */
    public static final int category_group_icon = 2131361805; /* 0x7f0a000d */
    public static final int category_label = 2131361806; /* 0x7f0a000e */
    public static final int category_list = 2131361890; /* 0x7f0a0062 */
    public static final int checkbox = 2131361845; /* 0x7f0a0035 */
    public static final int checkbox_border = 2131361844; /* 0x7f0a0034 */
    public static final int close = 2131362026; /* 0x7f0a00ea */
    public static final int coBrandingFragment = 2131362235; /* 0x7f0a01bb */
    public static final int confirm_password_edit_text = 2131361962; /* 0x7f0a00aa */
    public static final int confirm_password_text = 2131361961; /* 0x7f0a00a9 */
    public static final int container = 2131362184; /* 0x7f0a0188 */
    public static final int content = 2131362137; /* 0x7f0a0159 */
    public static final int contentContainer = 2131362182; /* 0x7f0a0186 */
    public static final int contentLayer = 2131361969; /* 0x7f0a00b1 */
    public static final int content_panel = 2131361975; /* 0x7f0a00b7 */
    public static final int csf = 2131362158; /* 0x7f0a016e */
    public static final int csf_add_keyword = 2131362091; /* 0x7f0a012b */
    public static final int csf_add_number = 2131362090; /* 0x7f0a012a */
    public static final int csf_bottom_bar = 2131362093; /* 0x7f0a012d */
    public static final int csf_bw_item_msg = 2131362075; /* 0x7f0a011b */
    public static final int csf_bw_item_phone = 2131362072; /* 0x7f0a0118 */
    public static final int csf_call_type = 2131362098; /* 0x7f0a0132 */
    public static final int csf_delete_item = 2131362082; /* 0x7f0a0122 */
    public static final int csf_discard = 2131362078; /* 0x7f0a011e */
    public static final int csf_done = 2131362077; /* 0x7f0a011d */
    public static final int csf_editor_layout = 2131362066; /* 0x7f0a0112 */
    public static final int csf_icon_calllog = 2131362084; /* 0x7f0a0124 */
    public static final int csf_image = 2131362067; /* 0x7f0a0113 */
    public static final int csf_in_call = 2131362073; /* 0x7f0a0119 */
    public static final int csf_in_sms = 2131362076; /* 0x7f0a011c */
    public static final int csf_in_sms_layout = 2131362074; /* 0x7f0a011a */
    public static final int csf_include_contacts = 2131362094; /* 0x7f0a012e */
    public static final int csf_include_contacts_title = 2131362095; /* 0x7f0a012f */
    public static final int csf_indicator = 2131362081; /* 0x7f0a0121 */
    public static final int csf_input_keyword = 2131362092; /* 0x7f0a012c */
    public static final int csf_keyword = 2131362089; /* 0x7f0a0129 */
    public static final int csf_logview = 2131362083; /* 0x7f0a0123 */
    public static final int csf_log_phone_layout = 2131362085; /* 0x7f0a0125 */
    public static final int csf_main_view = 2131362065; /* 0x7f0a0111 */
    public static final int csf_msg = 2131362088; /* 0x7f0a0128 */
    public static final int csf_name = 2131362086; /* 0x7f0a0126 */
    public static final int csf_name_num = 2131362100; /* 0x7f0a0134 */
    public static final int csf_note = 2131362071; /* 0x7f0a0117 */
    public static final int csf_number = 2131362069; /* 0x7f0a0115 */
    public static final int csf_number_type = 2131362099; /* 0x7f0a0133 */
    public static final int csf_photo = 2131362097; /* 0x7f0a0131 */
    public static final int csf_progress = 2131362080; /* 0x7f0a0120 */
    public static final int csf_progress_view = 2131362079; /* 0x7f0a011f */
    public static final int csf_selected = 2131362096; /* 0x7f0a0130 */
    public static final int csf_time = 2131362087; /* 0x7f0a0127 */
    public static final int csf_title = 2131362068; /* 0x7f0a0114 */
    public static final int custom = 2131361997; /* 0x7f0a00cd */
    public static final int customPanel = 2131361996; /* 0x7f0a00cc */
    public static final int custom_branding = 2131362171; /* 0x7f0a017b */
    public static final int custom_branding_img = 2131362172; /* 0x7f0a017c */
    public static final int dateText = 2131362240; /* 0x7f0a01c0 */
    public static final int daysText = 2131362241; /* 0x7f0a01c1 */
    public static final int detail = 2131361857; /* 0x7f0a0041 */
    public static final int detailText = 2131362468; /* 0x7f0a02a4 */
    public static final int detail_url = 2131361856; /* 0x7f0a0040 */
    public static final int details = 2131361875; /* 0x7f0a0053 */
    public static final int ebizpaymentView = 2131362104; /* 0x7f0a0138 */
    public static final int edittext_container = 2131362189; /* 0x7f0a018d */
    public static final int edittext_pin = 2131362167; /* 0x7f0a0177 */
    public static final int emailOrPhoneText = 2131362243; /* 0x7f0a01c3 */
    public static final int empty = 2131362185; /* 0x7f0a0189 */
    public static final int enterKey = 2131362250; /* 0x7f0a01ca */
    public static final int enterKeyPane = 2131362249; /* 0x7f0a01c9 */
    public static final int enter_password_edit_text = 2131361959; /* 0x7f0a00a7 */
    public static final int enter_password_text = 2131361958; /* 0x7f0a00a6 */
    public static final int enter_pin = 2131362166; /* 0x7f0a0176 */
    public static final int entry = 2131361877; /* 0x7f0a0055 */
    public static final int entryGroup = 2131362046; /* 0x7f0a00fe */
    public static final int entryPane = 2131362045; /* 0x7f0a00fd */
    public static final int entry_lock_app = 2131361873; /* 0x7f0a0051 */
    public static final int entry_trusted_app = 2131361872; /* 0x7f0a0050 */
    public static final int entry_untrusted_app = 2131361871; /* 0x7f0a004f */
    public static final int example_app = 2131361888; /* 0x7f0a0060 */
    public static final int expend_icon = 2131361839; /* 0x7f0a002f */
    public static final int featuresPane = 2131362251; /* 0x7f0a01cb */
    /**
     * Declaration order has no effect on any value. This field sits among lower-case names, as do
     * IncEditTextPIN, ListItems, LinearLayout01, RelativeLayout01, SubText and TCPower.
     * Neighbouring lines therefore do not imply neighbouring numbers.
     */
    public static final int FeatureLayout = 2131362113; /* 0x7f0a0141 */
    public static final int finish_details = 2131362472; /* 0x7f0a02a8 */
    public static final int finish_msg_panel = 2131362471; /* 0x7f0a02a7 */
    public static final int group_icon = 2131361837; /* 0x7f0a002d */
    public static final int handle = 2131362186; /* 0x7f0a018a */
    public static final int header = 2131362457; /* 0x7f0a0299 */
    public static final int headerText = 2131362173; /* 0x7f0a017d */
    public static final int header_panel = 2131361799; /* 0x7f0a0007 */
    public static final int helpWebView = 2131362138; /* 0x7f0a015a */
    public static final int holder = 2131362024; /* 0x7f0a00e8 */
    public static final int icon = 2131361846; /* 0x7f0a0036 */
    public static final int iconContainer = 2131361847; /* 0x7f0a0037 */
    public static final int icon_accounts = 2131361851; /* 0x7f0a003b */
    public static final int icon_calendar = 2131361852; /* 0x7f0a003c */
    public static final int icon_communication = 2131361849; /* 0x7f0a0039 */
    public static final int icon_contacts = 2131361850; /* 0x7f0a003a */
    public static final int icon_device = 2131361853; /* 0x7f0a003d */
    public static final int icon_location = 2131361848; /* 0x7f0a0038 */
    public static final int icon_url = 2131361855; /* 0x7f0a003f */
    public static final int id_alert_border_part = 2131362314; /* 0x7f0a020a */
    public static final int id_alert_border_right = 2131362315; /* 0x7f0a020b */
    public static final int id_alert_image_part = 2131362300; /* 0x7f0a01fc */
    public static final int id_alert_listview = 2131362338; /* 0x7f0a0222 */
    public static final int id_alert_listview_layout = 2131362335; /* 0x7f0a021f */
    public static final int id_alert_middle_part = 2131362313; /* 0x7f0a0209 */
    public static final int id_alert_object = 2131362319; /* 0x7f0a020f */
    public static final int id_alert_text_part = 2131362318; /* 0x7f0a020e */
    public static final int id_alert_virus = 2131362320; /* 0x7f0a0210 */
    public static final int id_app_icon = 2131362008; /* 0x7f0a00d8 */
    public static final int id_app_name = 2131362009; /* 0x7f0a00d9 */
    public static final int id_app_reminder_part = 2131362017; /* 0x7f0a00e1 */
    public static final int id_app_selected = 2131362007; /* 0x7f0a00d7 */
    public static final int id_banner_image = 2131362331; /* 0x7f0a021b */
    public static final int id_banner_summary = 2131362334; /* 0x7f0a021e */
    public static final int id_banner_text = 2131362332; /* 0x7f0a021c */
    public static final int id_banner_title = 2131362333; /* 0x7f0a021d */
    public static final int id_btn_close = 2131362363; /* 0x7f0a023b */
    public static final int id_btn_help_viewer_close = 2131362150; /* 0x7f0a0166 */
    public static final int id_btn_remove_all = 2131362341; /* 0x7f0a0225 */
    public static final int id_btn_remove_selected = 2131362340; /* 0x7f0a0224 */
    public static final int id_button_bar = 2131362336; /* 0x7f0a0220 */
    public static final int id_delete_progress_bar = 2131362339; /* 0x7f0a0223 */
    public static final int id_dialog_frame = 2131362366; /* 0x7f0a023e */
    public static final int id_drawdown_part = 2131362015; /* 0x7f0a00df */
    public static final int id_file_explorer_buttons = 2131362324; /* 0x7f0a0214 */
    public static final int id_file_explorer_cancel = 2131362326; /* 0x7f0a0216 */
    public static final int id_file_explorer_cur_path = 2131362322; /* 0x7f0a0212 */
    public static final int id_file_explorer_file_list = 2131362323; /* 0x7f0a0213 */
    public static final int id_file_explorer_file_name = 2131362328; /* 0x7f0a0218 */
    public static final int id_file_explorer_file_type = 2131362327; /* 0x7f0a0217 */
    public static final int id_file_explorer_ok = 2131362325; /* 0x7f0a0215 */
    public static final int id_image_mark = 2131362302; /* 0x7f0a01fe */
    public static final int id_imageview_icon = 2131362016; /* 0x7f0a00e0 */
    public static final int id_infection_banner = 2131362330; /* 0x7f0a021a */
    public static final int id_item_summary = 2131362267; /* 0x7f0a01db */
    public static final int id_item_titles_view = 2131362220; /* 0x7f0a01ac */
    public static final int id_layout_infection_listview = 2131362329; /* 0x7f0a0219 */
    public static final int id_listview_border_bottom = 2131362344; /* 0x7f0a0228 */
    public static final int id_listview_border_left = 2131362345; /* 0x7f0a0229 */
    public static final int id_listview_border_right = 2131362346; /* 0x7f0a022a */
    public static final int id_listview_border_top = 2131362343; /* 0x7f0a0227 */
    public static final int id_listview_title = 2131362342; /* 0x7f0a0226 */
    public static final int id_log_record_contents = 2131362348; /* 0x7f0a022c */
    public static final int id_log_record_time = 2131362347; /* 0x7f0a022b */
    public static final int id_ods_summary_part = 2131362337; /* 0x7f0a0221 */
    public static final int id_scan_elapsed_time = 2131362361; /* 0x7f0a0239 */
    /**
     * The spelling here differs from id_scan_file_detected_title (0x0233), and the values differ
     * too (0x0234). A text search for one spelling will not find the other.
     */
    public static final int id_scan_file_dected = 2131362356; /* 0x7f0a0234 */
    public static final int id_scan_file_dected_label = 2131362372; /* 0x7f0a0244 */
    public static final int id_scan_file_deleted = 2131362359; /* 0x7f0a0237 */
    public static final int id_scan_file_deleted_title = 2131362358; /* 0x7f0a0236 */
    public static final int id_scan_file_detected_title = 2131362355; /* 0x7f0a0233 */
    public static final int id_scan_file_failed = 2131362373; /* 0x7f0a0245 */
    public static final int id_scan_file_scanned = 2131362360; /* 0x7f0a0238 */
    public static final int id_scan_file_scanning = 2131362369; /* 0x7f0a0241 */
    public static final int id_scan_progress_bar = 2131362371; /* 0x7f0a0243 */
    public static final int id_scan_progress_detected_threats = 2131362375; /* 0x7f0a0247 */
    public static final int id_scan_progress_scan_cancel = 2131362376; /* 0x7f0a0248 */
    public static final int id_scan_progress_scan_hide = 2131362374; /* 0x7f0a0246 */
    public static final int id_scan_progress_title = 2131362367; /* 0x7f0a023f */
    public static final int id_scan_result = 2131362354; /* 0x7f0a0232 */
    public static final int id_scan_status = 2131362368; /* 0x7f0a0240 */
    public static final int id_scan_subfile_scanning = 2131362370; /* 0x7f0a0242 */
    public static final int id_summary_close_banner = 2131362362; /* 0x7f0a023a */
    public static final int id_summary_page_bottom = 2131362364; /* 0x7f0a023c */
    public static final int id_textview_appname = 2131362018; /* 0x7f0a00e2 */
    public static final int id_textview_description = 2131362019; /* 0x7f0a00e3 */
    public static final int id_update_dialog_frame = 2131362381; /* 0x7f0a024d */
    public static final int id_update_hide = 2131362387; /* 0x7f0a0253 */
    public static final int id_update_last_check_date = 2131362384; /* 0x7f0a0250 */
    public static final int id_update_last_update_date = 2131362383; /* 0x7f0a024f */
    public static final int id_update_now = 2131362388; /* 0x7f0a0254 */
    public static final int id_update_progress_bar = 2131362386; /* 0x7f0a0252 */
    public static final int id_update_sdb_ver = 2131362382; /* 0x7f0a024e */
    public static final int id_update_status = 2131362385; /* 0x7f0a0251 */
    public static final int image = 2131362140; /* 0x7f0a015c */
    public static final int imgBanner = 2131362143; /* 0x7f0a015f */
    public static final int IncEditTextPIN = 2131362056; /* 0x7f0a0108 */
    public static final int indexerScrollBar = 2131362010; /* 0x7f0a00da */
    public static final int indicator = 2131362025; /* 0x7f0a00e9 */
    public static final int invisibleFrame = 2131362177; /* 0x7f0a0181 */
    public static final int label = 2131362159; /* 0x7f0a016f */
    public static final int last_scan_text = 2131362260; /* 0x7f0a01d4 */
    public static final int last_update_text = 2131362261; /* 0x7f0a01d5 */
    public static final int ListItems = 2131361939; /* 0x7f0a0093 */
    public static final int learn_more = 2131361889; /* 0x7f0a0061 */
    public static final int leftBannerLayer = 2131361967; /* 0x7f0a00af */
    public static final int LinearLayout01 = 2131361977; /* 0x7f0a00b9 */
    public static final int LinearLayout02 = 2131361983; /* 0x7f0a00bf */
    public static final int linkToDetail = 2131362466; /* 0x7f0a02a2 */
    public static final int linkToDetailIcon = 2131362467; /* 0x7f0a02a3 */
    public static final int list = 2131362128; /* 0x7f0a0150 */
    public static final int list_container = 2131361798; /* 0x7f0a0006 */
    public static final int list_empty = 2131361894; /* 0x7f0a0066 */
    public static final int list_empty_panel = 2131361893; /* 0x7f0a0065 */
    public static final int list_panel = 2131361822; /* 0x7f0a001e */
    public static final int listview_checkbox = 2131362312; /* 0x7f0a0208 */
    public static final int listview_drawdown_icon = 2131362321; /* 0x7f0a0211 */
    public static final int listview_image_icon = 2131362316; /* 0x7f0a020c */
    public static final int listview_image_mark = 2131362317; /* 0x7f0a020d */
    public static final int loading_container = 2131361809; /* 0x7f0a0011 */
    public static final int loading_header = 2131361811; /* 0x7f0a0013 */
    public static final int loading_icon = 2131361810; /* 0x7f0a0012 */
    public static final int locate_specific_section_id = 2131362279; /* 0x7f0a01e7 */
    public static final int lock = 2131362157; /* 0x7f0a016d */
    public static final int lockPage = 2131362142; /* 0x7f0a015e */
    public static final int lock_msg = 2131362144; /* 0x7f0a0160 */
    public static final int logo = 2131362055; /* 0x7f0a0107 */
    public static final int loopbackWebview = 2131362151; /* 0x7f0a0167 */
    public static final int mainGroup = 2131362230; /* 0x7f0a01b6 */
    public static final int mainPane = 2131362228; /* 0x7f0a01b4 */
    public static final int main_screen = 2131362165; /* 0x7f0a0175 */
    public static final int main_view = 2131362226; /* 0x7f0a01b2 */
    public static final int manageData = 2131362156; /* 0x7f0a016c */
    public static final int master_panel = 2131362129; /* 0x7f0a0151 */
    public static final int menu_about = 2131362483; /* 0x7f0a02b3 */
    public static final int menu_help = 2131362485; /* 0x7f0a02b5 */
    public static final int menu_notifications = 2131362486; /* 0x7f0a02b6 */
    public static final int menu_settings = 2131362484; /* 0x7f0a02b4 */
    /**
     * Entry 0x02b7 = 695 is the highest value in the class (2131361792 + 695 = 2131362487). Every
     * field lies between 2131361792 and 2131362487 inclusive.
     */
    public static final int menu_tutorial = 2131362487; /* 0x7f0a02b7 */
    public static final int menubar = 2131361795; /* 0x7f0a0003 */
    public static final int menubar_menugroup = 2131361793; /* 0x7f0a0001 */
    public static final int menubarDecor = 2131361794; /* 0x7f0a0002 */
    public static final int menuGroup = 2131362178; /* 0x7f0a0182 */
    public static final int message = 2131361995; /* 0x7f0a00cb */
    public static final int minor_panel = 2131362133; /* 0x7f0a0155 */
    public static final int mm_title = 2131362180; /* 0x7f0a0184 */
    public static final int msgBanner = 2131361906; /* 0x7f0a0072 */
    public static final int msg_panel = 2131361874; /* 0x7f0a0052 */
    public static final int name = 2131361838; /* 0x7f0a002e */
    public static final int nameSubView = 2131361982; /* 0x7f0a00be */
    public static final int nameView = 2131361980; /* 0x7f0a00bc */
    public static final int next = 2131361879; /* 0x7f0a0057 */
    public static final int no_network_msg = 2131362145; /* 0x7f0a0161 */
    public static final int normal_panel = 2131361878; /* 0x7f0a0056 */
    public static final int notificationIcon = 2131362217; /* 0x7f0a01a9 */
    public static final int notificationText = 2131362218; /* 0x7f0a01aa */
    public static final int notificationText2 = 2131362219; /* 0x7f0a01ab */
    public static final int numberSubView = 2131361986; /* 0x7f0a00c2 */
    public static final int option1 = 2131361901; /* 0x7f0a006d */
    public static final int option2 = 2131361902; /* 0x7f0a006e */
    public static final int others_list_fragment = 2131361858; /* 0x7f0a0042 */
    public static final int overlayLayer = 2131361970; /* 0x7f0a00b2 */
    public static final int padding01 = 2131361998; /* 0x7f0a00ce */
    public static final int padding12 = 2131361820; /* 0x7f0a001c */
    public static final int padding23 = 2131361865; /* 0x7f0a0049 */
    public static final int padding34 = 2131362002; /* 0x7f0a00d2 */
    public static final int pageBottom = 2131361803; /* 0x7f0a000b */
    public static final int pageNotch = 2131361801; /* 0x7f0a0009 */
    public static final int pageSummary = 2131361867; /* 0x7f0a004b */
    public static final int pageTitle = 2131361866; /* 0x7f0a004a */
    public static final int pageTop = 2131361800; /* 0x7f0a0008 */
    public static final int parentPanel = 2131361989; /* 0x7f0a00c5 */
    public static final int permission_desc = 2131361861; /* 0x7f0a0045 */
    public static final int permission_group = 2131361860; /* 0x7f0a0044 */
    public static final int permission_group_icon = 2131361859; /* 0x7f0a0043 */
    public static final int permission_icon = 2131361862; /* 0x7f0a0046 */
    public static final int phoneMsgBanner = 2131361925; /* 0x7f0a0085 */
    public static final int pin_format_error_text = 2131361960; /* 0x7f0a00a8 */
    public static final int pins_mismatch_error = 2131361963; /* 0x7f0a00ab */
    public static final int pm_errorText = 2131362188; /* 0x7f0a018c */
    public static final int pm_exclamation = 2131362187; /* 0x7f0a018b */
    public static final int post_icon = 2131362268; /* 0x7f0a01dc */
    public static final int postboard = 2131362175; /* 0x7f0a017f */
    public static final int postboardController = 2131362176; /* 0x7f0a0180 */
    public static final int preference_panel = 2131361876; /* 0x7f0a0054 */
    public static final int preferences = 2131361797; /* 0x7f0a0005 */
    public static final int progress_bar = 2131362223; /* 0x7f0a01af */
    public static final int progress_layout = 2131362222; /* 0x7f0a01ae */
    public static final int progressing_view = 2131362225; /* 0x7f0a01b1 */
    /**
     * Renaming a field breaks every source reference to it at compile time. Already compiled
     * classes keep working because they hold the inlined int, not the name.
     */
    public static final int radio_buttom = 2131362365; /* 0x7f0a023d */
    public static final int rate = 2131362191; /* 0x7f0a018f */
    public static final int RelativeLayout01 = 2131361907; /* 0x7f0a0073 */
    public static final int RelativeLayoutForRow = 2131362059; /* 0x7f0a010b */
    public static final int RelativeLayoutInside = 2131362021; /* 0x7f0a00e5 */
    public static final int registrationUrlText = 2131362244; /* 0x7f0a01c4 */
    public static final int reminder = 2131361843; /* 0x7f0a0033 */
    public static final int reminder_pane = 2131361868; /* 0x7f0a004c */
    public static final int renew = 2131362190; /* 0x7f0a018e */
    public static final int resultPane = 2131362353; /* 0x7f0a0231 */
    public static final int rightBannerLayer = 2131361968; /* 0x7f0a00b0 */
    public static final int root = 2131362141; /* 0x7f0a015d */
    public static final int sa = 2131362155; /* 0x7f0a016b */
    public static final int sa_browser_toast_app_icon = 2131362194; /* 0x7f0a0192 */
    public static final int sa_buttonPane = 2131362199; /* 0x7f0a0197 */
    public static final int sa_indicator = 2131362196; /* 0x7f0a0194 */
    public static final int sa_state = 2131362198; /* 0x7f0a0196 */
    public static final int sa_turnOn = 2131362200; /* 0x7f0a0198 */
    public static final int scan_app = 2131361882; /* 0x7f0a005a */
    public static final int scan_app_count = 2131361886; /* 0x7f0a005e */
    public static final int scan_app_name = 2131361885; /* 0x7f0a005d */
    public static final int scan_app_progress_bar = 2131361883; /* 0x7f0a005b */
    public static final int scan_setting_icon = 2131362263; /* 0x7f0a01d7 */
    public static final int scan_setting_text = 2131362264; /* 0x7f0a01d8 */
    public static final int scan_title = 2131361881; /* 0x7f0a0059 */
    public static final int scanning_panel = 2131361880; /* 0x7f0a0058 */
    public static final int scantime_table_row = 2131362259; /* 0x7f0a01d3 */
    public static final int scroll = 2131362112; /* 0x7f0a0140 */
    public static final int scrollView = 2131362297; /* 0x7f0a01f9 */
    public static final int scroll_view = 2131361994; /* 0x7f0a00ca */
    public static final int selectcheckbox = 2131362060; /* 0x7f0a010c */
    public static final int setting_table_row = 2131362262; /* 0x7f0a01d6 */
    public static final int slider = 2131361796; /* 0x7f0a0004 */
    public static final int spinner_country_list = 2131361985; /* 0x7f0a00c1 */
    public static final int state_baseline = 2131362197; /* 0x7f0a0195 */
    public static final int status = 2131362221; /* 0x7f0a01ad */
    public static final int statusBaseline = 2131362238; /* 0x7f0a01be */
    public static final int statusIndicator = 2131362237; /* 0x7f0a01bd */
    public static final int statusPane = 2131362255; /* 0x7f0a01cf */
    public static final int statusText = 2131362239; /* 0x7f0a01bf */
    public static final int subLabel = 2131362163; /* 0x7f0a0173 */
    public static final int subPane = 2131362231; /* 0x7f0a01b7 */
    public static final int SubText = 2131361940; /* 0x7f0a0094 */
    public static final int subscriptionStatus = 2131362152; /* 0x7f0a0168 */
    public static final int successMsg = 2131362029; /* 0x7f0a00ed */
    public static final int suggestionText = 2131362252; /* 0x7f0a01cc */
    public static final int summary = 2131361842; /* 0x7f0a0032 */
    public static final int summary1 = 2131362130; /* 0x7f0a0152 */
    public static final int summary2 = 2131362131; /* 0x7f0a0153 */
    public static final int summaryPane = 2131362111; /* 0x7f0a013f */
    public static final int summaryText = 2131362465; /* 0x7f0a02a1 */
    public static final int suspend = 2131362183; /* 0x7f0a0187 */
    public static final int tab_locked_apps = 2131362005; /* 0x7f0a00d5 */
    public static final int tab_others_app = 2131361836; /* 0x7f0a002c */
    public static final int tab_unlocked_apps = 2131362006; /* 0x7f0a00d6 */
    public static final int tab_user_app = 2131361835; /* 0x7f0a002b */
    public static final int tabs_fragment = 2131361887; /* 0x7f0a005f */
    public static final int taskFragment = 2131362236; /* 0x7f0a01bc */
    public static final int taskFragmentMain = 2131362179; /* 0x7f0a0183 */
    public static final int TCPower = 2131362139; /* 0x7f0a015b */
    public static final int text = 2131362195; /* 0x7f0a0193 */
    public static final int textView1 = 2131362070; /* 0x7f0a0116 */
    public static final int threat_review = 2131362102; /* 0x7f0a0136 */
    public static final int threat_status_icon = 2131362257; /* 0x7f0a01d1 */
    public static final int threat_status_text = 2131362258; /* 0x7f0a01d2 */
    public static final int threat_summary = 2131362101; /* 0x7f0a0135 */
    public static final int threat_table_row = 2131362256; /* 0x7f0a01d0 */
    public static final int title = 2131361841; /* 0x7f0a0031 */
    public static final int title_divider = 2131361993; /* 0x7f0a00c9 */
    public static final int title_panel = 2131361990; /* 0x7f0a00c6 */
    public static final int title_template = 2131361991; /* 0x7f0a00c7 */
    public static final int titleDivider = 2131362461; /* 0x7f0a029d */
    public static final int titlePane = 2131361840; /* 0x7f0a0030 */
    public static final int toast_internal_layout = 2131362193; /* 0x7f0a0191 */
    public static final int toast_layout_root = 2131362192; /* 0x7f0a0190 */
    public static final int toast_text = 2131362265; /* 0x7f0a01d9 */
    public static final int topBannerLayer = 2131361965; /* 0x7f0a00ad */
    public static final int topmostLayer = 2131361971; /* 0x7f0a00b3 */
    public static final int trusted_app_list_app_icon = 2131362377; /* 0x7f0a0249 */
    public static final int trusted_app_list_delete_icon = 2131362380; /* 0x7f0a024c */
    public static final int trusted_app_list_item_appname = 2131362378; /* 0x7f0a024a */
    public static final int trusted_app_list_item_pkgname = 2131362379; /* 0x7f0a024b */
    public static final int trusted_list = 2131362352; /* 0x7f0a0230 */
    public static final int tv_title = 2131362266; /* 0x7f0a01da */
    public static final int twoPaneIndicator = 2131362229; /* 0x7f0a01b5 */
    public static final int txtLicense = 2131361923; /* 0x7f0a0083 */
    public static final int typeText = 2131362242; /* 0x7f0a01c2 */
    public static final int uninstallCancelBtn = 2131362299; /* 0x7f0a01fb */
    public static final int uninstallOKBtn = 2131362298; /* 0x7f0a01fa */
    public static final int untrusted_list_fragment = 2131361891; /* 0x7f0a0063 */
    public static final int untrusted_list_panel = 2131361892; /* 0x7f0a0064 */
    public static final int updateNow = 2131362248; /* 0x7f0a01c8 */
    public static final int updateNowPane = 2131362247; /* 0x7f0a01c7 */
    public static final int urlContainer = 2131361854; /* 0x7f0a003e */
    public static final int url_icon = 2131361833; /* 0x7f0a0029 */
    public static final int url_lastupdate = 2131361825; /* 0x7f0a0021 */
    public static final int url_list = 2131361824; /* 0x7f0a0020 */
    public static final int url_text = 2131361834; /* 0x7f0a002a */
    public static final int urlrep_container = 2131361823; /* 0x7f0a001f */
    public static final int user_list_fragment = 2131361863; /* 0x7f0a0047 */
    public static final int visibleFrame = 2131362232; /* 0x7f0a01b8 */
    public static final int vsm = 2131362153; /* 0x7f0a0169 */
    public static final int vsm_dash_board = 2131362349; /* 0x7f0a022d */
    public static final int vsm_details = 2131362305; /* 0x7f0a0201 */
    public static final int vsm_details_issues = 2131362306; /* 0x7f0a0202 */
    public static final int vsm_icon = 2131362301; /* 0x7f0a01fd */
    public static final int vsm_ignore = 2131362310; /* 0x7f0a0206 */
    public static final int vsm_keep = 2131362311; /* 0x7f0a0207 */
    public static final int vsm_ods_summary_deleted_row = 2131362357; /* 0x7f0a0235 */
    public static final int vsm_ok = 2131362308; /* 0x7f0a0204 */
    public static final int vsm_remove = 2131362307; /* 0x7f0a0203 */
    public static final int vsm_scan_now = 2131362350; /* 0x7f0a022e */
    public static final int vsm_summary = 2131362304; /* 0x7f0a0200 */
    public static final int vsm_title = 2131362303; /* 0x7f0a01ff */
    public static final int vsm_uninstall = 2131362309; /* 0x7f0a0205 */
    public static final int vsm_update = 2131362351; /* 0x7f0a022f */
    public static final int welcome_CancelButton = 2131362425; /* 0x7f0a0279 */
    public static final int welcome_MenuProgressBar = 2131362424; /* 0x7f0a0278 */
    public static final int welcome_MenuRightIcon = 2131362427; /* 0x7f0a027b */
    public static final int welcome_ap_aa_category_step_1 = 2131362403; /* 0x7f0a0263 */
    public static final int welcome_ap_aa_category_step_11 = 2131362404; /* 0x7f0a0264 */
    public static final int welcome_ap_aa_category_step_12 = 2131362405; /* 0x7f0a0265 */
    public static final int welcome_ap_aa_category_step_2 = 2131362406; /* 0x7f0a0266 */
    public static final int welcome_ap_aa_category_step_3 = 2131362407; /* 0x7f0a0267 */
    public static final int welcome_ap_aa_category_subtitle = 2131362402; /* 0x7f0a0262 */
    public static final int welcome_ap_aa_remove_step_1 = 2131362413; /* 0x7f0a026d */
    public static final int welcome_ap_aa_remove_step_11 = 2131362414; /* 0x7f0a026e */
    public static final int welcome_ap_aa_remove_step_12 = 2131362415; /* 0x7f0a026f */
    public static final int welcome_ap_aa_remove_step_2 = 2131362416; /* 0x7f0a0270 */
    public static final int welcome_ap_aa_remove_step_3 = 2131362417; /* 0x7f0a0271 */
    public static final int welcome_ap_aa_remove_subtitle = 2131362412; /* 0x7f0a026c */
    public static final int welcome_ap_aa_review_step_1 = 2131362400; /* 0x7f0a0260 */
    public static final int welcome_ap_aa_review_step_2 = 2131362401; /* 0x7f0a0261 */
    public static final int welcome_ap_aa_review_subtitle = 2131362399; /* 0x7f0a025f */
    public static final int welcome_ap_aa_trust_step_1 = 2131362409; /* 0x7f0a0269 */
    public static final int welcome_ap_aa_trust_step_2 = 2131362410; /* 0x7f0a026a */
    public static final int welcome_ap_aa_trust_step_3 = 2131362411; /* 0x7f0a026b */
    public static final int welcome_ap_aa_trust_subtitle = 2131362408; /* 0x7f0a0268 */
    public static final int welcome_ap_al_lock_step_1 = 2131362392; /* 0x7f0a0258 */
    public static final int welcome_ap_al_lock_step_2 = 2131362393; /* 0x7f0a0259 */
    public static final int welcome_ap_al_lock_step_3 = 2131362394; /* 0x7f0a025a */
    public static final int welcome_ap_al_lock_subtitle = 2131362391; /* 0x7f0a0257 */
    public static final int welcome_ap_al_title = 2131362390; /* 0x7f0a0256 */
    public static final int welcome_ap_al_unlock_step_1 = 2131362396; /* 0x7f0a025c */
    public static final int welcome_ap_al_unlock_step_2 = 2131362397; /* 0x7f0a025d */
    public static final int welcome_ap_al_unlock_step_3 = 2131362398; /* 0x7f0a025e */
    public static final int welcome_ap_al_unlock_subtitle = 2131362395; /* 0x7f0a025b */
    public static final int welcome_ap_summary = 2131362389; /* 0x7f0a0255 */
    public static final int welcome_icon = 2131362422; /* 0x7f0a0276 */
    public static final int welcome_label = 2131362423; /* 0x7f0a0277 */
    public static final int welcome_subLabel = 2131362426; /* 0x7f0a027a */
    public static final int wipecheckbox = 2131362456; /* 0x7f0a0298 */
    public static final int wipeimage = 2131362454; /* 0x7f0a0296 */
    public static final int wipetxt = 2131362455; /* 0x7f0a0297 */
    public static final int ws_activation_flex_text = 2131361900; /* 0x7f0a006c */
    public static final int ws_backup_header_1 = 2131362429; /* 0x7f0a027d */
    public static final int ws_backup_step_1 = 2131362430; /* 0x7f0a027e */
    public static final int ws_backup_step_2 = 2131362431; /* 0x7f0a027f */
    public static final int ws_backup_step_3 = 2131362432; /* 0x7f0a0280 */
    public static final int ws_call_panel = 2131362147; /* 0x7f0a0163 */
    public static final int ws_cancel_btn = 2131362459; /* 0x7f0a029b */
    public static final int ws_close = 2131361972; /* 0x7f0a00b4 */
    public static final int ws_csf_step_1 = 2131362419; /* 0x7f0a0273 */
    public static final int ws_csf_step_2 = 2131362420; /* 0x7f0a0274 */
    public static final int ws_csf_step_3 = 2131362421; /* 0x7f0a0275 */
    public static final int ws_emergency_call = 2131362149; /* 0x7f0a0165 */
    public static final int ws_eula_negative_btn = 2131362464; /* 0x7f0a02a0 */
    public static final int ws_eula_positive_btn = 2131362463; /* 0x7f0a029f */
    public static final int ws_eula_text = 2131362462; /* 0x7f0a029e */
    public static final int ws_eula_title = 2131362460; /* 0x7f0a029c */
    public static final int ws_hangup_emergency_call = 2131362148; /* 0x7f0a0164 */
    public static final int ws_list = 2131362127; /* 0x7f0a014f */
    public static final int ws_locate_header_1 = 2131362280; /* 0x7f0a01e8 */
    /**
     * ws_locate_header_id1 (0x02aa) and ws_locate_header_1 (0x01e8) are separate ids. The same
     * applies to ws_locate_step_1 (0x01ea) versus ws_locate_step_1_id (0x02ab), and to
     * ws_locate_step_2 (0x01eb) versus ws_locate_step_2_id (0x02ac).
     */
    public static final int ws_locate_header_id1 = 2131362474; /* 0x7f0a02aa */
    public static final int ws_locate_header_sub_text_id = 2131362281; /* 0x7f0a01e9 */
    public static final int ws_locate_manage = 2131362473; /* 0x7f0a02a9 */
    public static final int ws_locate_option1 = 2131362284; /* 0x7f0a01ec */
    public static final int ws_locate_option2 = 2131362285; /* 0x7f0a01ed */
    public static final int ws_locate_step_1 = 2131362282; /* 0x7f0a01ea */
    public static final int ws_locate_step_1_id = 2131362475; /* 0x7f0a02ab */
    public static final int ws_locate_step_2 = 2131362283; /* 0x7f0a01eb */
    public static final int ws_locate_step_2_id = 2131362476; /* 0x7f0a02ac */
    public static final int ws_locate_step_3_id = 2131362477; /* 0x7f0a02ad */
    public static final int ws_locate_step_4_id = 2131362478; /* 0x7f0a02ae */
    public static final int ws_locate_step_5_id = 2131362479; /* 0x7f0a02af */
    public static final int ws_locate_tm_header_1_id = 2131362480; /* 0x7f0a02b0 */
    public static final int ws_locate_tm_step_1_id = 2131362481; /* 0x7f0a02b1 */
    public static final int ws_locate_tm_step_2_id = 2131362482; /* 0x7f0a02b2 */
    public static final int ws_lock_header_1 = 2131362286; /* 0x7f0a01ee */
    public static final int ws_lock_header_option_1 = 2131362288; /* 0x7f0a01f0 */
    public static final int ws_lock_header_option_2 = 2131362291; /* 0x7f0a01f3 */
    public static final int ws_negative_btn = 2131362470; /* 0x7f0a02a6 */
    public static final int ws_popup_csf = 2131362418; /* 0x7f0a0272 */
    public static final int ws_popup_lock = 2131362287; /* 0x7f0a01ef */
    public static final int ws_popup_lock_1 = 2131362289; /* 0x7f0a01f1 */
    public static final int ws_popup_lock_2 = 2131362290; /* 0x7f0a01f2 */
    public static final int ws_popup_lock_3 = 2131362428; /* 0x7f0a027c */
    public static final int ws_popup_lock_4 = 2131362295; /* 0x7f0a01f7 */
    public static final int ws_popup_lock_step2_1_id = 2131362292; /* 0x7f0a01f4 */
    public static final int ws_popup_lock_step2_2_id = 2131362293; /* 0x7f0a01f5 */
    public static final int ws_popup_lock_step2_3_id = 2131362294; /* 0x7f0a01f6 */
    public static final int ws_popup_manage = 2131362278; /* 0x7f0a01e6 */
    public static final int ws_popup_sa = 2131362437; /* 0x7f0a0285 */
    public static final int ws_popup_scan = 2131362439; /* 0x7f0a0287 */
    public static final int ws_positive_btn = 2131362469; /* 0x7f0a02a5 */
    public static final int ws_restore_header_1 = 2131362433; /* 0x7f0a0281 */
    public static final int ws_restore_step_1 = 2131362434; /* 0x7f0a0282 */
    public static final int ws_restore_step_2 = 2131362435; /* 0x7f0a0283 */
    public static final int ws_restore_step_3 = 2131362436; /* 0x7f0a0284 */
    public static final int ws_sa_step_1 = 2131362438; /* 0x7f0a0286 */
    public static final int ws_text = 2131361974; /* 0x7f0a00b6 */
    public static final int ws_title = 2131361973; /* 0x7f0a00b5 */
    public static final int ws_vsm_step_1 = 2131362440; /* 0x7f0a0288 */
    public static final int ws_vsm_step_2 = 2131362441; /* 0x7f0a0289 */
    public static final int ws_welcome_close = 2131362451; /* 0x7f0a0293 */
    public static final int ws_welcome_text = 2131362450; /* 0x7f0a0292 */
    public static final int ws_wipe_all_header_1 = 2131362271; /* 0x7f0a01df */
    public static final int ws_wipe_all_header_2id = 2131362274; /* 0x7f0a01e2 */
    public static final int ws_wipe_all_header_subtxtid = 2131362270; /* 0x7f0a01de */
    /**
     * ws_wipe_all_headr_1 (0x01dd) and ws_wipe_all_header_1 (0x01df) are two constants with
     * different values. Replacing one name with the other changes which id the code refers to.
     */
    public static final int ws_wipe_all_headr_1 = 2131362269; /* 0x7f0a01dd */
    public static final int ws_wipe_all_remotely_step_1id = 2131362275; /* 0x7f0a01e3 */
    public static final int ws_wipe_all_remotely_step_2id = 2131362276; /* 0x7f0a01e4 */
    public static final int ws_wipe_all_remotely_step_3id = 2131362277; /* 0x7f0a01e5 */
    public static final int ws_wipe_all_step_1id = 2131362272; /* 0x7f0a01e0 */
    public static final int ws_wipe_all_step_2id = 2131362273; /* 0x7f0a01e1 */
    /**
     * ws_wipe_btn_id (0x029a) and ButtonWipe (0x0295) are different values. So are wipecheckbox
     * (0x0298) and the WipeLayout / WipeFooterLayout pair (0x014d, 0x0294).
     */
    public static final int ws_wipe_btn_id = 2131362458; /* 0x7f0a029a */
    public static final int ws_wipe_header_1 = 2131362442; /* 0x7f0a028a */
    public static final int ws_wipe_header_2 = 2131362446; /* 0x7f0a028e */
    public static final int ws_wipe_remotely_step_1 = 2131362447; /* 0x7f0a028f */
    public static final int ws_wipe_remotely_step_2 = 2131362448; /* 0x7f0a0290 */
    public static final int ws_wipe_remotely_step_3 = 2131362449; /* 0x7f0a0291 */
    public static final int ws_wipe_step_1 = 2131362443; /* 0x7f0a028b */
    public static final int ws_wipe_step_2 = 2131362444; /* 0x7f0a028c */
    public static final int ws_wipe_step_3 = 2131362445; /* 0x7f0a028d */

    /**
     * The class is final and has only static fields. An instance made through this constructor
     * carries no state, and all ids are read from the class itself.
     */
    public R$id()
    {
    }
}
