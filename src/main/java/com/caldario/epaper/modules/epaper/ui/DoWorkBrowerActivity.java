/*
 * Browser screen for a work item with two modes, chosen by the INTENT_STRING_TYPE extra: 1 loads
 * the work page, and any other value loads the correct-answer page. preCreate reads the module,
 * download info, position and ids from the Intent and writes the page URL back into it before the
 * base class runs. When loading starts, mode 1 reads the resource file of the module at the given
 * position, and the other mode looks up cached correct answers. Further helpers read the chapter
 * file, a module list file and the user's answer file, each with its own callback.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.Intent;

import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.util.ApiUrls;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.bean.Main;
import com.caldario.mobilelib.ui.BrowserActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class DoWorkBrowerActivity extends BrowserActivity implements
		com.caldario.mobilelib.ui.BrowserLoadListener {

	private Module module;
	private DownloadInfo downloadInfo;
	int workType;
	private int position ;
	String doWorkId;
	String uuid;
	String pendingPath;
	String checkedResource;

	@Override
	public void preCreate() {
		Intent intent = getIntent();
		// With no Intent, nothing is read and super.preCreate() is not called.
		if (intent != null) {
			this.setBrowserLoadListener(this);
			workType = intent.getIntExtra(
					"INTENT_STRING_TYPE",
					1);

			module = (Module) intent
					.getSerializableExtra("INTENT_FLAG_OBJ");
			downloadInfo = (DownloadInfo) intent
					.getSerializableExtra("INTENT_FLAG_DOWNLOAD_INFO");
			position = intent.getIntExtra(
					"INTENT_FLAG_POSITION", 0);
			
			uuid = intent.getStringExtra("INTENT_FLAG_UUID");
			doWorkId = intent.getStringExtra("INTENT_FLAG_ID");
			checkedResource = intent.getStringExtra("INTENT_FLAG_CHECKED_RESOURCE");

			// Written before super.preCreate() so the URL extra is already in the Intent during
			// that call.
			intent.putExtra(
					"INTENT_STRING_URL",
					workType == 1 ? ApiUrls.DO_WORK_URL : ApiUrls.CORRECT_ANSWER_URL);
			super.preCreate();
		}

	}

	@Override
	public void onStartLoad() {
		if (workType == 1) {
			// position indexes the module's resource list, and the file is looked up under the
			// resource directory.
			String localPath = ResourcePaths.getResourceDir()
					+ File.separator
					+ module.getResourceList().get(position)
							.getResourceFile();
			fetchResource(localPath);
		} else {
			showMiddleProgressBar(this.getTitleText());
			// Correct answers are cached under a key for each doWorkId.
			CacheManager.getInstance().get(
					"SHARE_KEY_LISTEN_SPEAK_WORK_CORRECT_ANSWER" + doWorkId,
					new CorrectAnswerCallback(this));

		}
	}

	@Override
	public void onLoadFailed() {
		// 不做处理
	}

	final void loadModuleData() {
		String path = ResourcePaths.getChapterPath(downloadInfo.getPackageId(),
				downloadInfo.getChapterId());

		EpaperManager.getInstance().readFileAsTyped(path, Main.class,
				new ContentLoadCallback(this));
	}

	void loadContentFile(String relativePath) {
		String path = ResourcePaths.getResourceDir() + File.separator + relativePath;
		Type type = new ModuleListTypeToken().getType();

		EpaperManager.getInstance().readFileAsTyped(path, type,
				new ContentFileCallback(this));
	}
	
	/**
	 * Returns the first resource of the item whose module id matches the current module and that
	 * also appears, by equals, in the current module's resource list. For example, old list [a, b]
	 * and new list [b, c] give b. Returns null if no item matches or nothing is shared.
	 */
	ModuleContent findMatchingContent(List<Module> items)
	{
		for (Module item: items)
		{
			if (item.getModuleInfo().getModuleId() == module.getModuleInfo().getModuleId())
			{ 
				List<ModuleContent> oldList = item.getResourceList();
				List<ModuleContent> newList = module.getResourceList();
				for (ModuleContent content: oldList)
				{
					int index = newList.indexOf(content);
					if (index >= 0)
					{
						return content;
					}
				}
			}
		}
		
		return null;
	}

	final void fetchResource(String resourcePath)
	{
		EpaperManager.getInstance().readFileAsync(resourcePath, new WorkResourceCallback(this));
	}
	
	final void fetchAnswerSheet(String pendingFile)
	{
		// The answer file path is built from uuid, and pendingFile is passed through to the
		// callback.
		EpaperManager.getInstance().readFileAsync(ResourcePaths.getUserAnswerPath(uuid), new AnswerSheetCallback(this, pendingFile));
	}
}
