/*
 * Keeps per-day ad counters, a play-time total and lifetime show counts in memory, loads them from
 * shared preferences in initUtil, and writes them back from a background task every ten seconds.
 * Counters sit in a string-keyed map, and canBaseConfigReqMaxNum and canReqMaxNum compare them
 * against a comma-separated limit string. Each flush first checks the calendar day and, when it
 * has changed, wipes the daily map and play time before anything is saved. Setters only change the
 * maps and raise a dirty flag, and PutData does the writing. initUtil has to run first, since
 * until then the maps are null and increments are dropped.
 */
package com.jh.utils;

import android.app.Application;
import android.text.TextUtils;

import app.util.ConfigValues;
import app.util.GsonHolder;
import app.util.ThreadPools;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jh.config.DAUAdzBaseConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton: callers and the scheduled flush task all reach the same instance through
 * getInstance.
 */
public class NumUtil {
	private static final String TAG = "NumUtil";
	static NumUtil instance;
	/**
	 * Preference keys: KEY_NUM holds the daily counter map as JSON, KEY_DAY the yyyy-MM-dd day
	 * those counters belong to, KEY_SHOW_NUM_ALL_LIFE the lifetime show map, and KEY_TIME the play
	 * time.
	 */
	private String KEY_NUM = "key_num";
	private String KEY_DAY = "key_day";
	private String KEY_SHOW_NUM_ALL_LIFE = "key_show_num_all_life";

	private String KEY_TIME = "key_time";
	private HashMap<String, Integer> mSaveNumCount;
	private HashMap<String,Integer> mShowNumAllLife;
	/**
	 * Play time in seconds; it grows by 10 on each flush while resumed and goes back to 0 when the
	 * day changes.
	 */
	private int mSavePlayTime;
	private String mDayTime;
	/**
	 * Dirty flags set by the counter setters; PutData serializes a map only while its flag is
	 * raised.
	 */
	private boolean mNeedWrite = false;
	private boolean mNeedWriteShowNum = false;
	/**
	 * Created with the instance; initUtil makes a new one if clear has shut this one down and
	 * nulled it.
	 */
	private ScheduledExecutorService mCountScheduled = ThreadPools.newScheduledExecutor("ad-gpBid-numUtil");
	/**
	 * When false, flushes stop adding to the play time; pause and resume toggle it.
	 */
	private boolean isResume = true;


