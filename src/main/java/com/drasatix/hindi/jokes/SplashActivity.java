/*
 * Shows a splash screen with the app title and version in a custom font, and sets preference flags
 * for the startup sound and ads depending on whether this is the first open. It then copies or
 * checks the bundled database on an AsyncTask while a spinner dialog that cannot be dismissed
 * stays on screen. When the task finishes, its onPostExecute closes the dialog and calls
 * splashDelay. splashDelay waits one second on its own thread, then starts MainActivity and
 * finishes this screen. If this window is destroyed before the task finishes, onDestroy cancels
 * the task and dismisses its dialog.
 */
package com.drasatix.hindi.jokes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import xplo.app.adapter.DbHelperDN;
import xplo.app.utils.AppInfo;
import xplo.app.utils.DbgUtils;
import xplo.app.utils.NetworkUtils;
import xplo.app.utils.Pk;
import xplo.app.utils.PrefUtils;
import xplo.app.utils.ResUtils;

public class SplashActivity extends Activity {

	private final String TAG = DbgUtils.getClassTag(this);

	MediaPlayer mp;
	private LoadDB_AsyncTask loadDbTask;
	private final int MILLI_SEC = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// This is a one-time reset: the first launch that sees this flag wipes all preferences and
		// then stores the flag as false. The clear must come before the put, or it would erase the
		// flag too.
		if (PrefUtils.getBoolean("IS_SHOULD_CLEAR_PREF1", true)) {
			PrefUtils.clear();
			PrefUtils.putBoolean("IS_SHOULD_CLEAR_PREF1", false);
		}

		setText();

		// this is app first open
		if (PrefUtils.getBoolean("IS_FIRST_OPEN", true)) {
			Log.d(TAG, "First Open, Skip Sound, Ad");
			// The flag stays false here, so showIntertial in TextScreenSlideActivity shows no
			// interstitial in this session.
			PrefUtils.putBoolean("IS_INTERTIAL_EN_1", false);
		}

		// this is not first time open
		else {
			// play startup sound
			if (PrefUtils.getBoolean(Pk.pfIsStartupSound, true))
				playStartupSound();

			// ad job, enable if need every time.
			if (AppInfo.isPro())
				PrefUtils.putBoolean("IS_INTERTIAL_EN_1", false);
			else
				PrefUtils.putBoolean("IS_INTERTIAL_EN_1", true);
			// The counter is only read here. With the default of 0, or any multiple of 8 such as 8
			// or 16, ADV_1 is set true. Nothing here sets it false.
			if (PrefUtils.getLong("LAUNCH_COUNTER", 0) % 8 == 0)
				PrefUtils.putBoolean("ADV_1", true);
		}

