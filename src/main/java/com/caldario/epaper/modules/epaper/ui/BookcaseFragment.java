/*
 * Shows the e-paper books of the selected service as a Gallery, with an enlarged selected cover, a
 * blurred backdrop, a service picker, a renew or delete dialog and tip dialogs. Start-up runs
 * initViews, initListeners and initGallery, then loadInitialData. loadInitialData fills the
 * adapter from the application's cached newspapers, or through CacheManager and server callbacks
 * that end in mergeEpaperList. mergeEpaperList decides which books are shown, caches the list,
 * restores the saved selection and starts cover preloading on a pool thread. Covers return through
 * decodeCover, blurCover and showCover, which posts to the UI thread only while currentPosition
 * still matches. Each listener, callback and task class is given the fragment itself.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.baidu.mobstat.StatService;
import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.StyleIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.adapter.EpaperListAdapter;
import com.caldario.epaper.modules.epaper.adapter.ServiceListAdapter;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.ui.BaseFragment;
import com.caldario.epaper.ui.MainActivity;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.DeviceUtils;
import com.caldario.mobilelib.utils.BitmapCacheUtils;
import com.caldario.mobilelib.utils.BlurUtils;
import com.caldario.mobilelib.utils.ThreadPoolManager;
import com.caldario.mobilelib.utils.bitmap.BitmapLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookcaseFragment extends BaseFragment {

    public static final String TAG = BookcaseFragment.class.getSimpleName();

    private View rootView;

    ImageView blurImage;
    
    private ServiceListAdapter serviceAdapter;

    TextView serviceTitleText;

    private View addBookButton;

    EApplication app;

    private TextView nameText;

    private View freeImage;

    EpaperListAdapter epaperAdapter;

    EpaperInfo currentEpaper;

    Gallery bookcaseGallery;

    AlphaAnimation fadeAnimation;

    ImageView selectedCoverView;

    /**
     * Holds bitmaps taken off bottomBlurImage when it gets a new image; it is created in
     * onCreateView and emptied by clearBitmapCache.
     */
    private List<Bitmap> bitmapCache;

    int screenWidth;

    int screenHeight;

    View contentLayout;

    private ImageView bottomBlurImage;

    View titleLayout;

    /**
     * Set true when the service dialog opens. While it is true, showServiceDialog opens nothing
     * and refreshServiceDialog refills the open list.
     */
    boolean dialogShown = false;

    /**
     * Pending cover loads. preloadCovers clears it under the list's own monitor, so code on other
     * threads that uses it should synchronize on the same object.
     */
    List<CoverInfo> loadingList = new ArrayList<CoverInfo>();

    BitmapLoader bitmapLoader = BitmapLoader.getInstance();

    View noDataView;

    TextView tipText;

    Button tipButton;

    boolean secondTipShown;

    /**
     * Non-deleted services from the application, refilled in place by loadServiceList; this same
     * list object is handed to ServiceListAdapter in initGallery.
     */
    List<ServiceDetail> serviceList = new ArrayList<ServiceDetail>();

    /**
     * Gallery index of the shown cover. showCover compares it with a finished load's position, and
     * hideCover resets it to 0.
     */
    int currentPosition;

    /**
     * Page number sent to fetchServiceProducts; it starts at 1 and no method of this class changes
     * it.
     */
    private int pageIndex = 1;

    /**
     * The last delete dialog built, kept so a second one is not stacked while it shows and so
     * result 104 can dismiss it.
     */
    Dialog deleteDialog;

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new ItemSizeSelectedListener(
            this);

    /**
     * Key for the remembered package id: a fixed prefix plus CacheManager's key suffix. onPause
     * writes it, and restoreSelection and result 102 use it.
     */
    private String getBookIdKey() {
        return "SHARE_KEY_BOOK_ID"
                + CacheManager.getInstance().getKeySuffix(true);
    }

    public static BookcaseFragment newInstance() {
        return new BookcaseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_bookcase, container,
                false);
        // Fades from transparent to opaque over 1000 ms, and setFillAfter(false) drops the final
        // alpha once it ends. initListeners sets its listener, so it must exist before that runs.
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(false);
        bitmapCache = new ArrayList<Bitmap>();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: views are found before listeners attach to them, and initGallery sets app
        // and both adapters, which loadInitialData reads.
        super.onActivityCreated(savedInstanceState);

        initViews();
        initListeners();
        initGallery();
        refreshBookcase();
    }

    private void initViews() {
        bookcaseGallery = (Gallery) rootView
                .findViewById(ResourceIds.bookcase_gallery);
        selectedCoverView = (ImageView) rootView
                .findViewById(ResourceIds.bookcase_gallery_selected_iv);
        blurImage = (ImageView) rootView
                .findViewById(ResourceIds.bookcase_blur_iv);
        bottomBlurImage = (ImageView) rootView
                .findViewById(ResourceIds.bottom_blur_iv);
        nameText = (TextView) rootView
                .findViewById(ResourceIds.item_bookcase_name_tv);
        freeImage = rootView.findViewById(ResourceIds.img_free);
        serviceTitleText = (TextView) rootView
                .findViewById(ResourceIds.tv_service_title);
        addBookButton = rootView.findViewById(ResourceIds.right_add_book_btn);
        contentLayout = rootView.findViewById(ResourceIds.content_layout);
        noDataView = rootView.findViewById(ResourceIds.no_data);
        tipText = (TextView) rootView.findViewById(ResourceIds.tv_tip);
        tipButton = (Button) rootView.findViewById(ResourceIds.btn_tip);

        titleLayout = rootView.findViewById(ResourceIds.bookcase_title_layout);
    }

    protected void initListeners() {
        selectedCoverView
                .setOnClickListener(new SelectedCoverClickListener(this));
        bookcaseGallery.setOnItemSelectedListener(onItemSelectedListener);
        bookcaseGallery
                .setOnItemClickListener(new GalleryItemClickListener(this));
        bookcaseGallery
                .setOnItemLongClickListener(new GalleryItemLongClickListener(
                        this));
        addBookButton.setOnClickListener(new AddBookClickListener(this));
        fadeAnimation.setAnimationListener(new FadeAnimationListener(this));
        serviceTitleText
                .setOnClickListener(new ServiceTitleClickListener(this));
        tipButton.setOnClickListener(new TipButtonClickListener(this));
    }

    final void showServiceDialog() {
        // The title is hidden even when a dialog is already open; the dialog shows its own copy of
        // the title text.
        serviceTitleText.setVisibility(View.GONE);
        if (!dialogShown) {
            dialogShown = true;
            Dialog dialog = new Dialog(activity, StyleIds.MyDialogStyle_Dim);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(LayoutIds.dialog_bookcase_service);
            dialog.setOnDismissListener(new ServiceDialogDismissListener(this));
            TextView textView = (TextView) dialog
                    .findViewById(ResourceIds.tv_server_dialog_title);
            textView.setText(serviceTitleText.getText());
            textView.setOnClickListener(new DismissDialogClickListener(this,
                    dialog));
            RecyclerView listView = (RecyclerView) dialog
                    .findViewById(ResourceIds.lv_server);
            listView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager layoutManger = new LinearLayoutManager(activity);
            layoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(layoutManger);
            // loadServiceList must run before the adapter is attached and refreshed, because it
            // refills serviceList, the list given to ServiceListAdapter.
            loadServiceList();
            listView.setAdapter(serviceAdapter);
            serviceAdapter.refresh();
            serviceAdapter.setItemCallback(new ServiceItemClickListener(this,
                    dialog));
            // Finds the selected service by equals lookup. A result of -1, for example when no
            // service is selected, leaves the list at its start.
            int index = serviceList.indexOf(app.getServiceDetail());
            if (index != -1) {
                listView.scrollToPosition(index);
            }

            dialog.show();
        }
    }

    /**
     * Keeps an open service dialog's list current when loadInitialData runs; with no dialog open
     * it does nothing.
     */
    private void refreshServiceDialog() {
        if (dialogShown) {
            loadServiceList();
            serviceAdapter.refresh();
        }
    }

    /**
     * Rebuilds serviceList in place from the application's services and skips any that are marked
     * deleted; a null source leaves it empty.
     */
    final void loadServiceList() {
        serviceList.clear();
        List<ServiceDetail> list = app.getServiceList();
        if (list != null) {
            for (ServiceDetail detail : list) {
                if (!detail.isDeleted()) {
                    serviceList.add(detail);
                }
            }
        }
    }

    /**
     * The choice is stored in the application and the cache first, because getNewspaperListKey and
     * loadInitialData both take the service from app.
     */
    void selectService(ServiceDetail serviceDetail) {
        app.setServiceDetail(serviceDetail);
        CacheManager.getInstance().put("SHARE_KEY_SERVICE_DETAIL",
                serviceDetail);
        ((MainActivity) activity).showServiceDetail(serviceDetail);
        // With no service the bookcase is emptied and the empty view shown. Since app now holds
        // null, getNewspaperListKey yields the "_0" key, so that cache entry is cleared. Otherwise
        // the list is reloaded with refresh set.
        if (serviceDetail == null) {
            epaperAdapter.getList().clear();
            epaperAdapter.notifyDataSetChanged();
            updateEmptyView(serviceDetail == null);
            CacheManager.getInstance().put(getNewspaperListKey(), (Serializable) null);
        } else {
            loadInitialData(true);
        }
        showCurrentCover();
    }

    /**
     * Builds a new full-screen dialog on each call unless the last one is still showing.
     */
    void showDeleteDialog(ServiceDetail serviceDetail) {
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            deleteDialog = new Dialog(activity,
                    StyleIds.BookcaseDialogStyle);
            Window window = deleteDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            deleteDialog.setContentView(LayoutIds.dialog_delete_service);
            TextView textView = (TextView) deleteDialog
                    .findViewById(ResourceIds.tv_service_name_show);

            // Picks the message: a hidden service (isShow 0) gets server_no_show, otherwise a
            // bought one gets server_over, otherwise try_over. The type name and expiry text fill
            // the string's arguments.
            int tipStringId = StringIds.try_over;
            if (serviceDetail.getIsShow() == 0) {
                tipStringId = StringIds.server_no_show;
            } else if (serviceDetail.isBuy()) {
                tipStringId = StringIds.server_over;
            }
            // getExpireTime must not be null here, since contains is called on it. Everything from
            // the first "T" on is dropped, so a timestamp with a time part keeps only its date
            // part.
            String expireTime = serviceDetail.getExpireTime();
            if (expireTime.contains("T")) {
                expireTime = expireTime.substring(0,
                        expireTime.indexOf("T"));
            }
            textView.setText(activity.getString(tipStringId, serviceDetail
                    .getServiceTypeName(), expireTime));

            View closeButton = deleteDialog
                    .findViewById(ResourceIds.btn_close_dialog);
            TextView renewButton = (TextView) deleteDialog
                    .findViewById(ResourceIds.btn_buy_service);
            // A bought service offers renewing and any other offers opening; a hidden service gets
            // no such button at all.
            renewButton
                    .setText(serviceDetail.isBuy() ? StringIds.me_renew
                            : StringIds.me_open);
            renewButton.setVisibility(serviceDetail.getIsShow() == 0 ? View.GONE
                    : View.VISIBLE);
            View deleteButton = deleteDialog
                    .findViewById(ResourceIds.btn_delete_service);
            closeButton.setOnClickListener(new DismissClickListener(this));
            renewButton.setOnClickListener(new ServiceTypeClickListener(this,
                    serviceDetail));
            deleteButton.setOnClickListener(new DeleteServiceClickListener(this, serviceDetail));
            deleteDialog.show();
        }
    }

    /**
     * Sizes follow the screen. With widthPixels 1080, spacing is 3*1080/49 = 66.1, so the gallery
     * gap is 66-5 = 61 and the first size passed on is 27*1080/98 = 297. With a screenHeight of
     * 1600 after the 92 dp are taken off, coverHeight is 640, which gives 408 and 176 for the next
     * two arguments.
     */
    protected void initGallery() {
        // app and serviceAdapter are first set here, so nothing that reads them may run before
        // initGallery.
        app = (EApplication) activity.getApplication();
        serviceAdapter = new ServiceListAdapter(activity, this, serviceList);

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels
                - DeviceUtils.dip2px(92);

        float coverHeight = screenHeight * 0.4f;
        float width = screenWidth;
        float spacing = 3.0f * width / 49;
        bookcaseGallery.setSpacing((int) spacing - 5);
        bookcaseGallery.setUnselectedAlpha(0.5f);
        // The adapter starts empty; mergeEpaperList fills it.
        List<EpaperInfo> books = new ArrayList<EpaperInfo>();
        epaperAdapter = new EpaperListAdapter(activity, books,
                (int) (27.0f * width / 98), (int) (37.0f * coverHeight / 58),
                (int) (coverHeight * 8.0f / 29), (int) spacing);

        bookcaseGallery.setAdapter(epaperAdapter);
    }

    /**
     * Handles two prompts, each tracked by its own shared flag with CacheManager's suffix. With a
     * service, the tip dialog shows while the help flag is still true. Without a service, the tip
     * button is clicked once on the user's behalf and its flag is set false, so later calls skip
     * it. With a service and a false help flag, nothing happens.
     */
    public void showHelpTipIfNeeded(boolean noService) {
        String key = "SHARE_KEY_BOOKCASE_HELP_TIP"
                + CacheManager.getInstance().getKeySuffix(true);
        boolean needGuide = CWSys.getSharedBoolean(key, true);
        if (needGuide && !noService) {
            final Dialog dialog = new Dialog(activity, StyleIds.MyDialogStyle_Dim);
            // Back does not close it; the button's listener receives the dialog.
            dialog.setCancelable(false);
            dialog.setContentView(LayoutIds.dialog_repeat_read_tip);
            ImageView tipImage = (ImageView) dialog
                    .findViewById(ResourceIds.tip_iv);
            tipImage.setImageResource(DrawableIds.bookcase_tip1);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
            // Pins the tip image 45 dp below the top of its parent layout.
            lp.topMargin = DeviceUtils.dip2px(45);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tipImage.setLayoutParams(lp);
            dialog.findViewById(ResourceIds.btn_i_know).setOnClickListener(
                    new CancelDialogClickListener(this, dialog));
            dialog.setOnDismissListener(new TipDismissListener(this, tipImage,
                    dialog, key));

            dialog.show();
        } else if (noService) {
            String showShopTipKey = "SHARE_KEY_BOOKCASE_AUTO_SERVICE_SHOP"
                    + CacheManager.getInstance().getKeySuffix(true);
            boolean autoShow = CWSys.getSharedBoolean(showShopTipKey, true);
            if (autoShow) {
                tipButton.performClick();
                CWSys.setSharedBoolean(showShopTipKey, false);
            }
        }
    }

    /**
     * Finds the saved package id in the adapter list with a probe EpaperInfo that carries only
     * that id, so a match depends on EpaperInfo's equals. No saved id, or no match, selects
     * position 0.
     */
    private void restoreSelection() {
        String bookId = CWSys.getSharedString(getBookIdKey(), null);
        int pos = 0;
        if (!TextUtils.isEmpty(bookId)) {
            EpaperInfo tempPackage = new EpaperInfo();
            tempPackage.setPackageId(bookId);
            pos = epaperAdapter.getList().indexOf(tempPackage);
            if (pos == -1) {
                pos = 0;
            }
        }

        bookcaseGallery.setSelection(pos);
    }

    private void refreshBookcase() {
        loadInitialData(false);
    }

    /**
     * A missing school is sent as id 0. ListResultCallback receives the fragment and that id for
     * the list cached under getNewspaperListKey.
     */
    public void loadNewspaperList() {
		SchoolDetail schoolDetail = app.getSchoolDetail();
		final int schoolId = (schoolDetail == null ? 0 : schoolDetail.getSchoolId());
        CacheManager.getInstance().get(getNewspaperListKey(),
                new ListResultCallback(this, schoolId));
    }

    /**
     * Service type 3 gives "SHARE_KEY_NEWSPAPER_LIST_3", and no service gives
     * "SHARE_KEY_NEWSPAPER_LIST_0". Changing the service therefore changes which cached list is
     * read or written.
     */
    final String getNewspaperListKey() {
        ServiceDetail serviceDetail = app.getServiceDetail();
        return new StringBuilder().append("SHARE_KEY_NEWSPAPER_LIST")
		.append("_").append(serviceDetail == null ? 0 : serviceDetail.getServiceType())
		.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService page timing starts here and stops in onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // Saves the shown book's package id, or null when hideCover has cleared it, for
        // restoreSelection to use next time.
        CWSys.setSharedString(
                getBookIdKey(),
                (currentEpaper == null ? null : currentEpaper.getPackageId()));
    }

    /**
     * Resets the tip text, icon and button label on each call. contentLayout is always the
     * opposite of noDataView, and titleLayout follows contentLayout. With no service the cover is
     * hidden too, which also resets currentPosition.
     */
    private void updateEmptyView(boolean hasNoService) {
        tipText.setHint(StringIds.no_bookcase);
        tipText.setCompoundDrawablesWithIntrinsicBounds(0,
                DrawableIds.icon_empty, 0, 0);
        tipButton.setText(StringIds.to_go_shopping);
        noDataView.setVisibility(hasNoService ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(noDataView.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE);
        titleLayout.setVisibility(contentLayout.getVisibility());
        if (hasNoService) {
            hideCover();
        }
    }

    public void reload() {
        loadInitialData(true);
    }

    /**
     * refresh is false only through refreshBookcase at start-up; that case uses the application's
     * in-memory newspapers when there are any. refresh true always goes through loadNewspaperList.
     * The activity is cast to MainActivity at the end of every call.
     */
    private void loadInitialData(boolean refresh) {
        refreshServiceDialog();
        ServiceDetail serviceDetail = app.getServiceDetail();
        serviceTitleText.setText(serviceDetail == null ? "" : serviceDetail
                .getServiceTypeName());
        if(refresh)
        	((MainActivity) activity).showServiceDetail(serviceDetail);
        updateEmptyView(serviceDetail == null);
        // On the first load the cached newspapers are used; otherwise the list is loaded again
        if(!refresh && EApplication.getInstance().getNewspapers()!=null&& EApplication.getInstance().getNewspapers().size()>0)
        {
            // Passing null as netList with fromServer false makes mergeEpaperList keep only the
            // books already flagged added.
            mergeEpaperList(EApplication.getInstance().getNewspapers(), null, false);

            Log.d("epapersize","########启动进来，有用户缓存#########");
        }else
        {
            Log.d("epapersize","########启动进来，没有用户缓存#########");
            loadNewspaperList();
        }

        // The help or shop prompt runs only when MainActivity reports a bookcase as its current
        // fragment.
        if (((MainActivity) activity).getCurrentFragment() instanceof BookcaseFragment)
            showHelpTipIfNeeded(serviceDetail != null ? false : true);
    }

    /**
     * Builds the adapter list from two sources. When netList is given, it decides
     * membership; otherwise allNewspaperList's added flags do. If nothing ends up added, every
     * available book is shown.
     */
    final void mergeEpaperList(List<EpaperInfo> allNewspaperList, List<EpaperInfo> netList, boolean fromServer) {
        if(allNewspaperList!=null){
            Log.d("epapersize", "########allNewspaperList.size()#########" + allNewspaperList.size());
        }
        if(netList!=null){
            Log.d("epapersize", "########netList.size()#########" + netList.size());
        }
        // Cleared first, so the adapter holds only what this pass adds.
        epaperAdapter.clear();
        if (netList != null) {
            ServiceDetail serviceDetail = app.getServiceDetail();
            // The grade flag is kept per key suffix and service type; service type 3, for example,
            // appends ",3" to the key.
            String gradeKey = "SHARE_KEY_IS_MATCH_GRADE"
                    + CacheManager.getInstance().getKeySuffix(true);
            if (serviceDetail != null) {
                gradeKey += "," + serviceDetail.getServiceType();
            }
            boolean gradeChecked = serviceDetail != null ? CWSys
                    .getSharedBoolean(gradeKey, false) : false;
            // Example with the grade flag unset and one class of grade 5: new book A with sort 1
            // is added, new book B with sort 2 and grade 5 is added by the grade match, and book
            // C, found in allNewspaperList with added false, stays out. The flag is then stored as
            // true, so on a later pass a new sort-2 book of grade 5 is added only if it already
            // arrives flagged added.
            for (EpaperInfo newspaper : netList) {
                // With fromServer, a book already in allNewspaperList keeps that copy's added
                // flag. A new book is added when its sort is 1, or, on this user's first pass for
                // the service type, when its grade equals the grade of one of the user's classes.
                if (fromServer) {
                    if (allNewspaperList != null
                            && allNewspaperList.indexOf(newspaper) != -1) {
                        newspaper.setAdded(allNewspaperList.get(
                                allNewspaperList.indexOf(newspaper)).isAdded());
                        if (newspaper.isAdded()) {
                            epaperAdapter.addItem(newspaper);
                        }
                    } else {

                        int sort = newspaper.getSort();
                        boolean fit = (sort == 1 ? true : false);
                        // gradeChecked was read once before the loop, so every new book in this
                        // pass gets the grade check, even though the flag is set inside the loop.
                        if (!gradeChecked) {
                            // Add books matching the grade of one of the user's classes
                            List<Clazz> list = app.getClassList();
                            boolean matched = false;
                            if (list != null) {
                                for (Clazz clazz : list) {
                                    matched = newspaper.getGrade() == clazz
                                            .getGradeId();
                                    if (matched) {
                                        break;
                                    }
                                }
                            }
                            // The flag is stored even when the class list is null or nothing
                            // matched.
                            CWSys.setSharedBoolean(gradeKey, true);
                            fit = (fit || matched ? true : false);
                        }
                        if (fit) {
                            newspaper.setAdded(true);
                        }
                        if (newspaper.isAdded()) {
                            epaperAdapter.addItem(newspaper);
                        }

                    }

                    continue;
                }
                // Without fromServer, netList's own added flags decide, and allNewspaperList is
                // not consulted.
                if (newspaper.isAdded()) {
                    epaperAdapter.addItem(newspaper);
                }
            }
        } else if (allNewspaperList != null && allNewspaperList.size() > 0) {
            for (EpaperInfo newspaper : allNewspaperList) {
                if (newspaper.isAdded())
                    epaperAdapter.addItem(newspaper);
            }
        }
        // The cache stores netList with the flags just set, and stores null when it is
        // null.
        if (fromServer) {
            CacheManager.getInstance().put(getNewspaperListKey(), (Serializable) netList);

            // When none of the server's books were added, all of them are marked added so the
            // bookcase is never left empty.
            if (netList != null && epaperAdapter.getList().isEmpty()) {
                for (EpaperInfo epaperInfo : netList) {
                    epaperInfo.setAdded(true);
                    epaperAdapter.addItem(epaperInfo);
                }
            }
        }
        // This is a second fallback. If the adapter is still empty, every book in allNewspaperList
        // is flagged added, and that list is cached under the same key, replacing any netList
        // stored above. It also becomes the adapter's list.
        if ((epaperAdapter.getList() == null || epaperAdapter.getList().size() == 0) && allNewspaperList != null && allNewspaperList.size() > 0) {
            for (int i = 0; i < allNewspaperList.size(); i++) {
                allNewspaperList.get(i).setAdded(true);
            }
            CacheManager.getInstance().put(getNewspaperListKey(), (Serializable) allNewspaperList);
            epaperAdapter.setList(allNewspaperList);
        }
        epaperAdapter.notifyDataSetChanged();

        // restoreSelection runs after notifyDataSetChanged so the gallery's indices match the new
        // list, and preloading then starts on the final list.
        restoreSelection();
        showCurrentCover();
        preloadCovers(epaperAdapter.getList());
        hideLoading();
        // With fromServer, the empty view follows whether a service is selected at this point.
        if (fromServer) {
            hideLoading();
            ServiceDetail serviceDetail = app.getServiceDetail();
            if (serviceDetail == null) {
                updateEmptyView(true);
            } else {
                updateEmptyView(false);
            }

        }

    }

    /**
     * Does nothing without a selected service. Otherwise it asks EpaperManager for that service
     * type's products and hands newspaperList to EpaperListCallback together with the fragment.
     */
    final void requestPage(int schoolId, final List<EpaperInfo> newspaperList) {
        ServiceDetail serviceDetail = app.getServiceDetail();
        if (serviceDetail != null) {
            long serviceType = serviceDetail == null ? 0
                    : serviceDetail.getServiceType();
            EpaperManager.getInstance().fetchServiceProducts(schoolId, serviceType,
                    pageIndex, 100, new EpaperListCallback(this, newspaperList));
        }
    }

    /**
     * A null or empty list starts nothing and leaves loadingList as it was. Otherwise pending
     * loads are dropped and a PreloadCoversTask for the new list is queued on the shared pool.
     */
    private void preloadCovers(final List<EpaperInfo> list) {
        if (list != null && !list.isEmpty()) {
            synchronized (loadingList) {
                loadingList.clear();
            }
            ThreadPoolManager.getInstance().execute(new PreloadCoversTask(this, list), 5);
        }
    }

    /**
     * Queues the cover on the BitmapLoader singleton through a CoverLoadTask.
     */
    void loadCover(CoverInfo info) {
        CoverLoadTask task = new CoverLoadTask(this, info);
        bitmapLoader.submit(task);
    }

    /**
     * On a cache miss the bitmap is only downloaded, and nothing is blurred or shown in this call.
     * On a hit, a usable bitmap is compressed into info.source and then blurred. A recycled one
     * skips compression, so blurCover gets whatever info.source held before.
     */
    void decodeCover(CoverInfo info) {
        System.err.println("info:" + info.url);

        Bitmap bitmap = BitmapCacheUtils.getBitmap(info.url);
        if (bitmap == null) {
            bitmapLoader.download(info.url);
        } else {
            if (bitmap != null && !bitmap.isRecycled())
                info.source = ResourcePaths.compress(bitmap);
            blurCover(info);
        }
    }

    /**
     * Blur radius is 20. The blurred result is saved under the cover's blur key, apart from the
     * original that decodeCover() reads.
     */
    private void blurCover(CoverInfo info) {
        // showCover runs even when blurring returns nothing, so every finished load is passed on.
        Bitmap decoded = BlurUtils.blur(activity,
                info.source, 20);
        if (decoded != null && !decoded.isRecycled()) {
            BitmapCacheUtils.saveBitmap(decoded, info.blurKey());

        }
        showCover(info);
        if (decoded != null && !decoded.isRecycled()) {
            System.gc();
        }

    }

    /**
     * A load can finish after the user has moved on. Only a load whose position still equals
     * currentPosition is posted to the UI thread, and only while the fragment has an activity; any
     * other load has its bitmap reference dropped.
     */
    final void showCover(CoverInfo info) {
        if (currentPosition == info.position) {
            if (activity != null)
                activity.runOnUiThread(new ShowCoverRunnable(this, info));
        } else {
            recycleCover(info);
        }
    }

    /**
     * A null info, a null bitmap or an already recycled bitmap is left alone.
     */
    private void recycleCover(CoverInfo info) {
        if (info != null) {
            if (info.bitmap != null && !info.bitmap.isRecycled()) {
                info.bitmap = null;
                System.gc();
            }
        }
    }

    /**
     * Walks from the end backward so that removing an entry does not shift the entries not yet
     * visited.
     */
    final void clearBitmapCache() {
        Log.i("se7en", "size=" + bitmapCache.size());
        for (int i = bitmapCache.size() - 1; i >= 0; i--) {
            Bitmap bitmap = bitmapCache.get(i);
            if (bitmap != null) {
                bitmapCache.remove(bitmap);
                if (!bitmap.isRecycled()) {
                    System.gc();
                }
            }
        }
    }

    /**
     * The bitmap being replaced is parked in bitmapCache for clearBitmapCache, and the drawable is
     * assumed to be a BitmapDrawable. A null or recycled source leaves the old image on screen.
     */
    void showBlurBackground(Bitmap source) {
        Drawable drawable = bottomBlurImage.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmapCache.add(bitmap);
            }
        }

        if (source != null && !source.isRecycled()) {
            bottomBlurImage.setImageBitmap(source);
        }
    }

    /**
     * With an empty adapter, 0 < 0 fails and the cover is hidden. Otherwise the item at
     * currentPosition becomes currentEpaper, and its cover, name and free badge (isFree 1) are
     * shown.
     */
    final void showCurrentCover() {
        if (currentPosition < epaperAdapter.getCount()) {
            EpaperInfo epaper = (EpaperInfo) epaperAdapter.getItem(currentPosition);
            if (epaper != null) {
                currentEpaper = epaper;
                selectedCoverView.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(currentEpaper.getCover(),
                        new ImageViewAware(selectedCoverView),
                        ImageOptionsUtil.getDefaultOptions());
                freeImage.setVisibility(currentEpaper.getIsFree() == 1 ? View.VISIBLE
                        : View.GONE);
                nameText.setText(currentEpaper.getProductName());
            } else {
                hideCover();
            }
        } else {
            hideCover();
        }
    }

    /**
     * Resets selection state as well as views: currentPosition goes back to 0 and currentEpaper to
     * null, and any running fade and the blurred image are cleared.
     */
    final void hideCover() {
        currentPosition = 0;
        selectedCoverView.setVisibility(View.GONE);
        freeImage.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);
        currentEpaper = null;
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        blurImage.clearAnimation();
        blurImage.setImageBitmap(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 101:
            case 102:
                ArrayList<EpaperInfo> list;
                EpaperInfo newspaper;
                SchoolDetail schoolDetail = app.getSchoolDetail();
				final int schoolId = (schoolDetail == null ? 0 : schoolDetail.getSchoolId());
                list = new ArrayList<EpaperInfo>();

                // Code 101 carries a list under INTENT_FLAG_OBJ_LIST, which is added without a
                // duplicate check. Code 102 carries one book under INTENT_FLAG_OBJ, which is added
                // only if not already present, and its id is saved so restoreSelection selects it
                // next.
                if (requestCode == 101) {
                    List<EpaperInfo> epapers = (List<EpaperInfo>) data
                            .getSerializableExtra("INTENT_FLAG_OBJ_LIST");
                    list.addAll(epapers);
                    epaperAdapter.addItems(list);
                } else {
                    newspaper = (EpaperInfo) data
                            .getSerializableExtra("INTENT_FLAG_OBJ");
                    list.add(newspaper);
                    if (!epaperAdapter.getList().contains(newspaper)) {
                        epaperAdapter.addItem(newspaper);
                        epaperAdapter.notifyDataSetChanged();
                        CWSys.setSharedString(getBookIdKey(),
                                newspaper.getPackageId());
                    }
                }
                restoreSelection();
                showCurrentCover();
                List<EpaperInfo> epaperList = epaperAdapter.getList();
                preloadCovers(epaperList);
                // NewspaperListCallback receives the current adapter list and the books just
                // returned, for the list cached under this service's key.
                CacheManager.getInstance().get(
                        getNewspaperListKey(),
                        new NewspaperListCallback(this, epaperList, list));
                break;
            // These codes reload with refresh set.
            case 100:
            case 103:
                loadInitialData(true);
                break;
            case 104:
                // For 104, the delete dialog is closed first if one was built, then the bookcase
                // reloads.
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                loadInitialData(true);
                break;

            default:
                break;
            }
        }
    }
}
