/*
 * Times the two email-association steps, sending a code and associating the email, and reports
 * each outcome through LoginMonitorReporter. A start method stamps the current time; the matching
 * success or failure method reports the elapsed milliseconds and resets the stamp to 0. So start
 * and report must be called on the same instance, in that order, once per attempt. A success goes
 * to the _all service with category 0. A failure goes to both the _all and the _error service with
 * category 1.
 */
package obladex;

import org.json.JSONObject;

/**
 * 关联邮箱监控
 */
public final class MonitorReporter {
    public static final String ASSOCIATE_EMAIL_SENDCODE_STATUS_ALL =
            "associate_email_sendcode_status_all";
    public static final String ASSOCIATE_EMAIL_SENDCODE_STATUS_ERROR =
            "associate_email_sendcode_status_error";

    public static final String ASSOCIATE_EMAIL_STATUS_ALL = "associate_email_status_all";
    public static final String ASSOCIATE_EMAIL_STATUS_ERROR = "associate_email_status_error";

    /**
     * These are 0 when no attempt is running. A report made without a prior start measures from 0,
     * so its duration is the whole current epoch time in milliseconds.
     */
    private long sendCodeStartTime;
    private long associateEmailStartTime;

    public void startSendCode() {
        sendCodeStartTime = System.currentTimeMillis();
    }

    public void startAssociateEmail() {
        associateEmailStartTime = System.currentTimeMillis();
    }

    public void sendCodeSuccessMonitor(long ttUserId) {
        reportSuccess(ASSOCIATE_EMAIL_SENDCODE_STATUS_ALL, ttUserId, sendCodeStartTime);
        sendCodeStartTime = 0L;
    }

    public void sendCodeFailMonitor(long ttUserId, int apiCode, String errorMessage) {
        // Both failure reports use the same start time. Each one reads the clock on its own, so
        // their durations can differ by a millisecond or so.
        reportFailure(ASSOCIATE_EMAIL_SENDCODE_STATUS_ERROR,
                ttUserId, apiCode, errorMessage, sendCodeStartTime);
        reportFailure(ASSOCIATE_EMAIL_SENDCODE_STATUS_ALL,
                ttUserId, apiCode, errorMessage, sendCodeStartTime);
        sendCodeStartTime = 0L;
    }

    public void associateEmailSuccessMonitor(long ttUserId) {
        reportSuccess(ASSOCIATE_EMAIL_STATUS_ALL, ttUserId, associateEmailStartTime);
        associateEmailStartTime = 0L;
    }

    public void associateEmailFailMonitor(long ttUserId, int apiCode, String errorMessage) {
        reportFailure(ASSOCIATE_EMAIL_STATUS_ALL,
                ttUserId, apiCode, errorMessage, associateEmailStartTime);
        reportFailure(ASSOCIATE_EMAIL_STATUS_ERROR,
                ttUserId, apiCode, errorMessage, associateEmailStartTime);
        associateEmailStartTime = 0L;
    }

    private static void reportSuccess(String serviceName, long userId, long start) {
        try {
            // Example: a start of 1000 and a current time of 1250 give a 250 ms metric.
            long duration = System.currentTimeMillis() - start;
            JSONObject category = LoginMonitorReporter.categoryObject(0);
            JSONObject metric = LoginMonitorReporter.metricObject(duration);
            JSONObject extra = LoginMonitorReporter.successExtraObject(userId);
            LoginMonitorReporter.reportMonitor(serviceName, category, metric, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportFailure(String serviceName, long userId,
            int apiCode, String errorMessage, long start) {
        try {
            long duration = System.currentTimeMillis() - start;
            // user_id is added on top of the extra object that failExtraObject returns.
            JSONObject extra = LoginMonitorReporter.failExtraObject(apiCode, errorMessage, "");
            extra.put("user_id", userId);
            JSONObject category = LoginMonitorReporter.categoryObject(1);
            JSONObject metric = LoginMonitorReporter.metricObject(duration);
            LoginMonitorReporter.reportMonitor(serviceName, category, metric, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
