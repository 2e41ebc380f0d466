package com.welritix.demo;

public final class R {
	public static final class string {
		public static final int title_activity_app_custom_events = 2131165601;
		public static final int title_activity_sms__alert = 2131165602;
		public static final int action_settings = 2131165384;
		public static final int adTrackingCustomEvent = 2131165385;
		public static final int adTrackingCustomEvent_toolbar = 2131165386;
		public static final int adTracking_toolbar = 2131165387;
		public static final int antiCheating = 2131165397;
		public static final int antiCheating_disabled = 2131165398;
		public static final int antiCheating_toolbar = 2131165399;
		public static final int appBase = 2131165400;
		public static final int appBaseText = 2131165401;
		public static final int appCustEvents = 2131165402;
		public static final int appNewPageText = 2131165406;
		public static final int appPageText = 2131165407;
		public static final int app_sms = 2131165411;
		public static final int app_standard_event_toolbar = 2131165412;
		public static final int back = 2131165413;
		public static final int codeless = 2131165414;
		public static final int codeless_toolbar = 2131165415;
		public static final int customEvent = 2131165420;
		public static final int et_event = 2131165437;
		public static final int et_event_label = 2131165438;
		public static final int event = 2131165439;
		public static final int event_id = 2131165440;
		public static final int event_map = 2131165441;
		public static final int gameBase = 2131165448;
		public static final int gameCustEvents = 2131165449;
		public static final int gameCustomEvent = 2131165450;
		public static final int gamePush_toolbar = 2131165451;
		public static final int hello_world = 2131165460;
		public static final int page = 2131165469;
		public static final int push = 2131165471;
		public static final int push_toolbar = 2131165472;
		public static final int sms = 2131165592;
		public static final int sms_toolbar = 2131165593;
		public static final int standardEvent = 2131165594;
		public static final int standardEventSub = 2131165595;
	}

	public static final class menu {
		public static final int main = 2131623936;
	}

	public static final class id {
		public static final int action_settings = 2131493169;
	}

	public static final class dimen {
		public static final int activity_vertical_margin = 2131230805;
		public static final int activity_horizontal_margin = 2131230804;
		public static final int fab_margin = 2131230839;
	}

	public static final class drawable {
		public static final int anticheating = 2130837591;
		public static final int bao_headview_bg = 2130837593;
		public static final int basefunction = 2130837594;
		public static final int bg_edittext = 2130837595;
		public static final int bg_edittext_focused = 2130837596;
		public static final int bg_edittext_normal = 2130837597;
		public static final int button_shape = 2130837599;
		public static final int button_shape_gray = 2130837600;
		public static final int custom = 2130837650;
		public static final int details_layout_bg = 2130837651;
		public static final int ic_launcher = 2130837658;
		public static final int icon = 2130837664;
		public static final int ld = 2130837670;
		public static final int line = 2130837671;
		public static final int modify_info = 2130837681;
		public static final int page = 2130837692;
		public static final int push = 2130837695;
		public static final int selector_button = 2130837737;
		public static final int selector_listview = 2130837738;
		public static final int sms = 2130837740;
		public static final int u101 = 2130837743;
		public static final int u129 = 2130837744;
		public static final int u135 = 2130837745;
		public static final int u14 = 2130837746;
		public static final int u160 = 2130837747;
		public static final int u220 = 2130837748;
		public static final int u335 = 2130837749;
		public static final int u400 = 2130837750;
		public static final int u517 = 2130837751;
		public static final int u54 = 2130837752;
		public static final int u544 = 2130837753;
		public static final int u581 = 2130837754;
		public static final int u62 = 2130837755;
		public static final int u70 = 2130837756;
	}

	public static final class color {
		public static final int black = 2131427347;
		public static final int orange_light = 2131427410;
		public static final int blue_light = 2131427348;
		public static final int red_light = 2131427522;
		public static final int text_blue = 2131427533;
		public static final int text_color = 2131427534;
		public static final int colorPrimary = 2131427364;
		public static final int colorPrimaryDark = 2131427365;
		public static final int colorAccent = 2131427361;
		public static final int colorGray = 2131427362;
		public static final int colorLightGray = 2131427363;
		public static final int green_light = 2131427393;
	}
}
