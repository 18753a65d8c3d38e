/*
 * Starts the app by handing this context to shared helpers, registering HTTP action handlers,
 * starting the newspaper list load, and queuing the html asset unpack on a background executor. It
 * also acts as a lazy in-memory cache of the chosen service, school, class list and default class.
 * Each of these is read on first access from CWSys shared serialized storage, under a fixed key
 * plus the CacheManager key suffix. The service and school getters and setters also push the
 * current service type and school id into AppState, with 0 standing for none.
 */
package com.caldario.epaper.application;

import com.caldario.epaper.modules.epaper.dao.EpaperUrls;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.epaper.session.SessionUrls;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.dao.MeAction;
import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;
import com.caldario.epaper.modules.scan.dao.ScanAction;
import com.caldario.epaper.util.AppUtil;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.ContextUtil;
import com.caldario.epaper.util.download.DownloadManager;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.application.BaseApplication;
import com.caldario.mobilelib.utils.AppState;
import com.caldario.mobilelib.utils.CommonAction;
import com.caldario.mobilelib.utils.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EApplication extends BaseApplication {

	public static int readyState = 0;
	public static int networkState;
	/**
	 * This field is set in init. getInstance only builds one through the constructor when init has
	 * not run yet, and createInstance rechecks under the class lock so that racing callers create
	 * at most one.
	 */
	private static EApplication instance;

	private List<ServiceDetail> serviceList;
	private ServiceDetail serviceDetail;
	private SchoolDetail schoolDetail;
	private List<Clazz> classList;
	private Clazz defaultClass;

	List<EpaperInfo> newspapers;

	@Override
	protected void init() {
		// The base init runs first, and this instance is published before the helpers get the
		// context. Only after that do the HTTP actions get registered and the newspaper load
		// start, both of which run inside init.
		super.init();
		instance = this;
		ContextUtil.init();
		ContextUtil.setContext(this);
		AppUtil.init();
		AppUtil.setContext(this);
		DownloadManager.setContext(this);
		StudyRecordDB.setContext(this);
		registerHttpActions();
		loadNewspapers();
		// The asset copy and unzip run on TaskExecutor, so init returns without waiting for them.
		TaskExecutor.getInstance().execute(new HtmlUnzipTask(this), Thread.MAX_PRIORITY);
	}

	public static EApplication getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private synchronized static void createInstance() {
		if (instance == null)
			instance = new EApplication();
	}

	protected void registerHttpActions() {
		// Each action is registered under its own class name as the key.
		HttpRequest.setVerifyInfoListener(new AppVerifyInfoListener(this));
		HttpRequest.registAction(CommonAction.class.getName(),
				new CommonAction());
		HttpRequest.registAction(MeAction.class.getName(), new MeAction());
		HttpRequest.registAction(EpaperUrls.class.getName(), new EpaperUrls());
		HttpRequest.registAction(ScanAction.class.getName(), new ScanAction());
		HttpRequest.registAction(MeAction.class.getName(), new MeAction());
		HttpRequest.registAction(SessionUrls.class.getName(), new SessionUrls());
	}

	public List<ServiceDetail> getServiceList() {
		if (serviceList == null) {
			try {
				// The stored key is the fixed prefix followed by the suffix, so changing the
				// CacheManager suffix reads a different stored list. If loading fails, the stack
				// trace is printed and the field stays null, so the next call tries the read
				// again.
				serviceList = (List<ServiceDetail>) CWSys
						.getSharedSerializable("SHARE_KEY_SERVICE_DETAIL_LIST"
								+ CacheManager.getInstance().getKeySuffix(true));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return serviceList;
	}

	public void setServiceList(List<ServiceDetail> serviceList) {
		// The setters only change the in-memory copy. They write nothing to shared storage.
		this.serviceList = serviceList;
	}

	public ServiceDetail getServiceDetail() {
		if (serviceDetail == null) {
			try {
				serviceDetail = (ServiceDetail) CWSys
						.getSharedSerializable("SHARE_KEY_SERVICE_DETAIL"
								+ CacheManager.getInstance().getKeySuffix(true));

			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// This runs on every call, not only after a load, so AppState.serviceType follows the
		// cached value and falls back to 0 when no service is stored.
		AppState.serviceType = serviceDetail == null ? 0
				: serviceDetail.getServiceType();
		return serviceDetail;
	}

	public void setServiceDetail(ServiceDetail serviceDetail) {
		this.serviceDetail = serviceDetail;
		AppState.serviceType = this.serviceDetail == null ? 0 : this.serviceDetail.getServiceType();
	}

	public SchoolDetail getSchoolDetail() {
		if (schoolDetail == null) {
			try {
				schoolDetail = (SchoolDetail) CWSys
						.getSharedSerializable("SHARE_KEY_CHOOSE_SCHOOL"
								+ CacheManager.getInstance().getKeySuffix(true));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Like the service getter, each call resets AppState.schoolId, to 0 when no school is
		// stored.
		AppState.schoolId= schoolDetail == null ? 0 : schoolDetail
				.getSchoolId();
		return schoolDetail;
	}

	public void setSchoolDetail(SchoolDetail schoolDetail) {
		this.schoolDetail = schoolDetail;
		AppState.schoolId = this.schoolDetail == null ? 0 : this.schoolDetail
				.getSchoolId();
	}

	public void setClassList(List<Clazz> classList) {
		this.classList = classList;
	}

	public List<Clazz> getClassList() {
		if (classList == null) {
			try {
				classList = (List<Clazz>) CWSys
						.getSharedSerializable("SHARE_KEY_CLASS_LIST"
								+ CacheManager.getInstance().getKeySuffix(true));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return classList;
	}

	public Clazz getDefaultClass() {
		if (defaultClass == null) {
			try {
				defaultClass = (Clazz) CWSys
						.getSharedSerializable("SHARE_KEY_CLASS_DEFAULT"
								+ CacheManager.getInstance().getKeySuffix(true));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return defaultClass;
	}

	public void setDefaultClass(Clazz defaultClass) {
		this.defaultClass = defaultClass;
	}

	/**
	 * Copies the asset in 1024-byte chunks and returns true only once every chunk has been written
	 * and flushed. Any exception yields false. FileOutputStream truncates an existing file, and
	 * both streams are closed in finally, where close errors are only printed.
	 */
	public boolean copyAssetToFile(String assetName, File file) {
		InputStream asset = null;
		FileOutputStream output = null;
		boolean res = false;
		try {
			asset = getResources().getAssets().open(assetName);
			output = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int cnt;
			while ((cnt = asset.read(buf)) != -1) {
				output.write(buf, 0, cnt);
			}
			output.flush();
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (asset != null) {
				try {
					asset.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	public void loadNewspapers() {
		// This is called for its side effect of refreshing AppState.schoolId. The id read below is
		// discarded.
		SchoolDetail school = getSchoolDetail();
		if (school != null) {
			school.getSchoolId();
		}
		// EpaperListCallback stores the result in newspapers. Until it succeeds, getNewspapers
		// returns null.
		CacheManager.getInstance().get(getNewspaperCacheKey(), new EpaperListCallback(this));
	}

	public List<EpaperInfo> getNewspapers() {
		return newspapers;
	}

	private String getNewspaperCacheKey() {
		ServiceDetail service = getServiceDetail();
		// For example, service type 3 gives SHARE_KEY_NEWSPAPER_LIST_3, and no stored service
		// gives SHARE_KEY_NEWSPAPER_LIST_0. The call also refreshes AppState.serviceType.
		return "SHARE_KEY_NEWSPAPER_LIST_"
				+ (service == null ? 0 : service.getServiceType());
	}
}
