/*
 * Plays a list of audio files in order, with back, previous, next and play controls, an index text
 * such as "2 of 5", and a point progress bar. loadData picks the source by module id. Ids 5 and 30
 * read the resource file at position through EpaperManager into ResourceLoadListener. Id 10 uses
 * the playList from the intent as it is. AudioPlayListener and HearingPlayerListener drive
 * playback through playCurrent and playNext, and the screen wake lock is held from onResume to
 * onPause.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.CommonDialog;
import com.caldario.mobilelib.widget.MediaPlayView;
import com.caldario.mobilelib.widget.ProgessBeakPoint;
import com.caldario.mobilelib.widget.ProgressButtonHearing;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TheHearingActivity extends BaseActivity {

	String basePath = "file://" + ResourcePaths.getResourceDir() + File.separator;

	boolean isPlaying = false;

	boolean flagM = false;

	boolean notStarted = true;

	List<WordDetail> wordDetails = new ArrayList<WordDetail>();

	/**
	 * playNext only ends playback at the last item while this is 0.
	 */
	int flagT = 0;

	private ImageView backView;

	ProgressButtonHearing playButton;

	private ImageView preView;

	private ImageView nextView;

	private TextView whichText;

	private MediaPlayView waveView;

	private TextView nameText;

	ProgessBeakPoint progressBar;

	private TextView titleText;

	private DownloadInfo downloadInfo;

	Module module;

	private int position;

	boolean finishedFlag = false;

	Handler uiHandler = new HearingHandler(this);

	AudioPlayer player;

	/**
	 * Comes from the intent or is created empty in init. buildPlayList refills it from
	 * wordDetails.
	 */
	List<String> playList;

	/**
	 * Set to 1 for module ids 5 and 10 and to 2 for id 30. Other ids leave it 0.
	 */
	int resourceType;

	/**
	 * Zero-based index into playList. The index text shows it plus one.
	 */
	int currentIndex;

	int totalCount;

	private PowerManager.WakeLock wakeLock;

	private CommonDialog exitDialog;

	private AvertRepeatOnClickListener clickListener = new HearingPlayerListener(
			this);

	@Override
	protected void preCreate() {
		Intent intent = getIntent();
		if (null != intent) {
			downloadInfo = (DownloadInfo) intent
					.getSerializableExtra("INTENT_FLAG_DOWNLOAD_INFO");
			module = (Module) intent
					.getSerializableExtra("INTENT_FLAG_OBJ");
			position = intent.getIntExtra("INTENT_FLAG_POSITION", 0);
			playList = (List<String>) intent
					.getSerializableExtra("INTENT_FLAG_OBJ_LIST");
		}

	}

	@Override
	protected int setView() {
		return LayoutIds.activity_the_hearing;
	}

	@Override
	protected void findViews() {
		playButton = (ProgressButtonHearing) findViewById(ResourceIds.activity_hearing_media_play);
		preView = (ImageView) findViewById(ResourceIds.activity_hearing_pre_iv);
		nextView = (ImageView) findViewById(ResourceIds.activity_hearing_next_iv);
		whichText = (TextView) findViewById(ResourceIds.activity_hearing_which_tx);
		waveView = (MediaPlayView) findViewById(ResourceIds.activity_hearing_line_wave);
		progressBar = (ProgessBeakPoint) findViewById(ResourceIds.activity_hearing_pro);
		nameText = (TextView) findViewById(ResourceIds.activity_hearing_name);
		backView = (ImageView) findViewById(ResourceIds.the_hearing_go_back_img);
		titleText = (TextView) findViewById(ResourceIds.the_hearing_title_center);
	}

	@Override
	protected void initEvent() {
		backView.setOnClickListener(clickListener);
		preView.setOnClickListener(clickListener);
		nextView.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);

		player = AudioPlayer.getInstance();
		player.setOnPlayListener(new AudioPlayListener(this));
		playButton.setAudioPlayer(player);
	}

	@Override
	protected void init() {
		hideTitleBar();
		// A NullPointerException, for example from a null module, is swallowed and leaves the
		// titles unset.
		try {
			if (null != module.getModuleInfo()) {
				titleText.setText(module.getModuleInfo().getModuleName());
			}
			if (null != module.getResourceList()
					&& position < module.getResourceList().size()) {
				nameText.setText(module.getResourceList().get(position)
						.getResourceName());
			}
		} catch (NullPointerException e) {
		}

		// Gives playNext, playCurrent and buildPlayList a non-null list.
		if (null == playList) {
			playList = new ArrayList<String>();
		}
	}

	@Override
	protected void loadData() {
		String path = null;
		Type type = null;
		// For module ids other than 5, 30 and 10, path and type stay null and neither switch loads
		// anything.
		switch (module.getModuleInfo().getModuleId()) {
		case 5:
			path = ResourcePaths.getResourcePath(module.getResourceList()
					.get(position).getResourceFile());
			type = new WordListTypeToken().getType();
			resourceType = 1;
			break;
		case 30:
			path = ResourcePaths.getResourcePath(module.getResourceList()
					.get(position).getResourceFile());
			type = new ResourceListTypeToken().getType();
			resourceType = 2;
			break;
		case 10:
			resourceType = 1;
			break;
		}
		switch (module.getModuleInfo().getModuleId()) {
		case 5:
		case 30:
			EpaperManager.getInstance().readFileAsTyped(path, type,
					new ResourceLoadListener(this));
			break;
		case 10:
			// For id 10, the progress points are set up only when the list has at least one file.
			// An empty list shows "0 of 0".
			totalCount = playList.size();
			updateIndexText();
			if (totalCount > 0) {
				progressBar.setPoint(totalCount);
				progressBar.initPoints();
				progressBar.invalidate();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock keeps the screen bright while the activity is resumed, and ON_AFTER_RELEASE
		// resets the screen timeout when it is released. A new lock is made on each resume and
		// released in onPause.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE,
				getPackageName());
		wakeLock.acquire();
	}

	final void showExitDialog() {
		// The dialog is built on first use and reused afterwards.
		if (exitDialog == null) {
			exitDialog = new CommonDialog(this);
			exitDialog.setMessage(StringIds.confirm_back_work);
			exitDialog.setNegativeButton(android.R.string.cancel, null).setPositiveButton(
					android.R.string.ok, new ExitConfirmListener(this));
		}
		exitDialog.show();
	}

	final void playNext() {
		// Trace with 3 files: at index 1 it moves to 2 and plays. At index 2 with flagT 0, it
		// stops the wave and button, toasts and sets finishedFlag. Either way, the text and the
		// current point are refreshed afterwards.
		if (currentIndex < playList.size() - 1) {
			currentIndex += 1;
			playCurrent();
		} else {
			if (flagT == 0) {
				isPlaying = false;
				showToastSuccess("音频播放完毕");
				updateWaveState();
				finishedFlag = true;
				playButton.switchToStopped();
				playButton.stopProgress();
			}
		}
		updateIndexText();
		progressBar.setCurrentPoint(currentIndex);
	}

	final void updateIndexText() {
		if (totalCount > 0) {
			// For example, index 0 of 4 shows "1 of 4".
			whichText.setText((currentIndex + 1) + " of " + totalCount);
		} else {
			whichText.setText("0 of 0");
		}
	}

	final void playCurrent() {
		// An index past the end, including any index on an empty list, shows the no_resources
		// error and plays nothing.
		if (playList.size() > currentIndex) {
			player.play(playList.get(currentIndex));
			playButton.switchToPlaying();
			playButton.startProgress();
			isPlaying = true;
			updateWaveState();
		} else {
			showToastError(StringIds.no_resources);
		}
	}

	final void updateWaveState() {
		if (isPlaying) {
			waveView.startWave();
		} else {
			waveView.stopWave();
		}
	}

	final void buildPlayList() {
		// Rebuilds the list, resets to the first file and refreshes the text. It doesn't start
		// playback or reset the progress points.
		playList.clear();
		for (int i = 0; i < wordDetails.size(); i++) {
			playList.add(basePath + wordDetails.get(i).getWordFile());
		}
		totalCount = playList.size();
		currentIndex = 0;
		updateIndexText();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume. Pause errors are only printed.
		wakeLock.release();
		try {
			player.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending handler messages so none are handled after the activity is destroyed.
		uiHandler.removeCallbacksAndMessages(null);
		// A failed player release is printed and ignored, so the play button still frees its
		// resources.
		try {
			player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		playButton.releaseResources();
	}
}
