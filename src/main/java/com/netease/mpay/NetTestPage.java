/*
 * Screen that runs a staged network check and shows its progress as a circular arc, a percent
 * label and a sliding stage view. onPostCreate reads the intent (login type, callback id, config),
 * builds the views and creates one NetTestTask, and onResume starts it. In the background, the
 * task runs three timed steps, each publishing 20 progress values. Each value updates the label
 * and arc and, on exact stage values, swaps the stage view. After that, Handler-posted
 * DelayedProgressRunnable chains carry the value further, and reaching 1.0 enables the export
 * button and may upload a report. cancelTasks, called on cancel and in onDestroy, stops both the
 * AsyncTask and the TaskRunner.
 */
package com.netease.mpay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.Reporter;
import com.netease.mpay.widget.TaskRunner;

public class NetTestPage extends BaseActivity {
    /**
     * Read from intent key "2"; used later to open the LocalAccountStore that holds the login
     * config deciding whether a report is uploaded.
     */
    private String loginType;
    /**
     * Picks the colour of the progress arc: activeColor when true, inactiveColor when false.
     */
    private boolean useActiveColor;
    private int activeColor;
    private int inactiveColor;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private ProgressCircleView progressView;
    /**
     * Created once in onPostCreate; an AsyncTask can run only once, which is why onResume checks
     * its status before executing it.
     */
    private NetTestTask checkTask;
    /**
     * Stays null until startResultAnimation runs, so cancelTasks must check it for null.
     */
    private TaskRunner progressHandler;
    /**
     * Looked up by id from LoginManager's auth registry; null when the intent had no id. It is
     * told onDialogFinish when the page is destroyed or cancelled.
     */
    AuthenticationCallback authCallback;

