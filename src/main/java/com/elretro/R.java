package com.elretro;

public final class R {

    private R() { /* classe non instanciable */ }

    public static final class color {
        private color() {}

        public static int brand_primary = 2131099683;
        public static int brand_primary_dark = 2131099684;
        public static int brand_accent = 2131099682;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131623974;
        public static int action_save = 2131623971;
        public static int action_cancel = 2131623965;
        public static int action_add = 2131623963;
        public static int action_edit = 2131623966;
        public static int action_remove = 2131623969;
        public static int action_back = 2131623964;
        public static int action_ok = 2131623967;
        public static int action_retry = 2131623970;
        public static int action_share = 2131623972;
        public static int action_print = 2131623968;

        public static int nav_stats = 2131624288;
        public static int nav_invoices = 2131624286;
        public static int nav_quotes = 2131624287;
        public static int stats_title = 2131624404;
        public static int stats_period_month = 2131624398;
        public static int stats_period_quarter = 2131624399;
        public static int stats_period_year = 2131624400;
        public static int stats_quarter_label = 2131624401;
        public static int stats_kpi_revenue_ht_value = 2131624395;
        public static int stats_tax_subtitle = 2131624403;
        public static int stats_kpi_avg_ticket = 2131624393;
        public static int stats_kpi_revenue_ttc = 2131624396;
        public static int stats_kpi_invoice_count = 2131624394;
        public static int stats_top_products = 2131624406;
        public static int stats_top_clients = 2131624405;
        public static int stats_no_data = 2131624397;
        public static int stats_count_units = 2131624392;
        public static int stats_tax_collected = 2131624402;

        public static int settings_title = 2131624381;
        public static int settings_company_title = 2131624370;
        public static int settings_company_subtitle = 2131624369;
        public static int settings_catalog_title = 2131624368;
        public static int settings_catalog_subtitle = 2131624367;
        public static int settings_export_title = 2131624372;
        public static int settings_export_subtitle = 2131624371;
        public static int settings_fec_title = 2131624374;
        public static int settings_fec_subtitle = 2131624373;
        public static int settings_import_title = 2131624376;
        public static int settings_import_subtitle = 2131624375;
        public static int settings_tax_report_title = 2131624380;
        public static int settings_tax_report_subtitle = 2131624379;
        public static int settings_verify_title = 2131624383;
        public static int settings_verify_subtitle = 2131624382;
        public static int settings_security_title = 2131624378;
        public static int settings_security_subtitle = 2131624377;
        public static int settings_backup_title = 2131624366;
        public static int settings_backup_subtitle = 2131624365;
        public static int company_default_sales_tax = 2131624039;
        public static int company_tax_regime_section = 2131624050;
        public static int company_vat_on_debits_label = 2131624053;
        public static int company_vat_on_debits_subtitle = 2131624054;
        public static int company_franchise_label = 2131624041;
        public static int company_franchise_subtitle_fr = 2131624042;
        public static int company_activity_label = 2131624032;
        public static int company_activity_services = 2131624034;
        public static int company_activity_goods = 2131624031;
        public static int company_activity_mixed = 2131624033;
        public static int company_activity_subtitle = 2131624035;
        public static int company_title = 2131624051;
        public static int company_name = 2131624046;
        public static int company_vat_number = 2131624052;
        public static int company_legal_id = 2131624044;
        public static int company_legal_form = 2131624043;
        public static int company_address = 2131624036;
        public static int company_postal = 2131624049;
        public static int company_city = 2131624037;
        public static int company_country_section = 2131624038;
        public static int company_phone = 2131624048;
        public static int company_email = 2131624040;
        public static int company_website = 2131624055;
        public static int company_manager = 2131624045;
        public static int company_next_invoice_number = 2131624047;

        public static int backup_title = 2131624000;
        public static int backup_auto_title = 2131623977;
        public static int backup_auto_enabled_subtitle = 2131623976;
        public static int backup_auto_disabled_subtitle = 2131623975;
        public static int backup_now = 2131623999;
        public static int backup_last = 2131623995;
        public static int backup_last_never = 2131623996;
        public static int backup_msg_success = 2131623998;
        public static int backup_msg_failure = 2131623997;
        public static int backup_intro_title = 2131623994;
        public static int backup_intro_body = 2131623993;
        public static int backup_folder_title = 2131623992;
        public static int backup_folder_empty = 2131623991;
        public static int backup_err_not_valid = 2131623985;
        public static int backup_err_read_file = 2131623986;
        public static int backup_err_db_missing = 2131623981;
        public static int backup_err_corrupt = 2131623979;
        public static int backup_err_newer_version = 2131623983;
        public static int backup_err_wrong_db = 2131623990;
        public static int backup_err_restore_unknown = 2131623987;
        public static int backup_err_unreadable = 2131623988;
        public static int backup_err_folder_missing = 2131623982;
        public static int backup_err_create_file = 2131623980;
        public static int backup_err_write_folder = 2131623989;
        public static int backup_err_no_write = 2131623984;
        public static int backup_err_busy = 2131623978;