		// splashDelay() is called from the task's onPostExecute
		loadDbTask = (LoadDB_AsyncTask) new LoadDB_AsyncTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// A task still loading when this window goes (e.g. on rotation) neither touches its dialog
		// nor opens the main screen; the new window's own task does.
		loadDbTask.cancel(false);
		// The dialog is non-null here because onPreExecute runs on the main thread during
		// execute() in onCreate.
		loadDbTask.progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * This method only logs when ads should not appear. It has no branch that loads or shows an
	 * ad.
	 */
	private void monetizeJob() {
		// app is Pro Or Ad Disabled or No Internet Connection
		if ((AppInfo.isPro() || !AppInfo.isAdEnabled() || !NetworkUtils
				.isConnectingToInternet(this))) {
			Log.d(TAG, "No ad calling or showing");
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Both branches sleep MILLI_SEC, which is 1000 ms. Sleeping on a separate thread keeps the UI
	 * thread free. Calling gotToMainAct in finally opens the main screen even if the sleep is
	 * interrupted.
	 */
	private void splashDelay() {

		// Start timer and launch main activity
		Thread timer = new Thread() {
			public void run() {
				try {
					if (AppInfo.isPro()) {
						sleep(MILLI_SEC);
					} else {
						sleep(MILLI_SEC);
					}

				} catch (Exception e) {
					Log.e("TAG", " Sleep Didn't Work properly");
					e.printStackTrace();
				} finally {
					gotToMainAct();
				}
			}
		};
		timer.start();
	}

	private void gotToMainAct() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * MediaPlayer.create returns null when it cannot create the player. The start() call then
	 * throws a NullPointerException, which is caught and logged. The player is released in
	 * onPause.
	 */
	private void playStartupSound() {
		try {
			mp = MediaPlayer.create(getBaseContext(), R.raw.startup);
			mp.start();
		} catch (Exception e) {
			Log.e(TAG, "Startup Sound Didn't start properly");
		}
	}

	private void setText() {
		// The font's asset path comes from a string resource, and the font is applied to both the
		// title and the version labels.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				getString(R.string.font_ss));
		TextView tvAppTitle = findViewById(R.id.tvAppTitle);
		TextView tvVersionName = findViewById(R.id.tvVersionName);

		tvAppTitle.setTypeface(tf);
		tvVersionName.setTypeface(tf);

		tvVersionName.setText("Version " + AppInfo.getAppVersionName());
	}

	/**
	 * Uses the name from R.string.db_name1, not ResUtils.DB_NAME1. An IOException is rethrown as
	 * an unchecked Error, so callers need no handling.
	 */
	public void prepareDatabase() {
		String dbName = getResources().getString(R.string.db_name1);
		DbHelperDN mDbHelper = new DbHelperDN(SplashActivity.this, dbName);

		try {
			mDbHelper.createDataBase();
			Log.d(TAG, dbName + " created successfully");
		} catch (IOException e) {
			Log.e(TAG, dbName + " not created successfully");
			throw new Error("Unable to create database");
		}
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause called");
		if (mp != null)
			mp.release();
		super.onPause();
	}

	private void pToast(String s) {
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * This is an inner class so it can use TAG and call splashDelay on the activity. onDestroy
	 * reaches its progressDialog field directly.
	 */
	public class LoadDB_AsyncTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressDialog progressDialog;
		Context mContext;

		public LoadDB_AsyncTask(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(TAG, "onPreExecute in loadDB");

			progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage("Data loading ...");
			// The dialog is not cancelable, so the back key cannot close it while the database is
			// being prepared.
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}

		DbHelperDN dbHelperDN;
		boolean loadedDB = false;

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			Log.d(TAG, "onProgressUpdate in loadDB");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Log.d(TAG, "doInBackground in loadDB");

			dbHelperDN = new DbHelperDN(mContext, ResUtils.DB_NAME1);
			// loadedDB records whether the database existed before createDataBase. onPostExecute
			// shows "Data Loaded" only when it did not.
			boolean dbExist = dbHelperDN.checkDataBase();
			if (dbExist) {
				loadedDB = true;
			}
			try {
				dbHelperDN.createDataBase();
				Log.d(TAG, "DB Created");
			} catch (IOException e) {
				Log.e(TAG, "Error on create DataBase");
				// An Error thrown on the background thread stops the task before onPostExecute, so
				// splashDelay never runs.
				throw new Error("Error on create DataBase");
			}
			dbHelperDN.close();

			// The result is never used; onPostExecute reads the loadedDB field instead.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			Log.d(TAG, "onPostExecute in loadDB");

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!loadedDB) {
				Log.d(TAG, "Loaded DataBase");
				Toast.makeText(mContext, "Data Loaded", Toast.LENGTH_SHORT)
						.show();
			} else {
				Log.d(TAG, "The database was already loaded");
			}

			try {
				this.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			Log.d(TAG, "onPostExecute complete");
			// This is called last, after the dialog is closed, so the main screen opens only once
			// loading is finished.
			splashDelay();
		}

	}

	/**
	 * Background Async Task that copies the bundled database if needed
	 * */
	public class ProgressTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * The dialog is created in onPreExecute and closed in onPostExecute.
		 */
		private ProgressDialog dialog;
		Context mContext;

		public ProgressTask(Context context) {
			mContext = context;
		}

		protected void onPreExecute() {
			dialog = new ProgressDialog(mContext);
			dialog.setMessage("Progress start");
			dialog.show();
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (success) {
				Toast.makeText(mContext, "OK", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mContext, "Error", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * The inner Error is not an Exception, so the outer catch does not turn it into false.
		 * Only Exceptions, such as an SQLException from the helper, return false.
		 */
		@Override
		protected Boolean doInBackground(String... args) {

			try {
				DbHelperDN dbHelperDN = new DbHelperDN(mContext, ResUtils.DB_NAME1);
				boolean dbExist = dbHelperDN.checkDataBase();
				// This branch only logs; it publishes no progress.
				if (!dbExist) {
					Log.d(TAG, "publishProgress(null) st");
					Log.d(TAG, "publishProgress(null) end");
				}
				try {
					dbHelperDN.createDataBase();
				} catch (IOException e) {
					Log.e(TAG, "Error on create DataBase");
					throw new Error("Error on create DataBase");
				}
				dbHelperDN.close();

				return true;

			} catch (Exception e) {
				Log.e("tag", "error", e);
				return false;
			}
		}

		private void pToast(String s) {
			Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
		}

	}

}
