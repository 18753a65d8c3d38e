/*
 * Builds the "me" tab from the user, class, school and service data held in EApplication.
 * onCreateView wires the row clicks and the service list and starts the service request, and
 * showUser fills every field from the application's current state. showUser runs on resume, when
 * the tab is shown again, after the service request succeeds and when a started screen returns
 * RESULT_OK, so the tab picks up changes made elsewhere. Taps are routed by view id to other
 * screens, some of them started for a result.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.me.adapter.ServiceAdapter;
import com.caldario.epaper.modules.me.adapter.ServiceClickListener;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.epaper.ui.BaseFragment;
import com.caldario.epaper.ui.MainActivity;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The "me" tab: the user (name, account, class, school), the current service and the user's
 * services, and the way to the records, the offline books and the settings.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, ServiceClickListener {
    /**
     * Request codes for screens started from this fragment; onActivityResult does not tell them
     * apart.
     */
    static final int REQUEST_SERVICE = 100;
    static final int REQUEST_USER_NAME = 101;

    /**
     * Null until onCreateView runs; showUser returns early while it is null.
     */
    private View root;
    private ServiceAdapter serviceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(LayoutIds.fragment_me, container, false);
        // Every id here must exist in fragment_me, because each found view gets a click listener
        // with no null check.
        int[] rows = {ResourceIds.me_name_tv, ResourceIds.my_info_name_layout, ResourceIds.my_info_class_layout,
                ResourceIds.my_info_school_layout, ResourceIds.me_school_name_tv, ResourceIds.me_newpaper,
                ResourceIds.me_answer, ResourceIds.me_learn_record, ResourceIds.me_cache, ResourceIds.me_setting};
        for (int id : rows) {
            root.findViewById(id).setOnClickListener(this);
        }
        // The adapter starts without data; showUser fills it from the application's service list.
        serviceAdapter = new ServiceAdapter(activity, null);
        serviceAdapter.setOnItemClickListener(this);
        ((RecyclerView) root.findViewById(ResourceIds.my_services_rv)).setAdapter(serviceAdapter);
        // The request is asynchronous, so onResume first fills the view from whatever the
        // application already holds.
        refreshServices();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    /**
     * The user's services as the server has them now.
     */
    private void refreshServices() {
        final EApplication application = (EApplication) activity.getApplication();
        UserInfoBase user = application.getUserInfoBase();
        // Without a signed-in user, no request is made.
        if (user == null) {
            return;
        }
        MeDao.getInstance().getServiceDetails(application, application.getBrandId(), user.getUserId(), 0,
                new BaseCallback() {
                    @Override
                    public void success() {
                        // The response may arrive after the fragment has lost its activity, so
                        // showUser runs only while activity is non-null.
                        if (activity != null) {
                            showUser();
                        }
                    }
                });
    }

    private void showUser() {
        EApplication application = (EApplication) activity.getApplication();
        UserInfoBase user = application.getUserInfoBase();
        // Nothing is filled in before the view exists or while there is no user.
        if (user == null || root == null) {
            return;
        }
        setText(ResourceIds.me_name_tv, user.getRealName());
        setText(ResourceIds.my_info_name, user.getRealName());
        setText(ResourceIds.my_info_account, String.valueOf(user.getUserId()));
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(user.getAvatar())
                        ? "drawable://" + DrawableIds.me_head_default : user.getAvatar(),
                (ImageView) root.findViewById(ResourceIds.me_head_iv), ImageOptionsUtil.getDefaultOptions());
        Clazz clazz = application.getDefaultClass();
        // A missing class or school shows a placeholder string instead of a name.
        setText(ResourceIds.my_info_class, clazz == null ? getString(StringIds.no_class) : clazz.getClassName());
        SchoolDetail school = application.getSchoolDetail();
        String schoolName = school == null ? getString(StringIds.no_choose_school) : school.getSchoolName();
        setText(ResourceIds.my_info_school, schoolName);
        // The school name appears in two views, and both open the school chooser.
        setText(ResourceIds.me_school_name_tv, schoolName);
        ServiceDetail service = application.getServiceDetail();
        String status;
        // There are three states: no service, an expired service (shown by type name only), or a
        // valid one with its expiry date.
        if (service == null) {
            status = getString(StringIds.server_no_show);
        } else if (service.isbExpired()) {
            status = getString(StringIds.me_service_expired, service.getServiceTypeName());
        } else {
            // Only the part before "T" is kept, so a value shaped like YYYY-MM-DDThh:mm:ss gives
            // YYYY-MM-DD; a null expiry gives an empty date.
            String expire = service.getExpireTime() == null ? "" : service.getExpireTime().split("T")[0];
            status = getString(StringIds.me_service_valid, service.getServiceTypeName(), expire);
        }
        setText(ResourceIds.me_newpaper_status, status);
        // The member badge shows only for a service that exists and has not expired; INVISIBLE
        // keeps its space in the layout.
        root.findViewById(ResourceIds.me_member_iv).setVisibility(
                service != null && !service.isbExpired() ? View.VISIBLE : View.INVISIBLE);
        // Clearing first stops repeated showUser calls from adding the same services twice.
        serviceAdapter.clearServices();
        serviceAdapter.addServices(application.getServiceList());
        // The host MainActivity also receives the current service, which may be null.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showServiceDetail(service);
        }
    }

    private void setText(int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The name row and the name text both open the name editor for a result, so a RESULT_OK
        // return refreshes the tab.
        if (id == ResourceIds.me_name_tv || id == ResourceIds.my_info_name_layout) {
            startActivityForResult(intent(UpdateUserNameActivity.class), REQUEST_USER_NAME);
        } else if (id == ResourceIds.my_info_class_layout) {
            MeNavigator.jumpToClassList(activity, StringIds.go_back, 0);
        } else if (id == ResourceIds.my_info_school_layout || id == ResourceIds.me_school_name_tv) {
            // The school chooser is not started for a result; a changed school shows when onResume
            // calls showUser.
            startActivity(intent(ChooseSchoolActivity.class).putExtra("INTENT_FLAG_TYPE", 1));
        } else if (id == ResourceIds.me_newpaper) {
            MeNavigator.startServiceActivity(StringIds.go_back, activity, this, REQUEST_SERVICE);
        } else if (id == ResourceIds.me_answer) {
            // The answer row and the learn record row differ only in the first argument, 0 or 1.
            MeNavigator.jumpToPage(0, activity, StringIds.go_back, 0);
        } else if (id == ResourceIds.me_learn_record) {
            MeNavigator.jumpToPage(1, activity, StringIds.go_back, 0);
        } else if (id == ResourceIds.me_cache) {
            startActivity(intent(OfflineBookActivity.class));
        } else if (id == ResourceIds.me_setting) {
            startActivity(intent(SettingActivity.class));
        }
    }

    /**
     * A service of the list was tapped: its detail, to renew or open it.
     */
    @Override
    public void bindView(View itemView, Object item) {
        ServiceDetail detail = (ServiceDetail) item;
        // The service type chooses the detail screen, which returns through onActivityResult with
        // REQUEST_SERVICE.
        MeNavigator.startServiceTypeActivity(activity, this, StringIds.go_back, detail.getServiceType(), REQUEST_SERVICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a refresh, whichever request returned.
        if (resultCode == Activity.RESULT_OK) {
            showUser();
        }
    }

    private Intent intent(Class<?> target) {
        // Every screen opened through this helper gets the GO_BACK extra set to the go_back string
        // id.
        return new Intent(activity, target).putExtra("GO_BACK", StringIds.go_back);
    }
}
