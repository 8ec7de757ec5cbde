/*
 * Runs the pop overlay as a foreground service and shuts it down when it cannot run. onCreate
 * calls subscribeEvents, which reads the unit id from the global config, opens the preference
 * store, starts the restart scheduler and listens for notification-refresh events. Each
 * onStartCommand checks readiness and posts the subclass's notification via startForeground. It
 * then reads PopParams from the intent, builds the hover view controller and the unlock receiver
 * once, and shows the pop. Any failed step goes through stopPopService, which disables the pop
 * opt-in and stops the service. onDestroy releases the controller, unregisters the receiver and
 * disposes subscriptions.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import androidx.core.app.NotificationCompat;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowNotification;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController;
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition;
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams;
import com.zenvitec.buzzad.benefit.pop.scheduler.RestartPeriodicScheduler;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.HoverViewFactory;
import io.mattcarroll.hover.WindowViewController;

public abstract class PopControlService extends Service {
    protected static final String NOTIFICATION_CHANNEL_NAME = "BuzzAdBenefitPop";
    protected static final String NOTIFICATION_CHANNEL_ID = "BuzzAdBenefitPop";
    public static final String EXTRA_POP_PARAMS = "com.zenvitec.buzzad.benefit.pop.PopControlService.POP";
    /**
     * Fixed request code for getPopPendingIntent; together with FLAG_UPDATE_CURRENT, repeated
     * calls reuse one PendingIntent and replace its extras.
     */
    public static final int PENDING_INTENT_REQUEST_CODE = 5555;
    public static final String TAG = PopControlService.class.getSimpleName();

    /**
     * Set from getUnitId in subscribeEvents; while it stays empty, isServiceNotReady2 reports the
     * service as not ready.
     */
    private String unitId = "";
    private PopHoverViewController hoverViewController;
    protected PopReceiver popReceiver;
    /**
     * Stays null until an intent carries a PopParams extra; initHoverViewController passes
     * whatever value it holds at that moment.
     */
    private PopParams popParams = null;
    private RestartPeriodicScheduler restartScheduler;
    /**
     * Set to true by the first onStartCommand and never reset; onTaskRemoved restarts the service
     * only while it is still false.
     */
    private Boolean started = false;
    /**
     * Created in subscribeEvents; stopPopService uses it to disable the pop opt-in.
     */
    private DataStore dataStore;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public PopControlService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    // Starts foreground with a blank notification
    public void startForegroundNotification() {
        NotificationCompat.Builder builder;
        // Android 8.0 and later need a channel for every notification, so the channel is created
        // first there; older versions take no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this, (String) null);
        }

        // Asks the system to show this notification without the usual display delay for foreground
        // services.
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        builder.setContentTitle("");
        builder.setContentText("");
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setOngoing(true);
        builder.setShowWhen(false);

        // stopPopService calls this so that a service started through startForegroundService has
        // entered the foreground before it stops, even on failure paths that end before the real
        // notification is posted.
        startForeground(PopNotificationConfig.DEFAULT_NOTIFICATION_ID, builder.build());
    }

    /**
     * Subclasses supply the real notification; returning null makes
     * startForegroundWithNotification report failure, and the service then stops.
     */
    public abstract Notification buildForegroundNotification(String unitId, PopNotificationConfig popNotificationConfig);

    @Override
    public void onCreate() {
        BuzzLog.d(TAG, "onCreate");
        super.onCreate();
        // Loads unitId and dataStore before any onStartCommand, since the readiness checks and
        // stopPopService depend on them.
        subscribeEvents();
    }

    @Override
    public void onDestroy() {
        BuzzLog.d(TAG, "onDestroy");
        super.onDestroy();
        // Non-null only if onStartCommand got far enough to build the controller.
        if (hoverViewController != null) {
            BuzzLog.d(TAG, "onDestroy hoverView.close()");
            hoverViewController.release();
            hoverViewController = null;
        }
        PopReceiver popReceiver = this.popReceiver;
        if (popReceiver != null){
            // Pairs with the single registration done in initPopReceiver.
            unregisterReceiver(popReceiver);
        }
        disposables.dispose();
    }

    @Override
    @SuppressLint("AndroidLogIssue")
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Set before the readiness check, so even a start that is about to fail counts as started
        // for onTaskRemoved.
        started = true;

        BuzzLog.d(TAG, "onStartCommand() flags = " + flags + ", startId = " + startId);

        // True when unitId is empty, its PopConfig is missing or overlay permission is absent;
        // stopping here also disables the opt-in.
        if (isServiceNotReady2(unitId)) {
            Log.e(TAG, "onStartCommand() service is not ready. fail to start service");
            stopPopService();
            return START_NOT_STICKY;
        }

        // getPopConfig is non-null here because the readiness check just confirmed it.
        if (!startForegroundWithNotification(getPopConfig(unitId), unitId)) {
            Log.e(TAG, "onStartCommand() unable to start Pop foreground service");
            stopPopService();
            return START_NOT_STICKY;
        }
        // Params are read before the controller is built because its constructor takes them. The
        // controller is built only once, so params from later intents are stored in the field but
        // not passed to it.
        initPopParams(intent);
        initHoverViewController();
        // Null means buildHoverView2 failed and stopPopService has already run, so nothing more is
        // set up.
        if (hoverViewController == null) return START_NOT_STICKY;
        initPopReceiver();

        // With START_STICKY the system may restart the service with a null intent; the controller
        // and receiver are then still set up, but no pop is shown.
        if (intent != null) {
            showPop(intent);
        } else {
            BuzzLog.w(TAG, "onStartCommand() Service restarted without intent. unable to showPop");
        }

        RxBus.publish(new PopControlServiceOnStartCommandEvent());
        // Asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // Reads the unit id from the global config again instead of using the cached field.
        if (getUnitId() == null) return;
        Context context = getApplicationContext();
        // Restarts through startForegroundService only when onStartCommand has never run in this
        // instance.
        if (!this.started) {
            BuzzLog.d(TAG, "onTaskRemoved but service is not started");
            PopConfig config = getPopConfig(unitId);
            if (config == null) {
                BuzzLog.e(TAG, "Can't startPopControlService. PopConfig is invalid");
                return;
            }
            Intent restartServiceIntent = new Intent(context, config.getPopControlServiceClass());
            BuzzLog.e(TAG, "restartPopControlService!");
            ContextCompat.startForegroundService(context, restartServiceIntent);
        } else {
            BuzzLog.d(TAG, "onTaskRemoved and service is started");
        }
    }

    public void showPop(Intent intent) {
        // Checked again on every call, so losing overlay permission after start stops the service
        // instead of showing the pop.
        if (isServiceNotReady2(unitId)) {
            BuzzLog.e(TAG, "service is not ready. fail to show pop");
            stopPopService();
            return;
        }
        hoverViewController.showPop();
    }


    public void initPopReceiver() {
        // Prevents a second registration when start commands repeat.
        if (popReceiver == null) {
            popReceiver = registerPopReceiver(unitId);
        }
    }

    /**
     * Precondition: popConfig is non-null. The notification id comes from its
     * PopNotificationConfig and is 5000 unless the builder changed it.
     */
    public boolean startForegroundWithNotification(PopConfig popConfig, String unitId) {
        PopNotificationConfig popNotificationConfig = popConfig.getPopNotificationConfig(this);
        Notification notification = buildForegroundNotification(unitId, popNotificationConfig);

        if (notification != null) {
            startForeground(popNotificationConfig.getNotificationId(), notification);
            return true;
        } else {
            return false;
        }
    }

    public void initPopParams(Intent intent) {
        if (intent != null) {
            // Keeps the previous value when the extra is missing or has another type.
            Parcelable parcelable = intent.getParcelableExtra(EXTRA_POP_PARAMS);
            if (parcelable instanceof PopParams) {
                popParams = (PopParams) parcelable;
            }
        }
    }

    public PopReceiver registerPopReceiver(String unitId) {
        PopReceiver receiver = new PopReceiver(this, unitId);

        IntentFilter filter = new IntentFilter();
        // Only unlock events (ACTION_USER_PRESENT) reach the receiver.
        filter.addAction(Intent.ACTION_USER_PRESENT);

        registerReceiver(receiver, filter);

        return receiver;
    }

    /**
     * Builds the tap action that opens PopContentActivity with the unit id and the config's
     * utility handler class as extras. NEW_TASK is needed to start an activity from a service
     * context, and SINGLE_TOP reuses an instance already on top.
     */
    public PendingIntent getPopPendingIntent(String unitId, Context context) {
        Intent intent = new Intent(context, PopContentActivity.class);
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_FROM_POP_NOTIFICATION", true);
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID", unitId);
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS",
                getPopConfig(unitId).getPopUtilityLayoutHandlerClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(this, PENDING_INTENT_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public String getUnitId() {
        UnitConfig unitConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
        // Null when no PopConfig unit is configured; isServiceNotReady2 then reports the service
        // as not ready.
        return unitConfig != null ? unitConfig.getUnitId() : null;
    }

    public void initHoverViewController() {
        // Built once per service instance; on failure this stops the service and leaves the field
        // null for onStartCommand to check.
        if (hoverViewController == null) {
            HoverView hoverView = buildHoverView2(unitId);
            if (hoverView == null) {
                BuzzLog.e(TAG, "unable to build HoverView. unable to start Pop foreground service");
                stopPopService();
            } else {
                this.hoverViewController = new PopHoverViewController(getApplicationContext(), getPopConfig(unitId), popParams, getPopTheme(), false, hoverView);
            }
        } else {
            BuzzLog.d(TAG, "popHoverViewController is already exist");
        }
    }

    public boolean hasOverlayPermission() {
        return OverlayPermissionUseCase.hasPermission(this);
    }

    public PreferenceStore createPreferenceStore() {
        return new PreferenceStore(this, BuzzAdBenefitBase.getInstance().getCore().getAppId());
    }

    public BuzzAdPopTheme getPopTheme() {
        return BuzzAdPop.getInstance().getTheme();
    }

    /**
     * Called from onCreate. dataStore must exist before any stopPopService call, and unitId before
     * any readiness check.
     */
    public void subscribeEvents() {
        this.dataStore = createPreferenceStore();
        unitId = getUnitId();
        startRestartScheduler();

        // Each PopControlServiceShowNotification event rebuilds and reposts the notification. The
        // empty error handler keeps errors from reaching RxJava's global handler, but the
        // subscription still ends after an error.
        Disposable d = RxBus.register(PopControlServiceShowNotification.class)
                .subscribe(event -> updateNotification(PopControlService.this), throwable -> {
                });
        disposables.add(d);
    }

    @SuppressLint("AndroidLogIssue")
    public boolean isServiceNotReady2(String unitId) {
        // Checks run in order and the first failure returns; for example, a null or empty unitId
        // returns true without looking up the config or the permission.
        if (unitId == null || unitId.isEmpty()) {
            Log.e(TAG, "isServiceNotReady() unitId is empty");
            return true;
        }
        if (getPopConfig(unitId) == null) {
            Log.e(TAG, "isServiceNotReady() invalid popConfig");
            return true;
        }
        if (!hasOverlayPermission()) {
            Log.e(TAG, "isServiceNotReady() permission has not granted");
            return true;
        }
        return false;
    }

    @TargetApi(26)
    public void createNotificationChannelIfNeeded() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creates the channel only when it is absent, so later calls do nothing.
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public PopConfig getPopConfig(String unitId) {
        return BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
    }

    public void startRestartScheduler() {
        // Keeps one scheduler per service instance and calls start on it each time.
        if (restartScheduler == null) restartScheduler = new RestartPeriodicScheduler();
        restartScheduler.start(getApplicationContext());
    }

    public void stopPopService() {
        // Publishes a start event with false, disables the pop opt-in, then enters the foreground
        // and leaves it at once before stopping the service.
        RxBus.publish(new PopControlServiceOnStartCommandEvent(false));
        new BuzzAdPopOptInManager(dataStore).disablePop();

        startForegroundNotification();
        stopForeground(true);
        stopSelf();
    }

    public HoverView buildHoverView2(String unitId) {
        BuzzLog.d(TAG, "buildHoverView()");

        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        SidePosition initialSidePosition = popConfig.getInitialSidePosition();
        // Maps the side to the hover library's numeric form, RIGHT to 1 and any other side to 0,
        // and keeps the vertical percentage; for example, RIGHT at 0.3 becomes (1, 0.3).
        io.mattcarroll.hover.SidePosition initialPosition = new io.mattcarroll.hover.SidePosition(SidePosition.Side.RIGHT.equals(initialSidePosition.getSide()) ? 1 : 0, initialSidePosition.getVerticalPercentage());

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Returning null here makes initHoverViewController stop the service.
        if(windowManager == null) {
            BuzzLog.d(TAG, "buildHoverView() can't get Window Manager.");
            return null;
        }

        WindowViewController overlayViewClient = new WindowViewController(windowManager);
        return HoverViewFactory.create(popConfig.getMarginBetweenIconAndPreview(), popConfig.getMarginBetweenIconAndScreenEdge(), this, overlayViewClient, initialPosition);
    }

    /**
     * Posts under the same notification id that startForegroundWithNotification used, so the
     * foreground notification is replaced in place.
     */
    public static void updateNotification(PopControlService popControlService) {
        PopNotificationConfig popNotificationConfig = popControlService.getPopConfig(popControlService.unitId).getPopNotificationConfig(popControlService);
        NotificationManager notificationManager = (NotificationManager) popControlService.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = popControlService.buildForegroundNotification(popControlService.unitId, popNotificationConfig);
        notificationManager.notify(popNotificationConfig.getNotificationId(), notification);
    }
}