	/**
	 * Returns false once any of four limits is reached, where slot i of timesLimit is checked
	 * against the counter adzType_adzCode_all_i. A limit below 1, or an entry that fails to parse
	 * and becomes 0, turns that slot off, so a null config, an empty string or "0,0,0,0" allow
	 * everything. Example: "0,5,0,0" with counter _all_1 at 5 gives false, and at 4 gives true.
	 */
	public boolean canBaseConfigReqMaxNum(DAUAdzBaseConfig dauConfig){
		if(dauConfig == null ||TextUtils.isEmpty(dauConfig.timesLimit) || TextUtils.equals(dauConfig.timesLimit,"0,0,0,0")){
			return true;
		}
		// A string made only of commas splits into an empty array, which counts as no limit.
		String[] items = dauConfig.timesLimit.split(",");
		if(items == null || items.length == 0){
			return true;
		}
		for(int i = 0; i < 4; i++){
			int nowReqMaxNum = ConfigValues.parseInt(items[i], 0);
			int haveReqedNum = getMaxNum(dauConfig.adzType+ "_"+ dauConfig.adzCode+ "_all_"+i);
			if(nowReqMaxNum >= 1 && haveReqedNum >= nowReqMaxNum){
				return false;
			}
		}
		return true;
	}
	/**
	 * Same four-slot check as canBaseConfigReqMaxNum, but on the given limit string and the
	 * counter adzType_adzId_threadIndex_i, so each thread index is counted on its own; dauConfig
	 * is dereferenced once the limit is non-trivial.
	 */
	public boolean canReqMaxNum(DAUAdzBaseConfig dauConfig,String timesLimit, int threadIndex) {
		if(TextUtils.isEmpty(timesLimit) || TextUtils.equals(timesLimit,"0,0,0,0")){
			return true;
		}
		String[] items = timesLimit.split(",");
		if(items == null || items.length == 0){
			return true;
		}
		for(int i = 0; i < 4; i++){
			int nowReqMaxNum = ConfigValues.parseInt(items[i], 0);
			int haveReqedNum = getMaxNum(dauConfig.adzType+ "_"+ dauConfig.adzId+ "_"+threadIndex +"_"+i);
			if(nowReqMaxNum >= 1 && haveReqedNum >= nowReqMaxNum){
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取当天日期
	 */
	private String getDayTime() {
		// Returns the stored day; on first run there is none, so today is formatted, stored and
		// returned.
		String dayTime = SharedPreferencesUtil.getInstance().getString(KEY_DAY, null);
		if(TextUtils.isEmpty(dayTime)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			dayTime = formatter.format(curDate);
			SharedPreferencesUtil.getInstance().setString(KEY_DAY, dayTime);
		}
		return dayTime;
	}

	/**
	 * Missing or unparsable JSON yields an empty map.
	 */
	private HashMap<String, Integer> getHashMapData(){
		String json = SharedPreferencesUtil.getInstance().getString(KEY_NUM, null);
		HashMap<String, Integer> saveNumCount = new HashMap<String, Integer>();
		if(json != null) {
			try {
				saveNumCount = GsonHolder.
						fromJson(json, new TypeToken<HashMap<String, Integer>>(){}.getType());
			} catch (Exception e) {
			}
		}
		return saveNumCount;
	}

	/**
	 * Lazy creation; the inner check stops two threads that both passed the outer check from
	 * building two instances.
	 */
	public static NumUtil getInstance() {
		if (instance == null) {
			synchronized (NumUtil.class) {
				if (instance == null) {
					instance = new NumUtil();
				}
			}
		}

		return instance;
	}

	/**
	 * Unknown keys, and calls made before initUtil, read as 0.
	 */
	private int getMaxNum(String key) {
		try {
			if(mSaveNumCount!=null && mSaveNumCount.containsKey(key)){
				return mSaveNumCount.get(key);
			}
		} catch (Exception e) {
		}
		return 0;
	}

	private int getPlayTimeData(){
		return SharedPreferencesUtil.getInstance().getInt(KEY_TIME, 0);
	}

	/**
	 * Empty or unparsable stored text yields an empty map.
	 */
	private HashMap<String,Integer> getShowNumAllLife(){
		String numAllLifeString = SharedPreferencesUtil.getInstance().getString(KEY_SHOW_NUM_ALL_LIFE, "");
		HashMap<String, Integer> showNumMap = new HashMap<>();
		try {
			if(!TextUtils.isEmpty(numAllLifeString)) {
				showNumMap = GsonHolder.
						fromJson(numAllLifeString, new TypeToken<HashMap<String, Integer>>() {
						}.getType());
			}
		} catch (Exception e) {
		}

		return showNumMap;

	}

	/**
	 * On the first flush after the date changes, it records the new day and resets the daily
	 * counters and play time both in memory and in preferences. The lifetime show map is left
	 * alone.
	 */
	private void putDayData() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String todayTime = formatter.format(curDate);
		if(!TextUtils.equals(todayTime, mDayTime)) {
			mDayTime = todayTime;
			try {
				SharedPreferencesUtil.getInstance().setString(KEY_DAY, mDayTime);
				mSaveNumCount.clear();
				SharedPreferencesUtil.getInstance().setString(KEY_NUM, null);
				mSavePlayTime = 0;
				SharedPreferencesUtil.getInstance().setInt(KEY_TIME, 0);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Synchronized like setNumCount and clearNumCount, so the map is not changed while it is being
	 * serialized.
	 */
	private synchronized void putNumData(){
		if(!mNeedWrite) {
			return;
		}

		try {
			String json = GsonHolder.toJson(mSaveNumCount);
			SharedPreferencesUtil.getInstance().setString(KEY_NUM, json);
		} catch (Exception e) {
		}
		// The flag is lowered even when serialization threw, so that data waits for the next
		// increment.
		mNeedWrite = false;
	}

	/**
	 * Adds 10 seconds per call to match the 10-second schedule; clear's final PutData also adds 10
	 * while resumed.
	 */
	private void putPlayTimeData(){
		if (!getInstance().isResume) {
			return;
		}
		mSavePlayTime += 10;
		SharedPreferencesUtil.getInstance().setInt(KEY_TIME, mSavePlayTime);
	}

	private void putShowNumAllLife(){
		if(!mNeedWriteShowNum){
			return;
		}
		// Lowered before writing, so a failed write is not retried until another lifetime show is
		// counted.
		mNeedWriteShowNum = false;
		try{
			String numJsonString = GsonHolder.toJson(mShowNumAllLife);
			if(!TextUtils.isEmpty(numJsonString)) {
				SharedPreferencesUtil.getInstance().setString(KEY_SHOW_NUM_ALL_LIFE, numJsonString);
			}
		}catch (Exception e){

		}
	}

	/**
	 * The day check runs first so that a rollover clears the counters before play time is added
	 * and the maps are saved.
	 */
	public void PutData() {
		putDayData();
		putPlayTimeData();
		putNumData();
		putShowNumAllLife();

	}

	/**
	 * Sets the counter to 0 whether or not the key exists, and marks the daily map for saving.
	 */
	public synchronized void clearNumCount(String key) {
		try {
			if(mSaveNumCount.containsKey(key)){
				mSaveNumCount.put(key, 0);
			} else {
				mSaveNumCount.put(key, 0);
			}
		} catch (Exception e) {
		}
		mNeedWrite = true;
	}

	/**
	 * Unsynchronized read; missing keys give 0.
	 */
	public int getNumCount(String key) {
		if(mSaveNumCount!=null&&mSaveNumCount.containsKey(key)){
			return mSaveNumCount.get(key);
		}
		return 0;
	}

	// 展示次数
	public synchronized void setNumCount(String key){
		try {
			if(mSaveNumCount.containsKey(key)){
				mSaveNumCount.put(key, mSaveNumCount.get(key) + 1);
			} else {
				mSaveNumCount.put(key, 1);
			}
		} catch (Exception e) {
		}
		mNeedWrite = true;
	}
	/**
	 * Stored in the daily map under adzCode_showNumInDay, so the day check resets it.
	 */
	public void setClusterShowNumInDay(String adzCode) {
		String key = adzCode + "_showNumInDay";
		setNumCount(key);
	}

	public int getClusterShowNumInDay(String adzCode){
		String key = adzCode + "_showNumInDay";
		return getNumCount(key);
	}

	/**
	 * Lifetime count under adzCode_showNumAllLife; the day check never clears it, and nothing is
	 * counted while the map is null.
	 */
	public void setClusterShowNumAllLife(String adzCode) {
		String key = adzCode + "_showNumAllLife";
		if(mShowNumAllLife !=null){
			if(mShowNumAllLife.containsKey(key)){
				mShowNumAllLife.put(key,mShowNumAllLife.get(key)+1);
			}else{
				mShowNumAllLife.put(key,1);
			}
		}
		mNeedWriteShowNum = true;
	}

	public int getClusterShowNumAllLife(String adzCode){
		String key = adzCode + "_showNumAllLife";
		if (mShowNumAllLife != null && mShowNumAllLife.containsKey(key)){
			return mShowNumAllLife.get(key);
		}

		return 0;
	}


	/**
	 * Loads play time, counters, day and lifetime map from preferences, then schedules PutData to
	 * start at once and repeat.
	 */
	public void initUtil(Application app){
		isResume = true;
		mSavePlayTime = getPlayTimeData();
		mSaveNumCount = getHashMapData();
		mDayTime = getDayTime();
		mShowNumAllLife = getShowNumAllLife();
		if (mCountScheduled == null) {
			mCountScheduled = ThreadPools.newScheduledExecutor("ad-gpBid-numUtil");
		}
		// With a fixed delay, each run starts 10 seconds after the previous one ends, so slow
		// writes never overlap.
		mCountScheduled.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				PutData();
			}
		},0,10, TimeUnit.SECONDS);
	}

	public void resume() {
		isResume = true;
	}

	public void pause(){
		isResume = false;
	}

	public int getSavePlayTime(){
		return mSavePlayTime;
	}

	/**
	 * Does one last flush, then stops the executor, which interrupts any running flush, and
	 * empties the in-memory daily map while the saved copy stays. Counting needs initUtil again
	 * afterwards.
	 */
	public void clear(){
		PutData();
		if(mCountScheduled != null){
			mCountScheduled.shutdownNow();
			mCountScheduled = null;
		}
		if(mSaveNumCount != null){
			mSaveNumCount.clear();
		}
	}

}
