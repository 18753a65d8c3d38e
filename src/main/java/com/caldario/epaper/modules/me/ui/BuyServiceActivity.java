/*
 * Screen for one paid service, identified by the service id from the launching intent. init first
 * draws the screen from the service details the application already holds, then loadData asks the
 * server for services. Helper callback classes then load prices, newspapers and order details
 * through the package-visible methods here. Buying builds a signed notify URL and a PayDetail,
 * then starts the payment activity with request code 1. onActivityResult reads that request code
 * and, on success, refreshes the order details. The service field must be set by those callbacks
 * before pay runs.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.me.adapter.ServicePriceAdapter;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.bean.ServicePriceInfo;
import com.caldario.epaper.modules.me.dao.MeAction;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.widget.ListViewForScrollView;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.volley.HttpHelper;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.MessageDialog;
import com.caldario.mobilepay.bean.PayDetail;
import com.caldario.mobilepay.ui.EMainActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BuyServiceActivity extends BaseActivity {

    ViewGroup container;

    ImageView logo;
    TextView nameText;
    TextView areaText;
    TextView sumText;
    TextView periodText;
    Button experimentButton;

    /**
     * Service type taken from the INTENT_FLAG_ID extra, or 0 when the extra is absent.
     */
    int serviceId;
    TextView noDataText;
    ListViewForScrollView bookList;
    private EApplication application;
    private ListViewForScrollView serviceList;
    ServicePriceAdapter serviceAdapter;
    private TextView expireText;
    /**
     * Service currently on display. pay and buildBuyMsgs read its id, and pay also reads its logo,
     * so it must be non-null when buying.
     */
    Service service;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            serviceId = intent.getIntExtra("INTENT_FLAG_ID", 0);
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_buy_service;
    }

    @Override
    protected void findViews() {
        container = (ViewGroup) findViewById(R.id.buy_service_container);
        expireText = (TextView) findViewById(R.id.buy_service_expire_tv);
        logo = (ImageView) findViewById(R.id.buy_service_logo);
        nameText = (TextView) findViewById(R.id.buy_service_name);
        areaText = (TextView) findViewById(R.id.buy_service_area);
        periodText = (TextView) findViewById(R.id.buy_service_period);
        serviceList = (ListViewForScrollView) findViewById(R.id.service_lv);
        sumText = (TextView) findViewById(R.id.buy_service_sum);
        bookList = (ListViewForScrollView) findViewById(R.id.buy_service_book_lv);
        experimentButton = (Button) findViewById(R.id.buy_service_experiment);
        noDataText = (TextView) findViewById(R.id.buy_service_no_data);
    }

    @Override
    protected void initEvent() {
        serviceList.setOnItemClickListener(new ServicePriceClickListener(this));
        bookList.setOnItemClickListener(new BookItemClickListener(this));
        experimentButton.setOnClickListener(new BuyServiceClickListener(this));
    }

    @Override
    protected void init() {
        application = (EApplication) getApplication();
        refreshServiceDetail();
    }

    @Override
    protected void loadData() {
        showMiddleProgressBar(getTitleText());
        MeDao.getInstance().getServices(EApplication.readyState, 0, new BuyServiceInfoCallback(
                this));
    }

    /**
     * Handles only RESULT_OK with non-null data for request code 1, which is the code startPay
     * uses. A pay_result of 0 counts as success and triggers a details refresh. Any other value
     * shows the error toast. The progress bar is hidden on every path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                if (data == null) break;
                switch (requestCode) {
                    case 1: {
                        if (data.getIntExtra("pay_result", 0) == 0) {
                            showToastSuccess(R.string.buy_server_succ_hint);
                            refreshServiceDetails(1);
                        } else showToastError(R.string.buy_server_err_hint);
                    }
                    default:
                        break;
                }
            }
        }
        hideMiddleProgressBar();
    }

    /**
     * Asks for the products of this service for the given school, handing the fixed arguments 1
     * and 100 to fetchServiceProducts.
     */
    void fetchNewspapers(int schoolId) {
        EpaperManager.getInstance().fetchServiceProducts(schoolId,
                serviceId, 1, 100, new BuyServicePagesCallback(this));
    }

    /**
     * Builds a default ServiceDetail (expired, shown, this service type) and swaps in the
     * application's entry when the list contains an equal one. Matching therefore depends on
     * ServiceDetail.equals. With no cached list or no match, the screen renders as an expired,
     * shown service.
     */
    private void refreshServiceDetail() {
        List<ServiceDetail> list = application.getServiceList();
        ServiceDetail detail = new
                ServiceDetail();
        detail.setServiceType(serviceId);
        detail.setbExpired(true);
        detail.setIsShow(1);
        if (list != null) {
            int index = list.indexOf(detail);
            if (index >= 0) detail = list.get(index);
        }
        setTitleText(detail.getServiceTypeName());
        // The price adapter starts with no data; the price callback fills it later.
        serviceAdapter = new ServicePriceAdapter(this, null, detail.isBuy());
        serviceList.setAdapter(serviceAdapter);

        if (detail.isbExpired()) {
            expireText.setVisibility(View.GONE);
            noDataText.setText(R.string.server_no_show);
        } else {
            // Keeps only the part of the expire time before the first "T". For example, a value
            // shaped like yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd. A null expire time shows as an
            // empty date.
            String expire = detail.getExpireTime();
            if (expire == null) expire = "";
            else expire = expire.substring(0, expire.indexOf("T"));
            expireText.setText((expire) + "到期");
            expireText.setVisibility(View.VISIBLE);
            expire = getString(R.string.server_no_show_1, expire);
            SpannableStringBuilder sb = new SpannableStringBuilder(expire);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            // Colours the text from the last newline to the end red. The span is
            // exclusive-inclusive, so text appended at the end would also take the colour.
            sb.setSpan(fcs, expire.lastIndexOf("\n"), expire.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            noDataText.setText(sb);
        }
        // 免费试用
        if (detail.getIsShow() != 0 && detail.getOntrialCount() <= 0 && detail.isbExpired()){
            experimentButton.setVisibility(View.VISIBLE);
        }else{
            experimentButton.setVisibility(View.GONE);
        }
    }

    final void loadServicePrice() {
        MeDao.getInstance().getServicePirce(serviceId, 1, new ServicePriceCallback(this));
    }

    /**
     * Reads the cached newspaper list, keyed per service id. The callback gets school id 0 when
     * the application has no school detail.
     */
    final void loadNewspaperList() {
        SchoolDetail schoolDetail = application.getSchoolDetail();
        int schoolId = schoolDetail == null ? 0 : schoolDetail.getSchoolId();
        String key = "SHARE_KEY_NEWSPAPER_LIST_" + serviceId;
        CacheManager.getInstance().get(key, new CachedNewspaperListCallback(this, schoolId));
    }

    /**
     * The count is passed through to the order callback. After a successful payment the callback
     * receives 1.
     */
    final void refreshServiceDetails(int count) {
        showMiddleProgressBar(getTitleText());
        MeDao.getInstance().getServiceDetails(application, EApplication.readyState,
                getUserInfoBase().getUserId(), 0, new BuyServiceOrderCallback(this, count));
    }

    /**
     * Falls back to user id 0 and service id 0 when either the user info or the service is null.
     * The fixed arguments 1 and 14 go straight to openExperiment.
     */
    void experienceService(final Service service) {
        showMiddleProgressBar(getTitleText());
        UserInfoBase userInfoBase = application.getUserInfoBase();
        long userid = userInfoBase == null ? 0 : userInfoBase.getUserId();
        MeDao.getInstance().openExperiment(userid, service == null ? 0 : service.getId(), 1, 14,
                new OpenExperimentCallback(this));
    }

    /**
     * The dialog cannot be cancelled, so the positive button, whose listener exits this screen, is
     * the only way out.
     */
    void showExperienceSuccess(String serviceName) {
        MessageDialog dialog = new MessageDialog(
                BuyServiceActivity.this);
        dialog.setMessage(getString(R.string.experiment_success, serviceName));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.i_know),
                new ExitBuyServiceListener(this), true, getResources().getDrawable(
                        R.drawable.dialog_floor_selector)).show();
    }

    /**
     * Builds the notify URL first, then fills the PayDetail with the user, price and service data.
     * The same URL, verify info and buy messages travel with it to the payment screen.
     * setValideSource is turned off here and turned back on in startPay once the payment activity
     * has been started.
     */
    void pay(ServicePriceInfo priceInfo) {
        UserInfoBase userInfoBase = getUserInfoBase();
        String url = buildPayUrl("" + userInfoBase.getUserId(), service.getId(), 1, priceInfo);
        CWLog.e("debug", url);
        setValideSource(false);
        PayDetail payDetail = new PayDetail();
        payDetail.setVerifyInfo(HttpRequest.getVerifyInfo());
        payDetail.setUserId(userInfoBase.getUserId());
        payDetail.setUsername(userInfoBase.getRealName());
        payDetail.setName(priceInfo.getName());
        payDetail.setIcon(service.getLogo());
        payDetail.setPrice(priceInfo.getPrice());
        payDetail.setDesc(priceInfo.getName());
        payDetail.setNumber(1);
        payDetail.setNotifyUrl(url);
        payDetail.setBuyMsgs(buildBuyMsgs(priceInfo, 1));
        payDetail.setTypeId(EApplication.networkState);
        startPay(payDetail);
    }

    /**
     * Encodes the purchase as key=value strings: the month count, name, a fixed S value of 3, the
     * service id and the version type passed in.
     */
    private List<String> buildBuyMsgs(ServicePriceInfo priceInfo, int type) {
        List<String> list = new ArrayList<>();
        list.add("C=" + priceInfo.getMonthcount());
        list.add("N=" + priceInfo.getName());
        list.add("S=3");
        list.add("T=" + service.getId());
        list.add("V=" + type);
        return list;
    }

    /**
     * A TreeMap with BuyMapComparator fixes the key order, and signParams joins the keys in that
     * order, so the signature depends on the comparator. Every key except payPassword is signed.
     * payPassword is added after signing and is left as a %s template.
     */
    private String buildPayUrl(String userId, int sericeType, int versionType,
            ServicePriceInfo priceInfo) {
        Map<String, String> params = new TreeMap<String, String>(new BuyMapComparator(this));
        params.put("actualamount", priceInfo.getPrice() + "");
        params.put("num", priceInfo.getMonthcount() + "");
        params.put("price", priceInfo.getOriginalPrice() + "");
        params.put("receiveid", userId);
        params.put("source", "3");
        params.put("typeid", sericeType + "");
        params.put("versiontype", versionType + "");
        params.put("_input_charset", "utf-8");
        params.put("userid", userId);
        params.put("sign", signParams(params));
        params.put("payPassword", "%s");

        return HttpHelper.concatUrl(
                params,
                MeAction.ACTION_IS_BUY_SERVICE + HttpHelper.getVerifyStr(HttpRequest
                        .getVerifyInfo()));
    }

    /**
     * Joins the map as key=value pairs separated by &, appends the key constant, and hashes the
     * string with MD5. It also removes _input_charset and userid from the caller's map. Those two
     * therefore count toward the signature but never reach the URL. If MD5 is unavailable, the
     * sign becomes an empty string.
     */
    private String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String key : params.keySet()) {
            if (i != 0) sb.append("&");
            sb.append(key + "=" + params.get(key));
            i++;
        }
        sb.append("YOUR_SIGN_KEY");
        params.remove("_input_charset");
        params.remove("userid");
        MessageDigest mdInst;
        try {
            mdInst = MessageDigest.getInstance("MD5");
            mdInst.reset();
            mdInst.update(sb.toString().getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return toHex(mdInst.digest());
    }

    private String toHex(byte[] text) {
        StringBuilder sb = new StringBuilder();
        String temp;
        for (byte b : text) {
            // Masking with 0xFF stops sign extension, so byte -1 gives ff rather than ffffffff.
            // Single digits get a leading zero: byte 10 gives "a", which is written as "0a".
            temp = Integer.toHexString(0xFF & b);
            if (temp.length() == 1) sb.append("0");
            sb.append(temp);
        }
        CWLog.d("debug", sb.toString());
        return sb.toString();
    }

    private void startPay(PayDetail payDetail) {
        Intent intent = new Intent(this, EMainActivity.class);
        intent.putExtra("PAY_DETAIL", payDetail);
        intent.putExtra("GO_BACK", R.string.go_back);
        // Request code 1 here must match the case handled in onActivityResult.
        startActivityForResult(intent, 1);
        setValideSource(true);
    }

}