    public NetTestPage(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.useActiveColor = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static entry point into the private showSaveOrCopyDialog, so other classes can offer the
     * save or copy choice for a report.
     */
    static void showActionChooseMenu(NetTestPage page, NetTestReport info) {
        page.showSaveOrCopyDialog(info);
    }

    /**
     * Option index 0 is save to photo album and index 1 is copy to clipboard;
     * SaveOrCopyClickListener receives the chosen index with the report.
     */
    private void showSaveOrCopyDialog(final NetTestReport info) {
        dialog.showOptions(
                new String[] {
                        activity.getString(R.string.netease_mpay__save_photo_album),
                        activity.getString(R.string.netease_mpay__copy_clipboard)
                },
                new SaveOrCopyClickListener(this, info));
    }

    /**
     * cancel(true) also interrupts the background thread, which ends the Thread.sleep in runStep
     * early; the tick loop then sees isCancelled and stops.
     */
    final void cancelTasks() {
        checkTask.cancel(true);
        if (progressHandler != null) {
            progressHandler.cancel();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        Intent intent = activity.getIntent();
        loginType = intent.getStringExtra("2");

        // -1 marks a missing callback id, and no registry lookup is done for it.
        long callbackId = intent.getLongExtra("0", -1L);
        if (callbackId == -1L) {
            authCallback = null;
        } else {
            authCallback = (AuthenticationCallback) LoginManager.getInstance().authTaskHolder
                    .get(callbackId);
        }

        // A missing config falls back to a default MpayConfig, so the orientation call below
        // always has a config to read from.
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("1");
        if (config == null) {
            config = new MpayConfig();
        }
        LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);

        // Must be set before the task publishes progress, because the arc reads this colour on
        // every draw.
        this.activeColor = this.activity.getResources().getColor(R.color.netease_mpay__color_green);
        activity.setContentView(R.layout.netease_mpay__net_test);
        FrameLayout progressLayout = (FrameLayout) this.activity
                .findViewById(R.id.netease_mpay__login_nettest_progress_layout);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        progressView = new ProgressCircleView(activity);
        progressLayout.addView(progressView, params);
        // Built here and executed in onResume, so onPreExecute runs after the views it looks up
        // already exist.
        checkTask = new NetTestTask();

        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(
                new CancelLoginClickListener(this));

        dialog = new ConfirmDialog(activity);
        this.slideInAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.netease_mpay__login_slip_in_from_right);
        this.slideOutAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.netease_mpay__login_slip_out_to_left);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a PENDING task is executed, so later resumes do not restart it; calling execute a
        // second time would throw IllegalStateException.
        if (checkTask.getStatus() == AsyncTask.Status.PENDING) {
            checkTask.execute(new Void[0]);
        }
    }

    @Override
    public void onDestroy() {
        // Stops background work before the activity goes away, then tells the caller the dialog
        // flow is over.
        cancelTasks();
        if (authCallback != null) {
            authCallback.onDialogFinish();
        }
        super.onDestroy();
    }

    ConfirmDialog dialog;

    /**
     * Work for one timed step in runStep: isQuick is re-read on every tick, so once it turns true
     * the remaining ticks take 100 ms each.
     */
    interface StepRunner
    {
        public abstract boolean isQuick();

        public abstract void execute();
    }

    /**
     * Completion hook for a DelayedProgressRunnable chain: shouldDelay true switches each tick to
     * 100 ms, and onComplete runs once after step 20.
     */
    interface ProgressStep
    {
        public abstract boolean shouldDelay();

        public abstract void onComplete();
    }

    /**
     * Draws a grey track arc and a coloured progress arc, both starting at 95 degrees; the full
     * value covers 265 degrees.
     */
    private class ProgressCircleView extends View {
        private Paint paint;
        private RectF arcBounds;
        private int centerX;
        private int centerY;
        private int radius;
        private int strokeWidth;
        private float progress = 0.0F;

        public ProgressCircleView(Context context) {
            super(context);
            this.strokeWidth = context.getResources().getDimensionPixelSize(
                    R.dimen.netease_mpay__login_nettest_progress_stroke_width);
            // The arc's box side is 2*(radius/2) with integer halving, so the stroke stays inside
            // the configured size. Example: size 100 px and stroke 10 px give a radius of 90 and a
            // 90 px box.
            this.radius = (context.getResources().getDimensionPixelSize(
                    R.dimen.netease_mpay__login_nettest_progress_size) - this.strokeWidth);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Stored without clamping; onDraw clamps it to the range 0 to 1.
         */
        public void setProgress(float progress) {
            this.progress = progress;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Center and bounds are computed lazily on the first draw with a laid-out size, and
            // recomputed while either center coordinate is still 0.
            if ((this.centerX == 0) || (this.centerY == 0)) {
                this.centerX = getWidth() / 2;
                this.centerY = getHeight() / 2;
                this.arcBounds = new RectF(this.centerX - this.radius / 2,
                        this.centerY - this.radius / 2, this.centerX + this.radius / 2,
                        this.centerY + this.radius / 2);
            }

            this.paint.setColor(-2236963);
            canvas.drawArc(this.arcBounds, 95.0F, 265.0F, false, this.paint);

            this.paint
                    .setColor(
                            useActiveColor ? activeColor
                                    : inactiveColor
                    );
            // Sweep is 265 times the progress clamped to the range 0 to 1. Example: progress 0.5
            // sweeps 132.5 degrees, and 1.3 sweeps the full 265.
            canvas.drawArc(
                    this.arcBounds,
                    95.0F,
                    265.0F * Math.max(0.0F, Math.min(this.progress, 1.0F)),
                    false,
                    this.paint
            );
            // Calling invalidate from onDraw schedules another draw every frame, so setProgress
            // needs no invalidate of its own.
            invalidate();
        }
    }

    /**
     * The page's AsyncTask: doInBackground runs the timed steps, progress updates drive the views
     * on the main thread, and onPostExecute starts the closing animation.
     */
    class NetTestTask extends AsyncTask {
        final NetTestPage page = NetTestPage.this;
        private TextView percentText;
        NetTestReport netTestInfo;

        private NetTestTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Starts the TaskRunner with a ResultTextListener, then posts a progress chain of 20 steps
         * at 750 ms each, about 15 s. Its values go from 0.6+0.01=0.61 up to 0.8, after which
         * ClickableSwitchBinding.onComplete runs.
         */
        private void startResultAnimation() {
            progressHandler = new TaskRunner();
            progressHandler.start(new ResultTextListener(this));
            new Handler().post(new DelayedProgressRunnable(1, 0.8F, 0.19999999F, 750,
                    new ClickableSwitchBinding(this)));
        }

        /**
         * Value for tick i is startValue - increment + increment*i/20. Example: runStep(0.2, 0.2,
         * ...) publishes 0.01 at i=1 and 0.2 at i=20, so each step continues where the previous
         * one ended.
         */
        private void runStep(float startValue, float increment, int duration,
                NetTestPage.StepRunner runner) {
            if (runner == null) {
                return;
            }
            // Seconds to milliseconds split over 20 ticks: a duration of 10 gives 500 ms per tick,
            // about 10 s for a step unless isQuick shortens it.
            duration *= 1000;
            int delay = duration / 20;
            new Thread(new ActionRunnable(this, runner)).start();

            // Cancellation is checked before each tick, so a cancelled task publishes no more
            // values.
            for (int i = 1; i <= 20; i++) {
                if (isCancelled()) {
                    return;
                }
                Float progress = Float
                        .valueOf(startValue - increment + increment * i / 20.0F);
                publishProgress(new Float[] {
                        progress
                });
                try {
                    // An interrupt from cancel(true) lands here and is only logged; the next loop
                    // pass then returns on isCancelled.
                    Thread.sleep(runner.isQuick() ? 100L : delay);
                } catch (InterruptedException e) {
                    Logger.logException(e);
                }
            }

        }

        /**
         * The hidden view goes GONE at once while its slide-out animation still plays, and the
         * next stage view slides in from the right.
         */
        private void switchView(int hideId, int showId) {
            View hide = activity.findViewById(hideId);
            hide.setVisibility(View.GONE);
            hide.startAnimation(slideOutAnimation);
            View show = activity.findViewById(showId);
            show.setVisibility(View.VISIBLE);
            show.startAnimation(slideInAnimation);
        }

        /**
         * Runs RefreshStateRunnable on a new thread and posts a chain from 0.81 to 1.0, 20 steps
         * at 500 ms each; new Handler() binds to the calling thread's Looper, so this must be
         * called on a thread that has one.
         */
        final void startTest() {
            new Thread(new RefreshStateRunnable(this)).start();
            new Handler().post(new DelayedProgressRunnable(1, 1.0F, 0.19999999F, 500,
                    new NoOpClickBinding(this)));
        }

        /**
         * Three 10-second steps take progress from 0.01 to 0.6; the null return reaches
         * handleResult, which does not read it.
         */
        protected Boolean runChecks(Void[] voids) {
            if (!isCancelled()) {
                runStep(0.2F, 0.2F, 10, new ToggleFirstBinding(this));
            }

            if (!isCancelled()) {
                runStep(0.4F, 0.2F, 10, new ToggleSecondBinding(this));
            }

            if (!isCancelled()) {
                runStep(0.6F, 0.20000002F, 10, new ToggleThirdBinding(this));
            }

            return null;
        }

        /**
         * Runs on the main thread after the background steps end, so startResultAnimation can
         * build its Handler there.
         */
        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            startResultAnimation();
        }

        /**
         * Runs on the main thread for every published value: it updates the percent label
         * (truncated, so 0.199 shows 19%) and the arc.
         */
        protected void updateProgress(Float[] objects) {
            super.onProgressUpdate(objects);
            if ((objects == null) || (objects.length <= 0)) {
                return;
            }

            float value = objects[0].floatValue();
            this.percentText.setText((int) (100.0F * value) + "%");
            progressView.setProgress(value);

            // Comparisons are exact float equality, so a stage view switches only when a published
            // value equals the constant exactly.
            if (0.2F == value) {
                switchView(R.id.netease_mpay__login_nettest_check_localtime,
                        R.id.netease_mpay__login_nettest_check_dns);
            } else if (0.4F == value) {
                switchView(R.id.netease_mpay__login_nettest_check_dns,
                        R.id.netease_mpay__login_nettest_check_http);
            } else if (0.6F == value) {
                switchView(R.id.netease_mpay__login_nettest_check_http,
                        R.id.netease_mpay__login_nettest_check_traceroute);
            } else if (0.8F == value) {
                switchView(R.id.netease_mpay__login_nettest_check_traceroute,
                        R.id.netease_mpay__login_nettest_check_ping);
            } else if (1.0F == value) {
                switchView(R.id.netease_mpay__login_nettest_check_ping,
                        R.id.netease_mpay__login_nettest_check_finish);
                ((TextView) activity
                        .findViewById(R.id.netease_mpay__nettest_checking_status))
                        .setText(R.string.netease_mpay__login_nettest_status_finish);
                TextView exportButton = (TextView) activity
                        .findViewById(R.id.netease_mpay__login_nettest_export_report);
                exportButton.setTextColor(activity.getResources().getColor(
                        R.color.netease_mpay__font_color_green));
                exportButton.setOnClickListener(new ButtonClickHandler(this));

                ProgressBar progressBar = (ProgressBar) activity
                        .findViewById(R.id.netease_mpay__login_nettest_progressbar);
                int progressSize = activity.getResources().getDimensionPixelSize(
                        R.dimen.netease_mpay__login_nettest_progress_bar_size);
                Drawable progressDrawable = activity.getResources().getDrawable(
                        R.drawable.netease_mpay__ic_nettest_progress_circular);
                progressDrawable.setBounds(0, 0, progressSize, progressSize);
                progressBar.setIndeterminateDrawable(progressDrawable);

                // The report is recorded and uploaded only when a report object exists and the
                // login config stored under loginType has netTestReportEnabled set.
                LoginConfig loginConfig = new LocalAccountStore(activity, loginType).configs()
                        .getLoginConfig();

                if ((netTestInfo != null) && (loginConfig.netTestReportEnabled)) {
                    Reporter.getInstance(activity, AppConfig.signKey).record(activity, loginType,
                            DeviceUtils.getDeviceInfo(activity), netTestInfo.getResult(), "2.6.0");
                    Reporter.getInstance(activity, AppConfig.signKey).upload(activity);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objs) {
            return runChecks((Void[]) objs);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so percentText is set before any
            // progress update uses it.
            this.percentText = ((TextView) activity
                    .findViewById(R.id.netease_mpay__login_nettest_progress_percent));
            this.percentText.setText("1%");
            progressView.setProgress(1.0F);
            this.netTestInfo = new NetTestReport(activity);
        }

        @Override
        protected void onProgressUpdate(Object[] objs) {
            updateProgress((Float[]) objs);
        }

        /**
         * One step of a Handler-driven progress chain: each run publishes one value and posts the
         * next step, so the progress runs on the main thread without any background thread.
         */
        private class DelayedProgressRunnable implements Runnable {
            private int step;

            private float startValue;

            private float increment;

            private int delay;

            private NetTestPage.ProgressStep onFinish;

            public DelayedProgressRunnable(int step, float startValue,
                    float increment, int delay,
                    NetTestPage.ProgressStep onFinish) {
                this.step = step;
                this.startValue = startValue;
                this.increment = increment;
                this.delay = delay;
                this.onFinish = onFinish;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (isCancelled()) {
                    return;
                }

                // Steps 1 to 20 publish values; step 21 only calls onComplete, and a cancelled
                // task ends the chain without calling it.
                if (this.step > 20) {
                    this.onFinish.onComplete();
                    return;
                }

                // Same formula as runStep. Example: startValue 0.8 and increment 0.2 give 0.61 at
                // step 1 and 0.8 at step 20.
                Float localFloat = Float.valueOf(this.startValue - this.increment
                        + this.increment * this.step / 20.0F);
                NetTestPage.NetTestTask.this.publishProgress(new Float[] {
                        localFloat
                });
                // Each step posts a new runnable for step+1 after either 100 ms (shouldDelay true)
                // or the configured delay.
                new Handler()
                        .postDelayed(
                                new NetTestPage.NetTestTask.DelayedProgressRunnable(
                                        this.step + 1, this.startValue, this.increment,
                                        this.delay, this.onFinish),
                                this.onFinish.shouldDelay() ? 100L : this.delay);
            }
        }
    }
}
