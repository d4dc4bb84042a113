/*
 * Uploads cached stats and crash records to the collector's /cpi/crash path from a single
 * scheduled thread. newInstance replaces the static instance, start schedules run every 3 seconds,
 * and each pass that finds the instance running ends by calling stopAll, so uploading happens in
 * one pass per start. A post counts as success only when the reply's "en" field is 0, and the
 * cache then marks its records sent; otherwise they are marked failed. The static lock serializes
 * replacing the instance, scheduling, stopping and each whole pass.
 */
package com.testin.agent.a;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import com.testin.agent.b.CrashCache;
import com.testin.agent.b.CrashRecord;
import com.testin.agent.b.StatsCache;
import com.testin.agent.c.UploadRecord;
import com.testin.agent.e.AgentLog;
import com.testin.agent.e.Network;
import com.testin.agent.e.Records;
import com.testin.agent.e.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheUploader implements Runnable {
    /**
     * Holds the newest uploader; stop, run and start act on it rather than on this, so after
     * newInstance an older uploader's calls reach the new one.
     */
    private static CacheUploader instance;
    private Context context;
    private ScheduledExecutorService executor;
    private ScheduledFuture future;
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Static, so one lock covers every uploader; it is reentrant, which lets stopAll lock it again
     * from inside run's locked pass.
     */
    private static ReentrantLock lock = new ReentrantLock();

    public CacheUploader(Context context) {
        this.context = context;
        // Runs on a single thread, so passes never overlap. Once stop has shut this executor down,
        // scheduling on it is rejected, so each new upload round needs newInstance.
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    public static CacheUploader newInstance(Context context) {
        lock.lock();
        try {
            instance = new CacheUploader(context);
        } finally {
            lock.unlock();
        }
        return instance;
    }

    /**
     * Only the first call schedules, and running prevents a second timer; the initial delay is 0,
     * so the first pass runs at once.
     */
    private void schedule() {
        if (!running.get()) {
            running.set(true);
            future = executor.scheduleAtFixedRate(this, 0, 3000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * force goes to cancel, so stopAll's true may interrupt a pass in progress, and shutdown stops
     * anything new from being scheduled.
     */
    private void stop(boolean force) {
        if (running.get()) {
            lock.lock();
            try {
                instance.running.set(false);
                instance.future.cancel(force);
                instance.executor.shutdown();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Builds one JSON array with one UploadRecord for each cached crash. Kind 10 becomes action
     * "submit" with crash JSON, kind 11 becomes "exception" with exception JSON, and any other
     * kind gets an empty action and empty content. Nothing is posted when the cache is empty.
     */
    private void uploadCrashes() throws JSONException {
        CrashCache dataBaseHelper = new CrashCache(context);
        List<CrashRecord> crashInfos = dataBaseHelper.crashes();
        String requestString = "";
        if (crashInfos.size() > 0) {
            String state = "";
            String content = "";
            JSONArray jsonArray = new JSONArray();
            for (CrashRecord crashInfo : crashInfos) {
                UploadRecord stats = new UploadRecord();
                switch (Integer.valueOf(crashInfo.getKind())) {
                case 10:
                    state = "submit";
                    content = Records.crashJson(crashInfo);
                    break;
                case 11:
                    state = "exception";
                    content = Records.exceptionJson(crashInfo);
                    break;
                default:
                    state = "";
                    content = "";
                    break;
                }
                stats.setAction(state);
                stats.setContent(content);
                jsonArray.put(stats.toJson());
            }
            requestString = jsonArray.toString();
        } else {
            return;
        }

        if (!TextUtils.isEmpty(requestString)) {
            // A single post carries every cached crash, so the whole batch is marked sent or
            // failed together.
            if (post(requestString)) {
                dataBaseHelper.crashesSent();
                AgentLog.i("Upload crash cache succeed.");
            } else {
                dataBaseHelper.crashesFailed();
                AgentLog.i("Upload crash cache failed.");
            }
        }
    }

    /**
     * Handles the exception cache the same way: every record is sent with action "exception" and
     * then marked sent or failed. It is static and takes the context as an argument, so no
     * uploader instance is needed.
     */
    public static void uploadExceptions(Context context) throws JSONException {
        CrashCache sqExceptionManager = new CrashCache(context);
        List<CrashRecord> exceptionInfos = sqExceptionManager.exceptions();
        String exceptionString = "";
        if (exceptionInfos.size() > 0) {
            JSONArray jsonArrayException = new JSONArray();
            for (CrashRecord crashInfo : exceptionInfos) {
                String content = Records.exceptionJson(crashInfo);
                UploadRecord stats = new UploadRecord();
                stats.setAction("exception");
                stats.setContent(content);
                jsonArrayException.put(stats.toJson());
            }

            exceptionString = jsonArrayException.toString();
        } else {
            return;
        }

        if (!TextUtils.isEmpty(exceptionString)) {
            if (post(exceptionString)) {
                sqExceptionManager.exceptionsSent();
                AgentLog.i("Upload exception cache succeed.");
            } else {
                sqExceptionManager.exceptionsFailed();
                AgentLog.i("Upload exception cache failed.");
            }
        }
    }

    /**
     * Each cached stats record goes into one array as its own JSON, unchanged; an empty cache
     * sends nothing.
     */
    private void uploadStats() throws JSONException {
        StatsCache dataBaseHelper = new StatsCache(context);
        List<UploadRecord> startInfos = dataBaseHelper.all();
        String reportString = "";
        if (startInfos.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (UploadRecord startInfo : startInfos) {
                jsonArray.put(startInfo.toJson());
            }
            reportString = jsonArray.toString();
        } else {
            return;
        }

        if (!TextUtils.isEmpty(reportString)) {
            if (post(reportString)) {
                dataBaseHelper.allSent();
                AgentLog.i("Upload start statistic cache succeed.");
            } else {
                dataBaseHelper.allFailed();
                AgentLog.i("Upload start statistic cache failed.");
            }
        }
    }

    /**
     * Posts with 30000 as the timeout argument. An empty reply counts as failure. A reply that is
     * not JSON, or that has no "en" field, throws JSONException, which reaches run's catch and
     * leaves the records unmarked.
     */
    private static boolean post(String data) throws JSONException {
        String result = HttpPost.post(Network.collectorUrl("/cpi/crash"),
                data, "submore", 30 * 1000);
        if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            JSONObject jestatus = new JSONObject(result);
            int errorCode = jestatus.getInt("en");
            if (errorCode == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Does nothing until newInstance has run; after that it stops the current instance with a
     * forced cancel.
     */
    public static void stopAll() {
        if (instance != null) {
            instance.stop(true);
        }
    }

    @Override
    public void run() {
        if (instance.running.get()) {
            lock.lock();
            try {
                if (Network.isConnected(context)) {
                    // Sends on Wi-Fi, or on any connection when the config does not limit reports
                    // to Wi-Fi; for example, on mobile data with reportOnlyWifi set, nothing is
                    // sent and the schedule stops.
                    if (Utils.isWifi() || !Agent.config.isReportOnlyWifi()){
                        // Stats go first and crashes second, each in its own try, so a stats
                        // failure does not keep the crashes from being sent.
                        try {
                            this.uploadStats();
                        } catch (Exception e) {
                            CrashHandler.reportSdkError(e);
                        }
                        try {
                            this.uploadCrashes();
                        } catch (Exception e){
                            CrashHandler.reportSdkError(e);
                        }
                        // Each branch ends in stopAll, so a started uploader makes at most one
                        // pass.
                        stopAll();
                    } else {
                        stopAll();
                    }
                } else {
                    AgentLog.w("Current network is disconnected or disabled");
                    stopAll();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Does nothing before newInstance; otherwise it schedules the current instance, which need not
     * be this one.
     */
    public void start() {
        if (instance != null) {
            lock.lock();
            try {
                instance.schedule();
            } finally {
                lock.unlock();
            }
        }
    }
}