        public static int restore_section_title = 2131624355;
        public static int restore_section_body = 2131624354;
        public static int restore_button = 2131624347;
        public static int restore_dialog_title = 2131624350;
        public static int restore_dialog_body = 2131624348;
        public static int restore_dialog_confirm = 2131624349;
        public static int restore_done_title = 2131624353;
        public static int restore_done_body = 2131624351;
        public static int restore_done_relaunch = 2131624352;

        public static int security_title = 2131624361;
        public static int security_intro_title = 2131624359;
        public static int security_intro_body = 2131624358;
        public static int security_toggle_label = 2131624362;
        public static int security_toggle_subtitle = 2131624363;
        public static int security_no_auth_available = 2131624360;

        public static int lock_prompt_title = 2131624227;
        public static int lock_prompt_subtitle = 2131624226;
        public static int lock_retry = 2131624228;
        public static int lock_no_auth_available = 2131624225;
        public static int lock_locked_title = 2131624224;
        public static int lock_locked_body = 2131624223;

        public static int import_title = 2131624199;
        public static int import_intro_title = 2131624193;
        public static int import_intro_body = 2131624192;
        public static int import_choose_file = 2131624164;
        public static int import_field_issuer = 2131624183;
        public static int import_field_client = 2131624178;
        public static int import_field_type = 2131624190;
        public static int import_field_number = 2131624184;
        public static int import_field_issue_date = 2131624182;
        public static int import_field_due_date = 2131624180;
        public static int import_field_delivery_date = 2131624179;
        public static int import_field_payment_method = 2131624186;
        public static int import_field_payment_date = 2131624185;
        public static int import_field_street = 2131624188;
        public static int import_field_postal = 2131624187;
        public static int import_field_city = 2131624177;
        public static int import_field_ht = 2131624181;
        public static int import_field_vat = 2131624191;
        public static int import_field_total = 2131624189;
        public static int import_err_empty = 2131624174;
        public static int import_err_open_file = 2131624175;
        public static int import_column_unnamed = 2131624166;
        public static int import_mapping_title = 2131624195;
        public static int import_column_none = 2131624165;
        public static int import_mapping_optional = 2131624194;
        public static int import_preview_value = 2131624196;
        public static int import_start = 2131624198;
        public static int import_running = 2131624197;
        public static int import_done_title = 2131624173;
        public static int import_done_imported = 2131624168;
        public static int import_done_skipped = 2131624172;
        public static int import_done_more_errors = 2131624170;
        public static int import_done_max_number = 2131624169;
        public static int import_done_details = 2131624167;
        public static int import_done_pick_again = 2131624171;
        public static int import_error_title = 2131624176;

        public static int list_first_run_title = 2131624222;
        public static int list_first_run_body = 2131624221;

        public static int credit_dialog_title = 2131624105;
        public static int credit_dialog_intro = 2131624102;
        public static int credit_dialog_motif_label = 2131624104;
        public static int credit_dialog_motif_hint = 2131624103;
        public static int credit_dialog_confirm = 2131624100;
        public static int credit_dialog_error = 2131624101;

        public static int detail_invoice_n = 2131624115;
        public static int detail_credit_n = 2131624111;
        public static int detail_issued_on_f = 2131624117;
        public static int detail_issued_on_m = 2131624118;
        public static int detail_credit_for = 2131624110;
        public static int detail_credit_source_date = 2131624113;
        public static int detail_lines_section = 2131624119;
        public static int detail_comment = 2131624109;
        public static int detail_credited_by = 2131624114;
        public static int detail_payment_method = 2131624121;
        public static int detail_motif = 2131624120;
        public static int detail_to_refund = 2131624126;
        public static int detail_issue_credit = 2131624116;
        public static int detail_credit_open_source = 2131624112;
        public static int detail_share = 2131624124;
        public static int detail_print = 2131624122;
        public static int detail_regenerate_pdf = 2131624123;
        public static int detail_share_facturx = 2131624125;
        public static int share_body = 2131624384;
        public static int share_body_quote = 2131624385;
        public static int share_chooser_title = 2131624386;
        public static int share_subject = 2131624387;
        public static int share_subject_quote = 2131624388;

