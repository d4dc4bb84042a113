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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class j implements Runnable {
    private static j f_3;
    private Context a_3;
    private ScheduledExecutorService c_3;
    private ScheduledFuture e;
    private AtomicBoolean d_3 = new AtomicBoolean(false);
    private static ReentrantLock b = new ReentrantLock();

    public j(Context context) {
        this.a_3 = context;
        c_3 = Executors.newSingleThreadScheduledExecutor();
    }

    public static j a(Context context) {
        b.lock();
        try {
            f_3 = new j(context);
        } finally {
            b.unlock();
        }
        return f_3;
    }

    private void c() {
        if (!d_3.get()) {
            d_3.set(true);
            e = c_3.scheduleAtFixedRate(this, 0, 3000L, TimeUnit.MILLISECONDS);
        }
    }

    private void a(boolean force) {
        if (d_3.get()) {
            b.lock();
            try {
                f_3.d_3.set(false);
                f_3.e.cancel(force);
                f_3.c_3.shutdown();
            } finally {
                b.unlock();
            }
        }
    }

    private void d() throws JSONException {
        com.testin.agent.b.b dataBaseHelper = new com.testin.agent.b.b(a_3);
        List<com.testin.agent.b.a> crashInfos = dataBaseHelper.d();
        String requestString = "";
        if (crashInfos.size() > 0) {
            String state = "";
            String content = "";
            JSONArray jsonArray = new JSONArray();
            for (com.testin.agent.b.a crashInfo : crashInfos) {
                com.testin.agent.c.m stats = new com.testin.agent.c.m();
                switch (Integer.valueOf(crashInfo.c())) {
                case 10:
                    state = "submit";
                    content = com.testin.agent.e.a.a(crashInfo);
                    break;
                case 11:
                    state = "exception";
                    content = com.testin.agent.e.a.b(crashInfo);
                    break;
                default:
                    state = "";
                    content = "";
                    break;
                }
                stats.a(state);
                stats.b(content);
                jsonArray.put(stats.a());
            }
            requestString = jsonArray.toString();
        } else {
            return;
        }

        if (!TextUtils.isEmpty(requestString)) {
            if (a(requestString)) {
                dataBaseHelper.e();
                com.testin.agent.e.f.b("Upload crash cache succeed.");
            } else {
                dataBaseHelper.h();
                com.testin.agent.e.f.b("Upload crash cache failed.");
            }
        }
    }

    public static void b(Context context) throws JSONException {
        com.testin.agent.b.b sqExceptionManager = new com.testin.agent.b.b(context);
        List<com.testin.agent.b.a> exceptionInfos = sqExceptionManager.c();
        String exceptionString = "";
        if (exceptionInfos.size() > 0) {
            JSONArray jsonArrayException = new JSONArray();
            for (com.testin.agent.b.a crashInfo : exceptionInfos) {
                String content = com.testin.agent.e.a.b(crashInfo);
                com.testin.agent.c.m stats = new com.testin.agent.c.m();
                stats.a("exception");
                stats.b(content);
                jsonArrayException.put(stats.a());
            }

            exceptionString = jsonArrayException.toString();
        } else {
            return;
        }

        if (!TextUtils.isEmpty(exceptionString)) {
            if (a(exceptionString)) {
                sqExceptionManager.f();
                com.testin.agent.e.f.b("Upload exception cache succeed.");
            } else {
                sqExceptionManager.g();
                com.testin.agent.e.f.b("Upload exception cache failed.");
            }
        }
    }

    private void e() throws JSONException {
        com.testin.agent.b.c dataBaseHelper = new com.testin.agent.b.c(a_3);
        List<com.testin.agent.c.m> startInfos = dataBaseHelper.c();
        String reportString = "";
        if (startInfos.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (com.testin.agent.c.m startInfo : startInfos) {
                jsonArray.put(startInfo.a());
            }
            reportString = jsonArray.toString();
        } else {
            return;
        }

        if (!TextUtils.isEmpty(reportString)) {
            if (a(reportString)) {
                dataBaseHelper.d();
                com.testin.agent.e.f.b("Upload start statistic cache succeed.");
            } else {
                dataBaseHelper.e();
                com.testin.agent.e.f.b("Upload start statistic cache failed.");
            }
        }
    }

    private static boolean a(String data) throws JSONException {
        String result = k.a(com.testin.agent.e.c.a("/cpi/crash"),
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

    public static void b() {
        if (f_3 != null) {
            f_3.a(true);
        }
    }

    @Override
    public void run() {
        if (f_3.d_3.get()) {
            b.lock();
            try {
                if (com.testin.agent.e.c.a(a_3)) {
                    if (com.testin.agent.e.g.h() || !h.a.isReportOnlyWifi()){
                        try {
                            this.e();
                        } catch (Exception e) {
                            d.a(e);
                        }
                        try {
                            this.d();
                        } catch (Exception e){
                            d.a(e);
                        }
                        b();
                    } else {
                        b();
                    }
                } else {
                    com.testin.agent.e.f.a("Current network is disconnected or disabled");
                    b();
                }
            } finally {
                b.unlock();
            }
        }
    }

    public void a() {
        if (f_3 != null) {
            b.lock();
            try {
                f_3.c();
            } finally {
                b.unlock();
            }
        }
    }
}
