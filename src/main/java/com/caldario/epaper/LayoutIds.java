/*
 * Re-exports layout resource ids from R as constants for inflating screens, dialogs and list rows.
 * The adapters in this package inflate their rows through these names. Renaming a layout resource
 * means changing the matching constant here.
 */
package com.caldario.epaper;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
    public static final int activity_add_book = R.layout.activity_add_book;
    public static final int activity_book_edit = R.layout.activity_book_edit;
    public static final int activity_browser = R.layout.activity_browser;
    public static final int activity_content = R.layout.activity_content;
    public static final int activity_directory = R.layout.activity_directory;
    public static final int activity_listen_speak_work = R.layout.activity_listen_speak_work;
    public static final int activity_login_layout = R.layout.activity_login_layout;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_offline_book = R.layout.activity_offline_book;
    public static final int activity_offline_files = R.layout.activity_offline_files;
    public static final int activity_read_setting = R.layout.activity_read_setting;
    public static final int activity_register = R.layout.activity_register;
    public static final int activity_services = R.layout.activity_services;
    public static final int activity_setting = R.layout.activity_setting;
    public static final int activity_study_record = R.layout.activity_study_record;
    public static final int activity_the_hearing = R.layout.activity_the_hearing;
    public static final int activity_update_username = R.layout.activity_update_username;
    public static final int adapter_login_account = R.layout.adapter_login_account;
    public static final int adapter_my_services = R.layout.adapter_my_services;
    public static final int adapter_offline_directory_item = R.layout.adapter_offline_directory_item;
    public static final int base_speech = R.layout.base_speech;
    public static final int dialog_bookcase_service = R.layout.dialog_bookcase_service;
    public static final int dialog_delete_service = R.layout.dialog_delete_service;
    public static final int dialog_repeat_read_tip = R.layout.dialog_repeat_read_tip;
    public static final int fragment_bookcase = R.layout.fragment_bookcase;
    public static final int fragment_me = R.layout.fragment_me;
    public static final int fragment_my_work = R.layout.fragment_my_work;
    /**
     * This is the row of EditBookAdapter's grid, and it must contain the cover, title and
     * delete-mark views that the adapter looks up.
     */
    public static final int item_book_edit = R.layout.item_book_edit;
    /**
     * This is the row of BookListAdapter, and it must contain the icon, name, grade and intro
     * views that the adapter fills.
     */
    public static final int item_book_list = R.layout.item_book_list;
    /**
     * This is the gallery cell of EpaperListAdapter; its cover area and shelf board are sized in
     * code when the cell is first inflated.
     */
    public static final int item_bookcase_gallery = R.layout.item_bookcase_gallery;
    /**
     * This is the row of ServiceListAdapter; it is inflated against the RecyclerView parent so its
     * layout params fit the list.
     */
    public static final int item_bookcase_service = R.layout.item_bookcase_service;
    public static final int item_choose_school = R.layout.item_choose_school;
    public static final int item_class = R.layout.item_class;
    /**
     * This is the row of ContentIndexAdapter, which shows a module name.
     */
    public static final int item_content_index = R.layout.item_content_index;
    /**
     * This is the page of ContentPagerAdapter, and it must hold the ListView and the no_data empty
     * view that the pager wires together.
     */
    public static final int item_content_page = R.layout.item_content_page;
    /**
     * This is the row of the ArrayAdapter inside each content page; the text goes into its
     * item_content_content_tv view, which must be a TextView.
     */
    public static final int item_content_resource = R.layout.item_content_resource;
    /**
     * This is the row of CatalogAdapter, with a title, a state text and a ProgressCircle.
     */
    public static final int item_directory = R.layout.item_directory;
    public static final int item_load_more = R.layout.item_load_more;
    public static final int item_my_study_record = R.layout.item_my_study_record;
    public static final int item_my_work_child_layout = R.layout.item_my_work_child_layout;
    public static final int item_my_work_group_layout = R.layout.item_my_work_group_layout;
    public static final int item_offline_file = R.layout.item_offline_file;
    public static final int item_repeat_read_result = R.layout.item_repeat_read_result;
    /**
     * This is the row of QuestionListAdapter; its root is cast straight to TextView, so it must be
     * one.
     */
    public static final int item_select_question = R.layout.item_select_question;
    public static final int item_sentence_speech = R.layout.item_sentence_speech;
    public static final int item_service = R.layout.item_service;
    public static final int item_service_price = R.layout.item_service_price;
    public static final int list_header_directory = R.layout.list_header_directory;
    public static final int listen_speak_result = R.layout.listen_speak_result;
    public static final int login_account_pop = R.layout.login_account_pop;
    public static final int select_question = R.layout.select_question;
    public static final int unit_speech = R.layout.unit_speech;
    public static final int word_read = R.layout.word_read;

    private LayoutIds() {
    }
}