        public static int create_title = 2131624094;
        public static int create_client_section = 2131624073;
        public static int create_client_name_hint = 2131624072;
        public static int create_siret_hint = 2131624093;
        public static int create_phone_required = 2131624088;
        public static int create_email_hint = 2131624081;
        public static int create_address_required = 2131624065;
        public static int create_catalog_section = 2131624071;
        public static int create_catalog_empty_title = 2131624069;
        public static int create_catalog_empty_body = 2131624068;
        public static int create_catalog_open = 2131624070;
        public static int create_cart_section = 2131624066;
        public static int create_with_service = 2131624099;
        public static int create_product_only = 2131624090;
        public static int create_qty_times = 2131624091;
        public static int create_comment_section = 2131624075;
        public static int create_comment_hint = 2131624074;
        public static int create_total_simple = 2131624096;
        public static int create_total_ht = 2131624095;
        public static int create_total_vat = 2131624098;
        public static int create_total_ttc = 2131624097;
        public static int create_payment_check = 2131624085;
        public static int create_payment_cash = 2131624084;
        public static int create_payment_transfer = 2131624087;
        public static int create_cash_in = 2131624067;
        public static int create_payment_card = 2131624083;
        public static int create_payment_other = 2131624086;
        public static int create_delivery_section = 2131624080;
        public static int create_delivery_date_label = 2131624079;
        public static int create_delivery_date_add = 2131624078;
        public static int create_delivery_address_label = 2131624077;
        public static int create_delivery_address_add = 2131624076;
        public static int create_pro_toggle = 2131624089;
        public static int create_quote_button = 2131624092;
        public static int create_free_line = 2131624082;

        public static int catalog_title = 2131624026;
        public static int catalog_with_service = 2131624027;
        public static int catalog_inactive = 2131624025;
        public static int catalog_empty = 2131624024;
        public static int catalog_add = 2131624010;
        public static int catalog_edit_new_title = 2131624015;
        public static int catalog_edit_existing_title = 2131624012;
        public static int catalog_edit_label_label = 2131624014;
        public static int catalog_edit_label_hint = 2131624013;
        public static int catalog_edit_price_label = 2131624017;
        public static int catalog_edit_price_hint = 2131624016;
        public static int catalog_edit_active_label = 2131624011;
        public static int catalog_edit_save_existing = 2131624018;
        public static int catalog_edit_save_new = 2131624019;
        public static int catalog_edit_service_label = 2131624020;
        public static int catalog_edit_service_subtitle = 2131624023;
        public static int catalog_edit_service_note_label = 2131624022;
        public static int catalog_edit_service_note_hint = 2131624021;

        public static int free_line_dialog_title = 2131624158;
        public static int free_line_label = 2131624159;
        public static int free_line_price = 2131624160;

        public static int quantity_dialog_hint = 2131624331;
        public static int quantity_dialog_label = 2131624332;

        public static int confirm_issue_payment = 2131624061;
        public static int confirm_issue_intro = 2131624060;
        public static int confirm_issue_count = 2131624059;
        public static int confirm_issue_client = 2131624057;
        public static int confirm_issue_title = 2131624062;
        public static int confirm_issue_confirm = 2131624058;

        public static int quote_list_new = 2131624340;
        public static int quote_list_n = 2131624339;
        public static int quotes_title = 2131624344;
        public static int quotes_empty = 2131624343;
        public static int quote_valid_until = 2131624342;
        public static int quote_status_expired = 2131624341;

        public static int quote_converted_marker = 2131624337;
        public static int quote_converted_banner = 2131624336;
        public static int quote_convert_dialog_title = 2131624334;
        public static int quote_convert_dialog_body = 2131624333;
        public static int quote_convert_error = 2131624335;
        public static int quote_detail_convert = 2131624338;

        public static int export_title = 2131624139;
        public static int export_intro_title = 2131624135;
        public static int export_intro_body = 2131624134;
        public static int export_generate = 2131624133;
        public static int export_running = 2131624137;
        public static int export_done_title = 2131624130;
        public static int export_done_count_one = 2131624129;
        public static int export_done_count_many = 2131624128;
        public static int export_share = 2131624138;
        public static int export_new = 2131624136;
        public static int export_error_title = 2131624132;
        public static int export_email_subject = 2131624131;

        public static int fec_title = 2131624147;
        public static int fec_intro_title = 2131624146;
        public static int fec_intro_body = 2131624145;
        public static int fec_generate = 2131624144;
        public static int fec_done_entries = 2131624142;
        public static int fec_email_subject = 2131624143;

