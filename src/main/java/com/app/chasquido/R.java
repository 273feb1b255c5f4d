package com.app.chasquido;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {

        }

        public static int black = 2131034114;
        public static int primary_blue = 2131034130;
        public static int purple_200 = 2131034131;
        public static int purple_500 = 2131034132;
        public static int purple_700 = 2131034133;
        public static int teal_200 = 2131034134;
        public static int teal_700 = 2131034135;
        public static int white = 2131034138;
    }


    public static final class drawable {
        private drawable() {

        }

        public static int bg_shape = 2131165499;
        public static int empty_rebound = 2131165519;
        public static int ic_alert_rebound = 2131165522;
        public static int ic_arrow_back = 2131165523;
        public static int ic_arrow_down = 2131165524;
        public static int ic_bag = 2131165525;
        public static int ic_bars = 2131165526;
        public static int ic_bell = 2131165527;
        public static int ic_bonus = 2131165528;
        public static int ic_box = 2131165529;
        public static int ic_box2 = 2131165530;
        public static int ic_box_delivered = 2131165531;
        public static int ic_box_rebounded = 2131165532;
        public static int ic_box_refactored = 2131165533;
        public static int ic_calendar = 2131165534;
        public static int ic_card = 2131165541;
        public static int ic_change = 2131165542;
        public static int ic_check = 2131165543;
        public static int ic_customer = 2131165544;
        public static int ic_customer_orders = 2131165545;
        public static int ic_deliver = 2131165546;
        public static int ic_delivered = 2131165547;
        public static int ic_delivery = 2131165548;
        public static int ic_discount = 2131165549;
        public static int ic_document = 2131165550;
        public static int ic_document2 = 2131165551;
        public static int ic_dots_loading = 2131165552;
        public static int ic_error = 2131165553;
        public static int ic_error2 = 2131165554;
        public static int ic_execution = 2131165555;
        public static int ic_flete = 2131165556;
        public static int ic_gift = 2131165557;
        public static int ic_green_circle = 2131165558;
        public static int ic_headphone = 2131165559;
        public static int ic_home = 2131165560;
        public static int ic_key = 2131165561;
        public static int ic_launcher_background = 2131165562;
        public static int ic_launcher_foreground = 2131165563;
        public static int ic_liquidation = 2131165564;
        public static int ic_lock = 2131165565;
        public static int ic_logout = 2131165566;
        public static int ic_matinal = 2131165567;
        public static int ic_megaphone = 2131165568;
        public static int ic_menu = 2131165569;
        public static int ic_minus = 2131165570;
        public static int ic_minus_button = 2131165571;
        public static int ic_minus_circle = 2131165634;
        public static int ic_money = 2131165572;
        public static int ic_navigate = 2131165573;
        public static int ic_no_customers = 2131165574;
        public static int ic_no_notifications = 2131165575;
        public static int ic_no_orders = 2131165576;
        public static int ic_notificacion_success = 2131165577;
        public static int ic_notificacion_waiting = 2131165578;
        public static int ic_notification_error = 2131165579;
        public static int ic_order = 2131165580;
        public static int ic_order2 = 2131165581;
        public static int ic_orders_success = 2131165582;
        public static int ic_other_card_bg = 2131165583;
        public static int ic_packing = 2131165584;
        public static int ic_paper = 2131165585;
        public static int ic_pause = 2131165586;
        public static int ic_phone = 2131165587;
        public static int ic_pin = 2131165588;
        public static int ic_pin_map = 2131165589;
        public static int ic_play = 2131165590;
        public static int ic_plus = 2131165591;
        public static int ic_plus_button = 2131165592;
        public static int ic_plus_circle = 2131165635;
        public static int ic_product = 2131165593;
        public static int ic_purple_circle = 2131165594;
        public static int ic_rebound = 2131165595;
        public static int ic_rebounded = 2131165596;
        public static int ic_red_circle = 2131165597;
        public static int ic_refactored = 2131165598;
        public static int ic_refactoring = 2131165599;
        public static int ic_reject = 2131165600;
        public static int ic_search = 2131165601;
        public static int ic_smartphone = 2131165602;
        public static int ic_stop = 2131165603;
        public static int ic_store = 2131165604;
        public static int ic_success = 2131165605;
        public static int ic_success2 = 2131165606;
        public static int ic_trash = 2131165607;
        public static int ic_truck = 2131165608;
        public static int ic_user = 2131165609;
        public static int ic_vector = 2131165610;
        public static int ic_waiting = 2131165611;
        public static int ic_warning = 2131165612;
        public static int ic_warning2 = 2131165613;
        public static int ic_whatsapp = 2131165614;
        public static int ic_x = 2131165615;
        public static int ic_yellow_circle = 2131165616;
        public static int logo = 2131165617;
        public static int logo_black = 2131165618;
        public static int logo_white = 2131165619;
        public static int packing_card_bg = 2131165633;
    }

    public static final class mipmap {

        private mipmap() {

        }
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_foreground = 2131427329;
        public static int ic_launcher_round = 2131427330;
    }

    public static final class string {
        private string() {

        }
        public static int app_name = 2131558401;
        public static int gcm_defaultSenderId = 2131558433;
        public static int google_api_key = 2131558434;
        public static int google_app_id = 2131558435;
        public static int google_crash_reporting_api_key = 2131558436;
        public static int google_storage_bucket = 2131558437;
        public static int nav_home = 2131558496;
        public static int nav_pedidos = 2131558497;
        public static int nav_rebotes = 2131558498;
        public static int nav_reparto = 2131558499;
        public static int project_id = 2131558504;
    }

    public static final class style {
        private style() {

        }
        public static int AppDatePickerDialogTheme = 2131623936;
        public static int Theme_Chasquido = 2131623945;
    }

    public static final class xml {
        private xml() {

        }

        public static int backup_rules = 2131755008;
        public static int data_extraction_rules = 2131755009;
        public static int network_security_config = 2131755011;
    }
}