        public static int verify_running = 2131624434;
        public static int verify_ok = 2131624433;
        public static int verify_broken = 2131624428;
        public static int verify_tampered = 2131624435;
        public static int verify_legacy_note = 2131624432;
        public static int verify_failed = 2131624431;
        public static int verify_close = 2131624429;
        public static int verify_dialog_title = 2131624430;

        public static int tax_report_title = 2131624414;
        public static int tax_report_ht = 2131624411;
        public static int tax_report_total_ht = 2131624415;
        public static int tax_report_total_tax = 2131624416;
        public static int tax_report_total_ttc = 2131624417;
        public static int tax_report_rate = 2131624413;
        public static int tax_report_note = 2131624412;
        public static int tax_report_empty = 2131624410;

        public static int invoice_list_new = 2131624213;
        public static int invoice_list_settings = 2131624218;
        public static int invoice_list_ca_total = 2131624203;
        public static int invoice_list_ca_year = 2131624204;
        public static int invoice_list_ca_month = 2131624202;
        public static int invoice_list_invoice_n = 2131624212;
        public static int invoice_list_credit_n = 2131624208;
        public static int invoice_list_credited_marker = 2131624209;
        public static int invoice_list_sort_desc_asc = 2131624219;
        public static int invoice_list_sort_desc_desc = 2131624220;
        public static int invoice_list_search_hint = 2131624217;
        public static int invoice_list_count_all = 2131624205;
        public static int invoice_list_count_year = 2131624207;
        public static int invoice_list_count_month = 2131624206;
        public static int invoice_list_period_all = 2131624214;
        public static int invoice_list_period_year = 2131624216;
        public static int invoice_list_period_month = 2131624215;
        public static int invoice_list_empty_query = 2131624211;
        public static int invoice_list_empty_period = 2131624210;

        public static int pdf_title_invoice = 2131624322;
        public static int pdf_title_credit = 2131624321;
        public static int pdf_title_quote = 2131624323;
        public static int pdf_issued_on_f = 2131624312;
        public static int pdf_issued_on_m = 2131624313;
        public static int pdf_contact_phone_prefix = 2131624306;
        public static int pdf_vat_number = 2131624329;
        public static int pdf_b2b_penalties = 2131624291;
        public static int pdf_b2b_recovery = 2131624292;
        public static int pdf_category_services = 2131624296;
        public static int pdf_category_goods = 2131624294;
        public static int pdf_category_mixed = 2131624295;
        public static int pdf_vat_on_debits = 2131624330;
        public static int pdf_client_siret = 2131624297;
        public static int pdf_credit_reference_date_suffix = 2131624308;
        public static int pdf_meta_issue_date = 2131624316;
        public static int pdf_meta_due_date = 2131624315;
        public static int pdf_meta_valid_until = 2131624318;
        public static int pdf_meta_delivery_date = 2131624314;
        public static int pdf_meta_payment_method = 2131624317;
        public static int pdf_billed_to = 2131624293;
        public static int pdf_delivery_address = 2131624309;
        public static int pdf_col_description = 2131624298;
        public static int pdf_col_qty = 2131624299;
        public static int pdf_col_unit = 2131624302;
        public static int pdf_col_vat = 2131624304;
        public static int pdf_col_unit_ht = 2131624303;
        public static int pdf_col_total = 2131624300;
        public static int pdf_col_total_ttc = 2131624301;
        public static int pdf_comment = 2131624305;
        public static int pdf_escompte = 2131624310;
        public static int pdf_totals_total = 2131624326;
        public static int pdf_totals_ht = 2131624324;
        public static int pdf_totals_vat = 2131624328;
        public static int pdf_totals_total_ttc = 2131624327;
        public static int pdf_totals_to_refund = 2131624325;
        public static int pdf_credit_reference = 2131624307;
        public static int pdf_footer_manager = 2131624311;
        public static int pdf_paid_stamp = 2131624319;
        public static int pdf_refunded_stamp = 2131624320;

        public static int common_unknown_error = 2131624030;

        public static int country_france = 2131624063;
        public static int country_us = 2131624064;

        public static int welcome_title = 2131624439;
        public static int welcome_business_name = 2131624436;
        public static int welcome_manager_name = 2131624437;
        public static int welcome_start = 2131624438;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_foreground = 2131230822;
        public static int ic_note_add_24 = 2131230823;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class style {
        private style() {}

        public static int Theme_Elretro = 2131689743;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 2131820546;
        // Règles d'extraction des sauvegardes Android.
        public static int data_extraction_rules = 2131820545;
        // Règles de backup.
        public static int backup_rules = 2131820544;
    }
}
